/*
 * Captures the generic type List<KyodoWorldItem> as a Guava TypeToken so stored JSON deserializes
 * into that list; it also holds the creating cache.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.cache;

import com.google.common.reflect.TypeToken;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoWorldItem;

import java.util.List;

class KyodoWorldListType extends TypeToken<List<KyodoWorldItem>> {
    final KyodoWorldCache cache;

    KyodoWorldListType(KyodoWorldCache kyodoWorldCache) {
        this.cache = kyodoWorldCache;
    }
}
