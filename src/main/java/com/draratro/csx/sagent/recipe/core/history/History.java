/*
 * Serializable, cloneable store of the HistoryItem objects that a dialog adds, clears and lists;
 * each implementation decides the order and whether the list is copied.
 */
package com.draratro.csx.sagent.recipe.core.history;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.recipe.common.api.HistoryItem;

import java.util.List;

/**
 * The history items a dialog yields.
 */
public interface History extends SAgentSerializable, Cloneable {

    public void addHistoryItem(HistoryItem item);

    public void clearHistory();

    public List<HistoryItem> getHistoryItemList();
}
