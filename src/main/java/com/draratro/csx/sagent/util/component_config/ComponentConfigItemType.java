/*
 * Lists the two kinds of configuration item, each with a numeric value and the lower-case name
 * used in the type field of a configuration line. fromInt and fromName find a kind by a linear
 * scan over values and return null when nothing matches.
 */
package com.draratro.csx.sagent.util.component_config;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * ComponentConfigItemの種類を示す列挙。
 *
 */
public enum ComponentConfigItemType implements Transportable {
    /** レシピ */
    RECIPE(0, "recipe"),

    /** REVERSE_INVOKER */
    REVERSE_INVOKER(1, "reverseinvoker");

    /**
     * 指定されたバリューを持つComponentConfigItemTypeの種類を取得する。
     *
     * @param value
     *            バリュー
     * @return 指定されたバリューを持つComponentConfigItemType
     */
    public static ComponentConfigItemType fromInt(int value) {
        for (ComponentConfigItemType item : ComponentConfigItemType.values()) {
            // Value 0 gives RECIPE, 1 gives REVERSE_INVOKER, and any other number gives null.
            if (item.mValue == value) {
                return item;
            }
        }
        return null;
    }

    /**
     * 指定された名前を持つComponentConfigItemTypeの種類を取得する。
     *
     * @param name
     *            名前
     * @return 指定された名前を持つComponentConfigItemType
     */
    public static ComponentConfigItemType fromName(String name) {
        for (ComponentConfigItemType item : ComponentConfigItemType.values()) {
            // Matching is exact and case-sensitive: recipe matches but Recipe does not. A null
            // name simply finds no match.
            if (item.mName.equals(name)) {
                return item;
            }
        }
        return null;
    }

    private int mValue;
    private String mName;

    /**
     * @param value
     *            値
     * @param name
     *            コンポーネントコンフィグアイテム名
     */
    private ComponentConfigItemType(int value, String name) {
        mValue = value;
        mName = name;
    }

    /**
     * @return コンポーネントコンフィグアイテム名
     */
    public String getName() {
        return mName;
    }

    /**
     * @return 値
     */
    public int getValue() {
        return mValue;
    }
}
