package com.velnotra.common;

/**
 * タッチタイプ定義
 */
public interface TouchTypeDefine
{
	// タッチタイプ
	enum TouchType {
		/**
		 * Ordinals follow declaration order, so inserting or reordering constants shifts them.
		 */
		Unknown,
		ALL,
		Tap_Chara,				// キャラタッチ
		Tap_Head,				// 頭
		Tap_Chest,				// 胸
		Tap_Belly,				// お腹
		Tap_Arm,				// 手
		Tap_BG,					// 背景
		Pinch_In,				// ピンチイン
		Max,
	}
}
