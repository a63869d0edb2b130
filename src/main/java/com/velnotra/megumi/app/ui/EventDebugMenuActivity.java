/*
 * A debug menu screen that inflates the event debug layout and wires its buttons. A calendar
 * button opens the shared calendar dialog fragment, and the status buttons run the all-clear and
 * all-reset routines and then save base data. The mListener field both receives the dialog's
 * callback and refreshes the text that shows the assumed date. Common data is saved on every pause
 * and destroy, while base data is saved on pause only when mbSaveFlag is set.
 */
package com.velnotra.megumi.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velnotra.common.DataManager;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

import java.util.Calendar;
import java.util.Locale;

@Deprecated
public class EventDebugMenuActivity extends MenuBaseActivity
{
	// TAGとデバッグフラグ
	private final static String TAG = EventDebugMenuActivity.class.getSimpleName();
	private static boolean DEBUG_FLAG = true;

	// 定数
	private final static int REQUEST_EVENT_WORD_DEBUG_MENU = 0;

	// 外部設定
		public static final String DEBUG_EVENT_CHAPTER = "debug_event_chapter";

	//メンバ:
	private DataManager mData = MyApplication.getDataManager();
	
	private boolean mbSaveFlag = false; // 保存フラグ

	// イベント章ボタン：タグの章番号を渡してワードデバッグメニューを開く
	View.OnClickListener eventChapterButtonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int chapter = (Integer) v.getTag();
			Intent intent = new Intent(getApplication(), EventWordDebugMenuActivity.class);
			intent.putExtra(DEBUG_EVENT_CHAPTER, chapter);
			startActivityForResult(intent, REQUEST_EVENT_WORD_DEBUG_MENU);
		}
	};

	private static void log(String func, String msg)
	{
		if (DEBUG_FLAG)Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.event_debug_menu, null);
		mainLayoutViewResize(view);
		uiInitialize();
	}

	/**
	 * 全体の初期化処理.
	 */
	private void uiInitialize()
	{
		findViewById(R.id.btn_debug_calendar).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				PirotMenuActivity.CalendarDialogFragment cdf = new PirotMenuActivity.CalendarDialogFragment();
				// The dialog reports back through this same listener, so the date label is redrawn
				// whenever the debug date is set from the dialog.
				cdf.mListener = mListener;
				cdf.show(getFragmentManager(), "calendar");
			}
		});

		Button eventAllClear = (Button) this.findViewById(R.id.event_status_all_clear);
		eventAllClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Debug_allEventClear();
				// Each button saves base data right away rather than relying on mbSaveFlag in
				// onPause.
				mData.saveBaseData(getApplicationContext());
			}
		});

		Button eventAllReset = (Button) this.findViewById(R.id.event_status_all_reset);
		eventAllReset.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Debug_allEventReset();
				mData.saveBaseData(getApplicationContext());
			}
		});
		
		// 月情報の表示クリア
		ViewGroup dest = (ViewGroup) this.findViewById(R.id.menu_event_lay_dest);
		dest.removeAllViews();
		
		// デバッグカレンダの表示更新
		mListener.setDebugCalendarText();
	}

	public static void Debug_allEventReset()
	{
	}

	public static void Debug_allEventClear()
	{
	}

	protected void onResume()
	{
		super.onResume();
	}

	protected void onPause()
	{
		mData.saveCommonData(this);
		// Base data is written only when the flag was raised, and the flag is cleared so the next
		// pause does not write it again.
		if(mbSaveFlag)
		{
			mData.saveBaseData(this);
			mbSaveFlag = false;
		}
		super.onPause();
	}
	protected void onDestroy()
	{
		mData.saveCommonData(this);
		super.onDestroy();
	}


	@Override
	public void onClick(View v)
	{
		// super
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	private final PirotMenuActivity.CalendarDialogFragment.DebugCalenderViewListener mListener = new PirotMenuActivity.CalendarDialogFragment.DebugCalenderViewListener() {
		public void setDebugCalendarText() {
			Calendar c = MyApplication.getDataManager().getDebugCalender();
			TextView t = (TextView)findViewById(R.id.text_debug_calendar);
			if(c != null) {
				int year = c.get(c.YEAR);
				// Calendar.MONTH counts from 0, so an index of 2 is shown as month 3.
				int month = c.get(c.MONTH)+1;	// Calendarクラスのデフォルトは月が0～なので
				int day = c.get(c.DAY_OF_MONTH);
				// Locale.US keeps the digits ASCII, and the padding gives fixed widths: month 3
				// prints as "03" and day 7 as "07".
				t.setText(String.format(Locale.US, "今日を %1$04d/%2$02d/%3$02d と仮定しています。", year, month, day));
			} else {
				// A null debug calendar means no date override is set, so the label says the
				// device clock is used.
				t.setText("端末時計を使用します。");
			}
		}
	};

}
