/*
 * Holds the code of a component within a configuration item; equality, hash code and string form
 * all come from that code alone. The constructor insists on a non-empty code, while valueOf turns
 * a null or empty code into null instead of throwing.
 */
package com.draratro.csx.sagent.util.component_config;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.fw.io.CodeProvider;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import org.apache.commons.lang3.StringUtils;

public class ComponentConfigItemId implements CodeProvider, SAgentSerializable {

	/** IDの文字列 */
	private String mCode;

	/**
	 * コンストラクタ
	 *
	 * @param code
	 *            ID文字列
	 */
	public ComponentConfigItemId(String code) {
		// A null or empty code throws IllegalArgumentException from Guava's checkArgument.
		Preconditions.checkArgument(StringUtils.isNotEmpty(code), "StringUtils.isNotEmpty(code)");
		mCode = code;
	}

	/**
	 * ComponentConfigItemID生成。
	 * <p>
	 * 本メソッドにより取得したComponentConfigItemIDは{@link #equals(Object)}メソッドにより等価性が判定される。
	 *
	 *
	 * @param code
	 *            ID文字列
	 * @return 指定された文字列のComponentConfigItemIDオブジェクト。文字列が空の場合はnull
	 */
	public static ComponentConfigItemId valueOf(String code) {
		// Returning null lets ComponentConfigItem.parse pass an empty id field on to its
		// constructor, which rejects it.
		if (StringUtils.isEmpty(code)) {
			return null;
		}
		return new ComponentConfigItemId(code);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ComponentConfigItemId)) {
			return false;
		}
		ComponentConfigItemId otherId = (ComponentConfigItemId) other;
		return getCode().equals(otherId.getCode());
	}

	@Override
	public String getCode() {
		return mCode;
	}

	/**
	 * ComponentConfigItemIDの名前を取得する。
	 * <p>
	 * 実際には{@link #getCode()}と同一の値を返す。通常は{@link #getCode()}を使用すること。
	 *
	 *
	 * @deprecated {@link #getCode()}で取得出来るIDと同一の値を返す。
	 * @return {@link #getCode()}の戻り値と同一の値。
	 */
	@Deprecated
	public String getName() {
		return getCode();
	}

	/**
	 * ComponentConfigItemIDのNameForDisp属性を取得する。
	 *
	 *
	 * @deprecated UIへの表示状態などを意味しているため、このクラスに存在するのはふさわしくない可能性がある。
	 * @return {@link #getName()}に"_disp"を結合した文字列
	 */
	@Deprecated
	public String getNameForDisp() {
		// For code weather this gives weather_disp.
		return getName() + "_disp";
	}

	@Override
	public int hashCode() {
		return getCode().hashCode();
	}

	/**
	 * コンポーネントコンフィグアイテムIDの順序値を取得する。
	 *
	 * @deprecated コンポーネントコンフィグアイテムIDの順序に依存する目的のメソッドは、可能なら使用しないこと。
	 * @see #getCode()
	 * @return 常に0
	 */
	@Deprecated
	public int ordinal() {
		// Every id reports the same ordinal, so no order can be derived from it.
		return 0;
	}

	@Override
	public String toString() {
		return getCode();
	}

}
