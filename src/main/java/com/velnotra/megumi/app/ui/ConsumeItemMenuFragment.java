/*
 * Shows a paged grid of consumable items and runs their use and purchase flows through a chain of
 * dialogs. When the activity is ready it requests every item over the network, or shows a network
 * error dialog when offline. The result listener stores the list, sets the page count and fills a
 * two-column grid with six tiles per page. Tapping a tile records the item in mSelectedItem and
 * opens an information dialog whose buttons call beginUse or beginPurchase with mEventListener.
 * That listener's callbacks show progress, alert, event-select, effect-movie and gacha-result
 * dialogs. The nested dialog fragments reach back through their target fragment and share
 * mSelectedItem and mSelectedEventId, so the item must be chosen before its dialog opens and the
 * event id is set before doUse runs.
 */
package com.velnotra.megumi.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.event.EffectMovie;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.item.GachaItemConsumer;
import com.velnotra.megumi.app.item.ItemConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消費アイテムメニュー用Fragment
 */
public class ConsumeItemMenuFragment extends ItemMenuBase {
    private static final String TAG = ConsumeItemMenuFragment.class.getSimpleName();
    /**
     * Tags that SimpleDialogFragment's positive-button handler compares against its own fragment
     * tag to decide what the button does.
     */
    private static final String TAG_DIALOG_EVENT_NOT_STARTED = "EventNotStartedDialog";
    private static final String TAG_DIALOG_TIMED_OUT = "TimedOutDialog";
    /**
     * Tag for the dialog whose positive button starts the restaurant scenario in
     * SimpleDialogFragment's click handler.
     */
    private static final String TAG_DIALOG_GO_FAMIRES = "";
    /**
     * Progress-dialog tags; showProgressDialog maps each one to its wait message string.
     */
    private final static String WAITING_PURCHASE_COMPLETION_DIALOG = "WAITING_PURCHASE_COMPLETION_DIALOG";
    private final static String RESTORE_WAIT_DIALOG = "RESTORE_WAIT_DIALOG";
    private final static String ITEM_SET_WAIT_DIALOG = "ITEM_SET_WAIT_DIALOG";
    private final static String SERVER_COMMUNICATION = "SERVER_COMMUNICATION";
    /**
     * Holds the result message from a successful use while the effect movie plays;
     * mOnEffectFinishedListener shows it and then clears it.
     */
    private String mItemConsumeMessage;
    @Nullable
    private EventItemInfo.List mItemList;
    @Nullable
    private ItemConsumer mSelectedItem;
    /**
     * The progress dialog currently shown, if any; showProgressDialog removes the previous one
     * first, so only one is tracked at a time.
     */
    MyProgressDialogFragment mProgressDialog = null;
    /**
     * Event chosen in the event-select dialog. GachaResultDialog and the restaurant handler read
     * it, and it stays 0 until an event is chosen.
     */
    private int mSelectedEventId;


    public static ConsumeItemMenuFragment newInstance() {
        return new ConsumeItemMenuFragment();
    }

    private static void log(String method, String msg) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_menu_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Offline start shows only the error dialog; the item request is never made, so the grid
        // stays empty for the life of this fragment.
        if (Common.isNetworkConnected(getActivity().getApplicationContext())) {
            DataAccessManager.requestAllItems(mGetAllListener);
        } else {
            showSimpleDialog(SimpleDialogKind.NetworkError);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any waiting dialog so it does not outlive the fragment, then drops the item
        // references.
        removeProgressDialog();
        mSelectedItem = null;
        mItemList = null;
    }

    /**
     * The page count equals the number of page entries in the menu layout held by mData, and is 0
     * when there is no layout; for example, items.length 3 gives pages 1 to 3.
     */
    @Override
    public void setItemList() {
        int page = 0;
        if (mData.getConsumeItemMenuList() != null) {
            page = mData.getConsumeItemMenuList().items.length;
        }
        setMaxPage(page);
    }

    @Override
    public void updateItemView() {

        // The grid is looked up through the activity rather than this fragment's inflated view.
        GridLayout itemViewListLayout = getActivity().findViewById(R.id.mood_item_holder);

        if (itemViewListLayout != null) {
            // Clearing first lets a refresh after a purchase or use replace the tiles instead of
            // adding a second set.
            itemViewListLayout.removeAllViews();

            if (mData.getConsumeItemMenuList() == null) {
                log("updateItemView", "アイテム表示リストが取得できていません");
            } else if (mItemList != null) {

                // getShowPage is 1-based, so page 1 reads items[0].
                DataManager.ItemPageDescriptor[] itemIdLayoutList = mData.getConsumeItemMenuList().items[getShowPage() - 1];
                DataManager.ItemPageDescriptor itemIdNo;
                EventItemInfo item;
                ArrayList<EventItemInfo> viewItemList = new ArrayList<>();
                // Exactly six slots are read per page, so each page's descriptor array needs at
                // least six entries; an id not in the list yields null here.
                for (int i = 0; i < 6; i++) {
                    itemIdNo = itemIdLayoutList[i];
                    item = mItemList.findItemById(itemIdNo.id);
                    viewItemList.add(item);
                }
                for (int i = 0; i < viewItemList.size(); i++) {
                    item = viewItemList.get(i);
                    // Slots whose id is missing fall back to the item with id 0; if that is
                    // missing too, the slot gets no tile and leaves a gap.
                    if (item == null) {
                        item = mItemList.findItemById(0);
                    }
                    // Each tile is built with the slot's number from the layout descriptor, not
                    // from the item list.
                    if (item != null) {
                        // 該当レイアウトの生成
                        @SuppressLint({"InflateParams"})
                        ViewGroup itemView = (ViewGroup) View.inflate(getActivity(), R.layout.row_consume_item, null);

                        // 表示を更新
                        updateConsumeItemView(itemView, ItemConsumer.newInstance(item, itemIdLayoutList[i].no));

                        // 表示リストに登録
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        // Slot i goes to row i / 2 and column i % 2; for example, i = 5 lands at
                        // row 2, column 1, so six tiles form three rows of two.
                        params.rowSpec = GridLayout.spec(i / 2);
                        params.columnSpec = GridLayout.spec(i % 2);

                        itemViewListLayout.addView(itemView, params);
                    }
                }
            }
        }
    }

    /**
     * アイテム表示を更新
     */
    private void updateConsumeItemView(ViewGroup view, ItemConsumer item) {
        // アイテムを購入可能ボタン
        LinearLayout baseLayout = view.findViewById(R.id.item_icon_base);
        // The ItemConsumer is stored as a view tag so mConsumeItemClickListener can read it back
        // on tap.
        if (baseLayout != null) {
            baseLayout.setClickable(true);
            baseLayout.setTag(R.string.tag_item_information, item);
            baseLayout.setOnClickListener(mConsumeItemClickListener);
        }
        // アイテムアイコン表示
        ImageView itemIcon = view.findViewById(R.id.item_icon);
        if (itemIcon != null) {
            itemIcon.setImageDrawable(item.getThumbDrawable());
        }
        // アイテム名表示
        TextView itemName = view.findViewById(R.id.item_name);
        if (itemName != null) {
            itemName.setText(item.getNameByLocale());
        }
        // アイテム解説文表示
        TextView itemText = view.findViewById(R.id.item_text);
        if (itemText != null) {
            itemText.setText(item.getDescriptionByLocale());
        }
        // 金額表示領域
        RelativeLayout previewView = view.findViewById(R.id.price_view);
        if (previewView != null) {
            // Items marked as coming soon hide the price area and skip the price and count text
            // below.
            if (item.isComingSoon()) {
                previewView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.VISIBLE);
            }
        }
        if (!item.isComingSoon()) {
            // アイテム価格表示
            TextView priceText = view.findViewById(R.id.item_price);
            if (priceText != null) {
                priceText.setText(item.getPriceText());
            }
            // アイテム保有数表示
            TextView itemNum = view.findViewById(R.id.item_num);
            if (itemNum != null) {
                itemNum.setText(item.getNumText(false));
            }
        }
    }

    /**
     * リスナ群
     */
    private final DataAccessManager.ItemResultListener mGetAllListener = new DataAccessManager.ItemResultListener() {
        @Override
        public void onAccess(int result) {
            // A list that arrives after the fragment left its activity (replaced when the menu is
            // recreated, or closed) has no grid to fill.
            if (getActivity() == null) {
                return;
            }
            // The page count is set before drawing because updateItemView indexes the page layout
            // by the current page. The result code passed in is not checked.
            ConsumeItemMenuFragment.this.mItemList = mItemList;
            setItemList();
            updateItemView();
        }
    };
    private final View.OnClickListener mConsumeItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the ItemConsumer that updateConsumeItemView attached to the tile base.
            Object item = v.getTag(R.string.tag_item_information);
            if (item != null && item instanceof ItemConsumer) {
                mSelectedItem = (ItemConsumer) item;
                // アイテム詳細ダイアログ表示
                if (!mSelectedItem.isComingSoon()) {
                    ItemInformationDialogFragment.show(ConsumeItemMenuFragment.this);
                }
                // The opening voice plays only when mData.mbIsOdekakeMode is false.
                if (!mData.mbIsOdekakeMode) {
                    playItemOpenVoice(mSelectedItem.getVoicePath(), mSelectedItem.getNameByLocale());
                }
            }
        }
    };
    /**
     * Callbacks passed to beginUse and beginPurchase from the information dialog; each one turns
     * an outcome of the item flow into a dialog or a grid refresh.
     */
    private final ItemConsumer.EventListener mEventListener = new ItemConsumer.EventListener() {
        @Override
        public void onNetWorkNotConnectedError() {
            showSimpleDialog(SimpleDialogKind.NetworkError);
        }

        @Override
        public void onBeginProgress() {
            showProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
        }

        @Override
        public void onEndProgress() {
            removeProgressDialog();
        }

        @Override
        public void onPurchaseSuccess() {
            // The grid is redrawn before the dialog so the tiles show the new owned count.
            updateItemView();
            showSimpleDialog(SimpleDialogKind.PurchaseComplete);
        }

        @Override
        public void onPurchaseFail() {
            // Any purchase failure is reported with the already-owned message.
            showSimpleDialog(SimpleDialogKind.AlreadyOwnItem);
        }

        @Override
        public void onCannotUseItemError(String reason) {
            cannotUseItemErrorDialog(reason);
        }

        @Override
        public void onRequireEventSelect(String message) {
            // The message becomes the subtitle of the event list; choosing an event there calls
            // doUse on the selected item.
            EventSelectDialogFragment.show(ConsumeItemMenuFragment.this, message);
        }

        @Override
        public void onUseDoneSuccess(String message, EffectMovie effect) {
            // Refreshes the counts, then stores the message and plays the effect; the message
            // appears only after the movie is dismissed.
            updateItemView();
            itemConsumedSuccessfully(message, effect);
        }

        @Override
        public void onUseDoneError(String reason) {
            SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                      "UseDoneError",
                                      getString(R.string.consume_item_used_error),
                                      reason,
                                      getString(R.string.message_ok),
                                      null);
        }

        @Override
        public void onReturnToMain(int eventId) {
            // The dialog does not carry this event id; its positive handler reads mSelectedEventId
            // instead.
            showGoFamiresDialog(eventId);
        }
    };
    private final EffectMovieFragment.OnDismissListener mOnEffectFinishedListener = new EffectMovieFragment.OnDismissListener() {
        @Override
        public void onDismiss(EffectMovie kind) {
            // HAPPY and SAD effects end in a plain message dialog. Every other effect ends in the
            // gacha result dialog, which treats mSelectedItem as a GachaItemConsumer.
            if (kind == EffectMovie.HAPPY || kind == EffectMovie.SAD) {
                showItemUsedDialog(mItemConsumeMessage);
            } else {
                showGachaResultDialog(mItemConsumeMessage);
            }

            // The message is cleared so a later effect never shows a stale one.
            mItemConsumeMessage = null;
        }
    };

    @Nullable
    private static ItemConsumer getSelectedItem(Fragment targetFragment) {
        ItemConsumer item = null;

        if (targetFragment != null && targetFragment instanceof ConsumeItemMenuFragment) {
            ConsumeItemMenuFragment t = (ConsumeItemMenuFragment) targetFragment;
            item = t.mSelectedItem;
        }

        return item;
    }

    /**
     * Gives the dialog view a fixed 720 by 1280 layout, centred, and scales both axes by the same
     * width factor so the aspect ratio is kept; for example, a factor of 1.5 shows it at 1080 by
     * 1920.
     */
    private static void setViewScale(View view) {
        Common mCmn = MyApplication.getCommon();

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(720, 1280);
        layoutParam.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParam);
        view.setScaleY(mCmn.g_fScreenScaleW);
        view.setScaleX(mCmn.g_fScreenScaleW);
        view.requestLayout();
    }

    protected void showProgressDialog(String tag) {
        String message = "";

        // A tag that matches none of the four constants leaves the message empty.
        if (WAITING_PURCHASE_COMPLETION_DIALOG.equals(tag)) {
            message = getString(R.string.purchase_wait_message);
        } else if (RESTORE_WAIT_DIALOG.equals(tag)) {
            message = getString(R.string.restore_wait_message);
        } else if (ITEM_SET_WAIT_DIALOG.equals(tag)) {
            message = getString(R.string.purchase_itemlist_wait_message);
        } else if (SERVER_COMMUNICATION.equals(tag)) {
            message = getString(R.string.server_communication);
        }

        // Removing first means repeated calls replace the tracked dialog instead of stacking it.
        removeProgressDialog();

        mProgressDialog = new MyProgressDialogFragment();

        mProgressDialog = MyProgressDialogFragment.newInstance(tag, "", message);

        // The fragment-manager tag is always "progress", while the kind tag travels in the
        // dialog's own arguments.
        mProgressDialog.show(getFragmentManager(), "progress");
    }

    protected void removeProgressDialog() {
        // The dialog is dismissed only if it has been created; the reference is cleared either
        // way.
        if (mProgressDialog != null) {
            if (mProgressDialog.getDialog() != null) {
                mProgressDialog.getDialog().dismiss();
            }
            mProgressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that reaches this fragment also closes the waiting dialog.
        removeProgressDialog();
    }

    private void cannotUseItemErrorDialog(String reason) {
        SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                  "CannotUseItemErrorDialog",
                                  getString(R.string.consume_item_used_error),
                                  reason,
                                  getString(R.string.message_ok),
                                  null);
    }

    private void itemConsumedSuccessfully(String message, EffectMovie effect) {
        // Stored for mOnEffectFinishedListener, which runs when the movie is dismissed.
        mItemConsumeMessage = message;
        playEffect(effect, mOnEffectFinishedListener);
    }

    private void playEffect(EffectMovie effect, EffectMovieFragment.OnDismissListener listener) {
        // The effect is shown on the hosting activity, and the listener decides which dialog
        // follows.
        EffectMovieFragment.show(getActivity(), effect, false, listener);
    }

    private void showItemUsedDialog(String message) {
        SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                  "ItemUsedDialog",
                                  null,
                                  message,
                                  getString(R.string.message_ok),
                                  null);
    }

    private void showGachaResultDialog(String messageAsResult) {
        GachaResultDialog.show(ConsumeItemMenuFragment.this, messageAsResult,
                               ((GachaItemConsumer)mSelectedItem).isLong());
    }

    /**
     * Its positive button leaves for the event menu through finishWithOpenEventMenu, and the
     * negative button only closes it.
     */
    private void showEventNotStartedDialog() {
        SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                  TAG_DIALOG_EVENT_NOT_STARTED,
                                  getString(R.string.consume_item_used_error),
                                  getString(R.string.event_item_used_not_started),
                                  getString(R.string.message_to_game_create),
                                  getString(R.string.message_cancel));
    }

    /**
     * Both buttons only close it, because the positive handler does nothing for this tag.
     */
    private void showTimedOutDialog() {
        SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                  TAG_DIALOG_TIMED_OUT,
                                  null,
                                  getString(R.string.restore_timeout_message),
                                  getString(R.string.restore_timeout_retry),
                                  getString(R.string.restore_timeout_end));
    }
    /**
     * A positive answer starts the restaurant scenario for mSelectedEventId; a negative answer
     * only closes the dialog.
     */
    private void showGoFamiresDialog(int eventId) {
        SimpleDialogFragment.show(ConsumeItemMenuFragment.this,
                                  TAG_DIALOG_GO_FAMIRES,
                                  null,
                                  getString(R.string.event_item_used_go_to_restaurant),
                                  getString(R.string.message_positive),
                                  getString(R.string.message_negative));
    }

    /**
     * Each kind maps in showSimpleDialog to its title, message and button text.
     */
    private enum SimpleDialogKind {
        PurchaseComplete,
        NoAccount,
        NetworkError,
        AlreadyOwnItem,
        CannotGetItemData,
    }

    private void showSimpleDialog(SimpleDialogKind kind) {
        String title;
        String message;
        String positive;
        String negative = null;

        // Every kind gets one positive button and no negative button. PurchaseComplete reads
        // mSelectedItem, so an item must already be selected.
        switch (kind) {
            case PurchaseComplete:
                title = null;
                message = mSelectedItem.getPurchaseCompletionMessage(getActivity());
                positive = getString(R.string.alarm_dialog_close);
                break;
            case NoAccount:
                title = getString(R.string.network_error_dialog_title);
                message = getString(R.string.account_error_dialog_message);
                positive = getString(R.string.message_ok);
                break;
            case NetworkError:
                title = getString(R.string.network_error_dialog_title);
                message = getString(R.string.network_error_dialog_message);
                positive = getString(R.string.message_ok);
                break;
            case AlreadyOwnItem:
                title = null;
                message = getString(R.string.purchase_item_owned);
                positive = getString(R.string.message_ok);
                break;
            case CannotGetItemData:
                title = null;
                message = getString(R.string.purchase_itemlist_ng_message);
                positive = getString(R.string.message_ok);
                break;
            default:
                return;
        }

        // The fragment tag becomes, for example, "SimpleDialog_NetworkError", which matches none
        // of the special tags, so its button only closes the dialog.
        SimpleDialogFragment.show(this,
                                  "SimpleDialog_" + kind.name(),
                                  title,
                                  message,
                                  positive,
                                  negative);
    }

    /**
     * Ends the activity with RESULT_OK and open_menu set to "event"; the calling activity acts on
     * that extra.
     */
    private void finishWithOpenEventMenu() {
        Intent intent = new Intent();
        intent.putExtra("open_menu", "event");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * ガチャ結果を表示するダイアログ
     */
    public static class GachaResultDialog extends DialogFragment {
        /**
         * The result text and layout choice go into the arguments bundle so they survive the
         * dialog being recreated.
         */
        private static void show(
                @NonNull ConsumeItemMenuFragment target,
                String result,
                boolean isLong) {
            GachaResultDialog f = new GachaResultDialog();
            f.setTargetFragment(target, 0);

            Bundle args = new Bundle();
            args.putString("result", result);
            args.putBoolean("is_long", isLong);
            f.setArguments(args);
            f.show(target.getFragmentManager(), "GachaResultDialog");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String result = args.getString("result");
            boolean isLong = args.getBoolean("is_long");

            // The chapter title comes from the event saved in the target's mSelectedEventId; an
            // unknown id makes this return a null dialog.
            ConsumeItemMenuFragment t = (ConsumeItemMenuFragment) getTargetFragment();
            int eventId = t.mSelectedEventId;
            MonthlyEventInfo event = PersistentDataManager.findEventById(eventId);
            if (event == null) {
                return null;
            }

            String title = event.THEME_LONG_JA;

            View dialogView = null;

            // Short results use the short window, whose "one more" button is shown only while the
            // selected item's count is above 0. Long results use the long window with an OK
            // button.
            if (!isLong) {
                dialogView = View.inflate(getActivity(), R.layout.word_window_short, null);
                dialogView.findViewById(R.id.d_background).setOnClickListener(dialogListener);
                dialogView.findViewById(R.id.d_btn_go_game_create).setOnClickListener(dialogListener);
                setViewScale(dialogView);
                setGachaResultWindow(dialogView, title, result);

                // 「もう一度」は保有数に依存
                Button onemore = dialogView.findViewById(R.id.d_btn_one_more);
                ItemConsumer item = getSelectedItem(getTargetFragment());
                if (item.getNum() > 0) {
                    onemore.setOnClickListener(dialogListener);
                } else {
                    onemore.setVisibility(View.GONE);
                }


            } else {
                dialogView = View.inflate(getActivity(), R.layout.word_window_long, null);
                dialogView.findViewById(R.id.d_background).setOnClickListener(dialogListener);
                dialogView.findViewById(R.id.d_btn_go_game_create).setOnClickListener(dialogListener);
                dialogView.findViewById(R.id.d_btn_ok).setOnClickListener(dialogListener);

                setViewScale(dialogView);
                setGachaResultWindow(dialogView, title, result);
            }

            // The window is stretched to full screen so the scaled 720 by 1280 view can centre
            // itself in it.
            Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
            dialog.setContentView(dialogView);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }

            return dialog;
        }

        @Override
        public void onResume() {
            super.onResume();

            // Starts a typing sound through the shared Common player each time the dialog resumes;
            // onDismiss stops it.
            Common cmn = MyApplication.getCommon();
            cmn.m_SPBgm.soundPlay(getActivity().getApplicationContext(), "bgm/keyboard_typing.ogg", 1.0f , null, true);
        }

        View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button and the background tap close the dialog. Only the game-create
                // button goes further, leaving for the event menu.
                dismiss();
                switch (v.getId()) {
                    case R.id.d_btn_go_game_create:
                        ConsumeItemMenuFragment t = (ConsumeItemMenuFragment) getTargetFragment();
                        t.finishWithOpenEventMenu();
                        break;
                }
            }
        };

        public void setGachaResultWindow(View view, String title, String message) {
            // Puts the chapter theme and the result text into the window; both layouts need these
            // two text views.
            TextView titleView = view.findViewById(R.id.d_text_event_chapter_theme);
            titleView.setText(title);

            TextView wordListView = view.findViewById(R.id.d_text_event_word_list);
            wordListView.setText(message);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            Common cmn = MyApplication.getCommon();
            cmn.m_SPBgm.soundStop(false);
        }

    }

    public static class SimpleDialogFragment extends DialogFragment {
        /**
         * Values travel in the arguments bundle, and the fragment tag chosen here is what the
         * click handler later compares to decide the positive action.
         */
        private static void show(@NonNull ConsumeItemMenuFragment target,
                                @NonNull String tag,
                                @Nullable String title,
                                @Nullable String message,
                                @Nullable String positive,
                                @Nullable String negative) {
            SimpleDialogFragment f = new SimpleDialogFragment();
            f.setTargetFragment(target, 0);

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("positive", positive);
            args.putString("negative", negative);
            f.setArguments(args);
            f.show(target.getFragmentManager(), tag);
        }

        private final DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button has behaviour; the negative button just closes the
                // dialog.
                final ConsumeItemMenuFragment target = (ConsumeItemMenuFragment) getTargetFragment();

                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String tag = getTag();
                        if (TAG_DIALOG_EVENT_NOT_STARTED.equals(tag)) {
                            target.finishWithOpenEventMenu();
                        } else if (TAG_DIALOG_TIMED_OUT.equals(tag)) {
                            // タイムアウト時は何もしない
                        } else if (TAG_DIALOG_GO_FAMIRES.equals(tag)) {

                            // Stores the chosen event and the selected item's id in MonthlyEvent,
                            // then ends the activity with a playScenarioID extra for the caller to
                            // act on.
                            final int eventId = target.mSelectedEventId;
                            MonthlyEventInfo e = PersistentDataManager.findEventById(eventId);
                            MonthlyEvent.setSelectedEvent(e);
                            MonthlyEvent.setSelectedItemId(target.mSelectedItem.getItemId());

                            Intent intent = new Intent();
                            intent.putExtra("playScenarioID", "event_restaurant");
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();

                        }
                        break;
                }
            }
        };

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String title = args.getString("title");
            String message = args.getString("message");
            String positive = args.getString("positive");
            String negative = args.getString("negative");

            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            // A null string leaves out that part, so a null positive or negative value means that
            // button is not shown.
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positive != null) {
                dialog.setPositiveButton(positive, mClickListener);
            }
            if (negative != null) {
                dialog.setNegativeButton(negative, mClickListener);
            }
            return dialog.create();
        }
    }

    public static final class ItemInformationDialogFragment extends DialogFragment {
        /**
         * The dialog reads mSelectedItem from its target, so the tile click must store the item
         * before this is called.
         */
        private static void show(@NonNull ConsumeItemMenuFragment target) {
            ItemInformationDialogFragment f = new ItemInformationDialogFragment();
            f.setTargetFragment(target, 0);
            f.show(target.getFragmentManager(), "ItemInformationDialog");
        }

        private final View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on any tap, and a tap on the title area does nothing more.
                dismiss();
                ItemConsumer item = getSelectedItem(getTargetFragment());
                if (item != null) {
                    // 自分の所属するFragmentへイベントを配信
                    final ConsumeItemMenuFragment t = (ConsumeItemMenuFragment) getTargetFragment();

                    // The item's opening voice is stopped before use or purchase begins.
                    t.stopItemOpenVoice();

                    switch (v.getId()) {
                        case R.id.d_btn_use:
                            // Both paths report back through the target's mEventListener, which
                            // drives the progress and result dialogs.
                            item.beginUse(getActivity(), t.mEventListener);
                            break;
                        case R.id.d_btn_get_purchase:
                            item.beginPurchase(getActivity(), t.mEventListener);
                            break;
                    }
                }
            }
        };

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no selected item, this returns a null dialog.
            Dialog dialog = null;
            ItemConsumer  item = getSelectedItem(getTargetFragment());

            if (item != null) {
                View dialogView = View.inflate(getActivity(), R.layout.consume_menu_dialog, null);
                setViewScale(dialogView);
                setConsumeItemDialogView(dialogView, item);

                dialogView.findViewById(R.id.d_view_title).setOnClickListener(mClickListener);
                dialogView.findViewById(R.id.d_btn_use).setOnClickListener(mClickListener);
                // Items that cannot be bought get a disabled purchase button with no listener.
                if (!item.canPurchase()) {
                    dialogView.findViewById(R.id.d_btn_get_purchase).setEnabled(false);
                } else {
                    dialogView.findViewById(R.id.d_btn_get_purchase).setOnClickListener(mClickListener);
                }


                dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
                dialog.setContentView(dialogView);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            }

            return dialog;
        }

        @SuppressLint("SetTextI18n")
        private void setConsumeItemDialogView(View dialogView, ItemConsumer item) {
            ImageView iconView = dialogView.findViewById(R.id.d_image_item);
            iconView.setImageDrawable(item.getPictureDrawable());

            TextView priceText = dialogView.findViewById(R.id.d_text_item_price);
            priceText.setText(item.getPriceText());

            Button buyButton = dialogView.findViewById(R.id.d_btn_get_purchase);
            buyButton.setText(item.getPriceText());

            Button useButton = dialogView.findViewById(R.id.d_btn_use);
            // With none owned, the use button is disabled and dimmed to 0.6 alpha; it stays
            // disabled even though onCreateDialog still attaches a listener.
            if (item.getNum() < 1) {
                useButton.setEnabled(false);
                useButton.setAlpha(0.6f);
            }

            TextView numText = dialogView.findViewById(R.id.d_text_item_own);
            numText.setText(item.getNumText(true));

            TextView nameText = dialogView.findViewById(R.id.d_text_item_name);
            nameText.setText(item.getNameByLocale());
            TextView nameTextSub = dialogView.findViewById(R.id.d_item_name);
            nameTextSub.setText(item.getNameByLocale());

            TextView noText = dialogView.findViewById(R.id.d_item_no);
            // The number is shown with a prefix, so item number 12 reads "NO.12".
            noText.setText("NO." + item.getItemNo());

            TextView descText = dialogView.findViewById(R.id.d_text_item_text);
            descText.setText(item.getDescriptionByLocale());

            // Free items hide the purchase area and the "or" text beside it.
            if (item.isFree()) {
                dialogView.findViewById(R.id.d_text_or).setVisibility(View.GONE);
                dialogView.findViewById(R.id.d_btn_purchase_root).setVisibility(View.GONE);
            }
        }

    }
    /**
     * イベント選択用のダイアログ
     */
    public static class EventSelectDialogFragment extends DialogFragment {
        /**
         * The title is the message passed to onRequireEventSelect and appears as the list's
         * subtitle.
         */
        private static void show(@NonNull ConsumeItemMenuFragment target, String title) {
            EventSelectDialogFragment f = new EventSelectDialogFragment();
            f.setTargetFragment(target, 0);

            Bundle args = new Bundle();
            args.putString("title", title);
            f.setArguments(args);
            f.show(target.getFragmentManager(), "EventSelectDialog");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String title = args.getString("title");

            @SuppressLint("InflateParams")
            View dialogView = View.inflate(getActivity(), R.layout.consume_event_chapter_select_dialog, null);
            setViewScale(dialogView);
            setEventChapterSelectDialog(dialogView, title);

            // Tapping the title area closes the dialog without choosing an event.
            dialogView.findViewById(R.id.d_view_title).setOnClickListener(dialogListener);

            Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
            dialog.setContentView(dialogView);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }

            return dialog;
        }

        private final View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.d_view_title:
                    dismiss();
                    break;
                }
            }
        };

        View.OnClickListener eventSelectDialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSelectDialogFragment.this.dismiss();
                // The row's tag is the MonthlyEventInfo that setEventChapterSelectDialog attached
                // to it.
                MonthlyEventInfo event = (MonthlyEventInfo) v.getTag();

                final ConsumeItemMenuFragment target = (ConsumeItemMenuFragment) getTargetFragment();

                // Not-started events send the player to a dialog offering the event menu. Events
                // in progress record their id on the target before doUse, so later dialogs can
                // read it. Cleared events only log. Any other status does nothing.
                switch(event.getStatus()) {
                    case NOT_OPENED_YET:
                        target.showEventNotStartedDialog();
                        break;

                    case THINKING:
                        ItemConsumer item = getSelectedItem(getTargetFragment());
                        if (item != null) {
                            target.mSelectedEventId = event.EVENT_ID;
                            item.doUse(getActivity(), event.EVENT_ID);
                        }
                        break;

                    case CLEARED:
                        log("eventSelectDialogListener", "クリア済み");
                        break;
                }
            }
        };

        @SuppressLint("DefaultLocale")
        public void setEventChapterSelectDialog(View view, String title) {
            TextView subTitle = view.findViewById(R.id.d_view_subtitle);
            subTitle.setText(title);

            ViewGroup holder = view.findViewById(R.id.event_chapter_holder);
            holder.removeAllViews();

            List<MonthlyEventInfo> eventList = MonthlyEvent.getThinkingEvent();
            for (MonthlyEventInfo event : eventList) {
                View content = View.inflate(getActivity(),R.layout.event_chapter_select_content, null);

                TextView chapter = content.findViewById(R.id.text_event_chpter);
                chapter.setText(String.format("第%d話", event.EVENT_ID));

                TextView titleText = content.findViewById(R.id.text_event_title);
                titleText.setText(event.THEME_SHORT_JA);

                if (event.getStatus() == EventStatus.CLEARED) {
                    content.setAlpha(0.5f);
                } else {
                    content.setOnClickListener(eventSelectDialogListener);
                }

                content.setTag(event);
                holder.addView(content);
            }
        }
    }
}
