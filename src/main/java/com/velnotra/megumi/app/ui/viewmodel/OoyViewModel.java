/*
 * Connects the voice agent client manager's callbacks to an OoyController and a weakly held
 * ViewDriver, keeping the shared state those callbacks need: the last client state, an
 * initialization flag, the voice session ID and a pending-recognition flag. onAttached posts the
 * TTS data setup and then the client initialization; onInitializeCompleted sets
 * mInitializeFinished, and start, stop, stopTTS, putSentence and onCancel do nothing until then.
 * onResult decides whether recognition restarts now or after speech ends, then posts a loop over
 * the presentations that speaks text, shows subtitles, saves alarms and routes key sentences to
 * the view. Most recognizer callbacks are re-posted through HandlerEx before the view sees them.
 * changeLocaleRecognizing clears the initialization flag and reinitializes, so the next
 * onInitializeCompleted takes its locale-change branch.
 */
package com.velnotra.megumi.app.ui.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.velnotra.common.AlarmUtil;
import com.velnotra.common.Common;
import com.velnotra.common.DataManager;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.megumi.app.controller.OoyController;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;
import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManager;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerFactory;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerInitializeParam;
import com.draratro.csx.sagent.client.ooy_manager.OoyClientManagerNotifyListener;
import com.draratro.csx.sagent.client.ooy_manager.OoyEventTypeUtil;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceConfirm;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceDailyAlarm;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceMorningInfo;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceUtil;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiEventType;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceConfirmStartQuestion;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceQuestionAnswer;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceReminder;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceUtterance;
import com.draratro.csx.sagent.client.ooy_manager.tts.SetUpTTS;
import com.draratro.csx.sagent.common.util.HandlerEx;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.clock.presentation.p1.ClockPresentation;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.ErrorPresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.common.presentation.implement.StatePresentation;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiPresentation;
import com.draratro.csx.sagent.recipe.schedule.presentation.p1.SchedulePresentation;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.SAgentClientUpdateInfo;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceNoticeItem;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/************************************************************

	OOYServiceライブラリのイベント通知

************************************************************/
public final class OoyViewModel implements OoyClientManagerNotifyListener{
	private final Logger LOGGER = LoggerFactory.getLogger(OoyViewModel.class);

	/**
	 * Set to null by onDestroy, so no method that uses it may be called after that.
	 */
	private OoyController mOoyClientController;
	/**
	 * Held weakly so this object does not keep the view alive; getView yields null once the view
	 * is collected, and every view call here checks for that.
	 */
	private WeakReference<ViewDriver> mView;
	/**
	 * Set false when a result carries a sentence to speak, and true when speech completes, when a
	 * result has nothing to speak, or in start.
	 */
	private boolean mOnTtsUtteranceCompleted;
	/**
	 * Makes onStateChanged disable text to speech on the client manager only once, the first time
	 * recognition is allowed; setFirstRecog(false) lets it happen again.
	 */
	private boolean mIsFirstRecog;
	private final Context mContext;
	private boolean mIsDebugWidgetVisible = true;
	/**
	 * Reset to false on first initialization; set true by each item in onClientUpdateInfo and by
	 * onServiceStatusAccessError.
	 */
	private boolean mUpdateCheckFlag = false;//アップデート通知が来たかどうか
	/**
	 * Cleared by changeLocaleRecognizing and set again in both branches of onInitializeCompleted.
	 */
	private boolean mInitializeFinished;//初期化/切替え完了したかどうかのフラグ
	private String mCurrentRecipeName = "";
	/**
	 * Carries the weekday of an ALARM_SET clock presentation from onResult, which runs on the
	 * callback thread, into the posted subtitle-building loop.
	 */
	private CheckAlarmSet mCheckAlarmSet;

	/**
	 * The view callbacks are posted through this helper rather than called on the callback thread.
	 */
	private HandlerEx mHandlerEx = new HandlerEx();

	/**
	 * Starts as PROCESSING until the first onStateChanged, so isEnableRecognizer is false before
	 * then.
	 */
	private SAgentClientState mClientManagerState = SAgentClientState.PROCESSING;
	/**
	 * Set by onResult when a result has no DONE state and has a sentence to speak;
	 * onTtsUtteranceCompleted consumes it to restart recognition, and onStopSpeak drops it.
	 */
	private boolean mIsNeedRecognizing = false;
	/**
	 * -1 means no session; onSessionId sets it, and TTS completion or resetVoiceSessionID returns
	 * it to -1.
	 */
	private int mVoiceSessionID = -1;
	/**
	 * Chooses the branch taken by onInitializeCompleted.
	 */
	private boolean mIsChangingLocale = false;//ロケール切替え中かどうか

	/**
	 * Only stores the collaborators; the view is attached later with setView, and every gated
	 * method stays inert until onInitializeCompleted runs.
	 */
	public OoyViewModel(final Context context, final OoyController controller) {
		mContext = context;
		mOoyClientController = controller;
		mCheckAlarmSet = new CheckAlarmSet();
		mUpdateCheckFlag = false;
		mInitializeFinished =false;
	}
	public boolean isInitialize( ){ return mInitializeFinished;	}
	public boolean isUpdateCheck( ){ return mUpdateCheckFlag;	}
	public void setView(final ViewDriver view) { mView = new WeakReference<ViewDriver>(view);}
	/**
	 * Null both before setView and after the referenced view has been collected.
	 */
	private ViewDriver getView() { return (mView != null) ? mView.get() : null;}
	public void setFirstRecog(boolean flg){ mIsFirstRecog =flg;}
	public String getCurrentRecipeName( ){ return mCurrentRecipeName;	}
	public SAgentClientState getClientManagerState( ){ return mClientManagerState; }
	/**
	 * Calls controller.start in every state except RECOGNIZING, including SPEAKING and PROCESSING;
	 * before initialization it does nothing at all.
	 */
	public void start( ){
		if( mInitializeFinished ){
			if( !mOnTtsUtteranceCompleted ){
				mOnTtsUtteranceCompleted=true;
			}

			if (!mClientManagerState.isOneOf(EnumSet.of(SAgentClientState.RECOGNIZING))) {
				//★★　音声認識を開始
				mOoyClientController.start();
			}
		}
	}
	/**
	 * Only the two speaking states reach the controller; in every other state the call is ignored.
	 */
	public void stopTTS( ){
		if( mInitializeFinished ){
			if (mClientManagerState.isOneOf(EnumSet.of(SAgentClientState.SPEAKING,
					SAgentClientState.SPEAKING_RECOGNITION_INHIBITED))){
				mOoyClientController.stopTTS();
			}
		}
	}
	/**
	 * mClientManagerState is not changed here; it changes only when onStateChanged arrives. The
	 * view is told directly, not through the handler.
	 */
	public void stop( ){
		if( mInitializeFinished ){
			if( !mClientManagerState.isOneOf(EnumSet.of(SAgentClientState.STOPPED)) ){
				mOoyClientController.stop();
				final ViewDriver view = getView();
				if (view != null) {
					view.onRecognizerEndOfSpeech();
					view.onStateChanged();
				}
			}
		}
	}
	/**
	 * Unlike stop, it makes no controller call; under the same initialized and non-STOPPED
	 * conditions it only tells the view that speech ended and the state changed.
	 */
	public void stopRecording( ){//録音のみを停止させるメソッド
		if( mInitializeFinished ){
			if( !mClientManagerState.isOneOf(EnumSet.of(SAgentClientState.STOPPED)) ){
				final ViewDriver view = getView();
				if (view != null) {
					view.onRecognizerEndOfSpeech();
					view.onStateChanged();
				}
			}
		}
	}
	public void putSentence(String characterSentence  ){
		if( mInitializeFinished ){
			mOoyClientController.putSentence(characterSentence);
		}
	}
	/**
	 * cancel(true) runs first; when the debug preference auto_start_after_cancel_key is true,
	 * recognition is restarted right after it.
	 */
	public void onCancel(){
		if( mInitializeFinished ){
			mOoyClientController.cancel(true);
			if ( PreferenceFactory.getFactory()
					.getPreference(DebugPreference.class)
					.getBooleanValue("auto_start_after_cancel_key")) {
				mOoyClientController.start();
			}
		}
	}
	/**
	 * Unlike start and putSentence, this and the next pass-through calls are not gated on
	 * mInitializeFinished.
	 */
	public void repeatLastPresentation( ){
		mOoyClientController.repeatLastPresentation();
	}
	public void startSpeak(String input  ){
		mOoyClientController.startSpeak(input);
	}
	public void startSpeakByYomi(String input  ){
		mOoyClientController.startSpeakByYomi(input);
	}
	public void addTextToSpeechUserLexItem(String midashi, String yomi){
		mOoyClientController.addTextToSpeechUserLexItem(midashi,yomi);
	}
	public void removeTextToSpeechUserLexAllItems( ){
		mOoyClientController.removeTextToSpeechUserLexAllItems();
	}
	/**
	 * The lifecycle calls are forwarded directly, not posted, and only while the view is still
	 * alive.
	 */
	public void onPause( ){
		if (mView != null) {
			final ViewDriver view = getView();
			if (view != null) {
				view.onPause();
			}
		}
	}
	public void onResume( ){
		if (mView != null) {
			final ViewDriver view = getView();
			if (view != null) {
				view.onResume();
			}
		}
	}
	public void frameMove( ){
		if (mView != null) {
			final ViewDriver view = getView();
			if (view != null) {
				view.frameMove();
			}
		}
	}
	/**
	 * The view is told first; after that the controller reference is dropped.
	 */
	public void onDestroy( ){
		if (mView != null) {
			final ViewDriver view = getView();
			if (view != null) {
				view.onDestroy();
			}
		}
		mOoyClientController = null;
	}

	/**
	 * Implemented by the UI; the methods that take a key-sentence type receive null when the
	 * presentation carried no user utterance.
	 */
	public interface ViewDriver {
		void frameMove();

		/** onResume呼び出し時 */
		void onResume();

		/** onPause呼び出し時 */
		void onPause();

		/** onDestroy呼び出し時 */
		void onDestroy();

		/** クライアント側アプリケーションが起動した際に一度呼び出される */
		void onApplicationStarted();

		void onRecognizerPreRecognition();

		void onRecognizerReadyForSpeech();

		void onRecognizerEndOfSpeech();

		/**
		 * The sentence UID and text from the recognizer are passed through unchanged.
		 */
		void onRecognizerResult(String sentenceUID, String sentence);

		void onRecognizerError(String errorReason);

		void onStartProcessing();

		void onFinishProcessing();

		void onStateChanged();

		void onTtsUtteranceCompleted();

		/**　ExecutorClientから渡される、クライアント側の注意喚起表示の可否*/
		void onRequestApplicationUpdate(SAgentClientUpdateInfo.ClientCompatibility compatibility);

		/** stateが変わった時に使用する */
		void onResultMorningInfo( OoyKeySentenceMorningInfo type);
		/**
		 * From an OoykmegumiPresentation with the matching event type; the type is looked up from
		 * the user utterance.
		 */
		void onResultReminder( OoykmegumiKeySentenceReminder type);
		void onResultConfirmStartQuestion( OoykmegumiKeySentenceConfirmStartQuestion type);
		void onResultConfirmToUser( OoyKeySentenceConfirm type);
		void onResultDailyAlarm( OoyKeySentenceDailyAlarm type);
		/**
		 * The first argument comes from the utterance and the second from the event type string
		 * itself.
		 */
		void onResultQuestionAnswer( OoykmegumiKeySentenceQuestionAnswer answerType , OoykmegumiEventType type);
		void onResultErrorPresentation();
		void onResultNGWordPresentation();
		void onResultRecognizerOoy( OoykmegumiKeySentenceUtterance type);
		/**
		 * Receives null when the service notice itself was null.
		 */
		void onResultServiceNotice(  List<ServiceNoticeItem> itemList);
		/**
		 * Called for every service status, outage or not, and for access errors.
		 */
		void onSpotServerError();

		/** utteranceLocaleを保存要求 */
		void requestSaveUtteranceLocale( );
		void setUserDto( UserDto userDto);
		void updateAlarm();
		void setSubtitle( String midashi , String subtitle);
		/**  preferenceから現在の認識ロケールを取得する*/
		Locale getUtteranceLocalefromPreference( );
		/**
		 * Receives the Japanese or English subtitle chosen by the subtitle setting, or the raw
		 * sentence when both languages are not present.
		 */
		void setSpotSubtitleText( String subTitle);
	}

	/************************************************************

		onAttachedイベント通知

	************************************************************/
	@Override
	public void onAttached(final OoyClientManager clientManager) {
		/***********************************

			初期化する

		***********************************/
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				// A false return from setUpTtsInstalledData triggers application exit.
				if( !SetUpTTS.setUpTtsInstalledData(mContext) ){
					VelnotraMegumiMainActivity.exit();//アプリ終了
				}
				// The TTS index is set for the Japanese locale and the KMEGUMI character whatever
				// recognition locale is chosen below.
				SetUpTTS.setIndex(mContext,mContext.getPackageName(),Locale.JAPAN,SetUpTTS.CharaType.KMEGUMI);

				// Runs in the same posted task, after the TTS setup.
				initializeClientManager(clientManager);
			}
		});
	}
	/**
	 * 設定の認識ロケールを取得して初期化する。<br>
	 */
	private void initializeClientManager(OoyClientManager clientManager){
		// Any nonzero OOY locale setting selects US; for example setting 0 gives JAPAN, and 1 or 2
		// give US.
		Locale utteranceLocale = Locale.JAPAN;
		//認識ロケールを取得
		final DataManager data = MyApplication.getDataManager();
		if( data.getOOYLocaleSetting() != 0){
			//英語設定の時、
			utteranceLocale = Locale.US;
		}
		initializeClientManager(clientManager, utteranceLocale);
	}

	/**
	 * クライアントマネージャを初期化する<br>
	 * ※認識と発話は設定の言語、サービスは日本で初期化する<br>
	 */
	public void initializeClientManager(OoyClientManager clientManager, Locale utteranceLocale){
		// A fixed device ID string is passed into the initialize parameter.
		String DEVICE_ID = "OOY_KMEGUMI";// キャラ種類に合わせて固定
		String dereviceId = DEVICE_ID;

		final OoyClientManagerInitializeParam initializeParam
				= new OoyClientManagerInitializeParam(utteranceLocale, utteranceLocale, Locale.JAPAN,dereviceId);
		//认识引擎!
		initializeParam.setAvailableEngine(new AvailableSpeechRecognizerEngine(AvailableSpeechRecognizerEngine.EngineType.GOOGLE, AvailableSpeechRecognizerEngine.EngineType.NUANCE));

		// The result comes back through onInitializeCompleted, which sets mInitializeFinished.
		clientManager.initialize(initializeParam);

	}

	/**
	 * -1 when no session is active.
	 */
	public int getVoiceSessionID(){
		return mVoiceSessionID;
	}

	public void resetVoiceSessionID(){
		mVoiceSessionID = -1;
	}

	/************************************************************

		onInitializeCompletedイベント通知

		OOYのClientManagerの初期化後に動く

	************************************************************/
	@Override
	public void onInitializeCompleted() {
		// A locale change skips the first-start setup (Bluetooth headset, volume, speed, update
		// check, onApplicationStarted, app config) and shows a toast instead.
		if( mIsChangingLocale ){
			//リコグロケール切替え中の場合
			mIsChangingLocale = false;
			mInitializeFinished=true;
			Toast.makeText(mContext, "onInitializeCompleted(): successed to change locale ", Toast.LENGTH_SHORT).show();
		}else{
			//初回起動の場合
			mOoyClientController.activateBluetoothHeadsetControl();//BTヘッドセットコントロールの割り当て開始を指示
			mOoyClientController.SetVolumeforPlayWav(1.0f);//音量設定
			mOoyClientController.setSpeedTTS(1.0f);//TTSの速度設定
			// Cleared before the update request so a later onClientUpdateInfo or access error can
			// mark the check as done.
			mUpdateCheckFlag = false;
			mOoyClientController.getClientUpdateInfo();//このアプリのバージョンアップのチェックをする
			final ViewDriver view = getView();
			if (view != null) {
				view.onApplicationStarted();
			}
			LOGGER.debug( "onInitializeCompleted");
			mInitializeFinished=true;
			mOoyClientController.getClientAppConfig();
		}
	}

	/**************************************************************

		onErrorイベント通知

	**************************************************************/
	@Override
	public void onError(SAgentErrorCode errorCode) {
		// Only logs; onRecognizerError also calls this after converting the reason string.
		String errorString = "onError(): " + errorCode;
		LOGGER.debug( errorString);
		if (errorCode == SAgentErrorCode.RECOGNIZER_ERROR_SPEECH_TIMEOUT){
		}
	}

	/**************************************************************

		onStateChangedイベント通知

	**************************************************************/
	@Override
	public void onStateChanged(final SAgentClientState state) {
		// Null states are dropped, so mClientManagerState is never null for the isOneOf calls.
		if (state == null) return;

		// The old state is captured before the overwrite so the posted task compares this exact
		// transition even if another state arrives first.
		final SAgentClientState oldState = mClientManagerState;
		mClientManagerState = state;

		// The state is stored even when no view is alive; only the view notification needs one.
		final ViewDriver view = getView();
		if (view != null) {
			// MainActivityへはPost必要
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					// isEnableRecognizer reads mClientManagerState when the task runs, which may
					// be newer than state.
					if (isEnableRecognizer() && !mIsFirstRecog) {
						mIsFirstRecog = true;
						if (OoyClientManagerFactory.getClientManager(mContext.getPackageName()) != null) {
							OoyClientManagerFactory.getClientManager(mContext.getPackageName()).setTextToSpeechEnabled(false);
						}
					}
					// For example STOPPED to PROCESSING gives onStartProcessing, PROCESSING to
					// SPEAKING gives onFinishProcessing, and PROCESSING to PROCESSING gives
					// neither; onStateChanged follows in every case.
					if (!oldState.isOneOf(EnumSet.of(SAgentClientState.PROCESSING))
							&& state.isOneOf(EnumSet.of(SAgentClientState.PROCESSING))) {
						view.onStartProcessing();
					}
					else if (oldState.isOneOf(EnumSet.of(SAgentClientState.PROCESSING))
							&& !state.isOneOf(EnumSet.of(SAgentClientState.PROCESSING))) {
						view.onFinishProcessing();
					}
					view.onStateChanged();
				}
			});
		}
	}
	/**現在の状態で　音声認識してもいいかどうか*/
	public boolean isEnableRecognizer( ){
		// Only STOPPED and SPEAKING allow recognition; RECOGNIZING, PROCESSING and
		// SPEAKING_RECOGNITION_INHIBITED do not.
		return mClientManagerState.isOneOf(EnumSet.of(SAgentClientState.STOPPED,
				SAgentClientState.SPEAKING));
	}

	/**************************************************************

		onRecognizerPreRecognitionイベント通知

	**************************************************************/
	@Override
	public void onRecognizerPreRecognition() {
		// The view is captured when the callback arrives and notified later on the handler.
		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					view.onRecognizerPreRecognition();
				}
			});
		}
	}

	/**************************************************************

		onRecognizerReadyForSpeechイベント通知

	**************************************************************/
	@Override
	public void onRecognizerReadyForSpeech() {

		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					view.onRecognizerReadyForSpeech();
				}
			});
		}
	}

	/**************************************************************

		onRecognizerEndOfSpeechイベント通知

	**************************************************************/
	@Override
	public void onRecognizerEndOfSpeech() {
		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					view.onRecognizerEndOfSpeech();
				}
			});
		}
	}

	/**************************************************************

		onRecognizerErrorイベント通知

	**************************************************************/
	@Override
	public void onRecognizerError(final String errorReason) {

		// When no view is alive nothing is posted, so the logging and the cancel below do not
		// happen either.
		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					// Unknown reasons give null and skip onError, but the view still gets the raw
					// reason string.
					SAgentErrorCode errorCode = convertToErrorCode(errorReason);
					if (errorCode != null) {
						onError(errorCode);
					}
					view.onRecognizerError(errorReason);
					//★★★ エラー発生時は認識処理をキャンセル
					mOoyClientController.cancel(false);
				}
			});
		}
	}


	/**************************************************************

		認識エラー理由をエラーコードに変換する

	**************************************************************/
	private SAgentErrorCode convertToErrorCode(final String recognizerErrorReason) {
		// Maps the eight known reason strings; any other string, including null, returns null
		// because the constant is on the left of equals.
		SAgentErrorCode error = null;

		if ("ERROR_AUDIO".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_AUDIO;
		} else if ("ERROR_RECOGNIZER_BUSY".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_RECOGNIZER_BUSY;
		} else if ("ERROR_NETWORK_TIMEOUT".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_NETWORK_TIMEOUT;
		} else if ("ERROR_SPEECH_TIMEOUT".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_SPEECH_TIMEOUT;
		} else if ("ERROR_NO_MATCH".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_NO_MATCH;
		} else if ("ERROR_NETWORK".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_NETWORK;
		} else if ("ERROR_SERVER".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_SERVER;
		} else if ("ERROR_CLIENT".equals(recognizerErrorReason)) {
			error = SAgentErrorCode.RECOGNIZER_ERROR_CLIENT;
		}
		return error;
	}

	/*************************************************************

		onRecognizerResultイベント通知

		音声認識が完了し、認識結果を取得した場合

	**************************************************************/
	@Override
	public void onRecognizerResult(final String sentenceUID, final String sentence) {

		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					view.onRecognizerResult(sentenceUID, sentence);

				}
			});
		}
	}

	/**************************************************************

		onTtsUtteranceCompletedイベント通知

	**************************************************************/
	@Override
	public void onTtsUtteranceCompleted() {
		// Runs on the callback thread: the session ends, and any restart left pending by onResult
		// goes through the gated start before the view is told.
		mOnTtsUtteranceCompleted = true;
		mVoiceSessionID = -1;

		if( mIsNeedRecognizing ){
			// Cleared before start so one completion restarts recognition at most once.
			mIsNeedRecognizing = false;
			start();
		}
		final ViewDriver view = getView();
		if (view != null) {
			mHandlerEx.postEx(false, new Runnable() {
				@Override
				public void run() {
					view.onTtsUtteranceCompleted();
				}
			});
		}
	}

	/**************************************************************

		onResultイベント通知

		発話レシピの実行結果として、String テキスト(吹き出し)・レシピで独自に定義したClassが取得できる。

	**************************************************************/
	@Override
	public void onResult(final List<Presentation> presentations, boolean isRepeat) {
		// Runs before the posted loop so the alarm weekday is ready when the subtitles are built
		// there.
		if( mCheckAlarmSet != null ){
			mCheckAlarmSet.checkAlarmSet( presentations );
		}

		// With a sentence and no DONE, recognition restarts after speech ends; with no sentence
		// and no DONE, it restarts now; a DONE state means no restart.
		mIsNeedRecognizing = false;
		if (containsStateDone(presentations) == false) {
			mIsNeedRecognizing = true;
		}
		if (containsSentence(presentations)) {
			mOnTtsUtteranceCompleted = false;
		} else {
			if (mIsNeedRecognizing) {
				mIsNeedRecognizing = false;
				start();
			}

			mOnTtsUtteranceCompleted = true;

		}

		// The loop runs later on the handler, in list order; it stops early once an
		// OoykmegumiPresentation is handled.
		mHandlerEx.postEx(false, new Runnable() {
			@Override
			public void run() {
				for (Presentation presentation : presentations) {
					if (presentation instanceof StatePresentation) {
						if (StatePresentation.State.DONE==((StatePresentation)presentation).getState()){
							// onTtsUtteranceCompleted()
							// で処理済み
						}
					} else if (presentation instanceof SimplePresentation) {

						SimplePresentation simplePresentation = (SimplePresentation) presentation;
						List<SpeechPresentationMessage> subtitleJPList = null;
						List<SpeechPresentationMessage> subtitleUSList = null;

						if (presentation.hasMessages(Locale.JAPAN)) {
							subtitleJPList = simplePresentation.getMessages(Locale.JAPAN);
						}
						if (presentation.hasMessages(Locale.US)) {
							subtitleUSList = simplePresentation.getMessages(Locale.US);
						}

						// 日本語・英語の両方のメッセージがある場合
						if(subtitleJPList !=null && subtitleJPList.size()>0
							&& subtitleUSList !=null && subtitleUSList.size()>0 ){

							String msg = subtitleJPList.get(0).getSentence();
							StringBuilder subtitleJP = new StringBuilder();
							subtitleJP.append(subtitleJPList.get(0).getDispText());
							StringBuilder subtitleUS = new StringBuilder();
							subtitleUS.append(subtitleUSList.get(0).getDispText());
							if( mCheckAlarmSet != null ){
								// getWeekdayString clears the captured alarm, so only the first
								// two-language presentation after an ALARM_SET gets a weekday; the
								// list has size 2 only when a calendar was captured.
								List<String> weekdays = mCheckAlarmSet.getWeekdayString();
								if(weekdays.size() ==2 ){
									String weekday_jp = weekdays.get(0);
									String weekdays_en= weekdays.get(1);
									// The weekday goes in front of the spoken sentence and the
									// Japanese subtitle.
									msg = weekday_jp+msg;
									subtitleJP.insert(0, weekday_jp);
									// For example a 20-character English subtitle gets the weekday
									// inserted after its 16th character, a 16-character one gets
									// it appended, and a 10-character one is left unchanged.
									if(subtitleUS.length() >= 16){
										//16文字目以降に挿入
										subtitleUS.insert(16, weekdays_en);
									}
								}
							}

							//★★★　アプリ独自のNGプレゼン工程・NGワードフィルター工程はここ
							if( MyApplication.getCommon().checkNGWord( msg ) ){
								mOoyClientController.startSpeak(msg);
								//View反映
								final ViewDriver view = getView();
								if (view != null) {
									view.onStateChanged();
									// 日本語設定なら
									final DataManager data = MyApplication.getDataManager();
									// Setting 0 shows the Japanese subtitle; any other value shows
									// the English one.
									if( data.getSubtitleSetting() == 0){
										view.setSpotSubtitleText( subtitleJP ==null?null:subtitleJP.toString() );
									}else{
										view.setSpotSubtitleText( subtitleUS ==null?null:subtitleUS.toString() );
									}
								}
							}else{
								//NGワードだった場合
								final ViewDriver view = getView();
								if (view != null) {
									view.onResultNGWordPresentation();
								}
								continue;
							}
						}else{
							//両言語のメッセージが揃っていない場合
							List<SpeechPresentationMessage> messageList = simplePresentation.getMessages();
							String msg = messageList.get(0).getSentence();

							mOoyClientController.startSpeak(msg);

							//View反映
							final ViewDriver view = getView();
							if (view != null) {
								view.onStateChanged();
								view.setSpotSubtitleText(msg);
							}
						}
					} else if (presentation instanceof ErrorPresentation) {
						// Only UNHANDLED_CONVERSATION and NOT_IMPLEMENT reach the view; other
						// error types are ignored.
						ErrorPresentation.ErrorType errortype = ((ErrorPresentation)presentation).getError();
						if( ErrorPresentation.ErrorType.UNHANDLED_CONVERSATION == errortype
							|| ErrorPresentation.ErrorType.NOT_IMPLEMENT == errortype){
							final ViewDriver view = getView();
							if (view != null) {
								view.onResultErrorPresentation();
							}
						}
					}else if (presentation instanceof ClockPresentation) {
						ClockPresentation clockPresentation = (ClockPresentation)presentation;
						String type = clockPresentation.getActionType();
						// Skipped when isRepeat is true, so repeating the last presentation does
						// not save the alarm again; hour and minute must be numeric strings for
						// parseInt.
						if( !isRepeat && type.equals("ALARM_SET") ){
							String alarm_hour =clockPresentation.getHour();
							String alarm_minute = clockPresentation.getMinute();
							clockPresentation.getMessage();
							Calendar cal = clockPresentation.getAlarmCalendar();
							// The alarm's weekday comes from the presentation's calendar.
							AlarmDto alarmDto = AlarmUtil.setWeekAlarmDto( 0, cal.get(Calendar.DAY_OF_WEEK) , Integer.parseInt(alarm_hour), Integer.parseInt(alarm_minute), -1);
							//アラームDataDBに保存
							DataManager data = MyApplication.getDataManager();
							// The alarm is stored before the talk alarm data is refreshed and the
							// view is told to update.
							data.setScriptAlarmData(mContext, alarmDto, true);
							data.setScriptTalkAlarmData(mContext);
							final ViewDriver view = getView();
							if (view != null) {
								view.updateAlarm();
							}
						}else if( !isRepeat && type.equals("TIMER_SET") ){
							clockPresentation.getDurationSecond();
						}
					}else if (presentation instanceof SchedulePresentation) {
						//スケジュールレシピ
						SchedulePresentation schedulePresentation = (SchedulePresentation)presentation;
						List<SpeechPresentationMessage> schedulelist = schedulePresentation.getMessages();
						for (SpeechPresentationMessage message : schedulelist) {
						}
					}else if (presentation instanceof OoykmegumiPresentation) {
						// The utterance is mapped to a key-sentence enum for the event type, and
						// that enum is null when the utterance is null.
						OoykmegumiPresentation ooyPresentation = (OoykmegumiPresentation)presentation;
						final String userUtterance = ooyPresentation.getSentence();
						final String eventType = ooyPresentation.getEventType();
						final ViewDriver view = getView();
						if ((view != null) && (eventType !=null) ) {
							if( eventType.equals(OoykmegumiEventType.REMINDER.getEventType())){
								OoykmegumiKeySentenceReminder type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceUtil.getEnum(OoykmegumiKeySentenceReminder.class, userUtterance);
								view.onResultReminder(type);
							}else if( eventType.equals("ooy_CONFIRM_TALE")){
								OoyKeySentenceConfirm type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceConfirm.getEnum(userUtterance);
								view.onResultConfirmToUser(type);
							}else if( eventType.equals("ooy_DAILY_ALARM")){
								OoyKeySentenceDailyAlarm type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceDailyAlarm.getEnum(userUtterance);
								view.onResultDailyAlarm(type);
							}else if( eventType.equals("ooy_MORNING_INFO")){
								OoyKeySentenceMorningInfo type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceMorningInfo.getEnum( userUtterance );
								view.onResultMorningInfo( type);
							}else if( eventType.equals(OoykmegumiEventType.CONFIRM_START_QUESTION.getEventType())){
								OoykmegumiKeySentenceConfirmStartQuestion type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceUtil.getEnum(OoykmegumiKeySentenceConfirmStartQuestion.class, userUtterance);
								view.onResultConfirmStartQuestion( type);
							}else if( eventType.contains("ooykmegumi_QUESTION") ){
								//ここで質問＞回答処理をする
								OoykmegumiKeySentenceQuestionAnswer type = null;
								if( userUtterance !=null ){
									type = OoyKeySentenceUtil.getEnum(OoykmegumiKeySentenceQuestionAnswer.class, userUtterance);
								}
								view.onResultQuestionAnswer(type, OoyEventTypeUtil.getEnum(OoykmegumiEventType.class, eventType));
							}else if( eventType.equals("NONE") ){
								OoykmegumiKeySentenceUtterance type = null;
								if( userUtterance !=null )
									type = OoyKeySentenceUtil.getEnum(OoykmegumiKeySentenceUtterance.class, userUtterance);
								view.onResultRecognizerOoy( type);
							}
							//Ooyプレゼンテーションを処理したら残りは処理しない
							break;
						}
					}else if (presentation instanceof StatePresentation) {
						StatePresentation presentation2 = (StatePresentation)presentation;
					}
				}
			}
		});
	}



	/************************************************************

		sentenceがNullまたは空白のプレゼンテーションの場合
		認識状態が停止復帰できるようにするためにtrueを返す

	************************************************************/
	private boolean containsSentence(final List<Presentation> presentations) {
		// True when any message of any presentation has a non-empty sentence; an empty list gives
		// false, and the break leaves only the inner loop, which does not change the result.
		boolean ret = false;
		for(Presentation presentation : presentations) {
			final List<SpeechPresentationMessage> messages =  presentation.getMessages();
			for (SpeechPresentationMessage msg : messages) {
				if (StringUtil.isNotEmpty(msg.getSentence())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Stops at the first StatePresentation whose state is DONE.
	 */
	private boolean containsStateDone(final List<Presentation> presentations) {
		boolean ret = false;
		for(Presentation presentation : presentations) {
			if( presentation instanceof StatePresentation){
				if( StatePresentation.State.DONE==((StatePresentation)presentation).getState()){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	/************************************************************

		クライアントアプリのアップデート情報

		onClientUpdateInfoイベント通知

	************************************************************/
	@Override
	public void onClientUpdateInfo(
				final SAgentClientUpdate clientUpdate) {
		// Each update item sends its compatibility to the view for the four named values and marks
		// the check done; with no update info the flag is left unchanged.
		if (clientUpdate.hasUpdateInfo()) {
			final ViewDriver view = getView();
			for (SAgentClientUpdateInfo clientUpdateInfo : clientUpdate.getUpdateList()) {
				SAgentClientUpdateInfo.ClientCompatibility compati = clientUpdateInfo.getCompatibility();

				switch(compati){
				case LATEST_VERSION:
					if( view != null){
						view.onRequestApplicationUpdate(compati);
					}
					break;
				case REQUIRE_UPDATE:
					if( view != null){
						view.onRequestApplicationUpdate(compati);
					}
					break;
				case NEW_VERSION_AVAILABLE:
					if( view != null){
						view.onRequestApplicationUpdate(compati);
					}
					break;
				case UNKNOWN:
					if( view != null){
						view.onRequestApplicationUpdate(compati);
					}
					break;
				default:
					break;
				}
				mUpdateCheckFlag = true;
			}
		}
	}


	/************************************************************

		サポートの対応言語について

		onLanguageSupportイベント通知

	************************************************************/
	@Override
	public void onLanguageSupport(
			final com.draratro.csx.sagent.util.common.LanguageSupport languageSupport) {
		LanguageSupport.SupportType type = languageSupport.getSupportType();
		switch(type){
		default:
			return;
		}
	}
	@Override
	public void onServiceNotice(final ServiceNotice serviceNotice) {
		// The view gets the notice's item list, or null when the notice itself is null.
		final ViewDriver view = getView();
		if (view != null) {
			if(  serviceNotice != null){
				List<ServiceNoticeItem> list = serviceNotice.getItemList();
				view.onResultServiceNotice(list);
			}
			else{
				view.onResultServiceNotice(null);
			}
		}
	}
	/************************************************************
		アラーム設定のプレゼンテーションから曜日を取得する
	************************************************************/
	private class CheckAlarmSet{
		private boolean isAlarmSetPresentation =false;
		private Calendar alarmSetCalendar = null;
		public CheckAlarmSet(){}
		/**
		 * The first ALARM_SET clock presentation in the list wins; later ones are ignored.
		 */
		public void checkAlarmSet( List<Presentation> presentations ){
			for(Presentation presentation : presentations) {
				if( !(presentation instanceof ClockPresentation ) ){
					continue;
				}
				ClockPresentation clockPresentation = (ClockPresentation)presentation;
				String type = clockPresentation.getActionType();

				if( type.equals("ALARM_SET") ){
					isAlarmSetPresentation = true;
					alarmSetCalendar =clockPresentation.getAlarmCalendar();
					break;
				}
			}
		}
		/**
		 * Returns the Japanese weekday then the English one, for example Calendar.WEDNESDAY gives
		 * the Wednesday pair, or an empty list when nothing was captured; both fields are cleared
		 * either way.
		 */
		public ArrayList<String> getWeekdayString(){
			ArrayList<String> ret =  new ArrayList<String>();
			if( true == isAlarmSetPresentation ){
				if( alarmSetCalendar != null ){
					switch( alarmSetCalendar.get(Calendar.DAY_OF_WEEK)){
					case Calendar.SUNDAY:
						ret.add("日曜日、");
						ret.add(" Sunday at");
						break;
					case Calendar.MONDAY:
						ret.add("月曜日、");
						ret.add(" Monday at");
						break;
					case Calendar.TUESDAY:
						ret.add("火曜日、");
						ret.add(" Tuesday at");
						break;
					case Calendar.WEDNESDAY:
						ret.add("水曜日、");
						ret.add(" Wednesday at");
						break;
					case Calendar.THURSDAY:
						ret.add("木曜日、");
						ret.add(" Thursday at");
						break;
					case Calendar.FRIDAY:
						ret.add("金曜日、");
						ret.add(" Friday at");
						break;
					case Calendar.SATURDAY:
						ret.add("土曜日、");
						ret.add(" Saturday at");
						break;
					}
				}
			}
			isAlarmSetPresentation = false;
			alarmSetCalendar = null;
			return ret;
		}
	}
	/************************************************************
		onClientAppConfigイベント通知
	************************************************************/
	@Override
	public void onClientAppConfig(ClientAppConfig clientAppConfig) {
		if (!mIsDebugWidgetVisible){
		}
	}

	@Override
	public void onServiceStatus(ServiceStatus serviceStatus) {
		// Only SERVICE_OUTAGE marks the server as unreachable; NO_ISSUES and any other status
		// count as reachable.
		boolean serverAccess = true;
		com.draratro.csx.sagent.util.common.ServiceStatus.StatusType status = serviceStatus.getStatusType();
		switch( status ){// StatusType.NO_ISSUES はデフォルトなので
		case SERVICE_OUTAGE:
			serverAccess = false;
			break;
		case NO_ISSUES:
		default:
			serverAccess = true;
			break;
		}
		Common common = MyApplication.getCommon();
		common.setSpotConnection(serverAccess);//Spotにつながるならtrue

		// The view is told directly, not posted, whether or not there is an outage.
		final ViewDriver view = getView();
		if (view != null) {
			view.onSpotServerError();
		}
	}
	/************************************************************
		サーバーエラー発生時用イベント
	************************************************************/
	@Override
	public void onServiceStatusAccessError() {

		// An access error marks the server as unreachable and the update check as done, so
		// isUpdateCheck reports true even though no update info arrived.
		Common common = MyApplication.getCommon();
		common.setSpotConnection(false);//Spotにつながるならtrue

		if( !mUpdateCheckFlag ){
			mUpdateCheckFlag = true;
		}

		//サーバーエラーの処理へ
		final ViewDriver view = getView();
		if (view != null) {
			view.onSpotServerError();
		}
	}
	/************************************************************
		セッションIDを取得する
	************************************************************/
	@Override
	public void onSessionId( int sessionId ){
		// Kept until TTS completes or resetVoiceSessionID is called.
		mVoiceSessionID = sessionId;
	}
	@Override
	public  void onPrepareTextToSpeechEngineCompleted(Locale ttsLocale){}
	@SuppressLint("SimpleDateFormat")
	@Override
	public  void  onCurrentTime(CurrentTime currentTime){
		if( currentTime.isValid() ){
			long  time = currentTime.getCurrentTimeMillis();
			Date currCalDate = new Date( time );
			String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
			format.format(currCalDate);
		}
	}
	@Override
	public  void onStopSpeak(){
		// Dropping the pending flag keeps the next onTtsUtteranceCompleted from restarting
		// recognition.
		mOoyClientController.cancel(false);
		mIsNeedRecognizing=false;
	}
	/************************************************************
		リコグロケールを切替える
	************************************************************/
	public boolean changeLocaleRecognizing(Locale changeLocale ){
		// Returns false while not initialized, including during a locale change already under way;
		// the flags are set before initialize so the completion callback takes the locale-change
		// branch, and the gated methods do nothing until it arrives.
		boolean ret = false;
		if( mInitializeFinished ){
			mInitializeFinished = false;
			mIsChangingLocale =true;
			mOoyClientController.initialize(changeLocale);
			ret = true;
		}
		return ret;
	}
}
