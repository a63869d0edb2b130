/*
 * Runs the costume shop screen. It draws a paged grid of costume items, works out each item's
 * status from saved purchases, event progress, release data and the worn model, and opens one
 * dialog class whose content depends on its fragment tag. Billing starts in onResume: once the
 * in-app billing helper is set up, an inventory query fills in store prices and owned items, then
 * the grid is redrawn and purchases are logged. A tap on an item stores it in selectedItemInfo,
 * which the dialogs, the purchase request and the purchase listener all read. Changing costume
 * saves the new model ID and finishes the activity with a "change_costume" result extra.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.vending.billing.util.IabHelper;
import com.google.android.vending.billing.util.IabResult;
import com.google.android.vending.billing.util.Inventory;
import com.google.android.vending.billing.util.Purchase;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.EventPeriod;
import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.PurchaseInfo;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CostumeMenuFragment extends ItemMenuBase implements ItemMenuInterface {
	/**
	 * Used by log() and by the nested billing dialog's debug output.
	 */
	private static final String TAG = CostumeMenuFragment.class.getSimpleName();

	/**
	 * デバッグログの出力制御
	 */
	private static boolean DEBUG_FLAG = true;
	
	/**
	 * デバッグログ用
	 */
	private static void log(String func, String text){
		// Output goes to the error log level, and only while DEBUG_FLAG is true.
		if (DEBUG_FLAG){
			Log.e(TAG, " # " + func + " :  [ " + text + " ]");
		}
	}

	/** billing demo **************************************************************************		*/
	private static String BILLING_PUBLIC_KEY = null;
	/**
	 * Created in setupBilling and disposed in tearDownBilling. Every request, restore and
	 * inventory query goes through this instance.
	 */
	private IabHelper mBillingHelper;
	private final int TIME_OUT = 20;
	/**
	 * Becomes true only inside the setup-finished callback, and false again in onActivityCreated
	 * and tearDownBilling. onResume and restore() check it so that they skip setup or querying
	 * when billing is not ready.
	 */
	private boolean mBillingSetup; 
	/**
	 * Set true only after mGetItemListener has stored prices and redrawn the grid.
	 */
	private boolean mBillingItemSetup; 

	/**
	 * onActivityResult compares these request codes to decide whether to remove the purchase
	 * waiting dialog.
	 */
	private final int REQUEST_CODE_PURCHASE_PREMIUM = 10001;
	private final int REQUEST_CODE_PURCHASE_SUBSCRIPTION = 20001;
	/**
	 * Developer payload strings sent with the purchase and subscription flows.
	 */
	private final String EXTRA_CODE_PURCHASE_PREMIUM = "velnotra_megumi_item";
	private final String EXTRA_CODE_PURCHASE_SUBSCRIPTION = "velnotra_megumi_subscription";
	
	/**
	 * Built by setItemList, one CostumeItem per row of mData's item list. mGetItemListener writes
	 * the store price, title and description back into each item's ContentValues.
	 */
	private ArrayList<CostumeItem> itemArray = null;
	/**
	 * Null until the first item tap. Dialog building, sendPurchaseRequest, the cut-in and the
	 * purchase result all read this field, so it must refer to the item whose dialog is open.
	 */
	private CostumeItem selectedItemInfo = null;
	
	/**
	 * Status codes returned by itemStatus. Event-locked items get 10 plus their event ID, so event
	 * 3 gives 13. Click handling and the grid treat any value above 10 as locked.
	 */
	private static final short ITEM_STATUS_USE			= 1;		// 購入済み、未装着
	private static final short ITEM_STATUS_WEAR			= 2;		// 購入済み＆装着
	private static final short ITEM_STATUS_NO_USE		= 3;		// 未購入
	private static final short ITEM_STATUS_COMING_SOON	= 4;		// coming soon!!
	private static final short ITEM_STATUS_PRIVATE		= 5;		// 非公開
	private static final short ITEM_STATUS_SERIAL_CODE	= 6;		// シリアルコードがない
	private static final short ITEM_STATUS_SERIAL_PURCHASE	= 7;		// 商品ＩＤがない
	private static final short ITEM_STATUS_EVENT_LOCKED	= 10;		// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_01	= 11;	// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_02	= 12;	// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_03	= 13;	// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_04	= 14;	// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_05	= 15;	// イベント未クリアでロック中のコスチューム
	private static final short ITEM_STATUS_EVENT_LOCKED_06	= 16;	// イベント未クリアでロック中のコスチューム

	/**
	 * Fragment tags handed to showDialogFragment. CostumeMenuBillingDialog.onCreateDialog compares
	 * getTag() against them to decide what to build.
	 */
	private static final String BUY_ITEM_DIALOG = "BUY_ITEM_DIALOG";						// 購入確認ダイアログ
	private static final String ITEM_DATA_DIALOG = "ITEM_DATA_DIALOG";					// アイテム詳細ダイアログ
	private static final String CHANGE_COSTUME_DIALOG = "CHANGE_COSTUME_DIALOG";	// コスチューム変更ダイアログ

	/**
	 * Besides naming dialogs, the wait tags also select the progress message in
	 * showProgressDialog.
	 */
	private static final String ITEM_SET_WAIT_DIALOG = "ITEM_SET_WAIT_DIALOG";			// アイテムリスト準備ダイアログ
	private static final String ITEM_SET_NG_DIALOG = "ITEM_SET_NG_DIALOG";				// 取得失敗ダイアログ
	private static final String ITEM_LOCKED_EVENT_NO_CLEAR = "ITEM_LOCKED_EVENT_NO_CLEAR";	// イベント未クリアでロック中のコスチューム

	private static final String WAITING_PURCHASE_COMPLETION_DIALOG = "WAITING_PURCHASE_COMPLETION_DIALOG";	// 完了待ちダイアログ
	private static final String NETWORK_ERROR_DIALOG = "NETWORK_ERROR_DIALOG";		// 通信エラーダイアログ
	private static final String NON_ACCOUNT = "NON_ACCOUNT";						// アカウントエラーダイアログ
	private static final String BUY_RESULT_ITEM_ALREADY_OWNED = "BUY_RESULT_ITEM_ALREADY_OWNED";	// 購入失敗ダイアログ
	private static final String BUY_COMPLETION = "BUY_COMPLETION";					// 購入完了ダイアログ

	/**
	 * Of all the tags, only RESTORE_WAIT_DIALOG starts a timeout when shown as a progress dialog.
	 */
	private static final String RESTORE_WAIT_DIALOG = "RESTORE_WAIT_DIALOG";			// 購入リソトア待ちダイアログ
	private static final String RESTORE_INFO_DIALOG = "RESTORE_INFO_DIALOG";			// 購入リソトア完了ダイアログ
	private static final String SELECTED_TITLE_DIALOG = "SELECTED_TITLE_DIALOG";		// タイトル選択ダイアログ
	private static final String RESTORE_TIMEOUT_DIALOG = "RESTORE_TIMEOUT_DIALOG";			// 購入リソトアタイムアウトダイアログ
	private static final String RESTORE_TRANSACTIONS_DIALOG = "RESTORE_TRANSACTIONS_DIALOG";	// 購入復帰ＮＧダイアログ

	/**
	 * Shown in place of a costume change while the "flag_home_coming" setting flag is on.
	 */
	private static final String SHE_IS_NOT = "SHE_IS_NOT";								// かえってきたよがオンのメッセージ

	
	/** billing demo **************************************************************************		*/

	private ArrayList<ContentValues> mItemMenu = null;
	/**
	 * Set from the launching intent in onActivityCreated. Chooses the reminder scenario names in
	 * changeCostume and changePurchaseCostume.
	 */
	private boolean mbNightReminderMode = false;

	/**
	 * Holds one progress dialog at a time. showProgressDialog dismisses the previous one before
	 * showing a new one.
	 */
	MyProgressDialogFragment mProgressDialog = null;		/** プログレスダイアログ */
	/**
	 * mRemoveDialog fires only when this tag matches the "tag" argument of the dialog currently
	 * shown.
	 */
	private String mTimeoutDialogTag = "";					/** タイムアウト対象のダイアログTAG */
	/**
	 * Created when the field is initialised, so delayed runnables run on the thread that built the
	 * fragment.
	 */
	private Handler mHandler = new Handler();				/** 遅延処理用に使用するハンドラ */

	/**
	 * The message is picked by tag, and any other tag gets an empty message. For the restore wait,
	 * a 20000 ms timeout is armed before the dialog is shown.
	 */
	protected void showProgressDialog(String tag) {
		String message = "";
		if (WAITING_PURCHASE_COMPLETION_DIALOG.equals(tag)) {		// 完了待ちダイアログ
			message = getString(R.string.purchase_wait_message);
		} else if (RESTORE_WAIT_DIALOG.equals(tag)) {		// 購入リソトア待ちダイアログ
			message = getString(R.string.restore_wait_message);
			setTimeout(RESTORE_WAIT_DIALOG, 20000L);	// タイムアウト監視する
		} else if (ITEM_SET_WAIT_DIALOG.equals(tag)) {		// アイテムリスト準備ダイアログ
			message = getString(R.string.purchase_itemlist_wait_message);
		}
		
		// Dismisses the previous dialog first so that no showing dialog is left without a
		// reference that could later close it.
		if (mProgressDialog != null && mProgressDialog.getDialog() != null) {
			mProgressDialog.getDialog().dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new MyProgressDialogFragment();
		mProgressDialog = MyProgressDialogFragment.newInstance(tag, "", message);
		// Always shown under the fixed fragment tag "progress". The logical tag travels in the
		// dialog's arguments instead.
		mProgressDialog.show(getActivity().getFragmentManager(), "progress");
	}

	/**
	 * タイムアウト対象のローディングアイコンを消します。
	 * @param tag 削除するローディングアイコンのタグ。 空文字の場合、条件無しで削除
	 */
	protected void removeProgressDialog(String tag) {
		// The tag argument is not read: whatever progress dialog is current gets dismissed.
		// Pending timeouts are cancelled first, so mRemoveDialog cannot act on a dialog that is
		// already gone.
		if (mProgressDialog != null) {
			// 該当フラグメントに対するタイムアウト監視をキャンセルします
			mHandler.removeCallbacks(mRemoveDialog);
			// getDialog() can be null if the fragment has not created its dialog yet. In that case
			// only the reference is dropped.
			if(mProgressDialog.getDialog() != null){
				mProgressDialog.getDialog().dismiss();
			}
			mProgressDialog = null;
		}
	}

	/**
	 * ダイアログの表示
	 */
	protected void showDialogFragment(String tag){
		// Every tag uses the same dialog class, and the owner fragment is passed in directly so
		// the dialog can call back into it.
		FragmentManager manager = getActivity().getFragmentManager();
		CostumeMenuBillingDialog dialog = CostumeMenuBillingDialog.newInstance(this);
		dialog.show(manager, tag);
	}
	
	/**
	 * ダイアログのリサイズ
	 *
	 */
	public View setViewScale(View view) 
	{

		// Lays the dialog out at a fixed 720 by 1280 and then scales both axes by the same width
		// factor, which keeps the proportions. If g_fScreenScaleW were 1.5, the view would draw at
		// 1080 by 1920 around its centre.
		FrameLayout.LayoutParams layoutParam
				= new FrameLayout.LayoutParams(720, 1280);	// とりあえず端末の高さが異なっても、ダイアログ向けのサイズを指定
		layoutParam.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParam);
		view.setScaleY(mCmn.g_fScreenScaleW);//高さ方向のスケールは解像度（横幅）と同じらしい。
		view.setScaleX(mCmn.g_fScreenScaleW);//横幅のスケールは当然だが解像度（横幅）と同じ。
		view.requestLayout();

		return view;

	}

	/**
	 * WaitDialogの削除対象になるダイアログタグを登録します。
	 *
	 */
	public void setTimeout(String tag, long timeout) {
		// Only one timeout is pending at any time: a new call cancels the earlier runnable and
		// replaces the watched tag.
		mTimeoutDialogTag = tag;

		// バッファされているタイムアウトをキャンセルします
		mHandler.removeCallbacks(mRemoveDialog);

		// インターバル後に対象のローディングダイアログを削除
		mHandler.postDelayed(mRemoveDialog, timeout);
	}
	/**
	 * timeout
	 */
	private Runnable mRemoveDialog = new Runnable() {
		// The runnable acts only if a progress dialog still exists, is showing, and carries the
		// watched tag. A timeout posted for an earlier dialog therefore does nothing to a newer
		// one.
		public void run() {
			// この部分の処理はtimeoutと同個数発生する可能性があるため場合分けをしている
			if (mProgressDialog != null
					&& mProgressDialog.getDialog().isShowing()
					&& mTimeoutDialogTag.equals(mProgressDialog
							.getArguments().getString("tag"))) {
				// Only the restore wait reacts to a timeout. It replaces the spinner with the
				// timeout dialog, whose retry button calls restore() again.
				if (mTimeoutDialogTag.equals(RESTORE_WAIT_DIALOG)) {
					removeProgressDialog("");
					showDialogFragment(RESTORE_TIMEOUT_DIALOG);
					// Clearing the tag stops any stray later post from matching again.
					mTimeoutDialogTag="";			// リセット
				}
			}
		}
	};

	/** アイテムをクリックした時の処理 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// updateCostumeItem_store puts this tag on the item's base layout. Private and
			// coming-soon cells have it cleared and their listener removed.
			Object object = v.getTag(R.string.tag_item_information);
			if( object != null && object instanceof CostumeItem ){
				selectedItemInfo = (CostumeItem) object;
				short status = itemStatus(selectedItemInfo);
				// Owned items open the change dialog and the worn item opens the detail dialog.
				// Unbought items open the buy dialog, and coming-soon items open nothing. Statuses
				// above 10 show the event-locked message, and any other value, such as 0 or
				// private, falls through to the buy dialog.
				if( status == ITEM_STATUS_USE ){
					showDialogFragment(CHANGE_COSTUME_DIALOG);
				} else if( status == ITEM_STATUS_WEAR ){
					showDialogFragment(ITEM_DATA_DIALOG);
				} else if( status == ITEM_STATUS_NO_USE ){
					showDialogFragment(BUY_ITEM_DIALOG);
				} else if( status != ITEM_STATUS_COMING_SOON ){
					if( status > ITEM_STATUS_EVENT_LOCKED ){
						showDialogFragment(ITEM_LOCKED_EVENT_NO_CLEAR);
					} else {
						showDialogFragment(BUY_ITEM_DIALOG);
					}
				}
				// 非公開・ロック中以外はアイテムのボイスを再生
				if( !mData.mbIsOdekakeMode && status != ITEM_STATUS_PRIVATE && status < ITEM_STATUS_EVENT_LOCKED ){
					playItemOpenVoice(selectedItemInfo);
				}
			}
		}
	};

	
    /**
     * 新しいインスタンスを生成する
     */
    public static CostumeMenuFragment newInstance() {
    	// Arguments stay empty; the fragment reads all of its data from mData and the save data
    	// manager.
    	CostumeMenuFragment f = new CostumeMenuFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.costume_menu_content, container, false);
    }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The grid is drawn here from local data, before billing exists. Prices and owned flags
		// from the store arrive later through mGetItemListener.
		super.onActivityCreated(savedInstanceState);

		// billing demo
        mBillingSetup = false;
        mBillingItemSetup = false;
        
        setItemList();
        
        updateItemView();
        
        // ナイトリマインダーモードの設定
        Intent intent = getActivity().getIntent();
		// Only the presence of the "open_status" extra counts; its value is never read.
		if( intent.hasExtra( "open_status" ) ){
			mbNightReminderMode = true;
		} else {
			mbNightReminderMode = false;
		}
	}

    @Override
    public void onResume() {
        super.onResume();

        // Setup is attempted on each resume until it succeeds. When offline, the grid keeps local
        // data and the next resume tries again.
        if( !mBillingSetup ) {
        	if( Common.isNetworkConnected(getActivity()) ){		// 通信中か？
        		setupBilling();
        	}
        }
    }


    @Override 
    public void onPause() { 
       super.onPause(); 
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        
        // Disposing the helper ends billing before the dialog and lists are released.
        tearDownBilling();

        removeProgressDialog("");
    	mProgressDialog = null;
        // Clearing the static key makes the next fragment instance read it again in setupBilling.
        BILLING_PUBLIC_KEY = null;
        itemArray.clear();
        itemArray = null;
        mItemMenu.clear();
        mItemMenu = null;

    }

	@Override
	public void updateItemView(){
		// 1ページあたりのアイテム数は 6 固定
		GridLayout ItemHolder = (GridLayout) getActivity().findViewById(R.id.costume_item_holder);
		if( ItemHolder != null ){
			Common.cleanupView(ItemHolder);
			ItemHolder.removeAllViews();
			
			LayoutInflater inflater =
					LayoutInflater.from(getActivity());
			
			PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();
			RelativeLayout Item = null;
			// With no menu pages the grid stays empty after clearing.
			if(mItemMenu.isEmpty()){
				log("updateConsumeItemView","アイテム表示リストが取得できていません");
				return;
			}
			
			// Pages are numbered from 1 here: page 1 reads mItemMenu index 0, and each entry
			// describes one page.
			int idx = ( getShowPage() - 1 );
			ContentValues itemNameList = mItemMenu.get(idx);
			// PageIndexの付与された商品リストを作成する。
			ArrayList<CostumeItem> viewItemList = new ArrayList<CostumeItem>();
			int itemCount = 0;
			// Looks up the six slot keys "|アイテム名_0|" to "|アイテム名_5|" in order and appends every
			// item whose name equals the slot's value. Cell order therefore follows slot number,
			// and a missing key leaves no gap. For example, a page with keys 0, 1 and 3 yields
			// three items.
			for(int i = 0;i < 6;i++){
				String key = "|アイテム名_" + itemCount + "|";
				for(CostumeItem item : itemArray){
					if(itemNameList.containsKey(key)){
						String name = itemNameList.getAsString(key);
						if(name.equals(item.getItemName())){
							viewItemList.add(item);
						}
					}
				}
				itemCount++;
			}
			// Cells fill two columns left to right. Items 0 and 1 go on row 0, 2 and 3 on row 1,
			// and 4 and 5 on row 2.
			int row = 0;
			int col = 0;
			for(int i = 0;i < viewItemList.size();i++){
				CostumeItem cv = viewItemList.get(i);

				// Items without a product ID get no cell, and they do not advance the row or
				// column.
				if( cv.isProductId() ){
					Item = (RelativeLayout)
							inflater.inflate( R.layout.row_item, null );
					// A purchased item counts as sold out. Otherwise only NO_USE, COMING_SOON and
					// PRIVATE stay false, while owned-by-default, worn and event-locked statuses
					// become true.
					boolean soldOut = purchasedItem.isPurchased(cv.getItemName());
					if( !soldOut ){
						short status = itemStatus(cv);
						if( status == ITEM_STATUS_NO_USE ||
								status == ITEM_STATUS_COMING_SOON ||
								status == ITEM_STATUS_PRIVATE ){
							soldOut = false;
						}else{
							soldOut = true;
						}
					}

					updateCostumeItem_store(Item, cv, soldOut);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.rowSpec = GridLayout.spec(row);
					params.columnSpec = GridLayout.spec(col);
					ItemHolder.addView( Item ,params);
					if( ++col > 1 ){
						col = 0;
						row++;
					}
				}
			}
		}
	}

	/** アイテムの表示			*/
	private void updateCostumeItem_store( RelativeLayout costumeItem, CostumeItem cv, boolean soldOut )
	{
		// TODO 通常状態、押下状態、無効状態
		costumeItem.setTag(R.string.tag_item_information, cv);
		
		// Sets up one cell's icon, click target and texts, then hands the price and purchase
		// badges to updateCostumeSoldOut_store.
		ImageView costumeIcon = (ImageView)costumeItem.findViewById(R.id.item_icon);
		LinearLayout baseLayout = (LinearLayout)costumeItem.findViewById(R.id.item_icon_base);
		short status = itemStatus(cv);

		if (costumeIcon != null) {
			
			// Drawable lookup needs the resource name without its extension, so ".png" and ".jpg"
			// are stripped. Any other name is looked up unchanged and the pressed name stays
			// empty.
			String filename = cv.getIconSmallFileName();
			String filename_pressed = new String();
			if (filename.endsWith( ".png" )) {
				filename = filename.substring(0, filename.lastIndexOf('.'));
				filename_pressed = filename;
			} else if (filename.endsWith( ".jpg" )) {
				filename = filename.substring(0, filename.lastIndexOf('.'));
				filename_pressed = filename;
			}
			int id = getResources().getIdentifier(filename, "drawable", getActivity().getPackageName());
			int id_pressed = getResources().getIdentifier(filename_pressed, "drawable", getActivity().getPackageName());
			Drawable drawable = getResources().getDrawable(id);
	        Drawable drawablePressed = getResources().getDrawable(id_pressed);
	        Drawable[] layers = new Drawable[2];
	        layers[0] = drawable;
	        layers[1] = drawablePressed;
	        LayerDrawable layers2 = new LayerDrawable(layers);
	        StateListDrawable drawables = new StateListDrawable();
	        baseLayout.requestLayout();

	        // StateListDrawable uses the first state that matches, so the pressed entry is added
	        // before the not-pressed one. While pressed, the icon shows the two drawables stacked.
	        drawables.addState(new int[]{android.R.attr.state_pressed},layers2);  	    //押下の時
	        drawables.addState(new int[]{-android.R.attr.state_pressed},drawable); 	    //通常時
	        
			costumeIcon.setImageDrawable(drawables);
			costumeIcon.setTag(R.string.tag_item_information, cv);
			// The base layout is the click target. Its tag is how itemClickListener gets the
			// CostumeItem back.
			baseLayout.setClickable(true);
			baseLayout.setTag(R.string.tag_item_information, cv);
			// クリックリスナの割り当て
			baseLayout.setOnClickListener(itemClickListener);		// アイテムをクリックした時の処理
			
		}
		TextView itemName = (TextView)costumeItem.findViewById(R.id.item_name);
		if(itemName != null){
			itemName.setClickable(false);
			itemName.setText(cv.getShowName());
		}
		TextView itemText = (TextView)costumeItem.findViewById(R.id.item_text);
		if(itemText != null){
			itemText.setClickable(false);
			// The JSON description is used only when the item has one and the UI locale ID is 0;
			// every other case shows the plain description.
			if( cv.isJsonDescription() && Common.getUILocaleID(getActivity()) == 0 ) {
				itemText.setText(cv.getJsonDescription());
			} else {
				itemText.setText(cv.getDescription());
			}
		}
		// Runs after the normal setup and overrides it: a placeholder icon, no tag, no listener, a
		// "coming soon..." name and empty text. That makes the cell inert.
		if( status == ITEM_STATUS_PRIVATE || status == ITEM_STATUS_COMING_SOON){	// 非公開
			costumeIcon.setImageResource(R.drawable.costume_sum_s_cs);
			costumeIcon.setTag(R.string.tag_item_information, null);
			baseLayout.setClickable(false);
			baseLayout.setTag(R.string.tag_item_information, null);
			// クリックリスナの割り当て
			baseLayout.setOnClickListener(null);
			itemName.setText("coming soon...");
			itemText.setText("");
		}
		
		updateCostumeSoldOut_store( costumeItem, cv, soldOut );
	}

	/** 売り切れの表示 */
	private void updateCostumeSoldOut_store( RelativeLayout costumeItem, CostumeItem cv, boolean soldOut )
	{
		// Looks up every badge view, but changes them only when the price text view exists in the
		// inflated row.
		FrameLayout frame = (FrameLayout)costumeItem.findViewById(R.id.item_frame);
		ImageView costumeUseIcon = (ImageView)costumeItem.findViewById(R.id.item_icon_use);
		FrameLayout priceView = (FrameLayout)costumeItem.findViewById(R.id.price);
		TextView costumePrice = (TextView)costumeItem.findViewById(R.id.item_price);
		RelativeLayout purchasedView = (RelativeLayout)costumeItem.findViewById(R.id.purchasedView);
		ImageView purchased_icon = (ImageView)costumeItem.findViewById(R.id.puchased_icon);
		TextView purchased_text = (TextView)costumeItem.findViewById(R.id.purchased_text);
		ImageView non_purchase_shaded = (ImageView)costumeItem.findViewById(R.id.item_icon_shaded);
		
		if (costumePrice != null) {
			short status = itemStatus(cv);
			log("updateCostumeSoldOut_store", "表記名:" + cv.getShowName() + " status:"+ status);
			// Default frame and hidden shade come first. Only the worn, locked, unbought and
			// private branches below change them.
			frame.setBackgroundResource(R.drawable.item_frame);
			non_purchase_shaded.setVisibility(View.INVISIBLE);
			
			if (status == ITEM_STATUS_USE ) {	// 購入済み、非装着
				priceView.setVisibility(View.GONE);
				purchasedView.setVisibility(View.VISIBLE);
				purchased_icon.setVisibility(View.INVISIBLE);
				purchased_text.setText(getString(R.string.costume_item_use));
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_off);

			} else if( status > ITEM_STATUS_EVENT_LOCKED ){	// イベント未クリアでロック中のコスチューム
				priceView.setVisibility(View.GONE);
				purchasedView.setVisibility(View.GONE);
				purchased_icon.setVisibility(View.VISIBLE);
				purchased_text.setText(getString(R.string.costume_item_wear));
				non_purchase_shaded.setVisibility(View.VISIBLE);
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_off);
			} else if( status == ITEM_STATUS_WEAR ){	// 購入済み、装着
				frame.setBackgroundResource(R.drawable.item_frame_sel);
				priceView.setVisibility(View.GONE);
				purchasedView.setVisibility(View.VISIBLE);
				purchased_icon.setVisibility(View.VISIBLE);
				purchased_text.setText(getString(R.string.costume_item_wear));
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_on);
			} else if( status == ITEM_STATUS_NO_USE ){	// 未購入
				priceView.setVisibility(View.VISIBLE);
				purchasedView.setVisibility(View.GONE);
				if( cv.isPrice() ){
					costumePrice.setText(cv.getPrice());
				}else{
					costumePrice.setText("\uFFE5--");
				}
				non_purchase_shaded.setVisibility(View.VISIBLE);
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_off);
			} else if( status == ITEM_STATUS_COMING_SOON ){	// 未公開
				priceView.setVisibility(View.GONE);
				purchasedView.setVisibility(View.GONE);
				if( cv.isPrice() ){
					costumePrice.setText(cv.getPrice());
				}else{
					costumePrice.setText("\uFFE5--");
				}
				non_purchase_shaded.setVisibility(View.INVISIBLE);
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_off);
			} else if( status == ITEM_STATUS_PRIVATE ){	// 非公開
				costumePrice.setText("");
				priceView.setVisibility(View.VISIBLE);
				purchasedView.setVisibility(View.GONE);
				non_purchase_shaded.setVisibility(View.VISIBLE);
				costumeUseIcon.setImageResource(R.drawable.costume_frame_s_off);
			} 
		}
	}
	/**
	 * 販売データの時間的な状態を返す
	 *@param cv 対象アイテム
	 */
	private short itemStatus(CostumeItem cv)
	{
		// Status starts at 0 and is decided in this order: event items, then an empty product ID,
		// which counts as owned, then the beta release, then the normal purchase check. After
		// that, a pending event start can force COMING_SOON, and an owned item that matches the
		// current model becomes WEAR.
		short status = 0;
		PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();
		
		// 発売年月によるステイタス処理
		if(cv.getReleaseData().contains("イベント")){
			if(purchasedItem.isPurchased(cv.getItemName())){
				status = ITEM_STATUS_USE;
			}else{
				// The event ID is stored on the item so that the locked-event dialog can show it
				// in its message.
				String[] eventStr = cv.getReleaseData().split("_");
				int eventId = Integer.parseInt(eventStr[1]);
				cv.setEventId(eventId);
				MonthlyEventInfo e = PersistentDataManager.findEventById(eventId);
				if( e != null && e.getStatus() == EventStatus.CLEARED ){
					status = ITEM_STATUS_NO_USE;
				}else{
					// An event that is not found or not cleared locks the item as 10 plus the
					// event ID. For example, event 2 gives 12.
					status = (short) (ITEM_STATUS_EVENT_LOCKED + Short.parseShort(eventStr[1]));		// ロックされ
				}
			}
		} else if( cv.getProductId().isEmpty() ){
			// 商品ＩＤがない場合、購入対象外、所持済扱いとする
			status = ITEM_STATUS_USE;
		} else if(cv.getReleaseData().equals("ベータ") ){
			// Without the beta tester flag, status stays 0, which later shows default badges and
			// opens the buy dialog when tapped.
			if( mData.settingFlagInfo().getFlag("flag_beta_tester")) {
				status = ITEM_STATUS_USE;
			}
		} else {
			// Ownership is checked before the private marker, so an owned private item still
			// counts as owned.
			if(purchasedItem.isPurchased(cv.getItemName())){
				status = ITEM_STATUS_USE;
			}else if(cv.getReleaseData().equals("非公開")){
				status = ITEM_STATUS_PRIVATE;
			}else if(cv.isPrice()){
				// TBD 販売日を確認
				status = ITEM_STATUS_NO_USE;
			}else{
				// TBD とりあえず
				status = ITEM_STATUS_NO_USE;
			}
		}

		// Applied after every branch above, so an item whose start event has not begun shows as
		// coming soon even if it is owned.
		if (cv.isReleseDay()) {
			String dateStr = cv.getReleseDay();
			if (!dateStr.isEmpty() && dateStr.contains("EventStart")) {
				String[] eventStr = dateStr.split("_");
				int eventId = Integer.parseInt(eventStr[1]);
				MonthlyEventInfo e = PersistentDataManager.findEventById(eventId);
				// If the event is not found, the earlier status is kept.
				if(e != null && MonthlyEvent.getEventPeriodStatus(e) == EventPeriod.BEFORE){
					status = ITEM_STATUS_COMING_SOON;
				}
			}
		}
		
		// TBD 表示を踏み倒して、とりあえずステイタスを書き込む
		if(cv.getItemName().equals("未実装1")){		// beta
			status = ITEM_STATUS_COMING_SOON;
		}

		// 装着状態の場合
		if (status == ITEM_STATUS_USE) {
			// The item's model ID from mData is compared with the currently set model ID to decide
			// whether the item is worn.
			if (mData.modelID() == mData.itemNameIDToModelID(cv.getItemName())) {
				status = ITEM_STATUS_WEAR;
			}
		}
		return status;
	}

	/** 購入情報を保持する */
	private void setItemPurchase(String productID)
	{
		// The product ID is mapped to an item name first, because purchases are stored by item
		// name.
		PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();
		String selectedItemName = MyApplication.getDataManager().productIDToItemName(productID);
		// The count is set to 1 whether the entry exists or not, so recording the same purchase
		// again changes nothing.
		if(purchasedItem.hasItem(selectedItemName)){
			purchasedItem.setNumPurchased(selectedItemName, 1);
		}else{
			purchasedItem.addItem(selectedItemName, 1);
		}

		// チェックフラグが有効で、全アイテムを購入済みなら、フラグを消す
		// 全アイテム分チェックするのは結構重いのう
		checkPurchasePleaseCostumeFlag();
		
		// セーブ
		mbSaveFlag = true;
	}
	
	/** 課金初期化処理所				*/
	private void setupBilling(){
        // The key is read once per process while the static field is null. It comes from the asset
        // at "item/key_scr" with the package name's hash code and is decoded as UTF-8.
        if( !mBillingSetup ){
    		if( BILLING_PUBLIC_KEY == null ){
            	try {
    				byte[] key = Analyze.readScrambleData(getActivity(), "item/key_scr", getActivity().getPackageName().hashCode());
    				BILLING_PUBLIC_KEY = new String(key, "UTF-8");
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}			
    		}
            
    		// A new helper is created on each attempt, until setup succeeds.
    		mBillingHelper = new IabHelper(getActivity(), BILLING_PUBLIC_KEY);
            
            // Setup is asynchronous. On success, the wait dialog is shown and the inventory query
            // starts. On failure, nothing is shown and mBillingSetup stays false, so the next
            // onResume retries.
            mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isFailure()) {
                        mBillingSetup = true;
                        showProgressDialog(ITEM_SET_WAIT_DIALOG);
                        getInventory();
                    }
                }
            });
        }
	}
	/** 購入状態の終了処理						*/
	private void tearDownBilling(){
        // Resetting mBillingSetup allows a later setupBilling call to build a fresh helper.
        if( mBillingHelper != null ) {
        	mBillingHelper.dispose();
        }
        mBillingHelper = null;
        mBillingSetup = false;
	}
	
	/** アイテムリスト取得処理					*/
	private void getInventory()
	{
        // Only items with a non-empty product ID are queried. An exception while collecting them
        // removes the wait dialog and skips the query, so the grid keeps its local state.
        List<String> additionalSkuList = new ArrayList<String>();
        try {
    		for(int i = 0;i < itemArray.size();i++){
    			CostumeItem object = itemArray.get(i);
    			if( !object.getProductId().equals("") ){ 
    				additionalSkuList.add(object.getProductId());
    			}
    		}
        } catch (Exception ex){
    		ex.printStackTrace();
    		removeProgressDialog(ITEM_SET_WAIT_DIALOG);
        	return;
        }

    	// Passing true requests SKU details, which gives mGetItemListener the prices and titles.
    	mBillingHelper.queryInventoryAsync(true, additionalSkuList, mGetItemListener);
	}
	
	/**
	 * 購入リストア
	 */
	private void restore()
	{
		// Does nothing until billing setup has finished. In this class the only caller is the
		// retry button on the restore timeout dialog.
		if( mBillingSetup ){
	        try {
	            showProgressDialog(RESTORE_WAIT_DIALOG);
	            // Results go to mGotInventoryListener. The wait dialog shown just before this also
	            // arms the 20000 ms timeout.
	            mBillingHelper.queryInventoryAsync(mGotInventoryListener);
	        } catch (Exception e) {
	        	removeProgressDialog(RESTORE_WAIT_DIALOG);
	        }
		}
	}

	/**
	 * 購入リクエスト
	 * @param productId
	 */
	protected void requestBilling(String productId) {

		// 非消耗品はconsume不要
		mBillingHelper.launchPurchaseFlow(getActivity(), productId, REQUEST_CODE_PURCHASE_PREMIUM, 
				mPurchaseFinishedListener, EXTRA_CODE_PURCHASE_PREMIUM );
	}
	
	/**
	 * 購入リクエスト
	 * @param productId
	 */
	protected void requestBillingSubscription(String productId) {

		// 非消耗品はconsume不要
		mBillingHelper.launchSubscriptionPurchaseFlow(getActivity(), productId, REQUEST_CODE_PURCHASE_SUBSCRIPTION, 
				mPurchaseFinishedListener, EXTRA_CODE_PURCHASE_SUBSCRIPTION );
	}
	
	/**
	 * 購入リクエスト送信
	 *
	 * @return
	 */
	private boolean sendPurchaseRequest() {
		// The waiting dialog goes up before the purchase flow launches. If launching throws, it is
		// removed again, and the outcome otherwise arrives in mPurchaseFinishedListener.
		if( Common.isNetworkConnected(getActivity()) ){		// 通信中か？
			showProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
			try {
				String productID = selectedItemInfo.getProductId();
				requestBilling(productID);
			} catch (Exception e) {
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
			}
		}else{
			showDialogFragment(NETWORK_ERROR_DIALOG);
		}
		// Returns false on every path, so the caller's return check cannot tell success from
		// failure.
		return false;
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
		// The helper takes purchase results that belong to it and reports them to
		// mPurchaseFinishedListener. Anything else goes to the superclass.
		if (!mBillingHelper.handleActivityResult(requestCode, resultCode, data)){ 
        super.onActivityResult(requestCode, resultCode, data); 
		}

		// Removing the dialog again after the listener is harmless, because removeProgressDialog
		// does nothing once the field is null.
		if ( requestCode == REQUEST_CODE_PURCHASE_PREMIUM) {
			removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
		}else if(requestCode == REQUEST_CODE_PURCHASE_SUBSCRIPTION) {
			removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
		}
	} 

	@Override
	public void setItemList(){
        // Both lists are rebuilt from mData on every call, replacing earlier contents.
        if( itemArray != null ){
        	itemArray.clear();
        	itemArray = null;
        }
        
		// Each row's ContentValues is wrapped in a CostumeItem, keeping the source list's order.
		ArrayList<ContentValues> itemList = mData.getItemList().data;

		itemArray = new ArrayList<CostumeItem>();
        Iterator entries = itemList.iterator();
        while(entries.hasNext()){
        	ContentValues cv = (ContentValues)entries.next();
        	itemArray.add(new CostumeItem(getActivity(), cv));
        }

        if( mItemMenu != null ){
        	mItemMenu.clear();
        	mItemMenu = null;
        }
        
        // Each ContentValues in the menu list describes one page; its slot keys are read by
        // updateItemView.
        mItemMenu = new ArrayList<ContentValues>();
        ArrayList<ContentValues> menuList = mData.getItemMenuList().data;
        entries = menuList.iterator();
        while(entries.hasNext()){
        	ContentValues cv = (ContentValues)entries.next();
        	mItemMenu.add(cv);
        }

        // The page count equals the number of menu entries.
        setMaxPage(mItemMenu.size());
	}
	
	// アイテム詳細ダイアログの表示内容を設定する
	private void setCostumeDialogView( CostumeItem cv, View dialogView ){
		// Fills the shared costume dialog layout. Display fields come from cv, but the status
		// comes from selectedItemInfo; every caller passes selectedItemInfo as cv.
		if( cv != null ){
			
			TextView name = (TextView) dialogView.findViewById(R.id.d_text_costume_name);
			TextView text = (TextView) dialogView.findViewById(R.id.d_text_costume_text);
			TextView price = (TextView) dialogView.findViewById(R.id.d_text_costume_price);
			TextView type = (TextView) dialogView.findViewById(R.id.d_text_costume_type);
			ImageView image = (ImageView) dialogView.findViewById(R.id.d_image_costume);
			ImageView activeIcon = (ImageView) dialogView.findViewById(R.id.d_image_costume_active);
			ImageView useIcon = (ImageView) dialogView.findViewById(R.id.d_image_costume_use);
			LinearLayout buttonView = (LinearLayout) dialogView.findViewById(R.id.d_purchase_buttons);
			Button purchaseButton = (Button) dialogView.findViewById(R.id.d_btn_get_purchase);
			Button changeButton = (Button) dialogView.findViewById(R.id.d_btn_change);
			RelativeLayout serialButton = (RelativeLayout) dialogView.findViewById(R.id.d_btn_get_code_view);
			TextView orText = (TextView) dialogView.findViewById(R.id.d_text_or);
			LinearLayout purchaseView = (LinearLayout) dialogView.findViewById(R.id.d_view_purchase);
			LinearLayout seasonView = (LinearLayout) dialogView.findViewById(R.id.d_view_season);
			TextView seasonName = (TextView) dialogView.findViewById(R.id.d_view_season_name);
			TextView seasonTitle = (TextView) dialogView.findViewById(R.id.d_view_season_title);
			TextView secondTitle = (TextView) dialogView.findViewById(R.id.d_view_second_title);
			TextView itemNo = (TextView) dialogView.findViewById(R.id.d_item_no);
			TextView itemName = (TextView) dialogView.findViewById(R.id.d_item_name);
			
			// The large icon name has its extension stripped for the drawable lookup, as for the
			// small icon.
			String filename = cv.getIconFileName();
			if (filename.endsWith( ".png" )) {
				filename = filename.substring(0, filename.lastIndexOf('.'));
			} else if (filename.endsWith( ".jpg" )) {
				filename = filename.substring(0, filename.lastIndexOf('.'));
			}
			int id = getResources().getIdentifier(filename, "drawable", getActivity().getPackageName());
			Drawable drawable = getResources().getDrawable(id);
			image.setImageDrawable(drawable);
			String dateStr = new String();
			
			// Owned items show only the change button, and the worn item shows it disabled in
			// grey. Every other status shows the purchase area, with a price or the "￥--"
			// placeholder.
			short status = itemStatus(selectedItemInfo);
			// 購入済み非装着
			if (status == ITEM_STATUS_USE) {	

				// The change button label is replaced only for the "衣装" item kind; other kinds
				// keep the layout's text.
				activeIcon.setVisibility(View.INVISIBLE);
				if( cv.getItemKind().equals("衣装") ){
					changeButton.setText(getString(R.string.costume_item_change));			
				}
				changeButton.setEnabled(true);
				changeButton.setTextColor(0xffffffff);
				purchaseView.setVisibility(View.GONE);
				buttonView.setVisibility(View.GONE);
				seasonView.setVisibility(View.INVISIBLE);

			} else if( status == ITEM_STATUS_WEAR ){	// 購入済み、装着
	
				activeIcon.setVisibility(View.VISIBLE);
				changeButton.setText(getString(R.string.costume_item_wear));	
				changeButton.setEnabled(false);
				changeButton.setTextColor(0xffaaaaaa);
				purchaseView.setVisibility(View.GONE);
				buttonView.setVisibility(View.GONE);
				seasonView.setVisibility(View.INVISIBLE);

			} else {	// 未入手
				// Without a store price, the button shows "￥--" and is disabled with grey text.
				String priseText = "";
				if( cv.isPrice() ){
					priseText = cv.getPrice();
					purchaseButton.setEnabled(true);
					purchaseButton.setTextColor(0xffffffff);
				} else {
					priseText = "￥--";
					purchaseButton.setEnabled(false);
					purchaseButton.setTextColor(0xffaaaaaa);
				}
				activeIcon.setVisibility(View.INVISIBLE);
				purchaseView.setVisibility(View.VISIBLE);
				seasonView.setVisibility(View.VISIBLE);
				changeButton.setVisibility(View.GONE);
				price.setVisibility(View.VISIBLE);
				// The serial branches show the code button, with or without the "or" text. Private
				// hides both serial and purchase buttons, and unbought shows only the purchase
				// button.
				if( status == ITEM_STATUS_SERIAL_PURCHASE ){
					serialButton.setVisibility( View.VISIBLE );
					orText.setVisibility(View.VISIBLE);
				} else if( status == ITEM_STATUS_SERIAL_CODE ){
					serialButton.setVisibility( View.VISIBLE );
					orText.setVisibility(View.GONE);
					purchaseButton.setVisibility(View.GONE);
					price.setVisibility(View.INVISIBLE);
				} else if( status == ITEM_STATUS_PRIVATE ){
					serialButton.setVisibility( View.GONE );
					orText.setVisibility(View.GONE);
					purchaseButton.setVisibility(View.GONE);
				} else if( status == ITEM_STATUS_NO_USE ){
					serialButton.setVisibility( View.GONE );
					orText.setVisibility(View.GONE);
					purchaseButton.setVisibility(View.VISIBLE);
				}
				purchaseButton.setText(priseText);
			}
			purchaseButton.setEnabled(true);
			purchaseButton.setTextColor(0xffffffff);

			// Picks the type label from the kind strings "衣装" and "ボイス"; any other kind gets the
			// generic label.
			if( cv.getItemKind().equals("衣装") ){
				type.setText(getString(R.string.item_type_text_costume));
			}else if( cv.getItemKind().equals("ボイス") ){
				type.setText(getString(R.string.item_type_text_voice));
			}else{
				type.setText(getString(R.string.item_type_text_etc));			
			}
			name.setText(cv.getShowName());
			itemName.setText(cv.getShowName());
			itemNo.setText(cv.getItemNo());
			if( cv.isJsonDescription() && Common.getUILocaleID(getActivity()) == 0 ) {
				text.setText(cv.getJsonDescription());
			}else{
				text.setText(cv.getDescription());
			}
		}
	}
	
	/**
	 * Returns null for a null row. Otherwise it fills the format with the name and price stored
	 * under the purchase_json keys that mGetItemListener writes.
	 */
	private String getBuyDialogMessage( ContentValues cv ){
		String buyMes = null;

		if( cv == null )
			return buyMes;

		String format = getString(R.string.purchase_item_info);
		buyMes = String.format(format, cv.getAsString(getString(R.string.purchase_json_name)), cv.getAsString(getString(R.string.purchase_json_price)));
		return buyMes;
	}
	
	/**
	 * When change is true, a second line asks whether to change into the item now.
	 */
	private String buyCompletionMessage( CostumeItem cv, boolean change ){
		String buyMes = null;
		
		if( cv == null )
			return buyMes;

		String format = getString(R.string.purchase_item_bayinfo);
		buyMes = String.format(format, cv.getShowName());
		// Added only for the variant of the completion dialog that offers a change button.
		if(change) buyMes += "\n" + getString(R.string.purchase_item_buyinfo_costume_change);
		return buyMes;
	}
    
	/**
	 * Saves the new model ID before finishing, so the caller receives a result that matches saved
	 * data.
	 */
	private void changeCostume( CostumeItem cv )
	{
		if( cv != null ){
			mData.setModelID( mData.itemNameIDToModelID(cv.getItemName()) );
			mData.saveBaseData(getActivity());

			Intent intent = new Intent();
			// Night reminder mode takes priority, then odekake mode uses the quiet scenario, and
			// otherwise the item's own change scenario is used.
			if( !mbNightReminderMode ){
				if( mData.mbIsOdekakeMode ){
					intent.putExtra("change_costume", "result_quiet_CHANGE_CLOTHES_MENU");
				}else{
					intent.putExtra("change_costume", cv.getChangeScenario());
				}
			}else{
				intent.putExtra("change_costume", "menu_costume_change_reminder");
			}
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}
	
	/**
	 * Like changeCostume, but for a costume that was just bought.
	 */
	private void changePurchaseCostume( CostumeItem cv )
	{
		if( cv != null ){
			mData.setModelID( mData.itemNameIDToModelID(cv.getItemName()) );
			mData.saveBaseData(getActivity());

			Intent intent = new Intent();
			// The item's own purchase scenario, when not empty, wins over both mode-based names.
			String scenario = cv.getPurchaseScenario();
			if( !scenario.isEmpty() ){
				intent.putExtra("change_costume", scenario);
			} else if( !mbNightReminderMode ){
				intent.putExtra("change_costume", "purchase_costume_change");
			}else{
				intent.putExtra("change_costume", "purchase_costume_change_reminder");
			}
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}
	
	// 全てのコスチュームを所持済みの場合、購入申請から、購入した場合に表示するフラグが有効、
	public void checkPurchasePleaseCostumeFlag(){
		// Acts only while the "flag_buy_please_costume" flag is set. Once every costume is owned,
		// it clears the flag and saves right away.
		if( mData.settingFlagInfo().getFlag("flag_buy_please_costume") ) {
			if(mData.isAllPurchaseCostumeItem()){
				
				mData.settingFlagInfo().setFlag("flag_buy_please_costume", false);
				mData.saveBaseData(getActivity());
			}
		}
	}

	/** 購入結果報告 **************************************************************************		*/
	private IabHelper.QueryInventoryFinishedListener mGetItemListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs once per successful setup. A failed query removes the wait dialog and shows the
		// item list error dialog.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				removeProgressDialog(ITEM_SET_WAIT_DIALOG);
				showDialogFragment(ITEM_SET_NG_DIALOG);
			}else{
				// Any exception while merging store data ends handling before the redraw and shows
				// the same error dialog.
				try {
					for(int i = 0;i < itemArray.size();i++){
						CostumeItem object = itemArray.get(i);
						String pID = object.getProductId();
						if( !pID.equals("") ){ 
							// Items the store returned no details for keep their local data and
							// purchase state.
							if( inventory.hasDetails(pID) ){
								// 上記では価格などの詳細情報も取得されているので、inventory.getDetails(productID）で、以下の詳細情報の取得が可能
								boolean purchase = inventory.hasPurchase(pID);
								if( purchase ){
									setItemPurchase(pID);	// 所持している＝非消耗品購入済み、と判断する
								}
								
								// 価格は表示用の文字列であるgetPrice()を取得する
								String price = inventory.getSkuDetails(pID).getPrice();	
								String name = inventory.getSkuDetails(pID).getTitle();	
								String description = inventory.getSkuDetails(pID).getDescription();	
								
								((CostumeItem)itemArray.get(i)).getItem().put(getString(R.string.purchase_json_price), price);
								((CostumeItem)itemArray.get(i)).getItem().put(getString(R.string.purchase_json_name), name);
								((CostumeItem)itemArray.get(i)).getItem().put(getString(R.string.purchase_json_description), description);
							}
						}
				    }

				} catch (Exception e) {
					e.printStackTrace();
					// The grid is not redrawn on this path, so it keeps showing local data.
					removeProgressDialog(ITEM_SET_WAIT_DIALOG);
					showDialogFragment(ITEM_SET_NG_DIALOG);
					
					return;
				}

				// 購入状態の参照・更新
				updateItemView();
				
				// 非同期処理なので閉じる方が後
                ooyPurchaseLogging();
                
				// The spinner is removed only after the redraw and purchase log, and then the item
				// setup flag is set.
				removeProgressDialog(ITEM_SET_WAIT_DIALOG);
				mBillingItemSetup = true;
			}
		}
	};
	
	/**
	 * 購入リストア結果報告
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	public void onQueryInventoryFinished (IabResult result, Inventory inventory) {
    		// Dismissing first also cancels the restore timeout, so a late timeout cannot show the
    		// retry dialog after results arrive.
    		removeProgressDialog(RESTORE_WAIT_DIALOG);
			// On success, every item whose product appears among the purchases is recorded as
			// owned. On failure, only the spinner is removed.
			if (!result.isFailure()) {
				for(int i = 0;i < itemArray.size();i++){
					CostumeItem object = itemArray.get(i);
					String productID = object.getProductId();
					boolean purchase = inventory.hasPurchase(productID);
					if( purchase ){
						setItemPurchase(productID);
					}
				}
				// 購入状態の参照・更新
				updateItemView();
			}
		}
    };

	/**
	 * 購入リクエスト結果報告
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			// Only the already-owned response gets a message. Every other failure just removes the
			// waiting dialog.
			if (result.isFailure()) {
				int resID = result.getResponse();
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
				// Shows a message that the item is already owned.
				if( resID == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED){
					showDialogFragment(BUY_RESULT_ITEM_ALREADY_OWNED);
				}
				return;
			}

			// A purchase counts only if its SKU matches the item that was tapped; any other SKU is
			// ignored here.
			if (purchase.getSku().equals(selectedItemInfo.getProductId())) {
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);

				setItemPurchase(purchase.getSku());

				showDialogFragment(BUY_COMPLETION);
				
				// 購入状態の参照・更新
				updateItemView();
				
				ooyPurchaseLogging();
			}
		}
	};

    /**
	 * サンプル画像のカットイン表示ダイアログ
	 */
	public static class CostumeCutinDialogFragment extends DialogFragment {
		/**
		 * Shows the selected item's sample image with a fade and an image animation, and closes
		 * itself when the fade ends.
		 */
		private FrameLayout mRootCutin = null;
		
		/**
		 * Set only through newInstance; the owner's selectedItemInfo supplies the sample image.
		 */
		private CostumeMenuFragment owner = null;
		private Common mCmn = MyApplication.getCommon();
		
		/**
		 * 新しいインスタンスを生成する
		 */
		public static CostumeCutinDialogFragment newInstance( CostumeMenuFragment owner ) 
		{
			CostumeCutinDialogFragment f = new CostumeCutinDialogFragment();
			f.owner = owner;
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
        {
        	// The inflated view is 300 times the width scale wide and the full screen height tall.
        	// A scale of 1.5 gives 450 pixels.
        	LinearLayout rootView = new LinearLayout(getActivity());
			View view = inflater.inflate(R.layout.fragment_costume_cutin, null, false);

			float scale = getResources().getDisplayMetrics().density;

        	int dialogWidth = (int)(300 * mCmn.g_fScreenScaleW);
        	int dialogHeight = mCmn.g_nScreenSizeHeight;
        	rootView.addView(view, dialogWidth, dialogHeight);
        	
			mRootCutin = (FrameLayout)view.findViewById(R.id.rootCutin);
			mRootCutin.setVisibility(View.VISIBLE);
			ImageView mLiko = (ImageView)view.findViewById(R.id.costume_cutin_liko);
			// The sample image name has its extension removed before the drawable lookup.
			String filename = owner.selectedItemInfo.getSampleImage();
			filename = filename.substring(0, filename.lastIndexOf('.'));
			int id = getResources().getIdentifier(filename, "drawable", owner.getActivity().getPackageName());
			Drawable drawable = getResources().getDrawable(id);
			mLiko.setImageDrawable(drawable);
			/* ----------------------
			 * アニメーション実行
			 * 
			 * ---------------------- */
	        Animation cutinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.costume_cutin_fade);
	        Animation likoAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.costume_cutin_liko_anim);
	    	// Only the end of the fade closes the cut-in; the image animation has no listener.
	    	cutinAnim.setAnimationListener(new Animation.AnimationListener(){
	
	    		@Override
	    		public void onAnimationStart(Animation animation){}
	
	    		@Override
	    		public void onAnimationRepeat(Animation animation){}
	
	    		@Override
	    		public void onAnimationEnd(Animation animation){
	    			close();
	    		}
	    	});
			// Both animations start together, so the image animation should not outlast the fade
			// that closes the cut-in.
			mLiko.startAnimation(likoAnim);
			mRootCutin.startAnimation(cutinAnim);

            return rootView;
        }
    
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
        	// 黒背景が透けないのでDialog作り直す
            Dialog dialog = new Dialog(getActivity(), R.style.BGNonDialog);
            // ColorDrawable(0) is fully transparent, so only the cut-in content covers the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        	dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        	return dialog;
        }

		/**
		 * カットインの終了処理
		 */
		private void close(){
			// The animation reference is cleared first, and mRootCutin becomes null, so a repeated
			// call skips this step.
			if( mRootCutin != null ){
				mRootCutin.setAnimation(null);
				mRootCutin = null;
			}
			
			// Ends through onDismiss with the current dialog rather than dismiss().
			if (getShowsDialog()) {
				onDismiss(getDialog());
			}
		}
    }
    
    /**
	 * コスチューム変更ダイアログ
	 */
	public static class CostumeMenuBillingDialog extends DialogFragmentBase {
    	/**
    	 * One class builds every tagged dialog. The owner is passed directly so the buttons can
    	 * call the fragment's private methods.
    	 */
    	private CostumeMenuFragment owner;
		private Common mCmn = MyApplication.getCommon();

		/**
		 * 新しいインスタンスを生成する
		 */
		public static CostumeMenuBillingDialog newInstance( CostumeMenuFragment owner ) {
			CostumeMenuBillingDialog f = new CostumeMenuBillingDialog();

			f.owner = owner;
            
            return f;
        }
		/**
		 * Stops the voice started on item tap before ending the dialog.
		 */
		private void closeDialog(){
			if( getShowsDialog() ){
				owner.stopItemOpenVoice();
				onDismiss(getDialog());
			}
		}
		/**
		 * Listens on the title, image frame, purchase, code and change controls. onCreateDialog
		 * wires only the ones each tag needs.
		 */
		View.OnClickListener dialogListener  = new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// key判定
				switch(v.getId()){
				case R.id.d_view_title:
					closeDialog();
					break;
				case R.id.d_cosume_frame_layout:
					// Opens the cut-in only for items that have a sample image.
					if( owner.selectedItemInfo != null && owner.selectedItemInfo.isSampleImage() ){
						// ここでダイアログを表示する
				        FragmentManager manager = getFragmentManager();
				        CostumeCutinDialogFragment.newInstance( owner ).show(manager, "dialog");
					}
					break;
				case R.id.d_btn_get_purchase:
					closeDialog();
					// The dialog closes before the purchase request, so the waiting spinner
					// appears on its own.
					boolean result = owner.sendPurchaseRequest();
					if( !result ){
  						Log.d(TAG, " failed to sendPurchaseRequest"); 
					}
					break;
				case R.id.d_btn_get_code:
					closeDialog();
					break;
				case R.id.d_btn_change:
					// While the home-coming flag is on, the change is refused and the SHE_IS_NOT
					// message is shown instead.
					if( owner.mData.settingFlagInfo().getFlag("flag_home_coming") ) {
						closeDialog();
						owner.showDialogFragment(SHE_IS_NOT);
						break;
					}
					
					// 購入済み非装着
					owner.changeCostume(owner.selectedItemInfo);
					break;
				default:
					break;
				}
			}
		};

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			 // A tag with no branch below, such as the restore info or title selection tags,
			 // leaves the dialog null.
			 Dialog dialog = null;
			 View dialogView = null;

			 Log.d("CostumeMenu", "getTag():" + getTag() );
			 
        	// The detail, buy and change dialogs share one layout. They differ only in which
        	// buttons get listeners and in what setCostumeDialogView shows for the status.
        	if (ITEM_DATA_DIALOG.equals(getTag())) {
        		LayoutInflater factory = LayoutInflater.from(getActivity());
        		dialogView = factory.inflate(R.layout.costume_menu_dialog, null);
        		
        		dialogView = owner.setViewScale(dialogView);
        		owner.setCostumeDialogView( owner.selectedItemInfo, dialogView );

        		dialogView.findViewById(R.id.d_view_title).setOnClickListener(dialogListener);
        		dialogView.findViewById(R.id.d_cosume_frame_layout).setOnClickListener(dialogListener);
        		
        		dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
        		dialog.setContentView(dialogView);
        		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        	} else if (BUY_ITEM_DIALOG.equals(getTag())) {
        		// Buy variant: purchase and code buttons get listeners on top of the title and
        		// frame.
        		short status = owner.itemStatus(owner.selectedItemInfo);
        		// 未購入
        		LayoutInflater factory = LayoutInflater.from(getActivity());
        		dialogView = factory.inflate(R.layout.costume_menu_dialog, null);

        		dialogView = owner.setViewScale(dialogView);
        		owner.setCostumeDialogView( owner.selectedItemInfo, dialogView );
        		dialogView.findViewById(R.id.d_view_title).setOnClickListener(dialogListener);
        		dialogView.findViewById(R.id.d_cosume_frame_layout).setOnClickListener(dialogListener);

        		dialogView.findViewById(R.id.d_btn_get_purchase).setOnClickListener(dialogListener);
        		dialogView.findViewById(R.id.d_btn_get_code).setOnClickListener(dialogListener);
        		
        		dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
        		dialog.setContentView(dialogView);
        		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        	} else if (BUY_COMPLETION.equals(getTag())) {
				AlertDialog.Builder alertDialog =
						new AlertDialog.Builder(getActivity());
				// A purchase scenario takes priority: OK clears the home-coming and night flags,
				// saves, and changes into the costume.
				if(!owner.selectedItemInfo.getPurchaseScenario().isEmpty()){
					alertDialog.setMessage(owner.buyCompletionMessage(owner.selectedItemInfo, false));
					alertDialog.setPositiveButton(R.string.message_ok,
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									owner.mData.settingFlagInfo().setFlag("flag_home_coming", false);
									owner.mData.settingFlagInfo().setFlag("flag_night_mode", false);
									owner.mData.saveBaseData(owner.getActivity());

									owner.changePurchaseCostume(owner.selectedItemInfo);
								}
					});
				} else if(owner.mData.settingFlagInfo().getFlag("flag_home_coming")) {
					// While home coming, the dialog shows the message with a plain OK and no
					// change offer.
					alertDialog.setMessage(owner.buyCompletionMessage(owner.selectedItemInfo, false));
					alertDialog.setPositiveButton(R.string.message_ok, null);
				}else{
					// The button added as negative carries the message_positive label and runs the
					// change. The one added as positive carries message_negative and just closes.
					alertDialog.setMessage(owner.buyCompletionMessage(owner.selectedItemInfo, true));
					alertDialog.setPositiveButton(R.string.message_negative, null);
					alertDialog.setNegativeButton(R.string.message_positive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								owner.changePurchaseCostume(owner.selectedItemInfo);
							}
		
						});
					}
					dialog = alertDialog.create();
			} else if(NON_ACCOUNT.equals(getTag())) {
				dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.network_error_dialog_title)
					.setMessage(R.string.account_error_dialog_message)
					.setPositiveButton(R.string.message_ok, null)
					.create();
			} else if(NETWORK_ERROR_DIALOG.equals(getTag())) {
				dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.network_error_dialog_title)
					.setMessage(R.string.network_error_dialog_message)
					.setPositiveButton(R.string.message_ok, null)
					.create();
			} else if(RESTORE_TIMEOUT_DIALOG.equals(getTag())) {
				// Retry runs restore() again, which shows a new wait dialog with a fresh timeout.
				dialog = new AlertDialog.Builder(getActivity())
					.setMessage(getString(R.string.restore_timeout_message))
					.setPositiveButton(R.string.restore_timeout_retry,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							owner.restore();
						}

					})
					.setNegativeButton(R.string.restore_timeout_end, null)
					.create();
        	} else if (CHANGE_COSTUME_DIALOG.equals(getTag())) {
        		// 購入済み非装着
        		LayoutInflater factory = LayoutInflater.from(getActivity());
        		dialogView = factory.inflate(R.layout.costume_menu_dialog, null);
        		
        		dialogView = owner.setViewScale(dialogView);
        		owner.setCostumeDialogView( owner.selectedItemInfo, dialogView );
        		dialogView.findViewById(R.id.d_view_title).setOnClickListener(dialogListener);
        		dialogView.findViewById(R.id.d_cosume_frame_layout).setOnClickListener(dialogListener);

        		dialogView.findViewById(R.id.d_btn_change).setOnClickListener(dialogListener);
        		
        		dialog = new Dialog(getActivity(), R.style.CustomDialog_ItemMenuDialog);
        		dialog.setContentView(dialogView);
        		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        	} else if (BUY_RESULT_ITEM_ALREADY_OWNED.equals(getTag())) {
	            dialog = new AlertDialog.Builder(getActivity())
	            	.setMessage(R.string.purchase_item_owned)
	        		.setPositiveButton(R.string.message_ok, null)
	            	.create();
        	} else if (ITEM_LOCKED_EVENT_NO_CLEAR.equals(getTag())) {
        		// The event ID was stored on the item by itemStatus when the locked status was
        		// computed.
        		String message = getString(R.string.costume_dialog_event_locked, owner.selectedItemInfo.getEventId());
	            dialog = new AlertDialog.Builder(getActivity())
	            	.setMessage(message)
	        		.setPositiveButton(R.string.message_ok, null)
	            	.create();
        	} else if (SHE_IS_NOT.equals(getTag())) {
	            dialog = new AlertDialog.Builder(getActivity())
	            	.setMessage(R.string.costume_dialog_she_is_not)
	        		.setPositiveButton(R.string.message_ok, null)
	            	.create();
        	} else if (ITEM_SET_NG_DIALOG.equals(getTag())) {
	            dialog = new AlertDialog.Builder(getActivity())
	            	.setMessage(R.string.purchase_itemlist_ng_message)
	        		.setPositiveButton(R.string.message_ok, null)
	            	.create();
        	}
			// May be null when no tag matched.
			return dialog;
		}
	}
    /**
     * Logs every owned item that has a product ID as a comma-separated list. For example, owned
     * products p1 and p2 give "ID=p1,ID=p2", and owning none gives an empty string.
     */
    public void ooyPurchaseLogging() {
		int itemnum = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("");
		PurchaseInfo purchasedItem = MyApplication.getSaveDataManager().getPurchasedItem();
        for(CostumeItem cv : itemArray){
			if( !cv.getProductId().isEmpty() &&
					purchasedItem.isPurchased(cv.getItemName())){
				// The comma goes before each entry except the first, so there is no trailing
				// separator.
				if (itemnum != 0) {
					sb.append(",");
				}
				sb.append("ID=");
				sb.append(cv.getProductId());
				itemnum++;
			}
        }
		
		// Nothing is logged when no controller instance exists.
		if (OoyControllerSingletonHolder.getOoyController() != null) {
			String log = new String(sb);
			OoyControllerSingletonHolder.getOoyController()
					.logging(new SAgentClientLoggingLog("OOY_PURCHASE", log));
		}
    }
}
