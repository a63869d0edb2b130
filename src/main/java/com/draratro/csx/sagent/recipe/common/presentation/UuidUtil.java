/*
 * Returns a fresh random version-4 UUID from UUID.randomUUID on each call.
 */
package com.draratro.csx.sagent.recipe.common.presentation;

import java.util.UUID;

public abstract class UuidUtil {

    /**
     * ランダムなUUIDを新規生成します.
     * 
     * @return UUID
     */
    public static UUID newUuid() {
        // ランダムなUUID(type4)を新規生成
        return UUID.randomUUID();
    }
}
