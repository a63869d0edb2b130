/*
 * Runs the app's main screen. It builds the character view and its OoyViewModel, creates a
 * speech-dialog client manager keyed by the package name, and implements OoyController by
 * forwarding its requests to that manager; most of these first pass a message to ToastUtil.
 * onCreate works out whether the launch came from an alarm, prepares the shared Common and
 * DataManager state, and starts a chain of DataAccessManager callbacks: session, then server time,
 * then gokigen and item setup, plus a backup and session-code request for the free edition. While
 * the activity is resumed, a 100 ms timer posts frameMove to the main thread; frameMove drives the
 * view model and the auto-finish check and applies any pending layout rescale. onPause stops that
 * timer and any speech, and onDestroy tears down the client manager and the shared data.
 */
package com.velnotra.megumi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.debug.hv.ViewServer;
import com.google.android.vending.expansion.downloader.Helpers;
import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.DummyItemInfo;
import com.velnotra.common.Common;
import com.velnotra.common.ConnectivityActionReceiver;
import com.velnotra.common.DataManager;
import com.velnotra.common.ToastUtil;
import com.velnotra.event.MonthlyEvent;
import com.velnotra.megumi.app.LAppDefine;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyController;
import com.velnotra.megumi.app.controller.OoyControllerSingletonHolder;
import com.velnotra.megumi.app.ui.EventMenuActivity;
import com.velnotra.megumi.app.ui.ItemMenuActivity;
import com.velnotra.megumi.app.ui.VelnotraMegumiMainView;
import com.velnotra.megumi.app.ui.PajamaMode;
import com.velnotra.megumi.app.ui.viewmodel.OoyViewModel;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.client_debug.ClientDebug;
import com.draratro.csx.sagent.client.client_debug.ClientDebugFactory;
import com.draratro.csx.sagent.client.client_debug.ClientDebugOnNotifyListener;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerFactory;
import com.draratro.csx.sagent.client.ooy_manager.OoyEventTypeUtil;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiEventType;
import com.draratro.csx.sagent.client.ooy_manager.tts.TTSStreamType;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.common.component_config.AndroidComponentConfigLoader;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jp.live2d.utils.android.FileManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelnotraMegumiMainActivity extends Activity implements OoyController
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VelnotraMegumiMainActivity.class.getSimpleName());
	
    /**
     * Static handle to the live activity so the static exit() can reach it. The constructor sets
     * it and onDestroy clears it, so it is null whenever no instance is alive.
     */
    private static Activity 			instance = null;
    private VelnotraMegumiMainView		mView;
	private OoyViewModel				mViewModel = null;

	// 画面の向き検出
	private boolean				 mbScreenRotation = false;

	// アラーム起動か？
	private boolean				 mbAlarmBoot = false;
	// Obbマウントを行う状態か？
	private boolean				 mbObbMounting = false;

	private Timer timer = null;
	/**
	 * Created with the object. An activity is built on the main thread, so runnables posted here
	 * run there, which lets the Timer thread hand frameMove safely to the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * True only between onResume and onPause. frameMove checks it so that runnables still queued
	 * after the timer is cancelled do nothing.
	 */
	private boolean mAppVisivle = false;

	// データ管理
	private DataManager			mData = MyApplication.getDataManager();
	private Common				mCmn = MyApplication.getCommon();

	// 設定言語
	private int mSetLocale = 0;

	/**
	 * Lets code without an activity reference end the screen. It shows the auto-finish toast and
	 * finishes the current instance, and does nothing when no instance is alive.
	 */
	static public void exit(){
		if(instance != null){
			Toast.makeText(instance.getApplicationContext(), instance.getString( R.string.auto_finish_toast ), Toast.LENGTH_LONG).show();
			instance.finish();
		}
	}

	public final int HOME_COMING_PROB	= 20;

	/**
	 * Records this object in the static instance at construction time, before onCreate runs.
	 */
	public VelnotraMegumiMainActivity() {
		if( LAppDefine.DEBUG_LOG ) {
			Log.d( "", "==============================================\n" );
			Log.d( "", "   Live2D Sample  \n" );
			Log.d( "", "==============================================\n" );
		}
		instance = this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent() calls see it. onCreate reads the alarm extra
		// only once, so this call alone does not re-evaluate an alarm launch.
		setIntent(intent);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// Persistent storage is set up first because the free-edition check and everything after
		// it read saved data.
		PersistentDataManager.setup(this);

		// for Free用
		if( Common.isFreeEdition && !mData.getInheritedCode().isEmpty() ) {
			DataManager.setModelChangeMode(this, true);
		}

		Intent intent = this.getIntent();
		mbAlarmBoot = false;
		mbObbMounting = false;
		// An alarm launch is recognised only by the presence of the extra whose key comes from the
		// boot_alarm string resource; its value is not read.
		if( ( intent != null ) && ( intent.hasExtra( getString( R.string.boot_alarm ) ) == true ) ){
			// ディスプレイをON
			PowerManager pm = (PowerManager)getSystemService( Context.POWER_SERVICE );
			// The wake lock is taken with a 10 ms timeout only to force the screen on. The window
			// flags added right after it are what keep the screen lit and shown over the lock
			// screen once the lock is released.
			PowerManager.WakeLock wakelock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "disableLock" );
			wakelock.acquire( 10L );
			getWindow().addFlags( (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON) );
			wakelock.release();

			mbAlarmBoot = true;
			// Relaunching from recents delivers the same intent again. Clearing the flag and
			// removing the extra stops that relaunch from being handled as a second alarm.
			if( ( intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ) != 0 ){
				mbAlarmBoot = false;
				// 履歴からの起動はアラーム起動として扱わない
				intent.removeExtra( getString( R.string.boot_alarm ) );
			}
		}

		//---------------------------------------------------------------------------
		// Activity
		//---------------------------------------------------------------------------
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		FileManager.init(getApplicationContext());

		// The window stays hidden while the shared data and the view are built, and is shown again
		// once setContentView has run.
		setVisible(false);

	    // 共通変数の作成
	    if( !mCmn.isCreated() ){
			// Common and DataManager belong to the application and outlive the activity. onDestroy
			// deletes them, so a later instance re-creates them here instead of reusing stale
			// state.
			mCmn.create(getApplicationContext(), true);
	    }
	    // データの作成
	    if( !mData.isCreated() ){
		    mData.create( getApplicationContext(), true );
	    }

		// Snapshot of the locale setting. ooyLocaleSetting compares against it to re-initialise
		// the client only when a menu has changed the language.
		mSetLocale = mData.getOOYLocaleSetting();
		PajamaMode.init(this);

	    // View関連
	    mView	= new VelnotraMegumiMainView( this ,null);
	    // The view must exist before setClientManager, because that method hands the new view
	    // model to mView.setViewModel.
	    mView.setup(this);
	    setContentView( mView );
		setVisible(true);

		// 会話コントロール
		OoyControllerSingletonHolder.setOoyController(this);
		// Registers this activity as the controller before the client manager is created, so the
		// view model finds a controller as soon as callbacks begin.
		setClientManager(getApplicationContext());

		mView.setAlarmBootStatus( intent );

		mbScreenRotation = false;
		ViewServer.get(this).addWindow(this);

		DataAccessManager.register(this);
		// register must come before startSession. The session listener then starts the rest of the
		// server chain.
		DataAccessManager.startSession(mStartSession);
	}

	/**
	 * First link of the startup chain: the server-time request is sent only if the session starts
	 * successfully; on failure the chain stops here.
	 */
	private final DataAccessManager.SessionAccessListener mStartSession = new DataAccessManager.SessionAccessListener() {
		@Override
		public void onAccess(int result) {
			if(DataAccessManager.isSuccess(result)) {
				DataAccessManager.requestServerDateTime(false, mRequestServerDateTime);
			}
		}
	};

	/**
	 * Second link. The rest runs whether or not the server-time request succeeded, because the
	 * success branch is empty.
	 */
	private final DataAccessManager.ServerDateTimeAccessListener mRequestServerDateTime = new DataAccessManager.ServerDateTimeAccessListener() {
		@Override
		public void onAccess(int result) {
			if(DataAccessManager.isSuccess(result)) {
			}

			DataAccessManager.initGokigen(50, mInitGokigen);

			if(Common.isFreeEdition) {
				// Free edition: two item ids with a count of 5 each. The full edition sets up the
				// monthly event first and then registers five ids with a count of 1 each; the two
				// arrays pair up by index.
				DataAccessManager.initItems(new int[]{ 10201, 10202 }, new int[]{5, 5}, mInitItem);
			} else {
				// モンスリイーベント設定
				MonthlyEvent.setup(mMonthlyEventSetup);

				// アイテムの初期化
				DataAccessManager.initItems(new int[]{ 10201, 10202
						, 10203, 10204, 10205 }
						, new int[]{1, 1, 1, 1, 1}, mInitItem);
			}

			// 無料版で起動7日目以降かつ引継ぎコード未取得なら、バックアップして引継ぎコードを要求
			if(Common.isFreeEdition && (mData.getCourseDaysFromFirstBoot() + 1) >= 7 && mData.getInheritedCode().isEmpty()) {
				// Each backup is sent without a listener, so its result is not observed. Only the
				// session-change request below reports back.
				DataAccessManager.backupGokigen(null);
				DataAccessManager.backupEventsAndWords(null);
				DataAccessManager.backUpItems(null);
				DummyItemInfo dummyItemInfo = new DummyItemInfo();
				dummyItemInfo.setStamp(mData.morningStampInfo());
				DataAccessManager.backupStamp(dummyItemInfo, null);
				DataAccessManager.backupFlags(null);
				DataAccessManager.requestSessionChangeCode(mSessionChangeCode);
			}
		}
	};

	private final DataAccessManager.GokigenAccessListener mInitGokigen = new DataAccessManager.GokigenAccessListener() {

		@Override
		public void onAccess(int result) {
			if(DataAccessManager.isSuccess(result)) {}
		}
	};

	MonthlyEvent.SetupListener mMonthlyEventSetup = new MonthlyEvent.SetupListener() {
		@Override
		public void onSetupFinished() {
			if(MonthlyEvent.isServiceAvailable() && MonthlyEvent.isDataAvailable()) {}
		}
	};

	private final DataAccessManager.ItemResultListener mInitItem = new DataAccessManager.ItemResultListener() {

		@Override
		public void onAccess(int result) {
			if(DataAccessManager.isSuccess(result)) {}
		}
	};

	/**
	 * アクセス結果（セッション変更）
	 */
	private final DataAccessManager.SessionAccessListener mSessionChangeCode = new DataAccessManager.SessionAccessListener() {

		@Override
		public void onAccess(int result) {
			if(DataAccessManager.isSuccess(result)) {
				// A successful session-code request switches on model-change mode, the same state
				// onCreate sets when an inherited code already exists.
				DataManager.setModelChangeMode(VelnotraMegumiMainActivity.this, true);
			}
		}
	};

	OnObbStateChangeListener listener = new OnObbStateChangeListener() {
		@Override
		public void onObbStateChange(String path, int state) {
			if( state == OnObbStateChangeListener.MOUNTED ) {
				StorageManager stmgr = (StorageManager)getSystemService( Context.STORAGE_SERVICE );
				Common.m_ObbFileMountPath =  stmgr.getMountedObbPath( path );
				mbObbMounting = false;
			}
			else if( state == OnObbStateChangeListener.ERROR_ALREADY_MOUNTED ) {
				StorageManager stmgr = (StorageManager)getSystemService( Context.STORAGE_SERVICE );
				Common.m_ObbFileMountPath =  stmgr.getMountedObbPath( path );
				mbObbMounting = false;
			}
			else {
				mbObbMounting = false;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Only records that the orientation changed. The rescale itself is deferred to the next
		// frameMove tick on the main thread.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mbScreenRotation = true;
		}
	}

	/**
	 * Computes scale factors against a 720x1280 reference. g_fScreenScale uses the short and long
	 * sides whatever the orientation; g_fRotationScreenScale uses the area the model gets in the
	 * current orientation. Both keep a single factor for X and Y, so the layout scales without
	 * distortion.
	 */
	private void uiScreenSizeSet()
	{
		Configuration cf = getResources().getConfiguration();
		Rect rectScreenSize = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectScreenSize);
		short l_nScreenWidth, l_nScreenHeight;		// 初期のサイズ
		// Width is taken from the right edge and height from bottom minus top, so a status bar at
		// the top shrinks only the height. Example: a 1080x1920 display with a 63 px status bar
		// gives 1080 by 1857.
		l_nScreenWidth = (short)rectScreenSize.right;
		l_nScreenHeight = (short)(rectScreenSize.bottom - rectScreenSize.top);

		short l_ScreenSizeWidth = (short)Math.min(l_nScreenWidth, l_nScreenHeight);
		short l_ScreenSizeHeight = (short)Math.max( l_nScreenWidth, l_nScreenHeight );
		float w_ratio = l_ScreenSizeWidth / 720.0f;
		float h_ratio = l_ScreenSizeHeight / 1280.0f;
		// The width ratio is used only if scaling 1280 by it still fits the long side. Example:
		// 1080/720 = 1.5 and 1.5 x 1280 = 1920 > 1857, so the height ratio 1857/1280 ≈ 1.451 is
		// used for both axes.
		if( w_ratio*1280 <= l_ScreenSizeHeight ) {				// 幅倍率優先
			mCmn.g_fScreenScaleW = w_ratio;
			mCmn.g_fScreenScaleH = w_ratio;		// 縦の幅を幅と同じ比率で縮小
		}
		else {							// 高さ倍率優先
			mCmn.g_fScreenScaleW = h_ratio;
			mCmn.g_fScreenScaleH = h_ratio;		// 横の幅を高さと同じ比率で縮小
		}

				//モデルの比率
		if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCmn.g_nScreenSizeWidth = (short)Math.max(l_nScreenWidth, l_nScreenHeight);
			mCmn.g_nScreenSizeHeight = (short)Math.min(l_nScreenWidth, l_nScreenHeight);
			float raito = 720/1280f;
			// In landscape the model width is cut back to a 720:1280 portion of the screen height.
			// Example: on a 1920x1080 frame the height is 1080 and the width becomes (short)(1080
			// x 0.5625) = 607.
			mCmn.g_nScreenSizeWidth = (short)(mCmn.g_nScreenSizeHeight * raito);

			w_ratio = mCmn.g_nScreenSizeWidth / 720.0f;
			h_ratio = mCmn.g_nScreenSizeHeight / 1280.0f;
			// Continuing the example: h_ratio = 0.84375 and 0.84375 x 720 = 607.5 > 607, so
			// w_ratio = 607/720 ≈ 0.843 is used. Truncating the width can therefore flip the
			// choice to the width ratio.
			if(h_ratio*720.0f <= mCmn.g_nScreenSizeWidth) {
				mCmn.g_fRotationScreenScaleW = h_ratio;
				mCmn.g_fRotationScreenScaleH = h_ratio;	// 縦の幅を幅と同じ比率で縮小
			}
			else {
				mCmn.g_fRotationScreenScaleW = w_ratio;
				mCmn.g_fRotationScreenScaleH = w_ratio;	// 横の幅を高さと同じ比率で縮小
			}
		}
		else{
			// Portrait uses the short and long sides directly, so the rotation scale ends up the
			// same as the base scale computed above.
			mCmn.g_nScreenSizeWidth = (short)Math.min(l_nScreenWidth, l_nScreenHeight);
			mCmn.g_nScreenSizeHeight = (short)Math.max(l_nScreenWidth, l_nScreenHeight);

			w_ratio = mCmn.g_nScreenSizeWidth / 720.0f;
			h_ratio = mCmn.g_nScreenSizeHeight / 1280.0f;
			if(w_ratio*1280 <= mCmn.g_nScreenSizeHeight) {
				mCmn.g_fRotationScreenScaleW = w_ratio;
				mCmn.g_fRotationScreenScaleH = w_ratio;	// 縦の幅を幅と同じ比率で縮小
			}
			else {
				mCmn.g_fRotationScreenScaleW = h_ratio;
				mCmn.g_fRotationScreenScaleH = h_ratio;	// 横の幅を高さと同じ比率で縮小
			}
		}

		// The view is told to re-measure only if it exists. This method can also run from a focus
		// change, not only from frameMove.
		if(mView != null) {
			mView.resetUISize();
			mView.requestLayout();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gained or lost, so the scale also follows window-size
		// changes that do not come through onConfigurationChanged.
		uiScreenSizeSet();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with the unregister in onPause, so the view's connectivity listener is active
		// only while the activity is in the foreground.
		ConnectivityActionReceiver.registerReceiver(this, mView.mConnListener);

		// A boot alarm shows the screen over the keyguard once and then clears the flag. If the
		// alarm flag in Common is still set, the same flags are added on every resume; otherwise
		// only keep-screen-on is added.
		if( mbAlarmBoot == true ) {
			getWindow().addFlags( (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON) );
			// アラーム起動は１回だけ
			mbAlarmBoot = false;
		}
		else if( mCmn.mbAlarmFlag ) {
			getWindow().addFlags( (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON) );
		}
		else {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		}

		// Restores the controller registration and the client manager if they have been cleared,
		// for example when the holder lost its reference.
		if(OoyControllerSingletonHolder.getOoyController() == null) {
			OoyControllerSingletonHolder.setOoyController(this);
		}
		if(mViewModel == null) {
			setClientManager(getApplicationContext());
		}
		mViewModel.onResume();

		// Bluetooth headset control is turned on only once the view model reports the client as
		// initialised; onPause checks the same condition before turning it off.
		if(mViewModel.isInitialize()) {
			activateBluetoothHeadsetControl();
		}

		MyApplication.getAutoFinishManager().autoTimerStart();
		mAppVisivle = true;

		// A new daemon timer is created on every resume because a cancelled Timer cannot be
		// reused. It waits 100 ms, then ticks every 100 ms and posts frameMove to the main thread
		// instead of calling it on the timer thread.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						frameMove();
					}
				});
			}
		}, 100, 100);

		ViewServer.get(this).setFocusedWindow(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ConnectivityActionReceiver.unregisterReceiver();

		mAppVisivle = false;
		// cancel stops future ticks and purge drops cancelled tasks. A runnable already posted to
		// the handler can still run, which is why frameMove checks mAppVisivle first.
		timer.cancel();
		timer.purge();

		MyApplication.getAutoFinishManager().autoTimerStop();
		mViewModel.onPause();

		// Speech is stopped only when the client is actually speaking, and only if it was
		// initialised, mirroring the activation check in onResume.
		if(mViewModel.isInitialize()) {
			if(mViewModel.getClientManagerState() == SAgentClientState.SPEAKING) {
				stopSpeak();
			}
			deactivateBluetoothHeadsetControl();
		}

		// BGM
		if( (mCmn.m_SPBgm != null) && mCmn.m_SPBgm.isSoundPlay() ) {
			// soundStop is called only when the BGM player exists and is playing.
			mCmn.m_SPBgm.soundStop( false );
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The auto-finish timer was already stopped in onPause; stopping it again here is
		// harmless.
		mViewModel.stop();
		MyApplication.getAutoFinishManager().autoTimerStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Forwards the restart to the view so it can refresh itself after the activity was
		// stopped.
		mView.onRestart();
	}

	@Override
	public void onDestroy()
	{
		// The ViewServer window was added in onCreate and is removed before teardown.
		ViewServer.get(this).removeWindow(this);
	    // 喋りを停止
		if(OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()) != null) {
			// Speech is stopped only if a client manager is registered under the package name;
			// stopSpeak itself looks the manager up again without a null check.
			stopSpeak();
		}

		String sessionName = getApplicationContext().getPackageName();
		if(OoyClientManagerFactory.getClientManager(sessionName) != null) {
			// Teardown order: terminate and stop speech, dispose the manager and its debug client
			// under the same session name, then destroy the preference factory that
			// setClientManager created.
			OoyClientManagerFactory.getClientManager(sessionName).terminate();
			OoyClientManagerFactory.getClientManager(sessionName).stopSpeak();
			OoyClientManagerFactory.disposeClientManager(sessionName);
			ClientDebugFactory.disposeClientDebug(sessionName);
			PreferenceFactory.destroyFactory();
		}

	    super.onDestroy();

		// The view model is released after super.onDestroy, then the shared Common and DataManager
		// are deleted so a new instance re-creates them in onCreate.
		mViewModel.onDestroy();
		mViewModel = null;

		mData.delete();
		mCmn.delete();
		mData = null;
		mCmn = null;
		mView = null;
		instance = null;
		// The DataAccessManager registration is dropped only when the activity is really
		// finishing, not when it is destroyed for recreation.
		if (isFinishing()) {
			DataAccessManager.unregister(this);
		}
	}

	/**
	 * Every touch restarts the auto-finish timer. The value returned is this activity's
	 * onTouchEvent result; super's result is not used.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// 親クラスのメソッド呼び出し
		super.dispatchTouchEvent(ev);
		// 自動終了判定のタイマーをリセット
		MyApplication.getAutoFinishManager().autoTimerStart();
		return onTouchEvent( ev );
	}
	/**
	 * Key events restart the auto-finish timer the same way touches do, then dispatch normally.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// 自動終了判定のタイマーをリセット
		MyApplication.getAutoFinishManager().autoTimerStart();
		return super.dispatchKeyEvent(ev);
	}
	
	/**
	 * The search key and the number keys 1 to 9 go to the view and are always reported as handled.
	 * Every other key falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		boolean bRet = true;
		if( keyCode == KeyEvent.KEYCODE_SEARCH )
		{
			//検索ボタン
			mView.onPressedSearchKey();
		}
		else if( KeyEvent.KEYCODE_1  <= keyCode && keyCode <= KeyEvent.KEYCODE_9 )
		{
			//数字ボタン
			mView.onPressedNumberKey( keyCode );
		}
		else {
			bRet = super.onKeyDown( keyCode, event );
		}
		return bRet;
	}

	/**
	 * Called on the main thread every 100 ms while the activity is resumed. Each tick advances the
	 * view model and checks the auto-finish timer.
	 */
	private void frameMove()
	{
		if (mAppVisivle == false)
			return;

		// No frame runs while an OBB mount is still pending.
		if( mbObbMounting ) {
			return;	// ＯｂｂＭｏｕｎｔ処理が終わるまでは、フレーム走らせない
		}

		// A pending rescale from onConfigurationChanged is applied once, and the flag is cleared
		// so the next tick does not repeat it.
		if( mbScreenRotation ) {
			uiScreenSizeSet();

			mbScreenRotation = false;
		}
		mViewModel.frameMove();
		MyApplication.getAutoFinishManager().checkTimer();
	}

	// Obb
	private void ObbMount()
	{
		if( mbObbMounting == true ) {
			return;
		}

		StorageManager storageMgr = (StorageManager)getSystemService( Context.STORAGE_SERVICE );
		String fileName = Helpers.getExpansionAPKFileName( this, true, 0 );
		String filePath = Helpers.generateSaveFileName( this, fileName );

		if( storageMgr.isObbMounted( filePath ) == true ) {
			// すでにマウント済みだった
			StorageManager stmgr = (StorageManager)getSystemService( Context.STORAGE_SERVICE );
			Common.m_ObbFileMountPath =  stmgr.getMountedObbPath( filePath );
			mbObbMounting = false;
		}
		else {
			// マウント
			mbObbMounting = true;
			storageMgr.mountObb( filePath, null, listener );
		}
	}

	/**
	 * イベントメニューを開く
	 */
	public void openEventMenu()
	{
		// Both menu openers use REQUEST_MAIN_MENU, so returns from either go through the main-menu
		// branch of onActivityResult.
		Intent intentActivity = new Intent(this, EventMenuActivity.class);
		startActivityForResult(intentActivity, REQUEST_MAIN_MENU);
	}
	/**
	 * イベントアイテムメニューを開く
	 */
	public void openEventItemMenu()
	{
		Intent intentActivity = new Intent(this, ItemMenuActivity.class);
		// show_page chooses which page ItemMenuActivity opens on; the open_menu path in
		// onActivityResult passes 4 instead.
		intentActivity.putExtra( "show_page", 5 );
		startActivityForResult(intentActivity, REQUEST_MAIN_MENU);
	}
	
	//---------------------------------------------------------------------------
	//	Activity 遷移要求
	//---------------------------------------------------------------------------
	// 各アクティビティのリクエストコード
	public static final int REQUEST_MAIN_MENU = 0;
	/**
	 * Request codes for onActivityResult; only REQUEST_MAIN_MENU, REQUEST_TALK_OPEN_MENU,
	 * REQUEST_SCENARIO_CHECK_SUBSCRIPTION and REQUEST_DEBUG_MENU have branches there.
	 */
	public static final int REQUEST_TALK_OPEN_MENU = 1;
	public static final int REQUEST_APPLICATION_UPDATE = 2;
	public static final int REQUEST_SCENARIO_CHECK_SUBSCRIPTION = 3;
	public static final int REQUEST_CHECK_SUBSCRIPTION = 4;
	public static final int REQUEST_BUY_SUBSCRIPTION = 5;
	public static final int REQUEST_DEBUG_MENU = 6;

	static public final int	REQUEST_CODE_REMINDER_BOOT = 100;
	
	/**
	 * First reacts to the request code, then, independently, to an open_menu request in a
	 * RESULT_OK result. So a menu can close and ask for another menu to open in one step.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // 各アクティビティから戻った際の処理
	    if( requestCode == REQUEST_MAIN_MENU ) {
	    	// 言語設定の反映
	    	ooyLocaleSetting();

	    	// playScenarioID takes priority. change_costume is also passed to setPlayScenarioID
	    	// and is read only when no playScenarioID is present.
	    	if( ( data != null ) && data.hasExtra( "playScenarioID" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("playScenarioID"));
		    }
	    	else if( ( data != null ) && data.hasExtra( "change_costume" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("change_costume"));
		    }

	    	// パジャマFlag初期化
	    	if(data != null) {
	    		// The pajama wait flag is cleared and saved whenever the main menu returns any
	    		// data, whatever the result code.
	    		mData.settingFlagInfo().setFlag("flag_pajama_wait_mode", false);
	    		mData.saveBaseData(this);
	    	}
	    }
	    else if( requestCode == REQUEST_TALK_OPEN_MENU ){
	    	// Same scenario hand-off as the main menu, but without the locale check, and it always
	    	// returns to the menu afterwards.
	    	if( ( data != null ) && data.hasExtra( "playScenarioID" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("playScenarioID"));
		    }
	    	else if( ( data != null ) && data.hasExtra( "change_costume" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("change_costume"));
		    }

		    //	メニューに戻る
		    mView.returnMenuActivity();
	    }
	    else if( requestCode == REQUEST_SCENARIO_CHECK_SUBSCRIPTION) {
		    // Returns to the menu whatever the result code or data.
		    mView.returnMenuActivity();
	    }
		else if(  requestCode == REQUEST_DEBUG_MENU ){
	    	// 言語設定の反映
	    	ooyLocaleSetting();

	    	if( ( data != null ) && data.hasExtra( "playScenarioID" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("playScenarioID"));
		    }
	    	else if( ( data != null ) && data.hasExtra( "change_costume" ) ){
	    		mView.setPlayScenarioID(data.getStringExtra("change_costume"));
		    }
	    }
	    // 別のメニューを開く要求がある場合
	    if( resultCode == RESULT_OK ) {
	    	// A result of "event" or "item" reopens that menu with REQUEST_MAIN_MENU, so its own
	    	// return goes through the main-menu branch again. Other values are ignored.
	    	if( ( data != null ) && data.hasExtra( "open_menu" ) ){
	    		if( data.getStringExtra("open_menu").equals("event") ){
					Intent intentActivity = new Intent(getApplication(), EventMenuActivity.class);
					startActivityForResult(intentActivity, REQUEST_MAIN_MENU);
	    		}
	    		else if( data.getStringExtra("open_menu").equals("item") ){
					Intent intentActivity = new Intent(getApplication(), ItemMenuActivity.class);
					intentActivity.putExtra( "show_page", 4 );
					startActivityForResult(intentActivity, REQUEST_MAIN_MENU);
	    		}
	    	}
	    }
	}
	
	/**
	 * Re-initialises the client only when the stored setting differs from the snapshot. Example:
	 * snapshot 0, setting now 1: the snapshot becomes 1 and initialize(Locale.US) runs; with 0 it
	 * would be Locale.JAPAN.
	 */
	private void ooyLocaleSetting()
	{
		// 言語設定が変わっていれば再初期化
		if( mSetLocale !=  mData.getOOYLocaleSetting()){
			mSetLocale = mData.getOOYLocaleSetting();
			Locale setLocale = Locale.JAPAN;
			if( mData.getOOYLocaleSetting() != 0 ){
				setLocale = Locale.US;
			}
			this.initialize( setLocale );
		}
	}

	/**
	 * Builds the view model and binds it to the view, then sets up preferences, the debug client
	 * and the client manager, all under the package name as session name. Every later
	 * getClientManager call uses that same key.
	 */
	private void setClientManager(Context context){
		mViewModel = new OoyViewModel(context, this);
		mView.setViewModel(mViewModel, this);
		// The preference factory is created before the debug client and client manager that are
		// built under the same session below.
		PreferenceFactory.createFactory(context, null);
		String sessionName = context.getPackageName();
		try {

			// When the debug client attaches, the periodic upload service and then the activation
			// service are started, both limited to this package.
			ClientDebugFactory.createClientDebug(context, sessionName, new ClientDebugOnNotifyListener() {
				@Override
				public void onAttached(ClientDebug cd) {
					Intent intent =
							new Intent( "com.draratro.csx.sagent.uploader.service.PeriodicUploadService" ).setPackage( getPackageName() );
					getApplicationContext().startService( intent );
					activateUploadService();
				}
			});

			String compoConfFileName = this.getResources().getString(R.string.ooy_component_config_file_name);
			ComponentConfig compoConf_App = AndroidComponentConfigLoader.getDefault().load(context, compoConfFileName);
			// The component config is loaded from the file named in resources, and the view model
			// is passed to the manager.
			OoyClientManagerFactory.createClientManager(context, sessionName, compoConf_App, mViewModel);
		} catch (SAgentException e) {
			// A failure while creating the debug client or the client manager is reported to the
			// view model as an error code instead of being thrown.
			mViewModel.onError(e.getErrorcode());
		}
	}

	private void activateUploadService(){
		// Android refuses an implicit service intent; the uploader services are looked for in this package
		Intent intent = new Intent( "com.draratro.csx.sagent.client.upload_service.ACTIVATE" ).setPackage( getPackageName() );
		getApplicationContext().startService(intent);
	}

	/**
	 * The dialog is set to stop when it is waiting for the user. This method does not check that a
	 * manager exists.
	 */
	@Override
	public void start(){
		new ToastUtil(getApplicationContext(), "start\n対話の開始");
		DialogParam dialogParam = new DialogParam();
		dialogParam.setStopOnWaitForUser(true);
		OoyClientManagerFactory.getClientManager(getPackageName()).start(null, dialogParam);
	}

	@Override
	public void stop(){
		new ToastUtil(getApplicationContext(), "stop\n対話の停止");
		// Unlike most controller methods, stop checks that a manager exists before calling it.
		if(OoyClientManagerFactory.getClientManager(getPackageName()) != null) {
			OoyClientManagerFactory.getClientManager(getPackageName()).stop(false);
		}
	}

	@Override
	public void cancel(boolean sound){
		new ToastUtil(getApplicationContext(), "cancel\n対話の取り消し");
		// The sound argument is not passed on; the cancel always uses false.
		OoyClientManagerFactory.getClientManager(getPackageName()).cancel(false);
	}

	@Override
	public void repeatLastPresentation(){
		new ToastUtil(getApplicationContext(), "repeatLastPresentation\n最終プレゼンテーションの繰り返し");
		OoyClientManagerFactory.getClientManager(getPackageName()).repeatLastPresentation();
	}

	@Override
	public void putSentence(String sentence){
		new ToastUtil(getApplicationContext(), "putSentence\n発話センテンスの投入");
		DialogParam dialogParam = new DialogParam();
		dialogParam.setStopOnWaitForUser(true);
		OoyClientManagerFactory.getClientManager(getPackageName()).putSentence(sentence, dialogParam);
	}

	@Override
	public void stopTTS() {
		new ToastUtil(getApplicationContext(), "stopTTS\n対話の停止");
		// stop(true), unlike stop(false) in stop(); the ToastUtil message is the same for both.
		OoyClientManagerFactory.getClientManager(getPackageName()).stop(true);
	}

	@Override
	public void startSpeak(String text){
		new ToastUtil(getApplicationContext(), "startSpeak\n" + mView.getRecSentence() + "\n\n" + text);
		// The message pairs the view's recognised sentence with the text to be spoken.
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).startSpeak(text);
	}

	@Override
	public void stopSpeak(){
		new ToastUtil(getApplicationContext(), "stopSpeak\nTTS発話停止");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).stopSpeak();
	}

	@Override
	public void startSpeakByYomi(String yomi){
		new ToastUtil(getApplicationContext(), "startSpeakByYomi\n" + mView.getRecSentence() + "\n\n" + yomi);
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).startSpeakByYomi(yomi);
	}

	@Override
	public void addTextToSpeechUserLexItem(String midashi, String yomi){
		String msg = "addTextToSpeechUserLexItem\nTTSユーザ辞書の項目追加\n" +
				"midashi:" + midashi + ", " +
				"yomi:" + yomi;
		new ToastUtil(getApplicationContext(), msg);
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).addTextToSpeechUserLexItem(midashi, yomi);

	}

	@Override
	public void removeTextToSpeechUserLexAllItems(){
		new ToastUtil(getApplicationContext(), "removeTextToSpeechUserLexAllItems\nTTSユーザ辞書の全項目削除");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).removeTextToSpeechUserLexAllItems();
	}

	@Override
	public void activateBluetoothHeadsetControl(){
		// Any exception here, including one from a missing manager, is swallowed so that onResume
		// continues. deactivateBluetoothHeadsetControl has no such guard.
		try {
			new ToastUtil(getApplicationContext(), "activateBluetoothHeadsetControl\nオーディオフォーカスの取得");
			OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).activateBluetoothHeadsetControl();
		}catch (Exception ignored){

		}
	}

	@Override
	public void deactivateBluetoothHeadsetControl(){
		new ToastUtil(getApplicationContext(), "deactivateBluetoothHeadsetControl\nオーディオフォーカスの開放");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).deactivateBluetoothHeadsetControl();
	}

	@Override
	public void getClientUpdateInfo(){
		new ToastUtil(getApplicationContext(), "getClientUpdateInfo\nクライアントのアップデート情報を取得する");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).getClientUpdateInfo();
	}

	@Override
	public void getServiceNotice(){
		new ToastUtil(getApplicationContext(), "getServiceNotice\nお知らせ情報の取得");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).getServiceNotice();
	}

	@Override
	public void getClientAppConfig(){
		new ToastUtil(getApplicationContext(), "getClientAppConfig\nクライアントアプリ設定の取得");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).getClientAppConfig();
	}

	@Override
	public void logging(SAgentClientLoggingLog eventLog){
		new ToastUtil(getApplicationContext(), "logging\nイベントのロギング");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).logging(eventLog);
	}

	@Override
	public void getCurrentTime(){
		new ToastUtil(getApplicationContext(), "getCurrentTime\nサーバーの現在時刻の取得");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).getCurrentTime();
	}

	@Override
	public long alarmInsert(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "alarmInsert\nアラーム情報のInsertリクエスト");
		// Returns the manager's long result unchanged; the alarm update and delete methods use the
		// same pattern and pass the application context.
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmInsert(getApplicationContext(), alarmDto);
	}

	@Override
	public long alarmUpdate(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "alarmUpdate\nアラーム情報の更新リクエスト");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmUpdate(getApplicationContext(), alarmDto);
	}

	@Override
	public ArrayList<AlarmDto> alarmReadAll(){
		new ToastUtil(getApplicationContext(), "alarmReadAll\nアラーム情報を全て取得");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmReadAll();
	}

	@Override
	@Deprecated
	public ArrayList<AlarmDto> alarmOtherAppRead(String appPackage) {
		// The deprecated reads of other apps' data call the manager without a ToastUtil message.
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmOtherAppRead(appPackage);
	}

	@Override
	public AlarmDto alarmReadForOneData(long id){
		new ToastUtil(getApplicationContext(), "alarmReadForOneData\n該当するアラームidのデータを取得");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmReadForOneData(id);
	}

	@Override
	public long alarmDelete(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "alarmDelete\nアラーム情報の削除");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).alarmDelete(getApplicationContext(), alarmDto);
	}

	@Override
	public AlarmDto newData(){
		new ToastUtil(getApplicationContext(), "newData\n新規アラームデータ");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).newData();
	}

	@Override
	public void setAlarm(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "setAlarm\n該当するアラームを起動待機させる");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).setAlarm(alarmDto);
	}

	@Override
	public void stopAlarm(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "stopAlarm\n起動中のアラームを停止させる\n停止後は自動的に次回アラームをセットする");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).stopAlarm(alarmDto);
	}

	@Override
	public void cancelAlarm(AlarmDto alarmDto){
		new ToastUtil(getApplicationContext(), "cancelAlarm\n該当する目覚ましアラームをキャンセル");
		OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).cancelAlarm(alarmDto);
	}

	@Override
	public long userInsert(UserDto userDto){
		new ToastUtil(getApplicationContext(), "userInsert\nユーザー情報のInsertリクエスト");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).userInsert(getApplicationContext(), userDto);
	}

	@Override
	public long userUpdate(UserDto userDto){
		new ToastUtil(getApplicationContext(), "userUpdate\nユーザー情報の更新リクエスト");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).userUpdate(getApplicationContext(), userDto);
	}

	@Override
	public UserDto userRead(){
		new ToastUtil(getApplicationContext(), "userRead\nユーザー情報を取得");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).userRead();
	}

	@Override
	@Deprecated
	public UserDto userOtherAppRead(String appPackage) {
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).userOtherAppRead(appPackage);
	}

	@Override
	@Deprecated
	public long shiftInsert(ShiftDto shiftDto){
		new ToastUtil(getApplicationContext(), "shiftInsert\n出勤情報のInsertリクエスト");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).shiftInsert(getApplicationContext(), shiftDto);
	}

	@Override
	@Deprecated
	public long shiftUpdate(Context c, ShiftDto shiftDto){
		// The ShiftDto overload passes the caller's context, not the application context.
		long error = OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).shiftUpdate(c, shiftDto);
		return error;
	}

	@Override
	public long shiftUpdate(Context c, int nDayNo, String newShift){
		new ToastUtil(getApplicationContext(), "shiftUpdate\n出勤情報の更新リクエスト");
		long error = OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).shiftUpdate(c, nDayNo, newShift);
		return error;
	}

	@Override
	public ShiftDto shiftRead(){
		new ToastUtil(getApplicationContext(), "shiftRead\n出勤情報を取得");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).shiftRead();
	}

	@Override
	@Deprecated
	public ShiftDto shiftOtherAppRead(String appPackage) {
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).shiftOtherAppRead(appPackage);
	}

	@Override
	public ArrayList<String> appRead(){
		new ToastUtil(getApplicationContext(), "appRead\nインストール済みのOOY-APP名を取得");
		return OoyClientManagerFactory.getClientManager(getApplicationContext().getPackageName()).appRead();
	}

	@Override
	public void startReminder(){
		OoyClientManagerFactory.getClientManager(getPackageName()).requestEventForOoykmegumi(OoykmegumiEventType.REMINDER);
	}

	@Override
	public void startConfirmToUser(){
		OoyClientManagerFactory.getClientManager(getPackageName()).requestStartConfirmToUser();
	}

	@Override
	public void startAlarmScenario(){
		OoyClientManagerFactory.getClientManager(getPackageName()).requestStartAlarmScenario();
	}

	@Override
	public void startMorningInfo(){
		OoyClientManagerFactory.getClientManager(getPackageName()).requestStartMorningInfo();
	}

	@Override
	public void startConfirmStartQuestion(){
		OoyClientManagerFactory.getClientManager(getPackageName()).requestEventForOoykmegumi(OoykmegumiEventType.CONFIRM_START_QUESTION);
	}

	@Override
	public boolean startQuestion(int questionNo){
		// The event is looked up by building its name. Example: questionNo 3 gives
		// "ooykmegumi_QUESTION3". If no matching constant exists the lookup returns null, no event
		// is sent and false is returned.
		OoykmegumiEventType e = OoyEventTypeUtil.getEnum( OoykmegumiEventType.class, "ooykmegumi_QUESTION" + questionNo );
		if (e != null) {
			OoyClientManagerFactory.getClientManager(getPackageName()).requestEventForOoykmegumi(e);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean SetVolumeforPlayWav(float value) {
		return OoyClientManagerFactory.getClientManager(getPackageName()).SetVolumeforPlayWav(value);
	}

	@Override
	public void setSpeedTTS(float value) {
		OoyClientManagerFactory.getClientManager(getPackageName()).setSpeedTTS(value);
	}

	@Override
	public void setStreamTypeforPlayWav(TTSStreamType type) {
		OoyClientManagerFactory.getClientManager(getPackageName()).setStreamTypeforPlayWav(type);
	}

	@Override
	public void requestKyodoForecast(KyodoParam param) {
		OoyClientManagerFactory.getClientManager(getPackageName()).requestKyodoForecast(param);
	}

	@Override
	public void initialize(Locale locale) {
		// The view model is given the current manager and the locale, which is how
		// ooyLocaleSetting applies a language change.
		mViewModel.initializeClientManager(OoyClientManagerFactory.getClientManager(getPackageName()), locale);
	}

	@Override
	public void startSpeakPhonetic(String phonetic) {
	    OoyClientManagerFactory.getClientManager(getPackageName()).startSpeakPhonetic(phonetic);
	}

}
