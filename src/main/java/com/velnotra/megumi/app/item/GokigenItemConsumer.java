/*
 * Handles the mood item, which moves the mood meter by the item's signed VALUE and needs no event
 * selection. The usability check requires a network only for paid items and refuses a change the
 * meter cannot take. doUse keeps the Context and requests item consumption. The callback applies
 * VALUE to the meter, builds a message with full-width digits and reports a HAPPY or SAD effect.
 */
package com.velnotra.megumi.app.item;

import android.content.Context;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.event.EventItemInfo;
import com.velnotra.common.Common;
import com.velnotra.event.EffectMovie;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.ui.mood.MoodMeter;

class GokigenItemConsumer extends ItemConsumer {

    /**
     * Held only from doUse until the consumption callback, which needs it for string lookups and
     * then clears it.
     */
    private Context mContext;

    GokigenItemConsumer(EventItemInfo item) {
        super(item);
    }

    @Override
    String isThereReasonNotAbleToUse(Context c) {
        String result = null;

        // Free items skip the network check; paid items check the network first and only then the
        // meter limit.
        if (isFree()) {
            // 無料
            result = checkIfGokigenApproachToLimit(c);
        } else { // 課金
            if (!Common.isNetworkConnected(c)) { // ネットワークに接続されていない
                result = c.getString(R.string.network_error_dialog_message);
            } else {
                result = checkIfGokigenApproachToLimit(c);
            }
        }

        return result;

    }

    private String checkIfGokigenApproachToLimit(Context c) {
        String result = null;

        // Zero counts as an increase, so an item with VALUE 0 is refused when the meter is already
        // at its maximum.
        if (mTarget.VALUE >= 0) { //加算
            if (MoodMeter.isMoodMax()) { // メーター最大
                result = c.getString(R.string.consume_item_used_error_mood_up);
            }
        } else { // 0未満 減算
            if (MoodMeter.isMoodMin()) { // メーター最小
                result = c.getString(R.string.consume_item_used_error_mood_down);
            }
        }

        return result;
    }

    @Override
    String isNeededEventSelection(Context c) {
        // イベント選択は必要なし
        return null;
    }

    @Override
    public void doUse(Context c, int eventId) {
        mContext = c;
        DataAccessManager.useItem(mTarget.ITEM_ID, mUseListener, false);
    }

    // アイテム使用要求
    private final DataAccessManager.ItemResultListener mUseListener = new DataAccessManager.ItemResultListener() {
        @Override
        public void onAccess(int result) {
            boolean success = DataAccessManager.isSuccess(result);

            String msg;
            if (success) {
                //気持ちメーターの量を変更する
                MoodMeter.addMoodValue(mTarget.VALUE);

                // テキスト
                String value = String.valueOf(Math.abs(mTarget.VALUE));
                // With VALUE -5, "5" is converted to full-width digits and inserted into the
                // mood-down string.
                value = Common.halfWidthNumberToFullWidthNumber(value);
                if(mTarget.VALUE>=0){
                    msg = mContext.getString(R.string.consume_item_used_mood_up, value);
                }else{
                    msg = mContext.getString(R.string.consume_item_used_mood_down, value);
                }

            } else {
                msg = "通信エラー";
            }

            mContext = null;

            // 気持ち上昇ならHAPPY、下降ならSAD
            onUseDone(success, msg, mTarget.VALUE>=0?EffectMovie.HAPPY:EffectMovie.SAD);

        }
    };

}
