/*
 * Shared constants for the Live2D scene: debug switches, the fallback model path, hit-area and
 * motion-group names, motion priorities, background asset paths, and the logical view bounds and
 * scale limits. In the shown code, LAppLive2DManager passes the hit-area names to hitTest and the
 * motion-group names to startRandomMotion. It also uses MODEL_00_DEFAULT when a model ID has no
 * file. LAppRenderer loads the three background paths.
 */
package com.velnotra.megumi.app;

/**
 * live2D定数クラス
 */
public class LAppDefine {
	// コンフィグ
	static public boolean DEBUG_LOG=false;
	static public boolean DEBUG_DRAW_HIT_AREA=false;
	
	/**
	 * LAppLive2DManager.update loads this path, and resets the model ID to 0, when DataManager
	 * returns no file name for the current ID.
	 */
	public static final String MODEL_00_DEFAULT="live2d/katou_01/katou_01.model.json";

	// タッチエリア名
	static public final String HIT_AREA_HEAD="head";
	static public final String HIT_AREA_BODY="body";
	static public final String HIT_AREA_CHEST="chest";

	// モーショングループ名
	static public final String MOTION_GROUP_IDLE		= "idle";

	static public final String MOTION_GROUP_TAP_BODY  = "tap_body";
	static public final String MOTION_GROUP_PINCH_IN  = "pinch_in";
	static public final String MOTION_GROUP_PINCH_OUT = "pinch_out";
	static public final String MOTION_GROUP_SHAKE		= "shake";
	static public final String MOTION_GROUP_FLICK_HEAD= "flick_head";
	static public final String MOTION_GROUP_ALARM     = "alarm";

	// モーション優先度：通常＜強制
	static public final int PRIORITY_NONE=0;
	static public final int PRIORITY_IDLE=1;
	static public final int PRIORITY_NORMAL=2;
	/**
	 * The manager starts shake motions and all named or scripted motions at FORCE, and flick and
	 * pinch motions at NORMAL.
	 */
	static public final int PRIORITY_FORCE=3;

	// 背景画像のPath
	static public final String BACK_IMAGE_NAME="image/kousaten_edited.jpg";
	static public final String SUB_BACK_IMAGE_NAME="image/famires.jpg";
	static public final String PAJAMA_MODE_BACK_IMAGE_NAME_BACK="image/white.png";

	// 論理座標値
	static public final float VIEW_LOGICAL_LEFT=-1.0f;
	static public final float VIEW_LOGICAL_RIGHT=1.0f;
	static public final float VIEW_LOGICAL_MAX_LEFT=-1.5f;
	static public final float VIEW_LOGICAL_MAX_RIGHT=1.5f;
	static public final float VIEW_LOGICAL_MAX_BOTTOM=-1.35f;
	static public final float VIEW_LOGICAL_MAX_TOP=1.65f;

	// 初期座標比率
	static public final float VIEW_DEFAULT_CENTER_X=0.0f;
	static public final float VIEW_DEFAULT_CENTER_Y=0.25f;

	// 画面比率に応じた独自の拡大倍率
	static public final float VIEW_DEFAULT_SCALE=1.6f;

	// 最大拡大率
	static public final float VIEW_MAX_SCALE=3.0f;
	// 最小拡大率
	static public final float VIEW_MIN_SCALE=1.2f;

}
