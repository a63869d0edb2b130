/*
 * Lets the user choose the menu language, the subtitle language and the "ooy" language through
 * three radio groups, and sells the items that unlock some of those choices through Google Play
 * in-app billing. Each radio button whose item is not yet owned carries that item's ContentValues
 * as a view tag. Each listener reads the tag: an unowned item puts the previous choice back and
 * opens a buy dialog, while an owned or untagged choice is written to the settings and marks the
 * save flag. Billing is set up in onResume, and its inventory query fills in prices and owned
 * items. A 100 ms timer polls a shared alarm flag.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.vending.billing.util.IabHelper;
import com.google.android.vending.billing.util.IabResult;
import com.google.android.vending.billing.util.Inventory;
import com.google.android.vending.billing.util.Purchase;
import com.velnotra.common.Analyze;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.common.PurchaseInfo;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LanguageMenuActivity extends Activity implements View.OnClickListener {
	//機能購入の設定
	private final int TIME_OUT = 20;
	
	private DataManager mData = MyApplication.getDataManager();
	private Common mCmn = MyApplication.getCommon();
	
	/**
	 * Each of these strings is used both as a fragment tag and as the selector that
	 * LanguageMenuDialog.onCreateDialog and showProgressDialog compare against to decide which
	 * content to build.
	 */
	private static final String BUY_ITEM_DIALOG = "BUY_ITEM_DIALOG";
	private static final String BUY_COMPLETION = "BUY_COMPLETION";
	private static final String NON_ACCOUNT = "NON_ACCOUNT";
	private static final String NETWORK_ERROR_DIALOG = "NETWORK_ERROR_DIALOG";
	private static final String RESTORE_TRANSACTIONS_DIALOG = "RESTORE_TRANSACTIONS_DIALOG";
	private static final String BUY_RESULT_ITEM_ALREADY_OWNED = "BUY_RESULT_ITEM_ALREADY_OWNED";
	private static final String WAITING_PURCHASE_COMPLETION_DIALOG = "WAITING_PURCHASE_COMPLETION_DIALOG";
	private static final String RESTORE_WAIT_DIALOG = "RESTORE_WAIT_DIALOG";
	private static final String RESTORE_TIMEOUT_DIALOG = "RESTORE_TIMEOUT_DIALOG";
	private static final String RESTORE_INFO_DIALOG = "RESTORE_INFO_DIALOG";
	private static final String ITEM_SET_WAIT_DIALOG = "ITEM_SET_WAIT_DIALOG";
	private static final String ITEM_SET_NG_DIALOG = "ITEM_SET_NG_DIALOG";
	private static final String CHANGE_COSTUME_DIALOG = "CHANGE_COSTUME_DIALOG";
	private static final String ITEM_DATA_DIALOG = "ITEM_DATA_DIALOG";
	private static final String SELECTED_TITLE_DIALOG = "SELECTED_TITLE_DIALOG";
	
	//Billing
	private static String BILLING_PUBLIC_KEY = null;
	/**
	 * Set true only by the successful setup callback; it keeps onResume from starting a second
	 * setup and is the condition restore() checks before querying.
	 */
	private boolean mBillingSetup = false;
	/**
	 * Becomes true only after the inventory query has filled prices and names into itemArray;
	 * until then the buy dialog offers a close button but no buy button.
	 */
	private boolean mBillingItemSetup = false;
	private IabHelper mBillingHelper;
	/**
	 * Passed to launchPurchaseFlow, and checked in onActivityResult to dismiss the purchase wait
	 * dialog.
	 */
	private final int REQUEST_CODE_PURCHASE_PREMIUM = 10001;
	private final int REQUEST_CODE_PURCHASE_SUBSCRIPTION = 20001;
	private final String EXTRA_CODE_PURCHASE_PREMIUM = "velnotra_megumi_function";
	/**
	 * Built by setItemList from mData's other-item list; its entries are the same ContentValues
	 * objects as in that list, so the price and name written by mGetItemListener land in those
	 * shared objects.
	 */
	private ArrayList<ContentValues> itemArray = null;
	/**
	 * Set by a radio listener when an unowned item is picked; the buy dialog, sendPurchaseRequest,
	 * the purchase listener and buyCompletionMessage all read it afterwards.
	 */
	private ContentValues selectedItemInfo = null;
	private boolean alarmCheckStop = false;
	
	/**
	 * At most one progress dialog is held at a time: showProgressDialog dismisses the current one
	 * before showing a new one, and removeProgressDialog also cancels the pending timeout.
	 */
	MyProgressDialogFragment mProgressDialog = null;
	
	//セーブデータ変更フラグ
	private boolean mbSaveFlag = false;
	
	public static void exit() {

	}
	
	//各種Widget
	private RadioGroup mRadioMenu = null;
	private RadioGroup mRadioSubtitle = null;
	private RadioGroup mRadioOoy = null;
	
	/**
	 * Created on the main thread when the activity is constructed, so runnables posted to it from
	 * the Timer thread run on the UI thread.
	 */
	private Handler alarmHandler = new Handler();
	private Timer alarmTimer = null;

	//Button定義
	private final eBTN_TAG mBtnTag[] = {
			eBTN_TAG.BACK_BUTTON };
	/**
	 * Positions of the buttons, indexed in step with mBtnTag and the menu_button_bmp_set resource
	 * array; its one row matches the BMP_SUM ordinal of eBTN_BMP_INFO, which is 1.
	 */
	private final short mBtnBmpPos[][] = {
			{ 265, 30 } }; 
	//Buttonのリソース数
	private short mBtnBmpSum = (short) eBTN_BMP_INFO.BMP_SUM.ordinal();
	//Button
	private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

	private FrameLayout mMainFrameLayout = null;
	private FrameLayout mFrameLayout = null;

	//bmpID定義
	private final short mBmpPos[][] = {
			{     0,     0 } };

	//bmpのリソース数
	private int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();

	//bmp
	private ImageView mImage[] = new ImageView[mBmpSum];

	/**
	 * Records which progress dialog the pending timeout belongs to; setTimeout sets it, and
	 * mRemoveDialog resets it to "" after it acts.
	 */
	private String mTimeoutDialogTag = "";
	private Handler mHandler = new Handler();
	//タイムアウト処理の終了
	private Runnable mRemoveDialog = new Runnable() {
		// Runs when the setTimeout delay ends. It acts only if the current progress dialog is
		// still showing and its "tag" argument matches mTimeoutDialogTag. Only a restore wait
		// dialog is replaced, by the timeout dialog whose retry button calls restore() again; for
		// other tags it does nothing.
		public void run() {
			if (mProgressDialog != null) {
				if (mProgressDialog != null && mProgressDialog.getDialog().isShowing() && mTimeoutDialogTag.equals(mProgressDialog.getArguments().getString("tag"))) {
					if (mTimeoutDialogTag.equals(RESTORE_WAIT_DIALOG)) {
						removeProgressDialog("");
						showDialogFragment(RESTORE_TIMEOUT_DIALOG);
						mTimeoutDialogTag = "";
					}
				}
			}
		}
	};
	
	/**
	 * The tag is set only on buttons whose item is unowned (see updateItem), but itemPurchase
	 * checks again because the save data may have changed since the tag was set. When the item is
	 * unowned, the jp or en button is checked again according to mData.getOOYLocaleSetting(),
	 * which fires this listener again for the restored button, and then the buy dialog opens.
	 */
	private RadioGroup.OnCheckedChangeListener menuChangeListener = 
	new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			boolean purchase;
			RadioButton btn = (RadioButton)findViewById(checkedId);
			Object object = btn.getTag(R.string.tag_item_information);
			if (object != null && object instanceof ContentValues) {
				selectedItemInfo = (ContentValues)object;
				purchase = itemPurchase(selectedItemInfo);
				if (!purchase) {
					int oooLocale = mData.getOOYLocaleSetting();
					if (oooLocale == 0) {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_menu_jp);
						radiobtn.setChecked(true);
					} else {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_menu_en);
						radiobtn.setChecked(true);
					}
					showDialogFragment(BUY_ITEM_DIALOG);
					return;
				}
			}
			// Reached only for owned or untagged choices; the locale change is applied at once,
			// while persisting it waits for onPause or onDestroy through mbSaveFlag.
			switch(checkedId) {
				case R.id.radio_menu_jp:
					Common.setUILocale(getApplicationContext(), Locale.JAPAN, true);
					mbSaveFlag = true;
					break;
				case R.id.radio_menu_en:
					Common.setUILocale(getApplicationContext(), Locale.US, true);
					mbSaveFlag = true;
					break;
				default: break;
			}
		}
	};
	/**
	 * Works the same way as menuChangeListener. When the item is unowned, the button restored
	 * comes from the stored subtitle setting: -1 selects none, 0 selects Japanese and any other
	 * value selects English.
	 */
	private RadioGroup.OnCheckedChangeListener subtitleChangeListener = 
	new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			boolean purchase;
			RadioButton btn = (RadioButton)findViewById(checkedId);
			Object object = btn.getTag(R.string.tag_item_information);
			if (object != null && object instanceof ContentValues) {
				selectedItemInfo = (ContentValues)object;
				purchase = itemPurchase(selectedItemInfo);
				if (!purchase) {
					int param = mData.getSubtitleSetting();
					if (param == -1) {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_subtitle_non);
						radiobtn.setChecked(true);
					} else if (param == 0) {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_subtitle_jp);
						radiobtn.setChecked(true);
					} else {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_subtitle_en);
						radiobtn.setChecked(true);
					}
					showDialogFragment(BUY_ITEM_DIALOG);
					return;
				}
			}
			// Writes "subtitle_setting" as -1 for none, 0 for Japanese and 1 for English, the same
			// values onCreate reads back to choose the checked button.
			switch(checkedId) {
				case R.id.radio_subtitle_non:
					mData.settingParameterInfo().setParam("subtitle_setting", -1);
					mbSaveFlag = true;
					break;
				case R.id.radio_subtitle_jp:
					mData.settingParameterInfo().setParam("subtitle_setting", 0);
					mbSaveFlag = true;
					break;
				case R.id.radio_subtitle_en:
					mData.settingParameterInfo().setParam("subtitle_setting", 1);
					mbSaveFlag = true;
					break;
				default: break;
			}
		}
	};
	/**
	 * Works the same way as menuChangeListener for the "ooy_locale_setting" group; when the item
	 * is unowned, a stored 0 restores the Japanese button and any other value restores English.
	 */
	private RadioGroup.OnCheckedChangeListener ooyChangeListener = 
	new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			boolean purchase;
			RadioButton btn = (RadioButton)findViewById(checkedId);
			Object object = btn.getTag(R.string.tag_item_information);
			if (object != null && object instanceof ContentValues) {
				selectedItemInfo = (ContentValues)object;
				purchase = itemPurchase(selectedItemInfo);
				if (!purchase) {
					int oooLocale = mData.getOOYLocaleSetting();
					if (oooLocale == 0) {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_ooy_jp);
						radiobtn.setChecked(true);
					} else {
						RadioButton radiobtn = (RadioButton)findViewById(R.id.radio_ooy_en);
						radiobtn.setChecked(true);
					}
					showDialogFragment(BUY_ITEM_DIALOG);
					return;
				}
			}
			switch(checkedId) {
				case R.id.radio_ooy_jp:
					mData.settingParameterInfo().setParam("ooy_locale_setting", 0);
					mbSaveFlag = true;
					break;
				case R.id.radio_ooy_en:
					mData.settingParameterInfo().setParam("ooy_locale_setting", 1);
					mbSaveFlag = true;
					break;
				default: break;
			}
		}
	};
	
	//Listener
	//アイテムリスト取得完了
	private IabHelper.QueryInventoryFinishedListener mGetItemListener = new IabHelper.QueryInventoryFinishedListener() {

		// On failure the item wait dialog is swapped for the error dialog. On success, each item
		// with a non-empty product ID that the inventory has details for is marked owned if the
		// inventory holds a purchase, and its store price and title are stored under the keys that
		// setBuyDialogView reads. Any exception aborts with the error dialog and leaves
		// mBillingItemSetup false.
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				removeProgressDialog(ITEM_SET_WAIT_DIALOG);
				showDialogFragment(ITEM_SET_NG_DIALOG);
			} else {
				//アイテムリストを設定
				try {
					for (int i=0; i < itemArray.size(); i++) {
						String pID = itemArray.get(i).getAsString("|プロダクトID|");
						if (!pID.equals("") && inventory.hasDetails(pID)) {
							boolean purchase = inventory.hasPurchase(pID);
							if (purchase) {
								//購入済みの場合
								setItemPurchase(pID);
							}
							String price = inventory.getSkuDetails(pID).getPrice();
							String name = inventory.getSkuDetails(pID).getTitle();
							inventory.getSkuDetails(pID).getDescription();
							itemArray.get(i).put(getString(R.string.purchase_json_price), price);
							itemArray.get(i).put(getString(R.string.purchase_json_name), name);
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
					removeProgressDialog(ITEM_SET_WAIT_DIALOG);
					showDialogFragment(ITEM_SET_NG_DIALOG);
					return;
				}
				// The view refresh drops the view tags of items just found owned, and only then is
				// mBillingItemSetup set, which allows the buy button.
				updataItemView();
				removeProgressDialog(ITEM_SET_WAIT_DIALOG);
				mBillingItemSetup = true;
			}
		}
	};

	//リストアの完了リスナ
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Dismissing the wait dialog first also cancels its 20-second timeout through
		// removeProgressDialog, so the timeout dialog cannot follow a finished restore.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			removeProgressDialog(RESTORE_WAIT_DIALOG);
			if (result.isFailure()) {
				//アイテムの復元に失敗
				return;
			} else {
				//リストア完了
				for (int i=0; i < itemArray.size(); i++) {
					// Unlike the item query, empty product IDs are not skipped here; each item's
					// ID is checked against the purchases directly.
					String pID = itemArray.get(i).getAsString("|プロダクトID|");
					boolean purchased = inventory.hasPurchase(pID);
					if (purchased) {
						//購入済みの場合
						setItemPurchase(pID);
					}
				}
				updataItemView();
			}
		}
	};
	
	//購入完了リスナ
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// All failures dismiss the purchase wait dialog, and only response 7 shows a dialog. A
		// success is recorded only when the returned SKU equals the product ID of
		// selectedItemInfo. If it does not match, nothing is done here, and the wait dialog is
		// dismissed later by onActivityResult.
		public void onIabPurchaseFinished(IabResult result,
				Purchase purchase)
		{
			if (result.isFailure()) {
				int resID = result.getResponse();
				//購入失敗
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
				if (resID == 7) {
					//既に購入済みの場合
					showDialogFragment(BUY_RESULT_ITEM_ALREADY_OWNED);
				}
				return;
			} else if (purchase.getSku().equals(selectedItemInfo.getAsString("|プロダクトID|"))) {
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
				//購入完了
				setItemPurchase(purchase.getSku());
				showDialogFragment(BUY_COMPLETION);
				updataItemView();
			}
			return;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Locale設定反映
		Common.setUILocale(getApplicationContext());
		if ( mMainFrameLayout == null ) {
			mMainFrameLayout = new FrameLayout(this);
			mMainFrameLayout.setBackgroundColor(Color.BLACK);
			setContentView(mMainFrameLayout);
			mFrameLayout = new FrameLayout(this);

			// ベースサイズ
			final int baseSizeH = (int) (1280 * mCmn.g_fScreenScaleH);
			final int baseSizeW = (int) (720 * mCmn.g_fScreenScaleW);
			final FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(
					baseSizeW, baseSizeH);
			mainLayoutParam.gravity = Gravity.CENTER;

			mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);

			//背景画像を表示
			int i,ResID;
			//Bitmap画像を格納する配列を確保
			TypedArray resAryImage = getResources().obtainTypedArray(
					R.array.menu_bmp_set);
			// One image per eBMP_INFO value before BMP_SUM, so mBmpSum is 1 and only the
			// background at position 0,0 is created, stretched to fill the inner frame.
			for (i = 0; i < mBmpSum; i++) {
				ResID = resAryImage.getResourceId(i, 0);
				ImageView image = mCmn.MakeImageView(this, ResID,
						mBmpPos[i][0], mBmpPos[i][1]);

				mImage[i] = image;
				mImage[i].setScaleType(ImageView.ScaleType.FIT_XY);

				mFrameLayout.addView(mImage[i],
						new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT));
			}
			resAryImage.recycle();

			//ボタンイメージを配列からTagと交互に設定
			//Bitmap画像を格納する配列を確保
			TypedArray resAry = getResources().obtainTypedArray(
					R.array.menu_button_bmp_set);
			// Creates one button per eBTN_BMP_INFO value before BMP_SUM and tags it with the
			// matching eBTN_TAG so onClick can tell which button was pressed.
			for (i = 0; i < mBtnBmpSum; i++) {
				mBtn[i] = mCmn.MakeImageButton(this, resAry.getResourceId(i, 0),
						mBtnBmpPos[i][0], mBtnBmpPos[i][1]);
				mBtn[i].setTag(mBtnTag[i]);
				mBtn[i].setOnClickListener(this);
				mFrameLayout.addView(mBtn[i]);
			}
			resAry.recycle();
			//X閉じる用
			Drawable btn_img = getApplicationContext().getResources().getDrawable(R.drawable.custom_close_button);
			// Index 0 is the back button, since mBtnTag[0] is BACK_BUTTON; its bitmap background
			// is replaced by the close-button drawable.
			mBtn[0].setBackgroundDrawable(btn_img);
			mBtn[0].setFocusable(true);
			mImage[0].setFocusable(false);
		}
		// The layout is sized at the 720x1280 design size and then scaled on both axes by the
		// width factor.
		final View view = getLayoutInflater().inflate(R.layout.language_menu, null);
		final android.widget.FrameLayout.LayoutParams layoutParam =
				new FrameLayout.LayoutParams(720, 1280);
		layoutParam.gravity = Gravity.CENTER;
		mFrameLayout.addView(view, layoutParam);
		view.setScaleY(mCmn.g_fScreenScaleW);
		view.setScaleX(mCmn.g_fScreenScaleW);
		view.requestLayout();
		
		//RadioGroupのOnCheckedChangeListener
		mRadioMenu = (RadioGroup)findViewById(R.id.radiogroup_menu);
		// Any locale other than the Locale.JAPAN instance selects the English button.
		int selectedId = 0;
		Locale locale = Common.getUILocale(this);
		if (Locale.JAPAN != locale) {
			selectedId = 1;
		}
		if (selectedId == 0) {
			mRadioMenu.check(R.id.radio_menu_jp);
		} else {
			mRadioMenu.check(R.id.radio_menu_en);
		}
		// Each listener is attached only after the initial check() call, so setting the saved
		// choice at startup neither runs the purchase check nor marks the save flag.
		mRadioMenu.setOnCheckedChangeListener(menuChangeListener);
		
		mRadioSubtitle = (RadioGroup)findViewById(R.id.radiogroup_subtitle);
		int param = mData.getSubtitleSetting();
		if (param == -1) {
			mRadioSubtitle.check(R.id.radio_subtitle_non);
		} else if (param == 0) {
			mRadioSubtitle.check(R.id.radio_subtitle_jp);
		} else if (param == 1) {
			mRadioSubtitle.check(R.id.radio_subtitle_en);
		} else {
			// A stored subtitle value outside -1, 0 and 1 is reset to -1 and saved at once, so the
			// next launch reads a valid value.
			mData.settingParameterInfo().setParam("subtitle_setting", -1);
			mData.saveBaseData(this);
			mRadioSubtitle.check(R.id.radio_subtitle_non);
		}
		mRadioSubtitle.setOnCheckedChangeListener(subtitleChangeListener);
		
		mRadioOoy = (RadioGroup)findViewById(R.id.radiogroup_ooy);
		param = mData.getOOYLocaleSetting();
		if (param == 0) {
			mRadioOoy.check(R.id.radio_ooy_jp);
		} else {
			mRadioOoy.check(R.id.radio_ooy_en);
		}
		mRadioOoy.setOnCheckedChangeListener(ooyChangeListener);
		
		RadioButton menuJpBtn = (RadioButton)findViewById(R.id.radio_menu_jp);
		RadioButton menuEnBtn = (RadioButton)findViewById(R.id.radio_menu_en);
		RadioButton subtitleNoneBtn = (RadioButton)findViewById(R.id.radio_subtitle_non);
		RadioButton subtitleJpBtn = (RadioButton)findViewById(R.id.radio_subtitle_jp);
		RadioButton subtitleEnBtn = (RadioButton)findViewById(R.id.radio_subtitle_en);
		RadioButton ooyJpBtn = (RadioButton)findViewById(R.id.radio_ooy_jp);
		RadioButton ooyEnBtn = (RadioButton)findViewById(R.id.radio_ooy_en);
		//英語の選択肢は非表示
		menuEnBtn.setVisibility(View.GONE);
		subtitleEnBtn.setVisibility(View.GONE);
		ooyEnBtn.setVisibility(View.GONE);
		
		//余白を設定
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Converts 40 dp to pixels for the left padding on platform versions before Jelly Bean
			// MR1; at density 1.5 this gives 60 px.
			float scale = getResources().getDisplayMetrics().density;
			int dpAsPixels = (int) (40 * scale);
			menuJpBtn.setPadding(dpAsPixels, 0, 0, 0);
			menuEnBtn.setPadding(dpAsPixels, 0, 0, 0);
			subtitleNoneBtn.setPadding(dpAsPixels, 0, 0, 0);
			subtitleJpBtn.setPadding(dpAsPixels, 0, 0, 0);
			subtitleEnBtn.setPadding(dpAsPixels, 0, 0, 0);
			ooyJpBtn.setPadding(dpAsPixels, 0, 0, 0);
			ooyEnBtn.setPadding(dpAsPixels, 0, 0, 0);
		}
		
		// Flags are reset after the startup writes, so only a user change or a purchase marks the
		// data for saving. The item list is then built and the radio buttons are tagged from the
		// stored purchase state, before billing has been contacted.
		mbSaveFlag = false;
		mBillingSetup = false;
		mBillingItemSetup = false;
		alarmCheckStop = false;
		//保存されているアイテム情報から作成する
		setItemList();
		//RadioButtonのタグにアイテム情報を保持
		updataItemView();
	}
	
	@Override
	public void onClick(View v) {
		// Only the buttons created in onCreate register this listener, and each carries an
		// eBTN_TAG; BACK_BUTTON closes the activity.
		eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();

		if (eBtnTag != null) {
			switch (eBtnTag) {
			case BACK_BUTTON:
				finish();
				break;
			default: break;
			}
		}

		v.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Billing is used only outside the free edition, once per setup, and only when a network
		// is connected; without it, mBillingItemSetup stays false and buy dialogs have no buy
		// button.
		if(!Common.isFreeEdition && !mBillingSetup) {
			//Billingの設定
			if (Common.isNetworkConnected(getApplicationContext())) {
				setupBilling();
			}
		}
		// The alarm timer runs only between onResume and onPause.
		AlarmCheckStart();
	}

	@Override
	protected void onPause() {
		// The timer is stopped first so a polling tick cannot finish the activity during the save.
		AlarmCheckEnd();
		if (mbSaveFlag) {
			mData.saveBaseData(this);
			mbSaveFlag = false;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		//セーブ確認処理
		if (mbSaveFlag) {
			mData.saveBaseData(this);
			mbSaveFlag = false;
		}
		super.onDestroy();
		//解放
		int i;
		// Clears the drawables from the buttons and images before the view tree is cleaned up.
		for (i = 0; i < this.mBtnBmpSum; i++) {
			if (mBtn[i] != null) {
				mBtn[i].setImageDrawable(null);
			}
		}
		for (i = 0; i < mBmpSum; i++) {
			if (mImage[i] != null) {
				mImage[i].setImageDrawable(null);
			}
		}
		Common.cleanupView(mMainFrameLayout);

		mFrameLayout = null;
		mMainFrameLayout = null;
		
		// The helper exists only in the paid edition, because only then does onResume call
		// setupBilling.
		if (!Common.isFreeEdition) {
			tearDownBilling();
		}

		removeProgressDialog("");
		mProgressDialog = null;
		BILLING_PUBLIC_KEY = null;
		// Only clears this activity's own list from setItemList; the ContentValues objects it held
		// are still in mData's list.
		if (itemArray != null) {
			itemArray.clear();
			itemArray = null;
		}
	}
	
	
	
	/**
	 * 内容表示のアップデートとRadioButtonへ親寄りのアイテム情報を保持させる
	 */
	private void updataItemView() {
		// Items without a product ID key are skipped. The |タグ| string is resolved as an "id"
		// resource name in this package, and a result of 0 means no such view, so that item is
		// ignored. Ownership is looked up by |アイテム名| in the saved purchase list.
		PurchaseInfo purchasedList = MyApplication.getSaveDataManager().getPurchasedItem();
		//RadioButtonへアイテム情報を設定する
		Resources res = getResources();
		for (ContentValues iteminfo : itemArray) {
			if (iteminfo.containsKey("|プロダクトID|")) {
				int viewID = res.getIdentifier(iteminfo.getAsString("|タグ|"), "id", getPackageName());
				if(viewID != 0) {
					RadioButton rButton =(RadioButton)findViewById(viewID);
					boolean soldOut = purchasedList.isPurchased(iteminfo.getAsString("|アイテム名|"));
					updateItem(rButton, iteminfo, soldOut);
				}
			}
		}
	}

	/**
	 * 各RadioButtonに変更を加える
	 * 
	 * @param radioBtn
	 *            設定を行う対象
	 * @param cv
	 *            itemデータ
	 * @param soldOut
	 *            購入済みかどうか
	 */
	private void updateItem(RadioButton radioBtn, ContentValues cv, boolean soldOut) {
		// An unowned item keeps its data in the tag and gets a translucent black background at
		// alpha 80 of 255; an owned item has its tag cleared, so the radio listeners apply that
		// choice with no purchase check.
		if(!soldOut) {
			//購入されていない
			radioBtn.setTag(R.string.tag_item_information, cv);
			radioBtn.setBackgroundColor(Color.argb(80, 0, 0, 0)); 
		} else {
			//購入ずみ
			radioBtn.setTag(R.string.tag_item_information, null);
			radioBtn.setBackgroundColor(Color.argb(0, 0, 0, 0)); 
		}
	}
	
	/**
	 * アイテムが購入済みか判断する
	 * 
	 * @param itemdetail
	 *            itemデータ
	 * @return 購入判定
	 */
	private boolean itemPurchase(ContentValues itemdetail) {
		// Returns true in the free edition and for an item with an empty product ID, so neither is
		// ever gated; otherwise it looks up the item name in the saved purchase list.
		boolean result = false;
		if (Common.isFreeEdition) return true;
		PurchaseInfo purchasedList = MyApplication.getSaveDataManager().getPurchasedItem();
		String prodId = itemdetail.getAsString("|プロダクトID|");
		if (prodId.equals("")) {
			result = true;
		} else {
			result = purchasedList.isPurchased(itemdetail.getAsString("|アイテム名|"));
		}
		return result;
	}
	
	/**
	 * アイテムを購入済みに設定する
	 * 
	 * @param productID
	 *            購入されたアイテムのプロダクトID
	 */
	private void setItemPurchase(String productID) {
		// The product ID is mapped to an item name by mData, and its count is set to 1 whether or
		// not the entry already existed. The change stays in memory until mbSaveFlag triggers
		// saveBaseData in onPause or onDestroy.
		PurchaseInfo purchasedList = MyApplication.getSaveDataManager().getPurchasedItem();
		String itemName = MyApplication.getDataManager().otherProductIDToItemName(productID);
		if (purchasedList.hasItem(itemName)) {
			purchasedList.setNumPurchased(itemName, 1);
		} else {
			purchasedList.addItem(itemName, 1);
		}
		mbSaveFlag = true;
	}
	
	
	
	/**
	 * Billingの設定
	 */
	private void setupBilling() {
		// The key is read only once per static lifetime. If decoding throws, the key stays null
		// and is passed to IabHelper as it is. Setup runs asynchronously; only on success does the
		// callback set mBillingSetup, show the item wait dialog and query the inventory. On
		// failure mBillingSetup stays false, so the next onResume tries again.
		if (!mBillingSetup) {
			if (BILLING_PUBLIC_KEY == null) {
				byte[] data;
				try {
					data = Analyze.readScrambleData(this, "item/key_scr", getApplicationContext().getPackageName().hashCode());
					BILLING_PUBLIC_KEY = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			mBillingHelper = new IabHelper(this, BILLING_PUBLIC_KEY);
			mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d("billing", "Setup finished.");
					if (!result.isFailure()) {
						mBillingSetup = true;
						Log.d("billing", "Setup successful. Querying inventory.");
						showProgressDialog(ITEM_SET_WAIT_DIALOG);
						LanguageMenuActivity.this.getInventory();
					}
				}
			});
		}
	}
	private void tearDownBilling() {
		// Resetting mBillingSetup lets a later setupBilling create a new helper.
		if (mBillingHelper != null) mBillingHelper.dispose();
		mBillingHelper = null;
		mBillingSetup = false;
	}
	/**
	 * Collects the non-empty product IDs. Passing true asks the helper to fetch SKU details as
	 * well, which mGetItemListener needs for prices and titles. If building the list throws, the
	 * wait dialog is closed and no query is sent.
	 */
	private void getInventory() {
		//アイテムリスト取得
		List<String> additionalSkuList = new ArrayList<String>();
		try {
			for (int i=0; i < itemArray.size(); i++){
				ContentValues object = itemArray.get(i);
				if (!object.getAsString("|プロダクトID|").equals("")) {
					additionalSkuList.add(object.getAsString("|プロダクトID|"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			removeProgressDialog(ITEM_SET_WAIT_DIALOG);
			return;
		}
		mBillingHelper.queryInventoryAsync(true, additionalSkuList, mGetItemListener);
	}
	/**
	 * アイテムの復元
	 */
	private void restore() {
		// Runs only after setup succeeded. Showing RESTORE_WAIT_DIALOG also arms the 20-second
		// timeout, and a synchronous exception closes the dialog, which cancels that timeout.
		if (mBillingSetup) {
			try {
				showProgressDialog(RESTORE_WAIT_DIALOG);
				mBillingHelper.queryInventoryAsync(mGotInventoryListener);
			} catch (Exception e) {
				removeProgressDialog(RESTORE_WAIT_DIALOG);
			}
		}
	}
	
	//機能購入へのリクエスト送信
	protected void requestBilling(String productId) {
		// The result comes back through onActivityResult, which hands it to the helper, which in
		// turn calls mPurchaseFinishedListener.
		mBillingHelper.launchPurchaseFlow(this, productId, REQUEST_CODE_PURCHASE_PREMIUM, mPurchaseFinishedListener, EXTRA_CODE_PURCHASE_PREMIUM);
	}
	private boolean sendPurchaseRequest() {
		// Without a network, the network error dialog is shown and no purchase is started. The
		// method returns false in every case.
		if (Common.isNetworkConnected(getApplicationContext())) {
			showProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
			try {
				String productID = selectedItemInfo.getAsString("|プロダクトID|");
				LanguageMenuActivity.this.requestBilling(productID);
			} catch (Exception e) {
				removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
			}
	    } else {
	    	showDialogFragment(NETWORK_ERROR_DIALOG);
	    }
	    return false;
	}
	
	//機能購入完了後のレスポンス処理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Pass on the activity result to the helper for handling
		  if (!mBillingHelper.handleActivityResult(requestCode, resultCode, data)) {
			  // not handled, so handle it ourselves
			  super.onActivityResult(requestCode, resultCode, data);
		  }
		  // Both request codes dismiss the purchase wait dialog whether or not the helper handled
		  // the result, so a flow that ends with no matching SKU does not leave it showing.
		  if(requestCode == REQUEST_CODE_PURCHASE_PREMIUM) {
			  removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
		  } else if (requestCode == REQUEST_CODE_PURCHASE_SUBSCRIPTION) {
			  removeProgressDialog(WAITING_PURCHASE_COMPLETION_DIALOG);
		  }
	}
	
	
	
	
	/**
	 * 保存されている種類ごとのUnlockItem情報からarrayを生成する
	 */
	private void setItemList() {
		// Rebuilds the list on each call, copying the item references from mData's other-item list
		// into a new list.
		if (itemArray != null) {
			itemArray.clear();
			itemArray = null;
		}
		ArrayList<ContentValues> unlockItem = mData.getOtherItemList().data;
		ContentValues iteminfo = null;
		itemArray = new ArrayList<ContentValues>();
		for (ContentValues itemdetail : unlockItem) {
			iteminfo = itemdetail;
			itemArray.add(iteminfo);
		}
	}
	
	/**
	 * Picks the message for the dialog type; only RESTORE_WAIT_DIALOG starts a timeout. The
	 * fragment is always added under the tag "progress", while DialogType goes into its arguments,
	 * which mRemoveDialog compares with mTimeoutDialogTag. An unknown type gets an empty message.
	 */
	protected void showProgressDialog(String DialogType) {
		String message = "";
		if (WAITING_PURCHASE_COMPLETION_DIALOG.equals(DialogType)) {
			message = getString(R.string.purchase_wait_message);
		} else if (RESTORE_WAIT_DIALOG.equals(DialogType)) {
			message = getString(R.string.restore_wait_message);
			setTimeout(RESTORE_WAIT_DIALOG, TIME_OUT * 1000);
		} else if (ITEM_SET_WAIT_DIALOG.equals(DialogType)) {
			message = getString(R.string.purchase_itemlist_wait_message);
		}
		
		if (mProgressDialog != null && mProgressDialog.getDialog() != null) {
			mProgressDialog.getDialog().dismiss();
			mProgressDialog = null;
		}
		
		mProgressDialog = new MyProgressDialogFragment();
		mProgressDialog = MyProgressDialogFragment.newInstance(DialogType, "", message);
		mProgressDialog.show(getFragmentManager(), "progress");
    }
    /**
     * The DialogType argument is not used: whatever progress dialog is current is dismissed and
     * any pending timeout is cancelled, even when the names differ.
     */
    protected void removeProgressDialog(String DialogType) {
    	if (mProgressDialog != null) {
    		mHandler.removeCallbacks(mRemoveDialog);
    		if (mProgressDialog.getDialog() != null) {
    			mProgressDialog.getDialog().dismiss();
    		}
			mProgressDialog = null;
    	}
    }
    
    /**
     * A new LanguageMenuDialog is shown with val as its fragment tag; onCreateDialog uses that tag
     * to decide which dialog to build.
     */
    protected void showDialogFragment(String val) {
    	FragmentManager fm = getFragmentManager();
        final LanguageMenuDialog dialog= new LanguageMenuDialog();
        dialog.show(fm, val);
    }
    
    /**
     * Formats purchase_other_bayinfo with the item value stored under the key named by
     * purchase_item_name; a null item yields a null message.
     */
    private String buyCompletionMessage(ContentValues itemDetail) {
    	if (itemDetail == null) {
    		return null;
    	}
    	String object = getString(R.string.purchase_other_bayinfo);
		String message = String.format(object, itemDetail.getAsString(getString(R.string.purchase_item_name)));
    	return message;
    }
	
	/**
	 * Only one timeout can be pending: re-arming cancels the previous one before posting the new
	 * delay in milliseconds.
	 */
	public void setTimeout(String DialogType, long timeout) {
		mTimeoutDialogTag = DialogType;
		mHandler.removeCallbacks(mRemoveDialog);
		mHandler.postDelayed(mRemoveDialog, timeout);
	}
    
    /**
     * Reads the owning activity's fields directly. The buy dialog shows its buy button only once
     * mBillingItemSetup is true, and the restore timeout dialog's retry button calls restore()
     * again. A tag that matches no branch gets a null dialog.
     */
    public static class LanguageMenuDialog extends DialogFragmentBase {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
        	final LanguageMenuActivity owner = (LanguageMenuActivity)getActivity();
        	
            final MyAlertDialog dialottemplate = new MyAlertDialog(getActivity());
            Dialog dialog = null;
            if (BUY_ITEM_DIALOG.equals(getTag())) {
            	final View view = LayoutInflater.from(getActivity()).inflate(R.layout.other_menu_dialog, null);
            	owner.setBuyDialogView(owner.selectedItemInfo, view);
                dialottemplate.setView(view);
                dialottemplate.setPositiveButton(R.string.message_close, null);
            	if (owner.mBillingItemSetup) {
            		dialottemplate.setNegativeButton(R.string.costume_item_buy, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	owner.sendPurchaseRequest();
                        }
                    });
            	}
                dialog = dialottemplate.create();
            } else
            // 購入完了
            if (BUY_COMPLETION.equals(getTag())) {
                dialog = dialottemplate
                    .setMessage(owner.buyCompletionMessage(owner.selectedItemInfo))
                    .setPositiveButton(R.string.message_positive,null)
                    .create();
            } else
            // アカウントに接続できない
            if (NON_ACCOUNT.equals(getTag())) {
                dialog = dialottemplate
                    .setTitle(R.string.network_error_dialog_title)
                    .setMessage(R.string.account_error_dialog_message)
                    .setPositiveButton(R.string.message_ok,null)
                    .create();
            } else
            // ネットワークエラー
            if (NETWORK_ERROR_DIALOG.equals(getTag())) {
                dialog = dialottemplate
                    .setTitle(R.string.network_error_dialog_title)
                    .setMessage(R.string.network_error_dialog_message)
                    .setPositiveButton(R.string.message_ok,null)
                    .create();
            } else
            // リストアのタイムアウト時
            if (RESTORE_TIMEOUT_DIALOG.equals(getTag())) {
            	dialog = dialottemplate
            		.setMessage(getString(R.string.restore_timeout_message))
            		.setPositiveButton(R.string.restore_timeout_retry, new DialogInterface.OnClickListener() {
                    	public void onClick(DialogInterface dialog, int whichButton) {
                        	owner.restore();
                    	}
                	})
                	.setNegativeButton(R.string.restore_timeout_end, null)
                	.create();
            }
            return dialog;
        }
    }
    
    /**
     * Without a price from the store query, the purchase_price_non text is shown. The description
     * comes first from the JSON description key. Otherwise, when the UI locale ID is not 0 and the
     * item's |解放条件アイテム| is "英語対応セット", four English info strings are joined; all other cases use
     * the item's own description key.
     */
    private void setBuyDialogView (ContentValues itemDetail,View view) {
    	if (itemDetail !=  null) {
    		TextView nameText = (TextView)view.findViewById(R.id.d_text_costume_name);
			TextView discriptionText = (TextView)view.findViewById(R.id.d_text_costume_text);
			TextView priceText = (TextView)view.findViewById(R.id.d_text_costume_price);
			
			String price = new String();
			if (itemDetail.containsKey(getString(R.string.purchase_json_price))) {
				price = itemDetail.getAsString(getString(R.string.purchase_json_price));
			} else {
				price = getString(R.string.purchase_price_non);
			}
			nameText.setText(itemDetail.getAsString(getString(R.string.item_data_show_name)));
			if (itemDetail.containsKey(getString(R.string.purchase_json_description))) {
				discriptionText.setText(itemDetail.getAsString(getString(R.string.purchase_json_description)));
			} else if (Common.getUILocaleID(getApplicationContext()) != 0) {
				//日本語以外での設定
				if (itemDetail.getAsString("|解放条件アイテム|").equals("英語対応セット")) {
					//英語化対応用のデータ
					String zenbu = getString(R.string.en_subtitle_purchase_info_1);
					zenbu += getString(R.string.en_subtitle_purchase_info_2);
					zenbu += getString(R.string.en_subtitle_purchase_info_3);
					zenbu += getString(R.string.en_subtitle_purchase_info_4);
					discriptionText.setText(zenbu);
				} else {
					discriptionText.setText(itemDetail.getAsString(getString(R.string.item_data_show_description)));
				}
			} else {
				discriptionText.setText(itemDetail.getAsString(getString(R.string.item_data_show_description)));
			}
			priceText.setText(price);
    	}
    }
    /**
     * BMP_SUM's ordinal is the number of background images, 1 here, and sizes mImage.
     */
    enum eBMP_INFO {
		BG, BMP_SUM
	};

	/**
	 * 各種Button定義
	 */
	private enum eBTN_BMP_INFO {
		BTN_BACK,
		BMP_SUM
	}

	/**
	 * 各種ボタンのタグ定義
	 */
	private enum eBTN_TAG {
		BACK_BUTTON,
	}
	
	/**
     * アラーム処理 作成
     */
    private void AlarmCheckStart() {
        // Any earlier timer is cancelled first so only one poller runs. The daemon Timer fires
        // every 100 ms after a 100 ms delay, and it posts to alarmHandler so that finish and
        // startActivity run on the UI thread. Once mCmn.mbAlarmFlag is set, the activity closes
        // and starts mCmn.mAlarmIntent.
        if ( alarmTimer != null ) {
        	AlarmCheckEnd();
        }
        alarmTimer = new Timer(true);
        alarmTimer.scheduleAtFixedRate(new TimerTask() {
        	public void run() {
        		// Postを使う
        		alarmHandler.post(new Runnable() {
					public void run() {
						if ((!alarmCheckStop) && (mCmn.mbAlarmFlag)) {
							//アラーム付帯処理 強制ゲーム画面へ遷移させる
							finish();
				            // アラーム起動
				            startActivity(mCmn.mAlarmIntent);
						}
					}
				});
        	}
        },100,100);     // 100ミリ秒間隔でタイマーを実行
    }
    /**
     * アラーム処理 終了
     */
    private void AlarmCheckEnd() {
    	// Cancel stops future ticks only; a runnable already posted to alarmHandler can still run
    	// once.
    	alarmTimer.cancel();
    	alarmTimer=null;
    }
}
