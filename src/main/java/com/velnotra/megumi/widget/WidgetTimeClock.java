/*
 * Drives the large home-screen widget. The constructor cuts digit, separator and AM/PM images out
 * of two sprite drawables and keeps them in bmpAlarm and bmpAmPm. Each updateClock call reads the
 * alarm time, weekday and two mode flags from SharedPreferences and builds one RemoteViews. It
 * pushes that view to every placed instance of the provider class cls, then arms a one-shot
 * AlarmManager broadcast at the next 10-second boundary. setInterval and concelInterval both use
 * getAlermPendingIntent, so the cancel matches the pending alarm. delete recycles the cached
 * bitmaps and clears cls, so it must follow the last updateClock.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.velnotra.eula.EulaChackActivity;
import com.velnotra.megumi.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class WidgetTimeClock {

	/**
	 * Action put on the alarm Intent; because every call uses the same action, the PendingIntent
	 * stays equal, so am.cancel can find it.
	 */
	public final String ACTION_CLOCK_INTERVAL = "com.velnotra.megumi.widget.INTERVAL";
	/**
	 * Milliseconds between refreshes, passed by updateClock to setInterval; 10000 puts ticks on
	 * each 10-second wall-clock boundary.
	 */
	public final long CLOCK_INTERVAL = 10000;   //起動間隔

	/**
	 * Eleven entries after construction: indices 0-9 hold digits whose value equals the index, and
	 * index 10 holds the separator. An entry is null if its region failed to decode.
	 */
	private ArrayList<Bitmap> bmpAlarm = null;// 目覚数字イメージ
	/**
	 * Two strips cut from num_alarm_ampm: index 0 from y=0, index 1 from y=130.
	 */
	private ArrayList<Bitmap> bmpAmPm = null; // 目覚AMPMイメージ
	/**
	 * Provider class: the alarm broadcast targets it, and updateClock uses it to look up widget
	 * ids.
	 */
	private Class cls = null;

	/**
	 * Second-of-minute (0..59) recorded at construction.
	 */
	private int widgetBgDrawTime = 0; // 背景を描画するタイミング
	private int widgetBgIndex = 0; // 背景インデックス
	/**
	 * Construction second modulo 10, e.g. 47 s gives 7.
	 */
	private int bgChangeTimeS = 0; // 背景が変わる秒

	/**
	 * Cell size in the num_alarm sheet, which holds the digits in two rows of five.
	 */
	final private int ALARM_NUM_W = 90; // 目覚時計の数値1文字の幅
	final private int ALARM_NUM_H = 130;// 目覚時計の数値1文字の高さ
	final private int TIME_NUM_W  = 76; // 時計の数値1文字の幅
	final private int TIME_NUM_H  = 110;// 時計の数値1文字の高さ
	final private int AMPM_W = 180 ; // AMPMの幅
	final private int AMPM_H = 130 ; // AMPMの高さ

	/**
	 *
	 * コンストラクタ
	 *
	 * @param context
	 * @param cls
	 *
	 */
	public WidgetTimeClock(Context context, Class cls) {
		bmpAlarm = new ArrayList<>();
		bmpAmPm = new ArrayList<>();

		// Digit i sits in column i%5 and row i/5, so digit 7 is cut at x=180, y=130. The separator
		// added after the loop is cut at x=90*5+15=465, y=130, 60 pixels wide, and becomes index
		// 10.
		for (int i = 0; i < 10; i++) {
			bmpAlarm.add(createBitmapClipping(context,
					R.drawable.num_alarm,
					(i % 5) * ALARM_NUM_W,
					(i / 5) * ALARM_NUM_H,
					ALARM_NUM_W, ALARM_NUM_H));
		}
		// 区切り記号の部分
		bmpAlarm.add(createBitmapClipping(context,
				R.drawable.num_alarm,
				ALARM_NUM_W*5 + 15,
				ALARM_NUM_H,
				60, ALARM_NUM_H));

		// AM,PM部分
		for (int i = 0; i < 2; i++) {
			// Strip i is cut at x=0, y=i*130, 180x130 pixels.
			bmpAmPm.add(createBitmapClipping(context,
					R.drawable.num_alarm_ampm,
					0,
					(i) * AMPM_H,
					AMPM_W, AMPM_H));
		}

		this.cls = cls;

		// 最初に背景を描く時間
		Calendar cal = Calendar.getInstance();
		widgetBgDrawTime = cal.get(cal.SECOND);

		// 変わる時間
		bgChangeTimeS = (cal.get(Calendar.SECOND) % 10);

	}

	/**
	 *
	 * リソース開放
	 *
	 */
	public void delete() {
		// The null checks make a second call harmless. Afterwards bmpAlarm, bmpAmPm and cls are
		// null, so the instance can no longer update the widget.
		if (bmpAlarm != null) {
			for (int i = 0; i < bmpAlarm.size(); i++) {
				Bitmap data = bmpAlarm.get(i);
				// Entries are null when createBitmapClipping returned null, so those are skipped.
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
		// The Intent names cls explicitly, and the request code is 0 with no flags. An equal
		// Intent and request code make getBroadcast return the same token each time, which lets
		// am.cancel match an alarm armed earlier.
		Intent alarmIntent = new Intent(context, cls);
		alarmIntent.setAction(ACTION_CLOCK_INTERVAL);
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
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// アラームに設定追加
		long now = System.currentTimeMillis();
		// Rounds now down to a multiple of interval and adds one interval. With interval 10000 and
		// now 1,234,567 ms the target is 1,230,000 + 10,000 = 1,240,000; a time already on a
		// boundary moves to the next one.
		long oneHourAfter = (now / interval) * interval + interval;

		// RTC fires once and does not wake the device. Setting an equal PendingIntent replaces any
		// pending alarm, and the next alarm is armed only when updateClock runs again.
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
		// Rebuilds the same PendingIntent as setInterval so the cancel hits the armed alarm.
		PendingIntent operation = getAlermPendingIntent(context);

		// アラームマネージャ
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// アラームから設定解除
		am.cancel(operation);

	}

	/**
	 *
	 * ウィジェット更新
	 *
	 * @param context
	 */
	public void updateClock(Context context) {

		// コンポーネント
		ComponentName cn = new ComponentName(context, cls);

		// Viewレイアウト＆各ボタンへ処理を設定
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.widget_large_layout);

		//--------------------------------------------------------------
		//目覚まし時計
		//--------------------------------------------------------------

		// SharedPreferences読み込み
		String prefName = context.getString(R.string.preference_name);
		// Missing keys give -1 for hour and minute, false for the flags and 0 for the weekday; a
		// missing hour keeps the alarm hidden.
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		// アラームの時間
		int alarmHour = pref.getInt("common_alarm_time_hour", -1);
		int alarmMminute = pref.getInt("common_alarm_time_minute", -1);

		// アラームの状態
		boolean alarmSetting = pref.getBoolean("common_alarm_setting", false);

		// アラーム設定曜日
		int alarmWeek = pref.getInt("common_alarm_time_week", 0);

		// 表示するか?
		boolean drawAlarm = false;
		if (alarmHour != -1) {    // 未設定でなければ
			// 現在の状態
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and nextWeek wraps 7 to 1.
			int week = cal.get(Calendar.DAY_OF_WEEK);
			int nextWeek = week + 1;
			if (nextWeek > 7) {
				nextWeek = 1;
			}

			// アラーム時間に達していなければ表示状態とする
			if (alarmWeek == week) {
				// Times are compared as hour*100+minute. At 7:30 nowTime is 730 and an 8:05 alarm
				// gives 805; since 730 < 805, the alarm shows.
				int nowTime = hour * 100 + minute;
				int alarmTime = alarmHour * 100 + alarmMminute;
				if (nowTime < alarmTime) {
					drawAlarm = true;
				}
			}
			// When the stored weekday is tomorrow, the alarm shows only while the current time of
			// day is later than the alarm time, e.g. 23:10 (2310) against 6:30 (630).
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
				// Indices are digit values because of the sheet order built in the constructor.
				// Any exception here is caught, and the image updates after it in this block are
				// skipped.
				rv.setImageViewBitmap(R.id.alarm_hour01, bmpAlarm.get((int) (drawHour % 10)));
				rv.setImageViewBitmap(R.id.alarm_ten0, bmpAlarm.get(colon));
				rv.setImageViewBitmap(R.id.alarm_minute10, bmpAlarm.get((int) (alarmMminute / 10)));
				rv.setImageViewBitmap(R.id.alarm_minute01, bmpAlarm.get((int) (alarmMminute % 10)));
				// alarm_am gets the strip cut at y=130 and alarm_pm the one at y=0; the visibility
				// switch below decides which one is seen.
				rv.setImageViewBitmap(R.id.alarm_am, bmpAmPm.get(1));
				rv.setImageViewBitmap(R.id.alarm_pm, bmpAmPm.get(0));
			} catch (Exception e) {

			}

			//アラーム構成物のON/OFF
			if (alarmHour < 12) {
				// Hours under 12 show the am view and hide pm; GONE also frees the layout space.
				rv.setViewVisibility(R.id.alarm_am_view, View.VISIBLE);
				rv.setViewVisibility(R.id.alarm_pm_view, View.GONE);
			} else {
				rv.setViewVisibility(R.id.alarm_am_view, View.GONE);
				rv.setViewVisibility(R.id.alarm_pm_view, View.VISIBLE);
			}

		} else {
			//アラームOFFイメージ
			rv.setImageViewResource(R.id.alarm_set, R.drawable.widget_half_alarm_off);
			// Hides both indicators and clears the digit images with null so no earlier alarm time
			// stays on screen.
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

		// Each flag only swaps its own image view between an on and an off drawable.
		if (mode_odekake) {
			rv.setImageViewResource(R.id.quiet_mode, R.drawable.widget_full_quiet_on);
		} else {
			rv.setImageViewResource(R.id.quiet_mode, R.drawable.widget_full_quiet_off);
		}

		if (mode_night) {
			rv.setImageViewResource(R.id.sleep_mode, R.drawable.widget_full_asleep_on);
		} else {
			rv.setImageViewResource(R.id.sleep_mode, R.drawable.widget_full_asleep_off);
		}

		// 10s毎に自分を更新
		setInterval(context, CLOCK_INTERVAL);

		// ウィジット更新
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Returns the ids of every placed instance of cls; the one RemoteViews built above is sent
		// to each.
		int[] appWidgetIds = manager.getAppWidgetIds(cn);
		for (int appWidgetId : appWidgetIds) {
			// Tapping widget_button_boot starts EulaChackActivity. NEW_TASK is required to start
			// an activity from a non-activity context, and request code 0 with equal intents gives
			// all instances one shared PendingIntent.
			Intent intent = new Intent(context, EulaChackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			rv.setOnClickPendingIntent(R.id.widget_button_boot, pendingIntent);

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

		// Stays null if opening or decoding throws IOException, and the caller stores that null as
		// is.
		Bitmap bitmap = null;

		try {

			InputStream inputStream = null;
			BitmapRegionDecoder regionDecoder = null;

			try {
				inputStream = context.getResources().openRawResource(resID);
				regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
				// Rect takes right and bottom edges, so adding the size gives a sizeW x sizeH
				// region.
				Rect rect = new Rect(x,    // デコードする矩形領域の左上のx座標。
						y,    								              // デコードする矩形領域の左上のy座標。
						x + sizeW,    // デコードする矩形領域の右下のx座標。
						y + sizeH);                        // デコードする矩形領域の右下のy座標。

				// bitmapを作成するときの設定
				BitmapFactory.Options maskOpts = new BitmapFactory.Options();
				// Asks for 8 bits per channel, alpha included.
				maskOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// デコードし、BitmapRegion（Bitmap）を返す
				bitmap = regionDecoder.decodeRegion(rect, maskOpts);

				// The decoder and stream are released once the region is decoded; the returned
				// bitmap does not depend on them.
				regionDecoder.recycle();
				inputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		} finally {
		}

		return bitmap;
	}

	// メッセージをBitmapの画像に変換します
	// 引数はコンテキスト、ファイル名、描画メッセージ、大きさです。
	@Nullable
	private Bitmap createCharacterBitmap(Context context, String filename,
										 String message, int dp) {
		// フォントファイルを読み込みます。
		Typeface font;
		try {
			// createFromAsset throws a RuntimeException if the asset cannot be loaded, and the
			// method then returns null.
			font = Typeface.createFromAsset(context.getAssets(), filename);
		} catch (RuntimeException exception) {
			exception.printStackTrace();
			return null;
		}

		// 描画するためのオブジェクトを初期化します。
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(font); //フォント
		paint.setTextSize(dp); //フォントサイズ
		paint.setColor(Color.WHITE); //テキストの色


		// 描画サイズを測定します。
		final Paint.FontMetrics fm = paint.getFontMetrics();
		// getFontMetrics(null) returns the recommended line spacing, which becomes the bitmap
		// height.
		final float wt = paint.getFontMetrics(null);
		final float[] eachWidths = new float[1];
		final String str = String.valueOf(message);
		// eachWidths holds one value, so the bitmap width is the advance of the first character.
		paint.getTextWidths(str, eachWidths);
		final int width = (int) (eachWidths[0]);
		final int height = (int) (wt);

		// Bitmapを作成します。
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		// The canvas is cleared to fully transparent, and the text is drawn with its baseline at
		// -ascent so glyph tops start near y=0.
		Canvas canvas = new Canvas(b);
		// 背景を透明であってほしいので0のテクスチャを書いておきます。
		canvas.drawColor(Color.argb(0, 0, 0, 0));

		// テキストを白色で描画します。
		canvas.drawText(str, // 描画するテキスト
				0,		 // 描画座標（Ｘ）
				-fm.ascent,  // 描画座標（Ｙ）
				paint);

		return b;
	}

	/**
	 * BitmapをPNG画像で端末内部領域に保存します
	 */
	private void saveBitmapToPng(Context context, String filename, Bitmap bmp) {
		try {
			// Writes filename plus .png to app-private internal storage, replacing any existing
			// file; PNG is lossless, so the quality value 100 has no effect.
			OutputStream out = context.openFileOutput(filename + ".png", Context.MODE_PRIVATE);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			// On failure the exception is only logged and no file is guaranteed.
			e.printStackTrace();
		}
	}

}
