/*
 * Shows a settings menu where the user picks a gallery image as the main background, deletes it,
 * toggles three stored flags, or opens the language menu. onCreate builds the black outer frame,
 * the scaled inner frame, the background image and the back button once per instance. uiInitialize
 * then inflates the 720x1280 menu layout and binds its buttons and check boxes, and onResume
 * repeats that when the UI locale has changed. Each setting change raises mbSaveFlag, and onPause
 * or onDestroy persist the data manager only while it is set. While resumed, a timer polls the
 * shared alarm flag and hands over to the alarm activity.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief 背景画像表示・設定メニュー
 */
public class BGChangeMenuActivity extends Activity implements View.OnClickListener {
	private Common mCmn = MyApplication.getCommon();
	/**
	 * Raised by every setting change and cleared after saveBaseData, so onPause and onDestroy
	 * write the data only when something changed while this menu was open.
	 */
	private boolean    mbSaveFlag  = false;
	/**
	 * Locale recorded at creation or at the last rebuild; onResume compares against it to decide
	 * whether the menu must be re-inflated.
	 */
	private Locale     mLocale = null;
	/**
	 * Dialog tags: BGChangeMenuDialog picks its content by comparing getTag() with these, so
	 * showDialogFragment must be given one of them.
	 */
	private final static String SET_BG_DIALOG_INFO   = "set_bg_dialog_info";
	private final static String RESET_BG_DIALOG      = "reset_bg_dialog";
	private final static String RESET_BG_DIALOG_INFO = "reset_bg_dialog_info";
	public static void exit() {
		
	}
	/**
	 * @brief 定数
	 */
	private static final int    REQUEST_GALLERY = 0;
	/**
	 * Created with the default constructor during construction, so it posts to the main thread;
	 * the timer checks run through it so that finish and startActivity are not called from the
	 * Timer thread.
	 */
	private Handler alarmHandler = new Handler();
    private Timer alarmTimer = null;
	/**
	 * Cancels any running timer first so only one poller exists, then checks every 100 ms after a
	 * 100 ms delay; when mbAlarmFlag is set the activity finishes and starts mAlarmIntent.
	 */
	private void AlarmCheckStart() {
		if (alarmTimer != null) {
			AlarmCheckEnd();
		}

		// A daemon timer, so its thread does not keep the process alive.
		alarmTimer = new Timer(true);
		alarmTimer.scheduleAtFixedRate(
				new TimerTask() {
					@Override
					public void run() {
						alarmHandler.post(new Runnable() {
							public	void run() {
								if (mCmn.mbAlarmFlag) {
									finish();
									startActivity(mCmn.mAlarmIntent);
								}
							}
						});
					}
				},
				100, 100
				);
	}

	/**
	 * Paired with AlarmCheckStart: called from onPause and before a restart, and expects the timer
	 * to exist.
	 */
	private void AlarmCheckEnd() {
		alarmTimer.cancel();
		alarmTimer = null;
	}

	/**
	 * @brief Button Info
	 */
	private final eBTN_TAG mBtnTag[] = {
			eBTN_TAG.BACK_BUTTON,
	};

	/**
	 * One {x, y} pair per button, indexed the same as mBtnTag and the entries of
	 * menu_button_bmp_set.
	 */
	private final short mBtnBmpPos[][] = {
			/*ボタンの座標*/
			{265, 30},
	};

	/**
	 * BMP_SUM is the last enum entry, so its ordinal is the number of buttons before it (1 here);
	 * it sizes mBtn and the creation and cleanup loops.
	 */
	private short mBtnBmpSum = (short)eBTN_BMP_INFO.BMP_SUM.ordinal();

	/**
	 * Set as the view tag of each image button; onClick casts the tag back to choose the action.
	 */
	private enum eBTN_TAG {
		BACK_BUTTON,
	}

	private enum eBTN_BMP_INFO {
		BTN_BACK,
		BMP_SUM
	};

	/**
	 * Filled in onCreate; index 0 is the back button, which gets the close-button drawable later.
	 */
	private ImageButton mBtn[] = new ImageButton[mBtnBmpSum];

	
	/**
	 * Outer full-window frame with a black background that centres the scaled inner frame.
	 */
	private FrameLayout   mMainFrameLayout = null;		// Blackレイアウト
	private FrameLayout   mFrameLayout = null;			// Mainレイアウト
	private View mView = null;						// viewレイアウト
	
	/**
	 * @brief Image Info
	 */
	private final short mBmpPos[][] = {
			/*UI共通の背景画像*/
			{ 0, 0 },
	};

	enum eBMP_INFO{
		BG,
		BMP_SUM
	};

	/**
	 * Number of background images (1), taken from the ordinal of the BMP_SUM sentinel in the same
	 * way as mBtnBmpSum.
	 */
	private int mBmpSum = eBMP_INFO.BMP_SUM.ordinal();

	private ImageView mImage[] = new ImageView[mBmpSum];
	
	/**
	 * Shared data manager whose settingFlagInfo flags this menu reads and writes, and which
	 * saveBaseData persists.
	 */
	private DataManager mData = MyApplication.getDataManager();

	/**
	 * @brief Activity作成時処理
	 * @param [in] savedInstanceState インスタンス情報
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 親クラスの処理.
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the block below calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// 言語設定反映
        Common.setUILocale(getApplicationContext());
		// Remembered for the locale comparison in onResume.
		Configuration config = getResources().getConfiguration();
        mLocale = config.locale;

		// Builds the frames and images only once per instance; uiInitialize below runs on every
		// creation.
		if (mMainFrameLayout == null) {
			// 背景色を黒に設定
			mMainFrameLayout = new FrameLayout(this);
			mMainFrameLayout.setBackgroundColor(Color.BLACK);
			setContentView(mMainFrameLayout);

			mFrameLayout = new FrameLayout(this);
			{
				// 画面サイズを確定
				int baseSizeH = (int)(1280.0F * mCmn.g_fScreenScaleH);
				// Base 720x1280 design size multiplied by the screen scale factors, e.g. a factor
				// of 1.5 on both axes gives a 1080x1920 inner frame.
				int baseSizeW = (int)(720.0F * mCmn.g_fScreenScaleW);
				FrameLayout.LayoutParams mainLayoutParam = new FrameLayout.LayoutParams(baseSizeW, baseSizeH);
				mainLayoutParam.gravity = Gravity.CENTER;
				mMainFrameLayout.addView(mFrameLayout, mainLayoutParam);
			}

			// TypedArrayの情報を基に画像を設定します.
			TypedArray rsAryImage;
			// Entry i is the drawable for eBMP_INFO ordinal i; getResourceId returns 0 for a
			// missing entry.
			rsAryImage = getResources().obtainTypedArray(R.array.menu_bmp_set);
			{
				for( short i=0; i<mBmpSum; i++){
					ImageView image = mCmn.MakeImageView( this, rsAryImage.getResourceId(i, 0), mBmpPos[i][0], mBmpPos[i][1] );
					mImage[i] = image;
					mImage[i].setScaleType(ScaleType.FIT_XY);
					mFrameLayout.addView( mImage[i], new FrameLayout.LayoutParams(
							    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) );
				}
			}
			// Recycled only after the loop, because the array cannot be read once recycled.
			rsAryImage.recycle();

			TypedArray rsAry;
			rsAry = getResources().obtainTypedArray(R.array.menu_button_bmp_set);
			{
				// Each button is placed at its mBtnBmpPos coordinates and tagged with its eBTN_TAG
				// so the shared onClick can tell it apart.
				for( short i=0; i<mBtnBmpSum; i++){
					mBtn[i] = mCmn.MakeImageButton( this, rsAry.getResourceId(i, 0), mBtnBmpPos[i][0], mBtnBmpPos[i][1] );
					mBtn[i].setTag(mBtnTag[i]);
	                mBtn[i].setOnClickListener(this);
					mFrameLayout.addView(mBtn[i]);
				}
			}
			rsAry.recycle();

			// Replaces the back button's background with the custom close-button drawable; only
			// the button, not the background image, takes focus.
			Drawable close_btn_img = getApplicationContext().getResources().getDrawable(R.drawable.custom_close_button);		// 変更する画像を取得
			mBtn[0].setBackgroundDrawable( close_btn_img );			// 変更する画像をセット
            mBtn[0].setFocusable( true );
            mImage[0].setFocusable( false );
		}
		
		// Needs mFrameLayout, so it runs after the block above.
		uiInitialize();
		// Building the screen does not count as a change to save.
		mbSaveFlag = false;
	}

	/**
	 * Removes and cleans up the previously inflated menu before inflating a new one, so a rebuild
	 * after a locale change leaves a single menu view in the frame.
	 */
	private void uiInitialize() {
		if (mView != null) {
			mFrameLayout.removeView(mView);
			Common.cleanupView(mView);
		}
		mView = null;

		// メインレイアウトの指定ビューを取得
		mView = getLayoutInflater().inflate(R.layout.bg_change_menu, null);
		// Inflated at the fixed 720x1280 design size and then scaled; both axes use
		// g_fScreenScaleW, so the layout keeps its proportions.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(720, 1280);
		layoutParam.gravity = Gravity.CENTER;
		mFrameLayout.addView(mView, layoutParam);
		mView.setScaleY(mCmn.g_fScreenScaleW);
		mView.setScaleX(mCmn.g_fScreenScaleW);
		mView.requestLayout();
		
		// 各ボタンのリスナー登録
		findViewById(R.id.btn_language).setOnClickListener(this);
		findViewById(R.id.btn_backillust).setOnClickListener(this);
		findViewById(R.id.btn_backillust_reset).setOnClickListener(this);
		// Reset is enabled only while a user background is recorded as set; onActivityResult and
		// the reset dialog flip it as the flag changes.
		if(! mData.settingFlagInfo().getFlag("flag_set_user_bg")){
			findViewById(R.id.btn_backillust_reset).setEnabled(false);
        }else{
			findViewById(R.id.btn_backillust_reset).setEnabled(true);
        }

		// チェックボックスの設定
		CheckBox checkMorning = (CheckBox)findViewById(R.id.checkbox_bgm_morning);
		checkMorning.setChecked(mData.settingFlagInfo().getFlag("flag_sce_morning_bgm_play"));
		checkMorning.setTag("flag_sce_morning_bgm_play");
		checkMorning.setOnClickListener(onClickCheckBox);
		CheckBox checkNight = (CheckBox)findViewById(R.id.checkbox_bgm_night);
		checkNight.setChecked(mData.settingFlagInfo().getFlag("flag_sce_night_bgm_play"));
		checkNight.setTag("flag_sce_night_bgm_play");
		checkNight.setOnClickListener(onClickCheckBox);
		CheckBox checkMoodMeter = (CheckBox)findViewById(R.id.checkbox_mood_meter);
		checkMoodMeter.setChecked(mData.settingFlagInfo().getFlag("flag_mood_meter_display"));
		checkMoodMeter.setTag("flag_mood_meter_display");
		checkMoodMeter.setOnClickListener(onClickCheckBox);
		// Android4.2未満の場合、テキストの左の隙間を調整.
		if (Build.VERSION.SDK_INT < 17) {
			float scale = getResources().getDisplayMetrics().density;
			int w = (int)(43 * scale);
			checkMorning.setPadding(w, 0, 0, 0);
			checkNight.setPadding(w, 0, 0, 0);
			checkMoodMeter.setPadding(w, 0, 0, 0);
		}
	}
	
	/**
	 * ボタン処理
	 */
	View.OnClickListener onClickCheckBox = new View.OnClickListener() {
		// Each of the three cases writes the box's new checked state under its tag key and marks
		// the data for saving; any other view id is ignored.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.checkbox_bgm_morning:
			{
			        CheckBox checkBox = (CheckBox)v;
			        mData.settingFlagInfo().setFlag( checkBox.getTag().toString(), checkBox.isChecked() );
			        mbSaveFlag = true;
			} 
			break;
			case R.id.checkbox_bgm_night:
			{
			        CheckBox checkBox = (CheckBox)v;
			        mData.settingFlagInfo().setFlag( checkBox.getTag().toString(), checkBox.isChecked() );
			        mbSaveFlag = true;
			} 
			break;
			case R.id.checkbox_mood_meter:
			{
			        CheckBox checkBox = (CheckBox)v;
			        mData.settingFlagInfo().setFlag( checkBox.getTag().toString(), checkBox.isChecked() );
			        mbSaveFlag = true;
			} 
			break;
			default :
				break;
			}
		}
    };

    /**
	 * ボタン処理
	 * @param [in] v イベント発生元オブジェクト
	 */
	@Override
	public void onClick(View v){
		// Views from the inflated layout carry no eBTN_TAG, so the tag is null for them and only
		// the id switch below applies.
		eBTN_TAG eBtnTag = (eBTN_TAG) v.getTag();
		if (eBtnTag != null) {
			switch (eBtnTag) {
			case BACK_BUTTON: {
				finish();
			} break;
			default: {
			} break;
			}
		}

		// 各ボタンのクリック処理を分岐
		switch (v.getId()) {
		// 言語選択のボタン
		case R.id.btn_language:
		{
			Intent intent = new Intent(getApplication(), LanguageMenuActivity.class);
			startActivity(intent);
		} 
		break;

		// 背景画像の選択ボタン
		case R.id.btn_backillust:
		{
			// Asks any image picker for a picture; the result arrives in onActivityResult under
			// REQUEST_GALLERY.
			Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
		} 
		break;

		// 背景画像のリセットボタン
		case R.id.btn_backillust_reset:
		{
			// Only asks for confirmation; the deletion itself happens in the dialog's positive
			// button.
			showDialogFragment(RESET_BG_DIALOG );
		} 
		break;

		default:
			break;
		}
	}

	/**
	 * バックグラウンドからの復帰時に呼び出される
	 */
	@Override
	protected void onResume() {
		super.onResume();
    	Locale locale = Common.getUILocale(getApplicationContext());
		// Rebuilds when the locale now returned is not the same Locale object as the recorded one.
		if( mLocale != locale ) {
			mLocale = Common.getUILocale(getApplicationContext());
			uiInitialize();
		}
		// Restarted on every resume and stopped in onPause, so the alarm is only polled while this
		// screen is in front.
		AlarmCheckStart();
	}

	@Override
	protected void onPause() {
		// Stops polling first, so no alarm check runs once the activity is pausing.
		AlarmCheckEnd();
		// Configuration変更時にこちらも更新される
        if (mbSaveFlag) {
        	mData.saveBaseData(this);
        	mbSaveFlag = false;
        }
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        // Saves anything still pending; onPause normally clears the flag before this runs.
        if (mbSaveFlag) {
        	mData.saveBaseData(this);
        	mbSaveFlag = false;
        }
		super.onDestroy();
		// Drops button and image drawables and cleans up the view tree after the activity is torn
		// down.
		for( int i=0; i<mBtnBmpSum; i++){
			if( mBtn[i] != null ){
				mBtn[i].setImageDrawable(null);
			}
		}
		for( short i=0; i<mBmpSum; i++){
			if( mImage[i] != null ){
				mImage[i].setImageDrawable(null);
			}
		}
		Common.cleanupView(mMainFrameLayout);
		mView = null;
		mFrameLayout = null;
		mMainFrameLayout = null;
	}
	
	@Override
	
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        // Resolves the file path through the MediaStore DATA column to read the EXIF orientation,
        // decodes the image sampled to near screen size, applies the orientation, and writes it as
        // a JPEG to the private file named by main_user_bg. Any IO failure returns before the
        // flag, button or save state change.
        if(requestCode==REQUEST_GALLERY && resultCode==RESULT_OK) {
        	
        	Uri uri = Uri.parse(data.getDataString());
    		boolean isRotate = false;
    		
    		try {                
    			String[] filePathColumn = { MediaStore.Images.Media.DATA };

            	Cursor cursor = getContentResolver().query(data.getData(),
                        filePathColumn, null, null, null);

                // The path is null when the query gives no row; then no EXIF is read and the image
                // is saved without transform.
                String imagePath = (cursor != null && cursor.moveToFirst()) ? cursor.getString(0) : null; // 画像のファイルパス
                if (cursor != null) {
                    cursor.close();
                }
                
                ExifInterface exifInterface = (imagePath != null) ? new ExifInterface(imagePath) : null;
                Matrix matrix = new Matrix();
                
                /* 写真の向きを取得 */
                if( (null != exifInterface) ) {
                	// An absent tag reads as 0, which falls to the default case and leaves the
                	// matrix untouched.
                	int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        			switch (orientation) {
        			case ExifInterface.ORIENTATION_NORMAL:
        				// No transform needed
        				break;
        			case ExifInterface.ORIENTATION_ROTATE_90:
        				matrix.postRotate(90);
        				isRotate = true;
        				break;
        			case ExifInterface.ORIENTATION_ROTATE_270:
        				matrix.postRotate(-90);
        				isRotate = true;
        				break;
        			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
        				matrix.postScale(-1, 1);
        				isRotate = true;
        				break;
        			case ExifInterface.ORIENTATION_ROTATE_180:
        				matrix.postRotate(180);
        				isRotate = true;
        				break;
        			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
        				matrix.postScale(1, -1);
        				isRotate = true;
        				break;
        			// Transpose is built as a 90 degree rotation followed by a vertical mirror;
        			// transverse uses -90 degrees with the same mirror.
        			case ExifInterface.ORIENTATION_TRANSPOSE:
        				matrix.postRotate(90);
        				matrix.postScale(1, -1);
        				isRotate = true;
        				break;
        			case ExifInterface.ORIENTATION_TRANSVERSE:
        				matrix.postRotate(-90);
        				matrix.postScale(1, -1);
        				isRotate = true;
        				break;
        			default:
        				break;
        			}
                }
                
                /* ファイルから画像のみを読み込むInputStreamを生成 */
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass only fills outWidth and outHeight; the stream is consumed, so it
                // is reopened for the real decode.
                opt.inJustDecodeBounds = true;
                InputStream is = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(is, null, opt);
                is.close();
                
                /* 取り込み画像の縮尺率を設定(画像丸潰れ補正) */
                float widthScale = (float) opt.outWidth / MyApplication.getCommon().g_nScreenSizeWidth;
                float heightScale = (float) opt.outHeight / MyApplication.getCommon().g_nScreenSizeHeight;
                float scale = Math.max(widthScale, heightScale);
                if (scale >= 1.5) { // 縦横いずれかのドットが画面ドット数の1.5倍以上ある画像は縮小する
            	    // Rounded to the nearest integer: 4.17 + 0.5 gives a sample size of 4; a
            	    // 1000x1500 image on the same screen (scale 1.39) is decoded at full size.
            	    opt.inSampleSize = (int) (scale + 0.5);
                }
                
                /* Bitmapを生成 */
                opt.inJustDecodeBounds = false;
                is = getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
                is.close();

	    		if (isRotate) {
	    			/* 画像の向きを補正 */
	    			Bitmap rotateBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	    			
			    	/* Bitmapを保存 */
				    FileOutputStream fos = openFileOutput(getString(R.string.main_user_bg), Context.MODE_PRIVATE);
					rotateBmp.compress(CompressFormat.JPEG, 100, fos); // JPEGで圧縮
					fos.close();
					
					/* 開放 */
					if (rotateBmp != null) {
						rotateBmp.recycle();
					}
				} else {
					/* Bitmapを保存 */
					FileOutputStream fos = openFileOutput(getString(R.string.main_user_bg), Context.MODE_PRIVATE);
					bmp.compress(CompressFormat.JPEG, 100, fos); // JPEGで圧縮
					fos.close();
				}
					
				/* 開放 */
				if (bmp != null) {
					bmp.recycle();
				}
    		} catch (FileNotFoundException e) {
    		    e.printStackTrace();
    		    return;
    		} catch (IOException e) {
    		    e.printStackTrace();
    		    return;
    		}
    		// Only reached after a successful save: enables reset, records the user background,
    		// marks the main background as changed and the data for saving, then shows the info
    		// dialog.
    		findViewById(R.id.btn_backillust_reset).setEnabled(true);
    		mData.settingFlagInfo().setFlag("flag_set_user_bg", true);
    		mData.mbIsMainBGChange = true;
    		mbSaveFlag = true;
    		showDialogFragment(SET_BG_DIALOG_INFO );
        }
    }
    
    /* Dialog Fragment */
	protected void showDialogFragment(String tag){
		// Creates a new dialog fragment each time; the tag alone selects which dialog it builds.
		FragmentManager manager = getFragmentManager();
		BGChangeMenuDialog dialog = new BGChangeMenuDialog();
		dialog.show(manager, tag);
	}
	/* Dialog Fragment Class */
	public static class BGChangeMenuDialog extends DialogFragmentBase{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
			Dialog dialog = null;
			// One branch per tag; an unknown tag leaves dialog null and that is what is returned.
			if(SET_BG_DIALOG_INFO.equals(getTag())){
				alertDialog.setMessage(R.string.bg_set_info);
				alertDialog.setPositiveButton(R.string.message_positive, null);
				dialog = alertDialog.create();
			}else if(RESET_BG_DIALOG.equals(getTag())){
				alertDialog.setTitle(getText(R.string.message_confirm));
				alertDialog.setMessage(R.string.bg_reset_confirm);
				alertDialog.setPositiveButton(R.string.message_positive, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Deletes the saved image, disables reset, clears the flag, marks the
						// background as changed and the data for saving, then chains to the reset
						// info dialog.
						BGChangeMenuActivity owner = (BGChangeMenuActivity) getActivity();
						owner.deleteFile(getString(R.string.main_user_bg));
						owner.findViewById(R.id.btn_backillust_reset).setEnabled(false);
						owner.mData.settingFlagInfo().setFlag("flag_set_user_bg", false);
						owner.mData.mbIsMainBGChange = true;
						owner.mbSaveFlag = true;
						owner.showDialogFragment(RESET_BG_DIALOG_INFO );
					}
				});
				alertDialog.setNegativeButton(R.string.message_negative, null);
				dialog = alertDialog.create();
			}else if(RESET_BG_DIALOG_INFO.equals(getTag())){
				alertDialog.setMessage(R.string.bg_reset_info);
				alertDialog.setPositiveButton(R.string.message_positive, null);
				dialog = alertDialog.create();
			}
			return dialog;
		}
	}
}
