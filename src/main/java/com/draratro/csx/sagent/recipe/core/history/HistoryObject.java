/*
 * Keeps an ordered list of history item containers and converts the whole object to and from JSON
 * with the SIMPLEJSON_1 character-based serializer. Items go in one at a time, either wrapped in a
 * new container or as ready-made containers. getHistoryItemList unwraps them again. clone copies
 * each container, so a cloned history can change without touching the original.
 */
package com.draratro.csx.sagent.recipe.core.history;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.recipe.common.api.HistoryItem;
import com.draratro.csx.sagent.recipe.container.HistoryItemContainer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the history item containers.
 * 
 */
public final class HistoryObject implements History {

    private static final Logger LOGGER = LoggerFactory.getLogger(HistoryObject.class.getSimpleName());

    private List<HistoryItemContainer> mContainerList = new ArrayList<>();

    /**
     * Returns null when StringUtil.isEmpty reports the input empty, and also when parsing fails. A
     * parse failure is only logged as a warning, without the exception, so callers must check the
     * result for null.
     */
    public static HistoryObject fromJson(String json) {
        HistoryObject obj = null;
        if (!StringUtil.isEmpty(json)) {
            SAgentCharacterBasedSerializer serializer = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);
            try {
                obj = serializer.deserialize(json, HistoryObject.class);
            } catch (SAgentSerializationParseException e) {
                LOGGER.warn("HistoryObject deserialize");
            }
        }
        return obj;
    }

    public static String toJson(HistoryObject obj) {
        // Builds a new serializer on each call, using the same spec that fromJson reads with.
        return SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1).serializeToString(obj, HistoryObject.class);
    }

    public HistoryObject() {
        // do nothing
    }

    @Override
    public void addHistoryItem(HistoryItem item) {
        HistoryItemContainer c = new HistoryItemContainer(item);
        mContainerList.add(c);
    }
    
    public void addHistoryItemContainer(HistoryItemContainer container) {
        mContainerList.add(container);
    }

    @Override
    public void clearHistory() {
        mContainerList.clear();
    }

    @Override
    public HistoryObject clone() {
        try {
            HistoryObject cloned = (HistoryObject) super.clone();
            // super.clone alone would leave both objects sharing one list, so a fresh list with a
            // clone of each container keeps the copies apart.
            cloned.mContainerList = new ArrayList<HistoryItemContainer>();
            for (HistoryItemContainer c : this.mContainerList) {
                HistoryItemContainer clo = c.clone();
                cloned.mContainerList.add(clo);
            }

            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public List<HistoryItemContainer> getHistoryItemContainerList() {
        // Returns the live list, not a copy, so changes made through it alter this history.
        return mContainerList;
    }

    @Override
    public List<HistoryItem> getHistoryItemList() {
        List<HistoryItem> itemList = new ArrayList<HistoryItem>();
        for (HistoryItemContainer c : mContainerList) {
            HistoryItem item = c.getHistory();
            // Containers whose getHistory returns null are skipped, so this list can be shorter
            // than the container list.
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    public void setHistoryItemContainerList(List<HistoryItemContainer> list) {
        // Adopts the caller's list as it is, so any later change the caller makes to that list
        // shows up here.
        mContainerList = list; 
    }
    
    @Override
    public String toString() {
        return mContainerList.toString();
    }
    
}
