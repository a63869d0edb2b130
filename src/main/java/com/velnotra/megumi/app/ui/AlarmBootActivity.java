/*
 * A short-lived launcher that wakes the screen over the lock screen, reads the alarm extras from
 * its intent, and 150 ms later forwards them to the main activity. onCreate fills alarmID,
 * bootType, alarmTimer and isScreenOn, and startMainActivity reads them when the delayed runnable
 * fires. If the activity is not its task's root and the screen was already on, the forward intent
 * is stored on the shared Common object with a flag instead of being started. ObbMount records the
 * expansion file's mount path in Common before starting the main activity.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.Helpers;
import com.velnotra.common.BootChecker;
import com.velnotra.common.Common;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

public class AlarmBootActivity extends Activity {
    /**
     * Stays -1 when the intent has no alarm ID extra, and startMainActivity forwards that value
     * unchanged.
     */
    private int alarmID = -1;
    private String bootType;
    private int alarmTimer;
    /**
     * Read before the window flags turn the screen on, so it records whether the screen was
     * already lit when the alarm arrived.
     */
    boolean isScreenOn = false;
    private Handler mHandler = new Handler();

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Replaces the stored intent so any later getIntent() call sees the newest extras;
		// onCreate has already read its own extras by then.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BootChecker.pass(this)) {
			// Bootされうる状況ではないようなのでBootChecker.info()で理由を表示してから
			// 自bootをkillしておく
			BootChecker.info(this);
			finish();
			return;
		}
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        isScreenOn = pm.isScreenOn();
		PowerManager.WakeLock wakelock =  pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP, "disableLock");
	    wakelock.acquire(10L);
        // These flags let the window show over the keyguard, dismiss it, and turn on and keep on
        // the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		wakelock.release();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 音量キーでメディア音量を制御
        super.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent intent = getIntent();
		//起動アクティビティを特定
		alarmID = intent.getIntExtra(getString(R.string.alarm_dto), -1);
		// Boot type and timer are read only when an alarm ID came with the intent.
		if (alarmID != -1) {
			//起動タイプを取得
			bootType = intent.getStringExtra(getString(R.string.start_boot_type));
			// The timer stays 0 for alarm and going-out boots; for snooze or notice boots it
			// becomes -1 if the expected extra is absent.
			alarmTimer = 0;
			if (bootType.equals(getString(R.string.start_snooze_boot))) {
				alarmTimer = intent.getIntExtra(getString(R.string.elapsed_time), -1);
			} else if (bootType.equals(getString(R.string.start_notice_boot))) {
				alarmTimer = intent.getIntExtra(getString(R.string.going_out), -1);
			} else if (bootType.equals("start_night_alarm_boot")) {
				String prefName = getString(R.string.preference_name);
				// A missing flag reads as true, so the launch goes ahead unless false was stored.
				boolean night_flag = this.getSharedPreferences(prefName, Context.MODE_PRIVATE)
						.getBoolean("NIGHT_TOMORROW_FLAG", true);
				if (night_flag == false) {
					finish();
					return;
				}
			}
		}
		//キャンセル指定があれば破棄
	    mHandler.removeCallbacks(mStartMainActivity);
		//起動後150ms後に起動
	    mHandler.postDelayed(mStartMainActivity, 150);

	}

	@Override
    protected void onResume() {
		super.onResume();
	// Re-adds the screen-on flags each time the activity resumes.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        isScreenOn = false;
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Forwards the extras captured in onCreate, finishing this launcher before handing over to the
	 * main activity.
	 */
	private void startMainActivity() {
        Common.setUILocale(getApplicationContext());
        Common cmn = MyApplication.getCommon();
        Intent intent = new Intent(getApplicationContext(), VelnotraMegumiMainActivity.class);
    	intent.putExtra(getString(R.string.boot_alarm), true);
    	intent.putExtra(getString(R.string.start_boot_type), bootType);
    	intent.putExtra(getString(R.string.alarm_dto), alarmID);
    	// Only the snooze or notice timer is forwarded, matching the two types that read one in
    	// onCreate.
    	if (bootType.equals(getString(R.string.start_snooze_boot))) {
        	intent.putExtra(getString(R.string.elapsed_time), alarmTimer);
    	} else if (bootType.equals(getString(R.string.start_notice_boot))) {
    		intent.putExtra(getString(R.string.going_out), alarmTimer);
    	}
        finish();
	    if (!isTaskRoot() && isScreenOn) { // 既存タスク上で画面点灯中ならインテントを保持して渡す
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_SINGLE_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Stored on the shared Common object with the flag set, and not started here.
			cmn.mAlarmIntent = intent;
			cmn.mbAlarmFlag = true;
		} else {
			// Without SINGLE_TOP, CLEAR_TOP removes the activities above an existing main activity
			// and delivers this intent to it.
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

    /**
     * Wrapped as one Runnable field so postDelayed and removeCallbacks refer to the same object.
     */
    private Runnable mStartMainActivity = new Runnable() {
    	
        @Override
        public void run() {
        	startMainActivity();
        }
    };
    
    /**
     * If the expansion OBB is already mounted, its path is stored and the main activity starts at
     * once; otherwise a mount is requested with a null key and the listener continues.
     */
    private void ObbMount() {
    	StorageManager storageMgr = (StorageManager)this.getSystemService(Context.STORAGE_SERVICE);
    	String filename = Helpers.getExpansionAPKFileName(this, true, 0);
    	String filepath = Helpers.generateSaveFileName(this, filename );
    	if(storageMgr.isObbMounted(filepath)) {
    	    StorageManager stmgr = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
    		Common.m_ObbFileMountPath = stmgr.getMountedObbPath(filepath);
        	startMainActivity();
    	}else {
    		storageMgr.mountObb(filepath, null, listener);
    	}
    }
    OnObbStateChangeListener listener = new OnObbStateChangeListener(){
		@Override
		public void onObbStateChange(String path, int state) {
			// MOUNTED and ERROR_ALREADY_MOUNTED both record the mounted path; any other state
			// still starts the main activity, but Common.m_ObbFileMountPath keeps its earlier
			// value.
			switch(state) {
			case OnObbStateChangeListener.MOUNTED:
	    	    StorageManager stmgr = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
	    		Common.m_ObbFileMountPath = stmgr.getMountedObbPath(path);
	        	startMainActivity();
				break;
			case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED:
	    	    StorageManager stmgr1 = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
	    		Common.m_ObbFileMountPath = stmgr1.getMountedObbPath(path);
	        	startMainActivity();
	        	break;
			default:
	        	startMainActivity();
				break;
			}
		}
    	
    };
}
