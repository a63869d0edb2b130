package com.draratro.csx.sagent.client.lib.reverse_invoker_target;

import android.content.Context;

import com.draratro.csx.sagent.client.lib.history.RecipeHistoryManager;
import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.api.HistoryItem;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Date;
import java.util.Locale;

/**
 * Classes which are invoked from ReverseInvoker must inherit this class.
 */
public abstract class ReverseInvokerTarget implements Transportable {

    /**
     * These fields stay null until init runs. History methods called before init fail on the null
     * manager.
     */
    private ReverseInvokerHelper mHelper;

    private RecipeHistoryManager mHistoryManager;

    private ComponentConfigItem mComponentConfigItem;

    protected ReverseInvokerTarget() {
    }

    /**
     * @param input The input type which this ReverseInvokerTarget handle.
     * @param locale Information of user's locale.
     * @return A result of reverse invoker logic calculation.
     */
    public abstract Object invoke(Context context, Object input, Locale locale)
            throws InterruptedException;

    /**
     * Adds history item to this recipe's history storage.
     *
     * @param historyItem HistoryItem to save.
     */
    public void addHistoryItem(HistoryItem historyItem) {
        // Each call saves one item stamped with the current time. The manager then trims that
        // item's type to its per-type limit.
        HistoryObject historyObject = new HistoryObject();
        historyObject.addHistoryItem(historyItem);
        mHistoryManager.saveHistory(mComponentConfigItem, historyObject, new Date());
    }

    /**
     * Loads latest N histories.
     *
     * @param historyType Type of the histories to load. Must not be negative.
     * @param endDate This method does not load histories older than this date. If you do not want
     *            to specify this argument, please set null.
     * @param historyMaxCount Max count of history items that you want to load.
     * @return A {@link HistoryObject} whose items are ordered by saved date descending.
     */
    public HistoryObject loadHistoryOrderByDateDesc(int historyType, Date endDate,
            Integer historyMaxCount) {
        return mHistoryManager.loadHistory(mComponentConfigItem, historyType, endDate,
                historyMaxCount);
    }

    /**
     * Reads history stored with item type -1.
     */
    public HistoryObject loadHistoryOrderByDateDesc(Date endDate,
            Integer historyMaxCount) {
        return mHistoryManager.loadHistory(mComponentConfigItem, endDate, historyMaxCount);
    }

    public ComponentConfigItem getComponentConfigItem() {
        return mComponentConfigItem;
    }

    /**
     * @see ReverseInvokerHelper
     */
    public ReverseInvokerHelper getHelper() {
        return mHelper;
    }

    /**
     * Must be called before invoke or any history method. The history manager and the config item
     * decide which recipe's rows are read and written.
     */
    public void init(ReverseInvokerHelper helper, RecipeHistoryManager historyManager,
            ComponentConfigItem componentConfigItem) {
        mHelper = helper;
        mHistoryManager = historyManager;
        mComponentConfigItem = componentConfigItem;
    }

}
