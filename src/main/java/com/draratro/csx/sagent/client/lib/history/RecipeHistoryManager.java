package com.draratro.csx.sagent.client.lib.history;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.recipe.container.HistoryItemContainer;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Manage (load/save) History information between SAgentClient and Recipe
 * implementations.
 */
public class RecipeHistoryManager {
    /**
     * The limit applies per recipe and item type.
     */
    private static final int MAX_HISTORY_PER_TYPE = 10;

    private RecipeHistoryStore store;

    public RecipeHistoryManager() {
        store = new RecipeHistoryStore();
    }

    /**
     * All containers are inserted before trimming, so the new items count toward the limit. A type
     * that appears more than once is trimmed again, and the repeat finds nothing to delete. When
     * many items share one savedDate, the DESC sort does not decide which of them survive.
     */
    private void saveHistory2(ComponentConfigItem componentConfigItem, HistoryObject historyObject,
            Date savedDate) {
        store.open();

        String recipeId = componentConfigItem.getId().getCode();
        List<HistoryItemContainer> containers = historyObject.getHistoryItemContainerList();

        List<Integer /* itemType */> itemTypes = new ArrayList<Integer>();
        for (HistoryItemContainer c : containers) {
            store.insert(new RecipeHistoryStore.HistoryRecord(null, recipeId, savedDate,
                    c.getItemType(), c));
            itemTypes.add(c.getItemType());
        }

        for (Integer itemType : itemTypes) {
            store.trimRecords(recipeId, itemType, MAX_HISTORY_PER_TYPE);
        }
        store.close();
    }

    /**
     * Returns a {@link HistoryObject} holding the {@link HistoryItemContainer}s
     * which have the given itemType and are not saved before the given date. The
     * first {@link HistoryItemContainer} item is the newest one.
     *
     * @param componentConfigItem
     * @param itemType History of this type is returned. Must not be negative.
     * @param saveDate This method does not return History with saved date before this
     *            date.
     * @param historyMaxCount The maximum number of records to load. null means no limit.
     * @return A {@link HistoryObject} of {@link HistoryItemContainer}s.
     */
    public HistoryObject loadHistory(ComponentConfigItem componentConfigItem, int itemType,
            Date saveDate, Integer historyMaxCount) {
        // Negative types are rejected here; -1 is the type that the overload without itemType
        // reads.
        Preconditions.checkArgument(itemType >= 0);
        return queryHistory(componentConfigItem, itemType, saveDate, historyMaxCount);
    }

    /**
     * Returns a {@link HistoryObject} holding the {@link HistoryItemContainer}s
     * stored with item type -1 which are not saved before the given date. The
     * first {@link HistoryItemContainer} item is the newest one.
     *
     * @param componentConfigItem
     * @param saveDate This method does not return History with saved date before this
     *            date.
     * @param historyMaxCount The maximum number of records to load. null means no limit.
     * @return A {@link HistoryObject} of {@link HistoryItemContainer}s.
     */
    public HistoryObject loadHistory(ComponentConfigItem componentConfigItem, Date saveDate,
            Integer historyMaxCount) {
        // -1 is the item type for history not tied to a specific type.
        return queryHistory(componentConfigItem, -1, saveDate, historyMaxCount);
    }

    /**
     * Save histories. For each saved itemType, only the newest
     * MAX_HISTORY_PER_TYPE histories are kept.
     *
     * @param componentConfigItem
     * @param savingObject List of HistoryItemContainer to save.
     * @param saveDate saveDate of History.
     */
    public void saveHistory(
            ComponentConfigItem componentConfigItem,
            HistoryObject savingObject,
            Date saveDate) {
        saveHistory2(componentConfigItem, savingObject, saveDate);
    }

    /**
     * Query Histories. Returned histories are sorted in date descending order.
     */
    public HistoryObject queryHistory(ComponentConfigItem componentConfigItem, int itemType,
            Date endDate, Integer maxRecordCount) {
        // Each query opens and closes the store, so initialize must have run before this.
        store.open();

        String recipeId = componentConfigItem.getId().getCode();
        // convert record to item container
        HistoryObject result = new HistoryObject();
        result.getHistoryItemContainerList();

        List<RecipeHistoryStore.HistoryRecord> records = store.loadHistory(recipeId, itemType,
                endDate, maxRecordCount);

        // A record whose item could not be parsed carries a null container, and it is passed to
        // addHistoryItemContainer here.
        for (RecipeHistoryStore.HistoryRecord record : records) {
            result.addHistoryItemContainer(record.getContainer());
        }

        store.close();
        return result;
    }

    public void initialize(Context context) {
        store.initialize(context);
    }

    /**
     * Removes history for every recipe, not only one component.
     */
    public void clearHistory() {
        store.open();
        store.clear();
        store.close();
    }

    public void destroy() {
        store.destroy();
    }
}
