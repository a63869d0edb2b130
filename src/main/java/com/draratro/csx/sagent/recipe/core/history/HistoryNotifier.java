/*
 * Passes each save request, with its config item, history, date and locale, straight to the
 * listener given at construction, with no checks or buffering in between.
 */
package com.draratro.csx.sagent.recipe.core.history;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Date;
import java.util.Locale;

public class HistoryNotifier {

    private HistorySaveListener listener;

    public HistoryNotifier(HistorySaveListener listener) {
        this.listener = listener;
    }

    public void saveHistory(ComponentConfigItem configItem, HistoryObject historyObject, Date date, Locale locale) {
        // If the constructor received a null listener, this call throws NullPointerException.
        listener.onSaveHistory(configItem, historyObject, date, locale);
    }

}
