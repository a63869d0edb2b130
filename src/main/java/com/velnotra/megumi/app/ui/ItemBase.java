package com.velnotra.megumi.app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.vending.billing.util.Purchase;
import com.velnotra.megumi.R;

/**
 * アイテム基本クラス
 * 
 */
public class ItemBase {

    /** アイテムのデータ. */
    protected final ContentValues mSelectedItem;
    
    /** 購入データ. */
    protected Purchase mPurchase;

    /** コンテキスト. */
    protected final Context mContext;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param defaultItem 選択されたアイテム
     */
    ItemBase(@NonNull Context context, @NonNull ContentValues defaultItem) {
        // Keeps the given ContentValues instance itself. Later changes made by the caller show
        // through every getter.
        super();
        mContext = context;
        mSelectedItem = defaultItem;
    }
    
    /**
     * アイテムを返す.
     * 
     * @return アイテムデータ
     */
    protected ContentValues getItem() {
        return mSelectedItem;
    }
    
    /**
     * 購入オブジェクトをセット.
     * @param purchase 購入オブジェクト
     */
    public void setPuchase(Purchase purchase) {
        // Stays null until set. getPurchase returns null for items that have not been assigned a
        // purchase.
        mPurchase = purchase;
    }
    
    /**
     * 購入オブジェクトを取得.
     * @return 購入オブジェクト
     */
    public Purchase getPurchase() {
        return mPurchase;
    }
    
    /**
     * タイプを取得.
     * 
     * @return タイプ。 null はエラー
     */
    public String getType() {
        // getAsString returns null when the key is absent, and converts non-string values with
        // toString.
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_type));
    }

    /**
     * アイテム名を取得.
     * 
     * @return アイテム名。 null はエラー
     */
    public String getItemName() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_name));
    }

    /**
     * プロダクトIDがあるか.
     * 
     * @return true プロダクトIDあり
     */
    public boolean isProductId() {
        // True even when the stored value is null, so getProductId can still return null.
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_product_id));
    }
    
    /**
     * プロダクトIDを取得.
     * 
     * @return プロダクトID。 null はエラー
     */
    public String getProductId() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_product_id));
    }
    
    /**
     * 価格があるか.
     * 
     * @return true 価格あり
     */
    public boolean isPrice() {
        // True even for a null value, so getPrice may still return null.
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_json_price));
    }
    
    /**
     * 価格を取得.
     * 
     * @return 価格。 null はエラー
     */
    public String getPrice() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_json_price));
    }

    /**
     * 表示名を取得.
     * 
     * @return 表示名
     */
    public String getShowName() {
        return mSelectedItem.getAsString(mContext.getString(R.string.item_data_show_name));
    }

    /**
     * アイコン名.
     * 
     * @return アイコン名
     */
    public String getIconFileName() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_icon));
    }

    /**
     * アイコン小名.
     * 
     * @return アイコン小名
     */
    public String getIconSmallFileName() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_thumb_small));
    }

    /**
     * 詳細データ(変更されるものの表示)があるか.
     * 
     * @return true 詳細データ(変更されるものの表示)あり
     */
    public boolean isJsonDescription() {
        // True even for a null value, so getJsonDescription may still return null.
        return mSelectedItem.containsKey(mContext.getString(R.string.purchase_json_description));
    }

    /**
     * 詳細データ(変更されるものの表示)を取得.
     * 
     * @return 詳細データ(変更されるものの表示)。 null はエラー
     */
    public String getJsonDescription() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_json_description));
    }

    /**
     * 詳細表示を取得.
     * 
     * @return 詳細表示
     */
    public String getDescription() {
        return mSelectedItem.getAsString(mContext.getString(R.string.item_data_show_description));
    }

    /**
     * 購入画面で開放する声データ.
     * 
     * @return 声データ
     */
    public String getOpenVoice() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_open_voice));
    }

    /**
     * 購入画面で開放するリリースデータ.
     * 
     * @return リリースデータ
     */
    public String getReleaseData() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_release));
    }

    /**
     * 購入画面で有料か無料か.
     * 
     * @return 有料か無料か
     */
    public String getItemKind() {
        return mSelectedItem.getAsString(mContext.getString(R.string.purchase_item_pay));
    }
}
