/*
 * Holds a user's name, an accent value and an honorific type id, and maps type ids to the
 * honorific suffixes in eNAME_TYPE. The constructor fills in defaults from the app's string
 * resources, so MyApplication must already have an instance before one is created.
 */
package com.velnotra.common;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

// ユーザー名情報

public class UserNameInfo {
	/**
	 * Each constant pairs a stored id with Japanese and English suffix text; NAME_NON has empty
	 * text in both languages.
	 */
	public enum eNAME_TYPE {
		NAME_SAN(0, "さん", "san"), // さん
		NAME_KUN(1, "くん", "kun"), // くん
		NAME_CHAN(2, "ちゃん", "chan"), // ちゃん
		NAME_SAMA(3, "さま", "sama"), // さま
		NAME_NON(4, "", ""); // （無し）
		
		private final int id;
		private final String type; // 表示用のタイプ名（日本語）
		private final String type_en; // 表示用のタイプ名（英語）
		
		eNAME_TYPE(int id, String type, String type_en) {
			this.id = id;
			this.type = type;
			this.type_en = type_en;
		}
		public int getId() {
			return id;
		}
		public String getType() {
			return type;
		}
		public String getTypeEn() {
			return type_en;
		}
		
		// タイプid＞タイプ名文字列変換
		public static String getTypeId(int id) {
			return valueOf(id).getType();
		}
		// タイプid＞タイプ変換（該当なしは"さん"）
		public static eNAME_TYPE valueOf(int id) {
			for (eNAME_TYPE c : eNAME_TYPE.values()) {
				if (c.getId() == id) {
					return c;
				}
			}
			return NAME_SAN;
		}
	}
	
	// ユーザー名（文字列）
	public String userName;
	// アクセント
	public int nameAccent;
	// 敬称タイプ
	public int nameType;
	
	// コンストラクタ
	public UserNameInfo() {
		// 初期値設定
		setDefault();
	}
	
	// 初期値設定
	public void setDefault() {
		// ユーザー名
		userName = MyApplication.getInstance().getString(R.string.default_user_name);
		// アクセント
		nameAccent = 0;
		// （"さん"）
		nameType = eNAME_TYPE.NAME_SAN.getId();
	}
	
}
