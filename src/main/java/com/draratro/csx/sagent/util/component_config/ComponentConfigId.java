/*
 * Wraps a non-null configuration name as a value object: two ids are equal, hash alike and print
 * alike exactly when their names are equal. Outside this class, fromName is the only way to create
 * one.
 */
package com.draratro.csx.sagent.util.component_config;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * コンポーネントコンフィグIDを表すクラス。
 *
 * <b>コンポーネントコンフィグ</b> <br />
 * コンポーネントのIDと必要なバージョンの番号を記述した資源。
 *
 * 一つの記述をコンポーネントコンフィグインスタンス（ComponentConfigItem） と呼ぶ。 <br />
 *
 *
 */
public class ComponentConfigId implements Transportable {
    private final String mName;

    /**
     * @param name
     *            ComponentConfigIdの名前
     */
    private ComponentConfigId(String name) {
        // A null name fails here with a NullPointerException.
        mName = Preconditions.checkNotNull(name);
    }

    public static ComponentConfigId fromName(String name) {
        return new ComponentConfigId(name);
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        // Returns false for null or any other type.
        if (!(obj instanceof ComponentConfigId)) {
            eq = false;
        } else {
            ComponentConfigId other = (ComponentConfigId) obj;
            eq = mName.equals(other.mName);
        }
        return eq;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
