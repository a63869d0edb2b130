/*
 * Counts taps during pajama mode in static state shared by all callers, and saves the count as the
 * "pajama_mode_tap_count" parameter through DataManager. init stores the activity and reloads the
 * count. start resets the count to zero. TapEventCount adds taps only while "flag_pajama_mode" is
 * set, stopping at MAX_TAP_NUM. getTouchScript maps the count to a phase script name. start and
 * TapEventCount save through mActivity, so init must come first.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.util.Log;

import com.velnotra.common.DataManager;
import com.velnotra.megumi.app.MyApplication;

/**
 * <h1>パジャマモード処理クラス</h1>
 *
 */
public class PajamaMode {

    /**
     * ログ定義.
     */
    private static boolean DEBUG_FLAG = true;

    private static void log(String func, String msg) {
        // Uses error level, so these messages appear at that level whenever DEBUG_FLAG is true.
        if (DEBUG_FLAG) Log.e(PajamaMode.class.getName(), " # " + func + " :  [ " + msg + " ]");
    }

    /**
     * DataManagerクラスのインスタンスの取得.
     */
    private static DataManager mData = MyApplication.getDataManager();

    /**
     * Activity
     */
    public static Activity mActivity = null;
    /**
     * 連続タッチ回数
     */
    private static int tapCount = mData.settingParameterInfo().getParam("pajama_mode_tap_count");

    /**
     * 連続タッチ回数.
     */
    public static final int MAX_TAP_NUM = 5;

    private static boolean countFinishFlg = false;


    public static void init(Activity activity) {
        mActivity = activity;
        tapCount  = mData.settingParameterInfo().getParam("pajama_mode_tap_count");
    }

    public static void start() {
        countFinishFlg = false;
        tapCount       = 0;
        mData.settingParameterInfo().setParam("pajama_mode_tap_count", 0);
        mData.saveBaseData(mActivity);
    }


    public static void TapEventCount() {
        if(isPajamaMode()) {
            // Once the count reaches MAX_TAP_NUM, further taps are neither counted nor saved.
            if (getTapCountFinished()) return;
            log( "TapEventCount", "タッチされました" );
            tapCount++;
            log( "TapEventCount", tapCount + "回タップされました" );
            // Example: the count goes from 4 to 5, the check passes, and the finish flag is set
            // before the count is saved.
            if( checkTapCount( tapCount ) ) {
                countFinishFlg = true;
            }
            mData.settingParameterInfo().setParam("pajama_mode_tap_count", tapCount);
            mData.saveBaseData(mActivity);

        }
    }

    private static boolean checkTapCount( int count ) {

        if( count >= MAX_TAP_NUM ) {
            return true;
        }
        return false;
    }

    /**
     * フラグ getter
     *
     * @return boolean
     */
    public static boolean isPajamaMode() {
        return mData.settingFlagInfo().getFlag("flag_pajama_mode");
    }

    public static boolean getTapCountFinished() {
        // The flag is recomputed from tapCount on each call, replacing whatever value
        // TapEventCount or start left in it.
        if (checkTapCount(tapCount)) {
            countFinishFlg = true;
        } else {
            countFinishFlg = false;
        }
        return countFinishFlg;
    }

    public static String getTouchScript() {
        String script;
        switch (tapCount) {
            // default sits with cases 1 and 3. A count of 0, or any count above 5, gives phase1,
            // while exactly 5 gives phase3.
            default:
            case 1:
            case 3:
                script = "pajama_mode_now_phase1";
                break;
            case 2:
            case 4:
                script = "pajama_mode_now_phase2";
                break;
            case 5:
                script = "pajama_mode_now_phase3";
                break;
        }
        return script;
    }
}
