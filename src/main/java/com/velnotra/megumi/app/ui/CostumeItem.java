/*
 * Wraps one item's ContentValues and exposes costume fields from it, plus an event id that lives
 * only in this object. Each field is a pair: an is-method that checks whether the key is present
 * and a getter that reads it as a string. Both look up the key name from a string resource through
 * mContext, so keys in the stored values must equal those resource strings. A getter returns null
 * when its key is absent, so callers check presence first.
 */
package com.velnotra.megumi.app.ui;

import android.content.ContentValues;
import android.content.Context;

import com.velnotra.megumi.R;

//************************************************
//衣装アイテムクラス
//************************************************
public class CostumeItem extends ItemBase {
    private final static String TAG = CostumeItem.class.getSimpleName();

    /**
     * コンストラクタ
     * @param context
     * @param selectedItem
     */
    public CostumeItem(Context context, ContentValues selectedItem) {
        super(context, selectedItem);
        // Starts at -1 and changes only through setEventId; it is never read from the stored
        // values.
        eventId = -1;
    }

    /**
     * 画像サンプルファイルが保存されているか
     */
    public boolean isSampleImage() {
        // Presence check only: a key stored with a null value still counts as present, and
        // getSampleImage would then return null.
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_sample));
    }

    /**
     * 画像サンプルファイル名取得
     * @return
     */
    public String getSampleImage() {
        // getAsString converts a non-string value with toString and returns null for an absent
        // key.
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_sample));
    }

    /**
     * リリース日が保存されているか
     * @return
     */
    public boolean isReleseDay() {
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_release_day));
    }
    /**
     * リリース日を文字列で取得
     * @return 日付文字列
     */
    public String getReleseDay() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_release_day));
    }

    /**
     * 着替えシナリオ名が保存されているか
     * @return
     */
    public boolean isChangeScenario() {
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_change_costume_scenario));
    }

    /**
     * 着替えシナリオ名を取得
     * @return 着替えシナリオ名
     */
    public String getChangeScenario() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_change_costume_scenario));
    }

    /**
     * 購入時のシナリオ名が保存されているか
     * @return
     */
    public boolean isPurchaseScenario() {
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_purchased_scenario));
    }

    /**
     * 購入時のシナリオ名を取得
     */
    public String getPurchaseScenario() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_purchased_scenario));
    }

    /**
     * パジャマモデル名が保存されているか
     */
    public boolean isPajamaModelName() {
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_pajama_name));
    }

    /**
     * パジャマモデル名を取得
     */
    public String getPajamaModelName() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_pajama_name));
    }



    /**
     * 管理番号が保存されているか
     * @return
     */
    public boolean isItemNo() {
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_item_no));
    }

    /**
     * 管理番号を取得
     * @return
     */
    public String getItemNo() {
        // Comes back as a string even if the value was stored as a number, e.g. 12 becomes "12".
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_no));
    }

    public void setEventId(int setEventId) {
        eventId = setEventId;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Kept outside mSelectedItem, so it is not part of the stored values.
     */
    private int eventId;

}
