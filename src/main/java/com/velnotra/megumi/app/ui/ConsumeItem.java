/*
 * Wraps a selected item from ItemBase, classifying it by its type string and applying mood items
 * to the mood meter. proc dispatches on the type, while the other methods hold an event request
 * type and event id and read the item's param and paid kind.
 */
package com.velnotra.megumi.app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velnotra.event.MonthlyEventServerClient;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.ui.mood.MoodMeter;

@Deprecated
public class ConsumeItem extends ItemBase {
    private static final String TAG = ConsumeItem.class.getSimpleName();

    @Deprecated
    private MoodMeter mMoodMeter = null;

    @Deprecated
    public ConsumeItem(Context context, ContentValues selectedItem) {
        super(context, selectedItem);
    }

    @Deprecated
    public boolean proc() {
        // proc returns false only for a missing type or a mood already at its limit; other known
        // types and unknown types are just logged and return true.
        boolean result = true;
        String type = getType();
        if (type == null) {
            Log.e(TAG, "Get type failed");
            result = false;
        }else if (type.equals("ご機嫌")) {
            int value = getParam();
            // A positive value checks the maximum, zero or negative checks the minimum, e.g. +10
            // while the mood is at maximum returns false without adding anything.
            boolean valCheck = (value > 0) ? MoodMeter.isMoodMax() : MoodMeter.isMoodMin();
            if (valCheck) {
                return false;
            }
            procMood(value);
        } else if (type.equals("ガチャ")) {
            Log.d(TAG, "ガチャ");
        } else if (type.equals("ガチャセット")) {
            Log.d(TAG, "ガチャセット");
        } else if (type.equals("ファミレス")) {
            Log.d(TAG, "ファミレス");
        } else {
            Log.w(TAG, String.format("'%s' is not exist type", type));
        }
        return result;
    }

    @Deprecated
    private void procMood(int value) {
        MoodMeter.addMoodValue(value);
    }

    @Deprecated
    private MonthlyEventServerClient.Request mRequestType = null;
    @Deprecated
    public void setRequestType(MonthlyEventServerClient.Request requestType) {
        mRequestType = requestType;
    }

    @Deprecated
    public MonthlyEventServerClient.Request getRequestType() {
        // Falls back to BUY when no request type has been set.
        if (mRequestType == null) {
            Log.e("getRequestType", "リクエストタイプがセットされていません");
            return MonthlyEventServerClient.Request.BUY;
        }
        return mRequestType;
    }

    @Deprecated
    private int mSelectEventId;
    @Deprecated
    public void setSelectEventId(int eventId) {
        mSelectEventId = eventId;
    }

    @Deprecated
    @Nullable
    public int getSelectEventId() {
        return mSelectEventId;
    }

    /**
     * 選択したアイテムがイベントアイテムかチェック
     */
    @Deprecated
    public boolean isEventItem() {
        return getType().equals("イベント");
    }

    /**
     * 選択したアイテムがご機嫌アイテムかチェック
     */
    @Deprecated
    public boolean isMoodItem() {
        return getType().equals("ご機嫌");
    }

    /**
     * 選択したアイテムのパラメータを取得(イベントアイテムとして利用している)
     */
    @Deprecated
    public int getParam() {
        // The param column name comes from a string resource, so it must match the key stored in
        // mSelectedItem.
        return mSelectedItem.getAsInteger(mContext.getString(R.string.purchase_item_param));
    }

    /**
     * 有償・無償チェック
     *
     * @return isPay
     */
    @Deprecated
    public boolean isPay() {
        String value = getItemKind();
        boolean isPay = false;
        if (value == null) {
            Log.e(TAG, "json not param : " + mContext.getString(R.string.purchase_item_pay));
        } else {
            // Only the exact, case-sensitive kind "Pay" counts as paid; any other kind or a
            // missing one gives false.
            isPay = value.equals("Pay");
        }
        return isPay;
    }
}
