/*
 * Drives the small home-screen widget. The constructor cuts digit, separator and AM/PM images from
 * two sprite drawables once. Each updateClock call reads the alarm time, weekday and two mode
 * flags from SharedPreferences, builds one RemoteViews from widget_small_layout and sends it to
 * every instance of the provider class cls. It then arms a one-shot broadcast at the next
 * 10-second boundary through getAlermPendingIntent, which concelInterval reuses to cancel it.
 * delete releases the bitmaps and cls, so it belongs after the last update.
 */
package com.velnotra.megumi.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.view.View;
import android.widget.RemoteViews;

import com.velnotra.megumi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class WidgetTimeClockSmall {

	/**
	 * Fixed action on the alarm Intent, keeping every built PendingIntent equal.
	 */
	public final String ACTION_CLOCK_INTERVAL = "com.velnotra.megumi.widget.INTERVAL";
	public final long CLOCK_INTERVAL = 10000;   //起動間隔

	/**
	 * Indices 0-9 hold digits equal to their index and index 10 holds the separator; an entry is
	 * null if its decode failed.
	 */
	private ArrayList<Bitmap> bmpAlarm = null;// 目覚数字イメージ
	private ArrayList<Bitmap> bmpAmPm = null; // 目覚AMPMイメージ
	/**
	 * Provider class, used both as the alarm broadcast target and to find widget ids.
	 */
	private Class<?> cls = null;

	final private int ALARM_NUM_W = 90; // 目覚時計の数値1文字の幅
	final private int ALARM_NUM_H = 130;// 目覚時計の数値1文字の高さ
	final private int AMPM_W = 180 ; // AMPMの幅
	final private int AMPM_H = 130 ; // AMPMの高さ

	public WidgetTimeClockSmall(Context context, Class<?> cls) {
		bmpAlarm = new ArrayList<>();
		bmpAmPm = new ArrayList<>();

		// Digits 0-4 come from the top row and 5-9 from the second: digit 7 is cut at
		// x=(7%5)*90=180, y=(7/5)*130=130. The separator after the loop comes from x=465, y=130,
		// 60 pixels wide.
		for (int i = 0; i < 10; i++) {
			bmpAlarm.add(createBitmapClipping(context,
					R.drawable.num_alarm,
					(i % 5) * ALARM_NUM_W,
					(i / 5) * ALARM_NUM_H,
					ALARM_NUM_W,ALARM_NUM_H));
		}
		// 区切り記号の部分
		bmpAlarm.add(createBitmapClipping(context,
				R.drawable.num_alarm,
				ALARM_NUM_W*5 + 15,
				ALARM_NUM_H,
				60, ALARM_NUM_H));

		// AM,PM部分
		for (int i = 0; i < 2; i++) {
			// Strip 0 is cut from y=0, strip 1 from y=130, each 180x130.
			bmpAmPm.add(createBitmapClipping(context,
					R.drawable.num_alarm_ampm,
					0,
					(i) * AMPM_H,
					AMPM_W, AMPM_H));
		}

		this.cls = cls;

	}

	/**
	 * The null checks make repeated calls harmless; once it runs, updateClock has no images or
	 * provider class.
	 */
	public void delete() {
		if (bmpAlarm != null) {
			for (int i = 0; i < bmpAlarm.size(); i++) {
				Bitmap data = bmpAlarm.get(i);
				if (data != null) {
					data.recycle();
				}
			}
			bmpAlarm.clear();
			bmpAlarm = null;
		}

		if (bmpAmPm != null) {
			for (int i = 0; i < bmpAmPm.size(); i++) {
				Bitmap data = bmpAmPm.get(i);
				if (data != null) {
					data.recycle();
				}
			}
			bmpAmPm.clear();
			bmpAmPm = null;
		}
		cls = null;

	}

	// AlarmManagerのPendingIntent
	public PendingIntent getAlermPendingIntent(Context context) {
		Intent alarmIntent = new Intent(context, cls);
		alarmIntent.setAction(ACTION_CLOCK_INTERVAL);
		// Request code 0, no flags and an equal Intent return the same PendingIntent each time,
		// which is what lets cancel match.
		return PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

	}

	/**
	 *
	 * 次の更新をアラームに設定
	 *
	 * @param context
	 * @param interval
	 *
	 */
	public void setInterval(Context context, long interval) {
		PendingIntent operation = getAlermPendingIntent(context);

		// アラームマネージャ
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// アラームに設定追加
		long now = System.currentTimeMillis();
		// Next multiple of interval strictly after now: with 10000 and now 1,234,567 ms the target
		// is 1,240,000.
		long oneHourAfter = (now / interval) * interval + interval;
		// One-shot RTC alarm that does not wake the device; an equal PendingIntent replaces the
		// pending alarm.
		am.set(AlarmManager.RTC, oneHourAfter, operation);
	}

	/**
	 *
	 * アラーム終了
	 *
	 * @param context
	 *
	 */
	public void concelInterval(Context context) {
		// Same PendingIntent as setInterval, so cancel removes that alarm.
		PendingIntent operation = getAlermPendingIntent(context);

		// アラームマネージャ
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// アラームから設定解除
		am.cancel(operation);

	}

	/**
	 *
	 * ウィジェット更新
	 *
	 * @param context
	 *
	 */
	public void updateClock(Context context) {

		// コンポーネント
		ComponentName cn = new ComponentName(context, cls);

		// Viewレイアウト＆各ボタンへ処理を設定
		RemoteViews rv = new RemoteViews(context.getPackageName(),R.layout.widget_small_layout);

		//--------------------------------------------------------------
		//目覚まし時計
		//--------------------------------------------------------------

		// SharedPreferences読み込み
		String prefName = context.getString(R.string.preference_name);
		// A missing hour or minute reads as -1 and a missing weekday as 0; an hour of -1 keeps the
		// alarm hidden.
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		// アラームの時間
		int alarmHour = pref.getInt("common_alarm_time_hour", -1);
		int alarmMminute = pref.getInt("common_alarm_time_minute", -1);

		// アラーム設定曜日
		int alarmWeek = pref.getInt("common_alarm_time_week", 0);

		// 表示するか?
		boolean drawAlarm = false;
		if (alarmHour != -1) {    // 未設定でなければ
			// 現在の状態
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// DAY_OF_WEEK is 1 (Sunday) to 7 (Saturday); the wrap sends 7 to 1.
			int week = cal.get(Calendar.DAY_OF_WEEK);
			int nextWeek = week + 1;
			if (nextWeek > 7) {
				nextWeek = 1;
			}

			// アラーム時間に達していなければ表示状態とする
			if (alarmWeek == week) {
				// Times compare as hour*100+minute, e.g. 6:45 gives 645 against a 7:00 alarm of
				// 700, so the alarm shows.
				int nowTime = hour * 100 + minute;
				int alarmTime = alarmHour * 100 + alarmMminute;
				if (nowTime < alarmTime) {
					drawAlarm = true;
				}
			}
			// For an alarm stored for tomorrow, it shows only while the current time of day is
			// later than the alarm time, e.g. 2200 against 630.
			if (alarmWeek == nextWeek) {
				int nextdayTime = hour * 100 + minute;
				int nextalarmTime = alarmHour * 100 + alarmMminute;
				if (nextdayTime > nextalarmTime) {
					drawAlarm = true;
				}
			}
		}

		if (drawAlarm) {
			//アラームONイメージ
			int drawHour = alarmHour % 12;  // 12時間で扱う
			int colon = 10;
			rv.setImageViewResource(R.id.alarm_set, R.drawable.widget_half_alarm_on);

			//画像に置き換え
			try {
				// 画像の設定
				rv.setImageViewBitmap(R.id.alarm_hour10, bmpAlarm.get((int) (drawHour / 10)));
				// Any exception while setting these images is caught, and the rest of this block
				// is skipped.
				rv.setImageViewBitmap(R.id.alarm_hour01, bmpAlarm.get((int) (drawHour % 10)));
				rv.setImageViewBitmap(R.id.alarm_ten0, bmpAlarm.get(colon));
				rv.setImageViewBitmap(R.id.alarm_minute10, bmpAlarm.get((int) (alarmMminute / 10)));
				rv.setImageViewBitmap(R.id.alarm_minute01, bmpAlarm.get((int) (alarmMminute % 10)));
				rv.setImageViewBitmap(R.id.alarm_am, bmpAmPm.get(1));
				// alarm_am takes the strip from y=130 and alarm_pm the strip from y=0.
				rv.setImageViewBitmap(R.id.alarm_pm, bmpAmPm.get(0));
			} catch (Exception e) {

			}

			//アラーム構成物のON/OFF
			if (alarmHour < 12) {
				// Hours under 12 show the am view; all others show pm.
				rv.setViewVisibility(R.id.alarm_am_view, View.VISIBLE);
				rv.setViewVisibility(R.id.alarm_pm_view, View.GONE);
			} else {
				rv.setViewVisibility(R.id.alarm_am_view, View.GONE);
				rv.setViewVisibility(R.id.alarm_pm_view, View.VISIBLE);
			}

		} else {
			//アラームOFFイメージ
			rv.setImageViewResource(R.id.alarm_set, R.drawable.widget_half_alarm_off);
			// Hides both indicators and blanks the digits so no stale time remains.
			rv.setViewVisibility(R.id.alarm_am_view, View.GONE);
			rv.setViewVisibility(R.id.alarm_pm_view, View.GONE);
			try {
				// 画像を消す
				rv.setImageViewBitmap(R.id.alarm_hour10, null);
				rv.setImageViewBitmap(R.id.alarm_hour01, null);
				rv.setImageViewBitmap(R.id.alarm_ten0, null);
				rv.setImageViewBitmap(R.id.alarm_minute10, null);
				rv.setImageViewBitmap(R.id.alarm_minute01, null);
			} catch (Exception e) {

			}
		}

		//---------------------------------------
		//おでかけモード　や夜泣きモード
		//---------------------------------------
		boolean mode_odekake = pref.getBoolean("common_boot_mode_odekake",false);
		boolean mode_night   = pref.getBoolean("common_boot_mode_night",false);

		if (mode_odekake) {
			// Uses the half-size on and off drawables for each mode flag.
			rv.setImageViewResource(R.id.quiet_mode, R.drawable.widget_half_quiet_on);
		} else {
			rv.setImageViewResource(R.id.quiet_mode, R.drawable.widget_half_quiet_off);
		}

		if (mode_night) {
			rv.setImageViewResource(R.id.sleep_mode, R.drawable.widget_half_asleep_on);
		} else {
			rv.setImageViewResource(R.id.sleep_mode, R.drawable.widget_half_asleep_off);
		}


		// 10s毎に自分を更新
		setInterval(context, CLOCK_INTERVAL);

		// ウィジット更新
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Every placed instance of cls receives the same RemoteViews; this layout gets no click
		// intent.
		int[] appWidgetIds = manager.getAppWidgetIds(cn);
		for (int appWidgetId : appWidgetIds) {
			manager.updateAppWidget(appWidgetId, rv);
		}
	}


	/**
	 * 画像を切り取ったビットマップの生成
	 *
	 * @param context   コンテキスト
	 * @param resID     Drawable-Id
	 * @param x			X座標（切り取り位置）
	 * @param y 		Y座標（切り取り位置）
	 * @param sizeW     切り取り幅
	 * @param sizeH     切り取り高さ
	 * @return 切り取ったBitmap
	 */
	private Bitmap createBitmapClipping(Context context, int resID, int x, int y,
										int sizeW, int sizeH) {

		// Returned as null if opening or decoding throws IOException.
		Bitmap bitmap = null;

		try {

			InputStream inputStream = null;
			BitmapRegionDecoder regionDecoder = null;

			try {
				inputStream = context.getResources().openRawResource(resID);
				regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
				// Adding the size to x and y gives a sizeW x sizeH region.
				Rect rect = new Rect(x,    // デコードする矩形領域の左上のx座標。
						y,    								              // デコードする矩形領域の左上のy座標。
						x + sizeW,    // デコードする矩形領域の右下のx座標。
						y + sizeH);                        // デコードする矩形領域の右下のy座標。

				// bitmapを作成するときの設定
				BitmapFactory.Options maskOpts = new BitmapFactory.Options();
				maskOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// デコードし、BitmapRegion（Bitmap）を返す
				bitmap = regionDecoder.decodeRegion(rect, maskOpts);

				// The decoder and stream are released after decoding; the bitmap stays usable.
				regionDecoder.recycle();
				inputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		} finally {
		}

		return bitmap;
	}

}
