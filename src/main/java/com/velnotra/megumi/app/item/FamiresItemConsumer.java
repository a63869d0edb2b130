/*
 * Handles the Famires ticket. It is usable only when online and while the home-coming flag is
 * unset, and it always asks for an event selection. On use it only hands the chosen event id back
 * through onReturnToMain, with no server request.
 */
package com.velnotra.megumi.app.item;

import android.content.Context;

import com.zenvito.lagclient.event.EventItemInfo;
import com.velnotra.common.Common;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

class FamiresItemConsumer extends ItemConsumer {

    FamiresItemConsumer(EventItemInfo item) {
        super(item);
    }

    @Override
    String isThereReasonNotAbleToUse(Context c) {
        String result = null;
        // Network is checked first, so an offline user sees the connection error even when the
        // flag is also set.
        if (!Common.isNetworkConnected(c)) { // ネットワークに接続されていない
            result = c.getString(R.string.network_error_dialog_message);
        } else if (MyApplication.getDataManager().settingFlagInfo()
                .getFlag("flag_home_coming")) { // 既にメグミは地球に戻り済み
            result = c.getString(R.string.event_item_used_she_is_not);
        }
        return result;
    }

    @Override
    String isNeededEventSelection(Context c) {
        //ファミレスチケットはイベント選択ダイアログを表示
        return c.getString(R.string.event_select_dialog_title_famires);
    }

    @Override
    public void doUse(Context context, int eventId) {
        //ファミレスチケットの使用処理は、イベント発生処理のみを行う
        onReturnToMain(eventId);
    }
}
