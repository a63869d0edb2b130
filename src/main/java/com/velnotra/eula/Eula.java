/*
 * Records and checks EULA agreement as a boolean under key eula_1 in the default shared
 * preferences, and shows the EULA text from a text asset in a GeneralPurposeDialogFragment. A
 * caller checks first, shows showEulaSelectDialog when the flag is unset, and calls setEula once
 * the user accepts. showEulaDialog only shows the text with a close button. Both dialog titles
 * join the app name with the installed versionName.
 */
package com.velnotra.eula;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.ui.GeneralPurposeDialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * EULAクラス.
 */
public class Eula {
	// アクティビティ
	private Activity mActivity;

	// プレファレンス（同意済みフラグのキー）
	private final static String EULA_PREFIX = "eula_1";

	// コンストラクタ
	public Eula(Activity context) {
		mActivity = context;
	}
	
	// EULA確認
	public boolean checkEula() {
		final SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(mActivity);
		final boolean hasBeenShown = p.getBoolean(EULA_PREFIX, false);
		return hasBeenShown;
	}
	/**
	 * Reads the same flag from the file named package name plus "_preferences", which is the
	 * default preferences file, opened with MODE_MULTI_PROCESS so a caller in another process sees
	 * the value; it needs only a Context, not an Activity.
	 */
	public static boolean checkEulaMulti(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
		final boolean hasBeenShown = prefs.getBoolean(EULA_PREFIX, false);
		return hasBeenShown;
	}

	// EULA承認
	public void setEula() {
		final SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(mActivity);
		final SharedPreferences.Editor editor = p.edit();
		editor.putBoolean(EULA_PREFIX, true);
		// commit writes synchronously, so a following checkEula in this process returns true.
		editor.commit();
	}

	/**
	 * Returns null when the package lookup throws NameNotFoundException.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	// テキスト資源読込
	public String loadTextAsset(Context context, String fname) {
		String buf = null;
		AssetManager as = context.getResources().getAssets();
		InputStream iStream;
		try {
			iStream = as.open(fname);
			BufferedReader reader = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			buf = new String(sb);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	// EULA選択肢付きダイアログ
	public void showEulaSelectDialog(Context context, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener ngListener) {
		// バージョン情報取得
		final PackageInfo versionInfo = getPackageInfo();
		// タイトル作成
		final String title = context.getString(R.string.app_name) + "  ver." + versionInfo.versionName;

		// EULA本文取得
		String message = loadTextAsset(context, context.getString(R.string.eula_text));
		// A failed asset read becomes an empty body so the dialog still opens.
		if(message == null) message = "";
		
		DialogFragment dlg = GeneralPurposeDialogFragment.newInstance(
            title,
            message,
            mActivity.getString(R.string.eula_btn_ng),
            mActivity.getString(R.string.eula_btn_ok),
            // DialogInterface.OnClickListener
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	// The negative button result is passed to okListener and the positive one to
                	// ngListener; any other result only dismisses the dialog.
                	switch (which) {
    				case DialogInterface.BUTTON_NEGATIVE:	// OK
						okListener.onClick(dialog, which);
		    			break;
					case DialogInterface.BUTTON_POSITIVE:	// NG
						ngListener.onClick(dialog, which);
						break;
					default:
				}
    				
    			dialog.dismiss();
                }
            },
            // DialogInterface.OnKeyListener
            new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    // Consumes Search and Back so neither key can close the dialog before the user
                    // makes a choice.
                    boolean ret = false;
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_SEARCH:
                        case KeyEvent.KEYCODE_BACK:
                            ret = true;
                    }
                    return ret;
                }
            }
	    );
		// Together with the key listener, this keeps the dialog from being cancelled without an
		// answer.
		dlg.setCancelable(false);
		dlg.show(mActivity.getFragmentManager(), "");
	}
	
	// EULAダイアログ
	public void showEulaDialog(final Context context) {
		// バージョン情報取得
		final PackageInfo versionInfo = getPackageInfo();
		// タイトル作成
		final String title = mActivity.getString(R.string.app_name) + "  ver." + versionInfo.versionName;

		// EULA本文取得
		String message = loadTextAsset(context, context.getString(R.string.eula_text));
		if(message == null) message = "";
		
		// There is one close button and no key listener; nothing is saved here.
		DialogFragment dlg = GeneralPurposeDialogFragment.newInstance(
	            title,
	            message,
	            context.getString(R.string.eula_btn_close),
	            null,
	            // DialogInterface.OnClickListener
	            new DialogInterface.OnClickListener()
	            {
	                @Override
	                public void onClick(DialogInterface dialog, int which)
	                {
	                	dialog.dismiss();
	                }
	            },
	            null
		);
		dlg.show(mActivity.getFragmentManager(), "");
	}
}
