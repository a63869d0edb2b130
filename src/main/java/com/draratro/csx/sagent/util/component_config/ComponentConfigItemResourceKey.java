/*
 * Builds an immutable lookup key from three parts: an item's id code, a version string made of its
 * support and reverse invoker numbers, and a normalised locale. valueOf rebuilds a key from the
 * string form that toString gives, e.g. weather_s1r0_en or weather_s1r0_en_GB. Both constructors
 * send the locale through getResourceLocale, so keys built either way compare equal when they
 * describe the same resource.
 */
package com.draratro.csx.sagent.util.component_config;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import java.util.Locale;

/**
 * コンポーネントコンフィグアイテムリソースキーを表す。
 *
 * <p>
 * 以下の項目の複合キーとして定義される。
 * <ul>
 * <li>コンポーネントコンフィグアイテムのID</li>
 * <li>コンポーネントコンフィグアイテムのバージョン</li>
 * <li>Locale</li>
 * </ul>
 * </p>
 * <p>
 * なお、コンポーネントコンフィグアイテムのバージョンは、以下の処理を加えた上で利用される。
 * <ul>
 * <li>バージョン番号にs及びrの接頭辞を付与</li>
 * <li>プレゼンテーションバージョンは無視</li>
 * </ul>
 * </p>
 *
 *
 */
public final class ComponentConfigItemResourceKey implements SAgentSerializable {

	/**
	 * コンポーネントコンフィグアイテムIDコード
	 */
	private final String mComponentConfigItemIdCode;

	/**
	 * バージョン文字列
	 */
	private final String mVersionName;

	/**
	 * ロケール
	 */
	private final Locale mLocale;

	/**
	 * ハッシュコード
	 */
	private final int mHashCode;

	/**
	 * ComponentConfigItemResourceKeyのインスタンスを生成する。
	 *
	 * @param componentConfigItem
	 *            コンポーネントコンフィグアイテム
	 * @param locale
	 *            Locale
	 * @throws NullPointerException
	 *             引数がnullの場合
	 */
	public ComponentConfigItemResourceKey(ComponentConfigItem componentConfigItem, Locale locale) {
		if (componentConfigItem == null) {
			throw new NullPointerException("The parameter componentConfigItem should not be null.");
		}

		this.mComponentConfigItemIdCode = componentConfigItem.getId().getCode();
		// The presentation number is dropped, so an item with version s1p2r0 gives s1r0.
		this.mVersionName = "s" + componentConfigItem.getSupportVersion() + "r"
				+ componentConfigItem.getReverseInvokerVersion();

		this.mLocale = getResourceLocale(locale);
		// All fields are final, so the hash is computed once here and hashCode just returns it.
		this.mHashCode = calcHashCode();
	}

	/**
	 * ComponentConfigItemResourceKeyのインスタンスを生成する。（主にValueOfで使う）
	 *
	 * @param componentConfigItemIdCode
	 *            コンポーネントコンフィグアイテムIDコード
	 * @param versionName
	 *            バージョン文字列
	 * @param locale
	 *            Locale
	 */
	private ComponentConfigItemResourceKey(String componentConfigItemIdCode, String versionName,
			Locale locale) {
		this.mComponentConfigItemIdCode = componentConfigItemIdCode;
		this.mVersionName = versionName;

		this.mLocale = getResourceLocale(locale);
		this.mHashCode = calcHashCode();
	}

	/**
	 * ハッシュコードを算出する
	 *
	 * @return ハッシュコード
	 */
	private int calcHashCode() {
		// Combines, with the usual 17 and 31 factors, the same three fields that equals compares.
		int result = 17;
		result = 31 * result + this.mComponentConfigItemIdCode.hashCode();
		result = 31 * result + this.mVersionName.hashCode();
		result = 31 * result + this.mLocale.hashCode();

		return result;
	}

	/**
	 * 対象ロケール用のリソースを表すLocaleを取得する。
	 * <p>
	 * en_GB、pt_BR、zh_TW、zh_CN以外は言語のみのLocaleとする。
	 * </p>
	 *
	 * @param locale
	 *            対象ロケール
	 * @return リソース読込に利用するロケール
	 * @throws NullPointerException
	 *             引数がnullの場合
	 */
	private static Locale getResourceLocale(Locale locale) {
		if (locale == null) {
			throw new NullPointerException("The parameter locale should not be null.");
		}

		Locale resLocale = locale;
		// Only these four language-country pairs keep their country. For any other locale, such as
		// en_US or fr_CA, the country and any variant are dropped and only the language remains.
		if (!(("GB".equals(locale.getCountry()) && "en".equals(locale.getLanguage()))
				|| ("BR".equals(locale.getCountry()) && "pt".equals(locale.getLanguage()))
				|| ("TW".equals(locale.getCountry()) && "zh".equals(locale.getLanguage()))
				|| ("CN".equals(locale.getCountry()) && "zh".equals(locale.getLanguage())))) {
			resLocale = new Locale(locale.getLanguage());
		}
		return resLocale;
	}

	/**
	 * コンポーネントコンフィグアイテムリソースキーの名前からインスタンスを取得する。
	 *
	 * @param resourceKey
	 *            リソースキーの名前
	 * @return コンポーネントコンフィグアイテムリソースキー
	 * @throws NullPointerException
	 *             引数がnullの場合
	 * @throws IllegalArgumentException
	 *             keyが不当な場合
	 */
	public static ComponentConfigItemResourceKey valueOf(String resourceKey) {
		if (resourceKey == null) {
			throw new NullPointerException("The parameter key should not be null.");
		}

		// Splitting on _ means an id code containing an underscore does not read back from
		// toString. "weather_s1r0_en_GB" yields code weather, version s1r0 and locale en_GB.
		String[] keyArray = resourceKey.split("_");
		// Three parts give a language-only locale and four give language and country; fewer or
		// more throw IllegalArgumentException.
		if ((3 > keyArray.length) || (keyArray.length > 4)) {
			throw new IllegalArgumentException("Illegal resourceKey name:" + resourceKey);
		}

		String versionName = keyArray[1];
		Locale locale = keyArray.length == 3 ? new Locale(keyArray[2])
				: new Locale(keyArray[2], keyArray[3]);
		// The constructor normalises the locale again, so "weather_s1r0_fr_CA" produces the same
		// key as "weather_s1r0_fr".
		String componentConfigItemIdCode = keyArray[0];
		return new ComponentConfigItemResourceKey(componentConfigItemIdCode, versionName, locale);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof ComponentConfigItemResourceKey) {
			ComponentConfigItemResourceKey target = (ComponentConfigItemResourceKey) obj;

			return this.mComponentConfigItemIdCode.equals(target.mComponentConfigItemIdCode)
					&& (this.mLocale.equals(target.mLocale))
					&& this.mVersionName.equals(target.mVersionName);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return mHashCode;
	}

	@Override
	public String toString() {
		return mComponentConfigItemIdCode + "_" + mVersionName + "_" + mLocale;
	}
}
