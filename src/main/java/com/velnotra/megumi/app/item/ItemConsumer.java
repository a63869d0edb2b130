/*
 * Models a consumable event item for the UI: display data from its EventItemInfo, a purchase flow,
 * and a use flow whose item-specific steps come from the subclass chosen in newInstance. beginUse
 * asks the subclass for a refusal reason. It then either asks the listener for an event selection,
 * or starts progress and calls doUse with event id 0. Subclasses finish through onUseDone or
 * onReturnToMain. Both call the listener stored by beginUse or beginPurchase, so one of those must
 * run first.
 */
package com.velnotra.megumi.app.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.event.EventItemInfo;
import com.velnotra.common.Common;
import com.velnotra.event.EffectMovie;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

public abstract class ItemConsumer {

    /**
     * In both flows, onEndProgress is sent just before the success or failure result of a request
     * that followed onBeginProgress.
     */
    public interface EventListener {
        public void onBeginProgress();
        public void onEndProgress();

        public void onNetWorkNotConnectedError();
        public void onCannotUseItemError(String errorString);
        public void onUseDoneError(String errorString);
        public void onUseDoneSuccess(String comment, EffectMovie effectMovie);

        public void onPurchaseFail();
        public void onPurchaseSuccess();

        public void onRequireEventSelect(String title);
        public void onReturnToMain(int eventId);

    }

    /**
     * Chooses the subclass by item TYPE. Any other type gets an anonymous consumer whose check
     * always returns a fixed refusal, so beginUse never reaches its empty doUse.
     */
    public static ItemConsumer newInstance(@NonNull EventItemInfo item, String itemNo) {
        ItemConsumer result = null;
        switch (item.TYPE) {
            case GOKIGEN:
                result = new GokigenItemConsumer(item);
                break;
            case GACHA:
                result = new GachaItemConsumer(item);
                break;
            case FAMIRES: //ファミレスチケット
                result = new FamiresItemConsumer(item);
                break;
            default:
                result = new ItemConsumer(item) {
                    @Override
                    String isThereReasonNotAbleToUse(Context c) {
                        return "利用不可能なアイテム";
                    }

                    @Override
                    String isNeededEventSelection(Context c) {
                        return null;
                    }

                    @Override
                    public void doUse(Context context, int eventId) { /*未使用*/ }
                };
        }
        // The item number is set on the instance whichever branch built it.
        result.setItemNo(itemNo);
        return result;
    }

    /**
     * Package-visible, so subclasses read VALUE, ITEM_ID and PURCHASE directly.
     */
    final EventItemInfo mTarget;
    /**
     * Set by beginPurchase and beginUse; every result callback dereferences it.
     */
    private EventListener mListener;

    public int getItemId(){
        return mTarget.ITEM_ID;
    }

    private String mItemNo;

    public void setItemNo(String itemNo){
        this.mItemNo = itemNo;
    }
    public String getItemNo(){
        return this.mItemNo;
    }

    private static boolean isLocaleJapanese() {
        // UI locale id 0 is the one treated as Japanese for names, descriptions and the price
        // placeholder.
        return Common.getUILocaleID(MyApplication.getContext()) == 0;
    }

    public boolean isComingSoon() {
        // An ITEM_ID of 0 marks an item that is not yet available.
        return mTarget.ITEM_ID == 0;
    }

    public boolean isFree() {
        return !mTarget.PURCHASE;
    }

    public int getNum() {
        Integer i = mTarget.getNum();
        // A missing count is reported as -1.
        return i == null ? -1 : i;
    }

    public String getNumText(boolean have) {
        Integer n = mTarget.getNum();
        // Without a count the text is "--"; otherwise have picks the owned-count string and false
        // picks the plain count string, each formatted with the number.
        return n != null ? have ? MyApplication.getContext().getString(R.string.consume_item_have, n) : MyApplication.getContext().getString(R.string.consume_item_num, n) : "--";
    }

    private Drawable getDrawable(String fileName) {
        // Strips a .png or .jpg extension so the name matches a drawable resource name, e.g.
        // "ticket.png" → "ticket"; other names are used unchanged.
        String name = fileName.endsWith(".png") || fileName.endsWith(".jpg") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        Context context = MyApplication.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }

    public Drawable getThumbDrawable() {
        return getDrawable(mTarget.THUMB);
    }

    public Drawable getPictureDrawable() {
        return getDrawable(mTarget.PICTURE);
    }

    public String getNameByLocale() {
        return isLocaleJapanese() ? mTarget.NAME_JA : mTarget.NAME_EN ;
    }

    public String getDescriptionByLocale() {
        return isLocaleJapanese() ? mTarget.DESC_JA : mTarget.DESC_EN;
    }

    public String getPriceText() {
        // Non-purchase items show FREE. Purchasable items show their price, or, when no price is
        // known, a placeholder: yen sign and dashes in Japanese, "--" otherwise.
        return mTarget.PURCHASE ? ( mTarget.getPrice() != null ? mTarget.getPrice() : isLocaleJapanese() ? "￥--" : "--" ) : "FREE";
    }

    public boolean canPurchase() { return !isFree(); }

    public String getVoicePath () { return mTarget.VOICE; }

    public void beginPurchase(Context c, EventListener l) {

        // The network check comes before the free check, so an offline free item still reports the
        // connection error, while an online free item returns with no callback at all.
        if (!Common.isNetworkConnected(c)){
            l.onNetWorkNotConnectedError();
            return;
        }

        if (isFree())
            return;

        mListener = l;
        mListener.onBeginProgress();
        DataAccessManager.purchaseItem(mTarget.ITEM_ID, mPurchaseListener, false);
    }

    private final DataAccessManager.ItemResultListener mPurchaseListener = new DataAccessManager.ItemResultListener() {
        @Override
        public void onAccess(int result) {
            // Progress ends before the outcome is reported.
            mListener.onEndProgress();

            if (DataAccessManager.isSuccess(result)) {
                mListener.onPurchaseSuccess();
            } else {
                mListener.onPurchaseFail();
            }

        }
    };


    /**
     * @return アイテム使用できない場合には、その理由を表す文字列、使用可能の場合には null
     */
    abstract String isThereReasonNotAbleToUse(Context c);

    /**
     * @return イベント選択が必要な場合には、そのダイアログのタイトル文字列、必要でない場合にはnull
     */
    abstract String isNeededEventSelection(Context c);


    public abstract void doUse(Context c, int eventId);

    public String getPurchaseCompletionMessage(Context c) {
        String item;
        if (Common.getUILocaleID(c) == 0) {
            item = mTarget.NAME_JA;
        } else {
            item = mTarget.NAME_EN;
        }
        String msg = c.getString(R.string.purchase_consume_item_bayinfo);
        // The localized template gets the item name in the given Context's UI locale, chosen the
        // same way as getNameByLocale.
        return String.format(msg, item);
    }

    public void beginUse(Context c, EventListener l) {

        String errorMsg = isThereReasonNotAbleToUse(c);
        if (errorMsg != null) {
            l.onCannotUseItemError(errorMsg);
            return;
        }

        String eventDialogTitle = isNeededEventSelection(c);
        // When an event must be picked, the listener is stored but no progress is started; a later
        // doUse call with the chosen event id continues the use.
        if (eventDialogTitle != null) {
            this.mListener = l;
            l.onRequireEventSelect(eventDialogTitle);
            return;
        }

        mListener = l;
        mListener.onBeginProgress();
        // Items that need no event selection are used with event id 0.
        doUse(c, 0);
    }

    ItemConsumer(EventItemInfo item) {
        this.mTarget = item;
    }

    /**
     * Shared completion path for subclasses: ends progress, then reports message and effect on
     * success, or only the message on failure.
     */
    void onUseDone(boolean result, String message, EffectMovie effect) {
        mListener.onEndProgress();
        if (result) {
            mListener.onUseDoneSuccess(message, effect);
        } else {
            mListener.onUseDoneError(message);
        }
    }

    /**
     * Hands the chosen event back to the listener without any progress callbacks.
     */
    void onReturnToMain(int eventId) {
        mListener.onReturnToMain(eventId);
    }
}
