/*
 * Auto-exit timer that runs no thread of its own: autoTimerStart records the current time and arms
 * it, and the caller must keep calling checkTimer. Once a check finds 180 seconds or more since
 * the start, it disarms, calls VelnotraMegumiMainActivity.exit and then the listener.
 * autoTimerStop only disarms, and a later autoTimerStart begins a new 180-second period.
 */
package com.velnotra.common;

import com.velnotra.megumi.VelnotraMegumiMainActivity;

import java.util.Calendar;

/**
 * 指定時間アプリ使用中でなければ終了させる
 *
 */
public class AutoFinishManager
{
	interface TimerEventListener
	{
		public void execute();
	};

	private TimerEventListener timerEventListener	= null;

	// 設定用
	private boolean		mbTimeCount				= false;
	private DateInfo	mStartDate				= null;

	public AutoFinishManager() {
		mbTimeCount = false;
	}

	// 終了　イベントリスナ設定
	public void setTimerEventListener(TimerEventListener listener) {
		timerEventListener = listener;
	}
	/**
	 * 一定時間動作していなければ終了処理を呼ぶ
	 */
	private void callAutoEvent() {
		// Disarms first so repeated checkTimer calls do not fire the exit again.
		mbTimeCount = false;
		VelnotraMegumiMainActivity.exit();
		if(timerEventListener!= null){
			timerEventListener.execute();
		}
	}
	/**
	 * 指定時間動作していなければタイムアウト　終了処理
	 */
	public void checkTimer() {
		if( mbTimeCount && mStartDate != null ) {
			Calendar cal = Calendar.getInstance();
			// Whole seconds truncated; for example 179,999 ms gives 179, which is not yet a
			// timeout.
			long diff = (cal.getTimeInMillis() - mStartDate.getTimeInMillis()) / 1000;
			long se = diff;
			if( se >= 180 ) {
				callAutoEvent();
			}
		}
	}

	/**
	 * 自動終了タイマースタート
	 */
	public void autoTimerStart() {

		mStartDate = null;

		Calendar cal = Calendar.getInstance();
		// Replaces any earlier start time, so restarting resets the countdown.
		mStartDate = new DateInfo(cal.getTimeInMillis() );
		mbTimeCount = true;
	}

	/**
	 * 自動終了タイマーストップ
	 */
	public void autoTimerStop() {

		mbTimeCount = false;
	}

}
