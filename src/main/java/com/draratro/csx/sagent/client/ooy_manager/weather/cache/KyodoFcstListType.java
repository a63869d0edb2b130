package com.draratro.csx.sagent.client.ooy_manager.weather.cache;

import com.a.a.h.n;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoFcstItem;

import java.util.List;

/**
 * Passed through b() to the deserializer in KyodoFcstMerger.loadHistory to name the stored
 * List<KyodoFcstItem> type.
 */
class KyodoFcstListType extends n<List<KyodoFcstItem>> {
}
