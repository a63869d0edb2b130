/*
 * Maps integer codes to default operations, with lookups by code or by constant name.
 */
package com.draratro.csx.sagent.recipe.common.api;

/** デフォルト操作を定義した列挙体 */
public enum ActionType {
	NOP(0x00),
	;

	private int mValue;

	private ActionType(int value) {
    	mValue = value;
	}

	/**
	 * A linear scan that returns null for a code with no constant (for example 0x01), whereas
	 * fromName throws for an unknown name.
	 */
	public static ActionType fromValue(int num) {
		for (final ActionType type : cloneValues()) {
			if (type.mValue == num) {
				return type;
			}
		}
		return null;
	}

	public static ActionType fromName(String name){

		return ActionType.valueOf(ActionType.class, name);
	}
	public static ActionType[] cloneValues() {
		return values().clone();
	}

	public int getValue() {
		return mValue;
	}
}
