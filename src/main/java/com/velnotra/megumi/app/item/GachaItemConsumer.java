/*
 * Handles the gacha ticket: after a network check it asks for an event, and doUse then requests a
 * paid gacha draw for that event. A successful draw leads to an item-consumption request. Only
 * when both succeed does onUseDone report the drawn lines with a HIRAMEKI effect; either failure
 * reports a fixed communication-error message.
 */
package com.velnotra.megumi.app.item;

import android.content.Context;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.GachaType;
import com.velnotra.common.Common;
import com.velnotra.event.EffectMovie;
import com.velnotra.megumi.R;

public class GachaItemConsumer extends ItemConsumer {

    /**
     * VALUE 10 or more counts as long, the same threshold doUse uses, so isLong is true exactly
     * when PAID_10 is requested (VALUE 3 → PAID_3, VALUE 10 → PAID_10).
     */
    public boolean isLong() {
        return mTarget.VALUE >= 10;
    }

    // 結果のコメント
    private String mMsg;
    // 当たり番号含むかチェック結果
    private boolean mContainsRightAnswer;


    /**
     * アイテム使用可否チェック（NG理由を文字列で返す）
     * @return String:NG（使用不可）理由 null:使用可
     */
    @Override
    String isThereReasonNotAbleToUse(Context c) {
        String result = null;

        if (!Common.isNetworkConnected(c)) { // ネットワークに接続されていない
            result = c.getString(R.string.network_error_dialog_message);
        }

        return result;

    }

    @Override
    String isNeededEventSelection(Context c) {

        return c.getString(R.string.event_select_dialog_title);
    }

    // ガチャ要求
    private final DataAccessManager.GachaResultListener mGachaListener = new DataAccessManager.GachaResultListener() {
        @Override
        public void onAccess(int result) {
            boolean success = DataAccessManager.isSuccess(result);
            if (success) {
                // Each drawn string gets a trailing newline, so draws "A" and "B" give the message
                // "A\nB\n".
                StringBuilder sb = new StringBuilder();
                for (String s : mDraw) {
                    sb.append(s).append('\n');
                }
                mMsg = sb.toString();
                GachaItemConsumer.this.mContainsRightAnswer = mContainsRightAnswer;

                // Consumption is requested only after a successful draw, so a failed draw never
                // reaches useItem.
                DataAccessManager.useItem(mTarget.ITEM_ID, mUseListener, false);
            } else {
                onUseDone(false, "通信エラー", null);
            }
        }
    };

    // アイテム使用要求
    private DataAccessManager.ItemResultListener mUseListener = new DataAccessManager.ItemResultListener() {
        @Override
        public void onAccess(int result) {
            boolean success = DataAccessManager.isSuccess(result);
            if (success) {
                // The effect follows mContainsRightAnswer as stored by the draw callback:
                // HIRAMEKI_1 when true, HIRAMEKI_2 otherwise.
                onUseDone(true, mMsg, mContainsRightAnswer ? EffectMovie.HIRAMEKI_1 : EffectMovie.HIRAMEKI_2);
            } else {
                onUseDone(false, "通信エラー", null);
            }
        }
    };

    @Override
    public void doUse(Context context, int eventId) {
        GachaType type = mTarget.VALUE < 10 ? GachaType.PAID_3 : GachaType.PAID_10;
        DataAccessManager.requestGacha(type, eventId, mGachaListener, null);
    }

    GachaItemConsumer(EventItemInfo item) {
        super(item);
    }
}
