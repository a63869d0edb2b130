/*
 * Callback through which HistoryNotifier hands over a history to save, along with its config item,
 * request date and locale.
 */
package com.draratro.csx.sagent.recipe.core.history;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Date;
import java.util.Locale;

public interface HistorySaveListener {

    void onSaveHistory(ComponentConfigItem compoConfItem, HistoryObject conversationHistory, Date serviceRequestDate, Locale locale);
}
