package com.draratro.csx.sagent.client.ooy_manager.weather.cache;

import com.google.common.reflect.TypeToken;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;

import java.util.List;

/**
 * Passed through getType() to the deserializer in KyodoFcstMerger.loadHistory to name the stored
 * List<KyodoFcstItem> type.
 */
class KyodoFcstListType extends TypeToken<List<KyodoFcstItem>> {
}
