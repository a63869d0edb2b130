/*
 * Stores a HistoryItem as JSON text along with its runtime class name and item type, so it can be
 * rebuilt later. setHistoryItem writes all three fields from an item, and the constructor calls
 * it. getHistory reverses the process, looking up the class by name and deserializing with the
 * same SIMPLEJSON_1 spec. Failures while reading back yield null rather than an exception.
 */
package com.draratro.csx.sagent.recipe.container;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.recipe.common.api.HistoryItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a HistoryItem serialized to JSON together with its class name and item type.
 */
public final class HistoryItemContainer implements SAgentSerializable, Cloneable {

    private static final Logger LOGGER = LoggerFactory.getLogger(HistoryItemContainer.class.getSimpleName());

    private String              mClassName;
    private String              mObject;
    /**
     * Stays -1 only if setHistoryItem never succeeded. The constructor calls it, and it throws on
     * a null item, so every constructed instance holds the item's type.
     */
    private int                 mItemType = -1;

    public HistoryItemContainer(HistoryItem item) {
        setHistoryItem(item);
    }

    @Override
    public HistoryItemContainer clone() {
        try {
            HistoryItemContainer ret = HistoryItemContainer.class.cast(super.clone());
            return ret;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unknown class names, classes that are not HistoryItem and parse or cast failures are logged
     * at debug level and return null. Callers must handle null.
     */
    public HistoryItem getHistory() {
        HistoryItem item = null;

        SAgentCharacterBasedSerializer serializer = SAgentSerialization
                .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);
        final ClassLoader classLoader = HistoryItemContainer.class.getClassLoader();

        Class clazz = null;
        if (classLoader == null) {
            // A null class loader cannot resolve the stored name, so this fails outright.
            throw new RuntimeException();
        }
        try {
            // Passing false loads the class without running its static initializers.
            clazz = Class.forName(mClassName, false, classLoader);
        } catch (ClassNotFoundException e) {
            LOGGER.debug("ClassNotFoundException : " + mClassName);
            clazz = null;
        }
        if (clazz != null && !HistoryItem.class.isAssignableFrom(clazz)) {
            LOGGER.debug("ClassCastException : " + mClassName);
            return null;
        }

        try {
            item = (clazz != null) ? (HistoryItem) serializer.deserialize(mObject, clazz) : null;
        } catch (SAgentSerializationParseException e) {
            LOGGER.debug("deserialize parse exception : " + mClassName);
        } catch (ClassCastException e) {
            LOGGER.debug("ClassCastException : " + mClassName);
        }
        return item;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setHistoryItem(HistoryItem historyItem) {
        if (historyItem == null) {
            LOGGER.error("HistoryItem is null");
            throw new IllegalArgumentException("HistoryItem is null");
        }

        SAgentCharacterBasedSerializer ser = SAgentSerialization
                .createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1);
        // Serializes against the runtime class so that subclass fields are written. The call comes
        // before any field is assigned, so if it throws, the container keeps its previous content.
        mObject = ser.serializeToString(historyItem, historyItem.getClass());

        mClassName = historyItem.getClass().getName();
        mItemType = historyItem.getItemType();
    }

    @Override
    public String toString() {
        return mObject;
    }

}
