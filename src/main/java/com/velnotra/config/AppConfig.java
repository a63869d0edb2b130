/*
 * Compile-time switches for debugging, in-app purchase testing, language debugging, lag logging
 * and a test user agent; every one is final false.
 */
package com.velnotra.config;

/**
 * AppConfig コンパイルスイッチ
 *
 */

public final class AppConfig {
	/**
	 * The private constructor keeps the class from being instantiated; it only carries constants.
	 */
	private AppConfig() {
	}

	public static final boolean DEBUG_FLAG = false;

	/** アプリ内課金テスト */
	public static final boolean PURCHASE_DEBUG_FLAG = false;

	/** 言語デバッグ */
	public static final boolean LANGUAGE_DEBUG_FLAG = false;

	/** ラグ計測ログ表示 */
	public static final boolean LAG_LOG_ENABLED = false;

	/** テスト用ユーザーエージェント */
	public static final boolean LAG_TEST_USER_AGENT = false;
}
