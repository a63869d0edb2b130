/*
 * Shows a message as a centered toast of white text on a black list-row view as soon as the object
 * is constructed. It shows only while DataManager's mbIsToastViewFlag is set, and a null message
 * shows nothing.
 */
package com.velnotra.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotra.megumi.app.MyApplication;

/**
 * Toastコンテンツ表示
 *
 */
public class ToastUtil
{
	/**
	 * コンストラクタ
	 * @param context		コンテキスト
	 * @param msg			表示する文字列
	 */
	public ToastUtil( Context context, String msg )
	{
		init(context, msg);
	}

	@SuppressLint("InflateParams")
	private void init( Context context, String msg )
	{
		DataManager dataManager = MyApplication.getDataManager();
		if (dataManager.mbIsToastViewFlag) {
			LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View tipsView = layoutInflater.inflate(
	                        android.R.layout.simple_list_item_1, null, false);
	        tipsView.setBackgroundColor(Color.BLACK);
	        TextView textView = (TextView)tipsView.findViewById(android.R.id.text1);
	        textView.setTextColor(Color.WHITE);
	        textView.setGravity(Gravity.CENTER);
    		Toast toast = new Toast(context);
	        toast.setView(tipsView);
	        toast.setGravity(Gravity.CENTER, 0, 0);
			if (msg != null) {
				// Messages that begin with "startSpeak" stay up for the long duration, and all
				// others for the short one.
				if (msg.startsWith("startSpeak")) {
					toast.setDuration(Toast.LENGTH_LONG);
				} else {
					toast.setDuration(Toast.LENGTH_SHORT);
				}
				textView.setText(msg);
	    		toast.show();
			}
		}
	}
}
