/*
 * Gates app start on EULA agreement: once BootChecker passes, it forces the UI to Japanese, then
 * either starts the main screen when agreement is already saved or shows the EULA dialog.
 * Accepting saves the agreement and leaves through StartMainActivity; declining finishes the
 * activity. While a dialog is up the screen is kept on, and each listener clears that flag. The
 * locale listeners set Japanese or US English and then show the EULA.
 */
package com.velnotra.eula;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velnotra.common.BootChecker;
import com.velnotra.common.Common;
import com.velnotra.common.LocaleSelect;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.app.MyApplication;

import java.util.Locale;

/**
 * EULA確認アクティビティ.
 */
public class EulaChackActivity extends Activity {

	// Eula
	private Eula mElua;
	
	// 言語設定
	private LocaleSelect mLocale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // 起動チェック
	    if (BootChecker.pass(this) == false)
	    {
	    	BootChecker.info(this);
	    	finish();
	    	return;
	    }
	    
	    // requestWindowFeature must run before any content is shown.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    mElua = new Eula(this);
	    mLocale = new LocaleSelect();

	    // UI言語を日本語に設定
	    mLocale.setUILocale(getApplicationContext(), Locale.JAPAN);

	    if (!checkEula()) {
	    	showEula();
	    }
	    else {
	    	StartMainActivity();
	    }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	  
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		  mElua = null;
		  mLocale = null;
		  
		  super.onDestroy();
	}
	
	// UI言語設定済み確認
	private boolean checkSetUILocale() {
		return mLocale.checkSetUILocale(this);
	}
	
	// 日本語選択時
	DialogInterface.OnClickListener jpListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// 画面常時点灯フラグを解除
			boolean isKeyguardEnabled = ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			if (isKeyguardEnabled) {
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			dialogInterface.dismiss();
			mLocale.setUILocale(getApplicationContext(), Locale.JAPAN);
			showEula();
		}
	};
	// 英語選択時
	DialogInterface.OnClickListener enListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			// 画面常時点灯フラグを解除
			boolean isKeyguardEnabled = ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			if (isKeyguardEnabled) {
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			dialogInterface.dismiss();
			mLocale.setUILocale(getApplicationContext(), Locale.US);
			showEula();
		}
	};
	
	// 言語選択ダイアログ表示
	private void showLocaleSelect() {
		// 画面常時点灯フラグを設定
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mLocale.showLocaleSelectDialog(this, jpListener, enListener);
	}
	
	// EULA同意済み確認
	private boolean checkEula() {
		return mElua.checkEula();
	}
	DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// 画面常時点灯フラグを解除
			boolean isKeyguardEnabled = ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			if (isKeyguardEnabled) {
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			// 同意を保存
			mElua.setEula();
			
			StartMainActivity();
			
			dialogInterface.dismiss();
		}
	};
	DialogInterface.OnClickListener ngListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 画面常時点灯フラグを解除
			boolean isKeyguardEnabled = ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			if (isKeyguardEnabled) {
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			dialog.dismiss();
			// 同意しない場合は終了
			finish();
		}
	};
	
	// EULAダイアログ表示
	private void showEula() {
		// 画面常時点灯フラグを設定
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mElua.showEulaSelectDialog(this, okListener, ngListener);
	}
	
	// メインアクティビティ起動（アラーム起動時はアラームのインテントを起動）
	private void StartMainActivity() {
		// Persists the chosen UI locale before this screen closes.
		mLocale.saveUILocale(this);
		
		Common cmn = MyApplication.getCommon();
		// A pending alarm intent takes priority over the main activity, and the flag is cleared
		// first so a later start goes to the main screen. If the flag is set but the intent is
		// null, control falls through to the main activity.
		if(cmn.mbAlarmFlag) {
			if(cmn.mAlarmIntent != null) {
				// フラグを下ろす
				cmn.mbAlarmFlag = false;
				// アラームのインテントを起動
				Intent intent = cmn.mAlarmIntent;
				startActivity(intent);
				finish();
				return;
			}
		}
		// メインアクティビティ起動
		Intent intent = new Intent(this, VelnotraMegumiMainActivity.class);
		startActivity(intent);
	
		// Finishing here means Back does not return to this gate screen.
		finish();
	}
	
}
