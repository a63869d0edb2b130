/*
 * Wraps a bound remote client-manager service for one session and adds local speech synthesis,
 * alarm scheduling and syncing of shared records. The app calls attach() to bind with a session
 * name and listener, then initialize(). While mIsDetach is true the forwarding methods return
 * early; otherwise they call mService with mSessionName and turn a missing or non-NO_ERROR reply
 * into an SAgentException. Service callbacks are queued through mHandlerEx as notifier tasks, but
 * the local player's start and completion callbacks reach the listener directly. cancel() sets
 * mIsPresentationSuppressing, which makes onResult drop presentations, and initialize, start,
 * putSentence, putEvent and repeatLastPresentation clear it. Construction also copies user, shift
 * and alarm records from the app named in the shared app-info store into this app's own stores.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.widget.Toast;

import com.draratro.csx.ooy_service_lib.common.OoyActionPath;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmColumn;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.schedule.AlarmScheduler;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.aidl.AvailableSpeechRecognizerEngineParcelable;
import com.draratro.csx.sagent.client.aidl.BooleanParcelable;
import com.draratro.csx.sagent.client.aidl.ClientAppInfoParcelable;
import com.draratro.csx.sagent.client.aidl.ComponentConfigParcelable;
import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.aidl.EventParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.aidl.JsonParcelable;
import com.draratro.csx.sagent.client.aidl.LocaleParcelable;
import com.draratro.csx.sagent.client.aidl.MusicInfoParcelable;
import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentClientStateParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.client.aidl.ServiceInitParmParcelable;
import com.draratro.csx.sagent.client.aidl.UiDocParcelable;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.ooy_manager.tts.TTSStreamType;
import com.draratro.csx.sagent.client.ooy_manager.tts.TtsPlaybackListener;
import com.draratro.csx.sagent.client.ooy_manager.tts.TtsPlayer;
import com.draratro.csx.sagent.client.ooy_manager.weather.launcher.KyodoServiceLauncher;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherClient;
import com.draratro.csx.sagent.common.util.DebugTraces;
import com.draratro.csx.sagent.common.util.HandlerEx;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.common.api.component_config.RecipeComponentConfigItemId;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.api.event.EventBuilder;
import com.draratro.csx.sagent.recipe.common.api.event.EventKeys;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;
import com.draratro.csx.sagent.text_to_speech_ex.EngineType;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExManager;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingSet;
import com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba.ToshibaTextToSpeechExSettingSet;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemType;

import java.io.File;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.selletor.tospeakg3v1.jp.exts.UserLexEdit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClientManagerのラッパ。
 */
public class OoyClientManagerImpl extends ClientManagerCallbackAdapter implements OoyClientManager,
        TtsPlaybackListener {
    final Logger LOGGER = LoggerFactory.getLogger(OoyClientManagerImpl.class.getSimpleName());

    private static final boolean ENABLE_TRACE_START = false;

    /**
     * Tag passed to DebugTraces.startMethodTracing by the constructor.
     */
    private static final String TRACE_START = "CLIENT_START";

    private static final boolean ENABLE_TRACE_DIALOG = false;

    /**
     * Tag passed to DebugTraces.startMethodTracing by start().
     */
    private static final String TRACE_DIALOG = "CLIENT_DIALOG";

    /**
     * Context used for binding, package lookups, the files directory, system services and every
     * data store built here.
     */
    protected final Context mContext;

    /**
     * Binder of the client-manager service. The forwarding methods read it only after the
     * mIsDetach guard, but detach() and createClientAppInfo() call it without that guard.
     */
    IClientManagerService mService;

    /**
     * Local WAV player. This object is registered as its playback listener, so onStart and
     * onComplete are called by it.
     */
    TtsPlayer mTTSPlayer;

    /**
     * Supplies the user-speech locale for forecast requests and the agent-speech locale for file
     * synthesis in the speak helpers.
     */
    ClientAppInfo mClientAppInfo;

    /**
     * Built by initialize() from the caller's parameters and the service's component config. Its
     * agent-speech locale picks both the synthesis engine and the setting set.
     */
    ClientAppInfo mClientAppInfoTemp;

    /**
     * Set by attach() and passed as the first argument of every service call, so attach() must
     * come before any of them.
     */
    String mSessionName;

    /**
     * Starts true and is set true again by detach(). While it is true, the forwarding methods log
     * and return, and the query methods return default values, without touching mService.
     */
    boolean mIsDetach = true;

    /**
     * The same connection instance is given to bindService in attach() and to unbindService in
     * detach(), because unbinding needs the object that was bound.
     */
    private final ServiceConnection mServiceConnection = new ClientServiceConnection(this);

    /**
     * Created in the constructor, closed and set to null by detach(). The speak helpers check for
     * null, so after detach they synthesize nothing.
     */
    private TextToSpeechExManager mTextToSpeechExManager;

    /**
     * App-side component config stored by attach(). createClientAppInfo() reads it for the
     * compatibility check and the config ID, so initialize() before attach() would dereference
     * null.
     */
    private ComponentConfig mCompoConf_App;

    /**
     * When true, onResult discards incoming presentation lists. cancel() sets it so that results
     * that arrive late from the cancelled dialog do not reach the app.
     */
    private boolean mIsPresentationSuppressing;

    /**
     * Queue used by every service callback to hand a notifier task on, instead of calling the
     * listener inline.
     */
    protected final HandlerEx mHandlerEx;

    /**
     * Receiver of all notifications. detach() sets it to null, and the direct callbacks check for
     * null before using it.
     */
    protected OoyClientManagerNotifyListener mNotifyListener;

    /**
     * Loaded in initialize() for the agent-speech locale. Until then it is null, and the speak
     * helpers skip synthesis.
     */
    private TextToSpeechExSettingSet mTextToSpeechExSettingSet;

    /**
     * Short delay, in milliseconds, attached to the alarm, reminder and event-type requests. The
     * confirm and morning-info requests are built without it.
     */
    private static final int EVENT_SHORT_DELAY_MILLIS = 500;

    /**
     * Synthesis speed. It is written into the selected speak parameters on each speak call, so a
     * change takes effect from the next utterance.
     */
    private float mSpeedTTS;

    /**
     * コンストラクタ
     */
    protected OoyClientManagerImpl(final Context context) {
        // Construction allocates the player and the TTS manager and then reads the shared stores
        // synchronously, so the calling thread waits for that I/O.
        LOGGER.debug("ctor()");

        // Starts tracing under TRACE_START; the second argument is passed as false here and also
        // in start().
        DebugTraces.startMethodTracing(TRACE_START, false);

        // Assigned before readOoyApp runs below, which builds its stores from the same context.
        mContext = context;
        mHandlerEx = new HandlerEx();

        mTTSPlayer = new TtsPlayer();
        // Registers this object as the player's listener, so player start and finish arrive as
        // onStart and onComplete below.
        mTTSPlayer.setListener(this);

        // 音声合成ライブラリの初期化
        mTextToSpeechExManager = new TextToSpeechExManager(mContext);

        // 音声合成速度初期化
        mSpeedTTS = 1.0f;

        // 共有データを読む
        readOoyApp(mContext);
    }

    /**
     * Delegates to the player and returns the player's own success flag unchanged.
     */
    @Override
    public boolean SetVolumeforPlayWav(float volume) {
        return mTTSPlayer.setVolume(volume);
    }

    @Override
    public void activateBluetoothHeadsetControl() {
        // Shows the common forwarding pattern: guard on detach, call the service, and treat a null
        // reply as a connection failure.
        LOGGER.debug("activateBluetoothHeadsetControl()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling activateBluetoothHeadsetControl() after detach.");
                return;
            }
            // The code defaults to SERVICE_CONNECTION_EXCEPTION, so a null reply from the service
            // still throws. Only a reply carrying NO_ERROR lets the call return normally.
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.activateBluetoothHeadsetControl(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            // Binder failures are rethrown as an unchecked SAgentException with the
            // RemoteException kept as its cause.
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void addTextToSpeechUserLexItem(final String reading, final String surface) {
        // Edits the user dictionary file directly with UserLexEdit, without going through the
        // service, so it works even while detached.
        LOGGER.debug("addTextToSpeechUserLexItem()");

        // Holds the failure to throw from the finally block. A later assignment replaces an
        // earlier one, and every failure uses the same error code.
        SAgentException exception = null;

        try {
            // Opens the dictionary at getTextToSpeechUserLexFilePath() with false as the third
            // argument, unlike the remove-all path, which passes true.
            UserLexEdit userLexEdit = new UserLexEdit(
                    mContext, getTextToSpeechUserLexFilePath(), false, 0, null);
            // add() returns 0 on success and -2 when the reading is already registered; any other
            // value is a failure.
            switch (userLexEdit.add(reading, surface)) {
                case 0:
                    break;
                case -2:
                    // 登録済みの場合は削除してから登録し直す
                    if (userLexEdit.del(reading) != 0 || userLexEdit.add(reading, surface) != 0) {
                        exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
                    }
                    break;
                default:
                    exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
                    break;
            }
            // The commit runs even when the add failed. For example, a -1 from add followed by a
            // commit that returns 0 still throws the recorded failure.
            if (userLexEdit.commit(true) != 0) {
                exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
            }
        } catch (OverlappingFileLockException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } catch (IOException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } catch (UserLexEdit.OutOfMemoryException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } finally {
            // Throwing from finally sends every failure path through one exit. When nothing
            // failed, the method returns normally.
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * ユーザー辞書ファイルへのフルパスを取得する。
     *
     * @return ユーザー辞書ファイルへのフルパス
     */
    final String getTextToSpeechUserLexFilePath() {
        // Resolves to a file named ulex.udc in the app-private directory from
        // Context.getFilesDir(), for example <filesDir>/ulex.udc.
        return new File(mContext.getFilesDir(), "ulex.udc").getAbsolutePath();
    }

    /**
     * アラーム情報の削除を行う。 （アプリパッケージ名:ooy）
     *
     * @param context コンテキスト
     * @param data 削除を行うデータ
     * @return 成功した場合アラームID　失敗した場合-1が返ります
     */
    @Override
    public long alarmDelete(Context context, AlarmDto data) {
        // Each alarm call builds a new AlarmDataStore on mContext, yet passes the caller's context
        // on to the store method.
        return new AlarmDataStore(mContext).alarmDelete(context, data);
    }

    /**
     * アラーム情報の登録を行う。 （アプリパッケージ名:ooy）
     *
     * @param context コンテキスト
     * @param data 　登録を行うデータ
     * @return 登録に成功した場合アラームID 失敗した場合-1が返ります
     */
    @Override
    public long alarmInsert(Context context, AlarmDto data) {
        return new AlarmDataStore(mContext).alarmInsert(context, data);
    }

    /**
     * アラーム情報の読み込を行う。（アプリパッケージ名付き）
     *
     * @param packageName パッケージ名
     * @return データが見つからない場合null
     */
    @Override
    @Deprecated
    public ArrayList<AlarmDto> alarmOtherAppRead(String packageName) {
        // The only alarm read here that opens another package's store, by passing packageName to
        // the store constructor.
        return new AlarmDataStore(mContext, packageName).alarmReadAll();
    }

    /**
     * アラーム情報の読み込みを行う。 （アプリパッケージ名:ooy）
     *
     * @return データが見つからない場合null
     */
    @Override
    public ArrayList<AlarmDto> alarmReadAll() {
        return new AlarmDataStore(mContext).alarmReadAll();
    }

    /**
     * アラーム情報の読み込みを行う。 （アプリパッケージ名:ooy, アラームID:引数）
     *
     * @param id アラームID
     * @return 指定したコードのデータが見つからない場合null
     */
    @Override
    public AlarmDto alarmReadForOneData(long id) {
        return new AlarmDataStore(mContext).alarmReadForOneData(id);
    }

    /**
     * アラーム情報の更新を行う。 （アプリパッケージ名:ooy）
     *
     * @param context コンテキスト
     * @param data 　更新を行うデータ
     * @return 更新したアラームID 失敗した場合-1が返ります
     */
    @Override
    public long alarmUpdate(Context context, AlarmDto data) {
        return new AlarmDataStore(mContext).alarmUpdate(context, data);
    }

    /**
     * 他アプリの登録リストを読み込を行う。 アプリ名を取得
     *
     * @return 他アプリのアプリ名を格納したリスト
     */
    @Override
    public ArrayList<String> appRead() {
        // Returns the names kept in the shared app-info store.
        return new AppInfoDataStore(mContext).appInfoNames();
    }

    @Override
    public void attach(final String sessionName,
            final ComponentConfig componentConfig_App,
            final OoyClientManagerNotifyListener listener) {
        // Stores the arguments before binding, so they are set even when bindService fails and
        // this method throws.
        LOGGER.debug("attach()");

        // メンバ変数に保持
        mSessionName = sessionName;
        mCompoConf_App = componentConfig_App;
        mNotifyListener = listener;

        // サービスとの接続を開始する
        final Intent intent = new Intent(IClientManagerService.class.getName());
        intent.setPackage(mContext.getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not already running. A false return means
        // no binding was made.
        boolean succeeded = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!succeeded) {
            // サービスとの接続に失敗したことを通知する
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
        }
    }

    @Override
    public void cancel(final boolean cancelAndNext) {
        // After the detach guard, the suppression flag is set before the service call, so it stays
        // set even if the call fails.
        LOGGER.debug("cancel()");

        try {
            if (mIsDetach) {
                LOGGER.debug("calling cancel() after detach.");
                return;
            }

            // アプリからのcancel()実行後には、CancelConfirm等の結果を受け取らないようにする
            mIsPresentationSuppressing = true;

            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.cancel(mSessionName, cancelAndNext);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * 本日分の指定したアラームIDのアラームをキャンセルする
     *
     * @param data 削除を行うデータ
     */
    @Override
    public void cancelAlarm(AlarmDto data) {
        // A null argument is ignored. Otherwise the record is written back with its check flag
        // cleared and STOP_STATE.
        if (data != null) {
            AlarmDataStore store = new AlarmDataStore(mContext);
            // Clears the flag on the caller's own object, so the caller sees the change too.
            data.setCheckFlags(false);
            store.alarmInsertWithState(mContext, data, AlarmState.STOP_STATE);
        }
    }

    @Override
    public void deactivateBluetoothHeadsetControl() {
        // Same guard and error handling as the activate call above.
        LOGGER.debug("deactivateBluetoothHeadsetControl()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling deactivateBluetoothHeadsetControl() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.deactivateBluetoothHeadsetControl(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void detach() {
        // Unlike the other service methods, this one has no detach guard. It runs its teardown
        // even when called twice.
        LOGGER.debug("detach()");

        try {
            // Set first, so calls made during or after teardown take the early-return path.
            mIsDetach = true;

            // 音声合成ライブラリの終了処理
            if (mTextToSpeechExManager != null) {
                // The manager is closed and dropped before the service is told. initialize() does
                // not create it again, so speaking stays unavailable after this.
                mTextToSpeechExManager.close();
                mTextToSpeechExManager = null;
            }

            // Reads mService without a null check, so detach() expects a connected binder.
            mService.detach(mSessionName);
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        } finally {
            // Unbinding and dropping the listener run even when the remote detach throws, so the
            // binding is not kept after a failure.
            mContext.unbindService(mServiceConnection);
            mNotifyListener = null;
        }
    }

    @Override
    public void getClientAppConfig() {
        // The config itself arrives later through onClientAppConfig. This call only checks that
        // the request was accepted.
        LOGGER.debug("getClientAppConfig()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling getClientAppConfig() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.getClientAppConfig(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * {@inheritDoc}<br>
     * <p>
     * Note: 同期的に実行されるので UI スレッドをブロックしないよう注意する。
     * </p>
     */
    @Override
    public SAgentClientState getClientState() {
        try {
            // Used as an out-parameter that the service fills in. When detached, the state of a
            // fresh parcelable is returned instead.
            SAgentClientStateParcelable parcelable = new SAgentClientStateParcelable();
            if (mIsDetach) {
                LOGGER.debug("calling getClientState() after detach.");
                return parcelable.getClientState();
            }

            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable retParcelable = mService.getClientState(mSessionName, parcelable);
            if (retParcelable != null) {
                code = retParcelable.getErrorCode();
            }
            // A failed status throws even though the parcelable may be partly filled, so the
            // caller never receives a state from a failed call.
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
            return parcelable.getClientState();

        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }

    }

    @Override
    public void getClientUpdateInfo() {
        // The update info comes back asynchronously through onClientUpdateInfo.
        LOGGER.debug("getClientUpdateInfo()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling getClientUpdateInfo() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.getClientUpdateInfo(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void getCurrentTime() {
        // The time comes back asynchronously through onCurrentTime.
        LOGGER.debug("getCurrentTime()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling getCurrentTime() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.getCurrentTime(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void getServiceNotice() {
        // The notice comes back asynchronously through onServiceNotice.
        LOGGER.debug("getServiceNotice()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling getServiceNotice() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.getServiceNotice(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void getSessionId(int sessionId) {
        // Relayed at once on the calling thread, not queued through mHandlerEx like the other
        // callbacks.
        if (mNotifyListener != null) {
            mNotifyListener.onSessionId(sessionId);
        }
    }

    @Override
    public TextToSpeechExLex getTextToSpeechLex() {
        LOGGER.debug("getTextToSpeechLex()");
        try {
            // An empty LexParcel that the service fills in. When detached, the method converts the
            // empty parcel and returns that.
            LexParcel parcelable = new LexParcel();
            if (mIsDetach) {
                LOGGER.debug("calling getTextToSpeechLex() after detach.");
                return parcelable.toLex();
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable retParcelable = mService.getTextToSpeechLex(mSessionName, parcelable);
            if (retParcelable != null) {
                code = retParcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
            return parcelable.toLex();

        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }

    }

    @Override
    public MusicInfoParcelable helperGetMusicInfo() {
        // Always returns null.
        return null;
    }

    @Override
    public void initialize(final OoyClientManagerInitializeParam param) {
        // The order matters: the suppression flag is cleared, the app info is built from a service
        // round-trip, the service is initialized, and then the synthesis engine is chosen.
        LOGGER.debug("initialize()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling initialize() after detach.");
                return;
            }
            // initialize時にcancelConfirm等の受信を開始
            mIsPresentationSuppressing = false;

            // Can throw SAgentException before the service initialize call if the component config
            // fetch fails or the package lookup fails.
            mClientAppInfoTemp = createClientAppInfo(param);
            ClientAppInfoParcelable clientAppInfoParcelable = new ClientAppInfoParcelable(mClientAppInfoTemp);
            AvailableSpeechRecognizerEngineParcelable parcelable
                    = new AvailableSpeechRecognizerEngineParcelable(param.getAvailableEngine());
            // Bundles the client info with the available recognizer engines from param into one
            // initialization parcel.
            ServiceInitParmParcelable initParmParcelable = new ServiceInitParmParcelable(clientAppInfoParcelable, parcelable);
            mService.initialize(mSessionName, initParmParcelable);

            // Enables the weather service launcher for this context every time initialize runs.
            new KyodoServiceLauncher().setLaunchEnabled(mContext, true);

            // 音声合成エンジンの選択
            if (mClientAppInfoTemp != null) {
                // Loads the setting set for this session and agent-speech locale. speakSentence
                // later uses its selected setting.
                mTextToSpeechExSettingSet = ToshibaTextToSpeechExSettingSet.load(
                        mContext, mSessionName, mClientAppInfoTemp.getLocaleForAgentSpeech());

                final Locale mLocale = mClientAppInfoTemp.getLocaleForAgentSpeech();
                EngineType type = EngineType.GOOGLE;
                // Only the language code is compared. For example, ja_JP has language ja, which
                // matches Locale.JAPANESE and selects the Japanese engine type; en_US keeps the
                // default.
                if (Locale.JAPANESE.getLanguage().equals(mLocale.getLanguage())) {
                    type = EngineType.TOSHIBA;
                }

                // TtsUserLexSaver is given this manager, so it can reach the user dictionary
                // methods above.
                mTextToSpeechExManager.selectEngine(type, mLocale, new TtsUserLexSaver(this));
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Returns the flag the service writes into the out-parameter. It is false when detached, and
     * the service's status code is not checked.
     */
    @Override
    public boolean isInitialized() {
        LOGGER.debug("isInitialized()");
        try {
            BooleanParcelable parcelable = new BooleanParcelable(false);
            if (mIsDetach) {
                LOGGER.debug("calling isInitialized() after detach.");
                return parcelable.getBoolean();
            }
            mService.isInitialized(mSessionName, parcelable);
            return parcelable.getBoolean();
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void logging(SAgentClientLoggingLog loggingLog) {
        LOGGER.debug("logging()");
        // The log is wrapped before the detach guard, so the wrapping also happens on a call that
        // then returns early.
        JsonParcelable p = new JsonParcelable(loggingLog);
        try {
            if (mIsDetach) {
                LOGGER.debug("calling logging() after detach.");
                return;
            }

            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.logging(mSessionName, p);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }

    }

    /**
     * アラーム情報設定をおこなう。 （アプリパッケージ名:ooy）
     *
     * @return AlarmDtoオブジェクト
     */
    @Override
    public AlarmDto newData() {
        // A new, unsaved DTO; nothing is written to a store until it is passed to an insert or
        // setAlarm.
        return new AlarmDto();
    }

    @Override
    public void onClientAppConfig(final JsonParcelable p) {
        // The JSON payload is cast to the expected type; a payload of any other type raises
        // ClassCastException on the binder callback.
        final ClientAppConfig config = (ClientAppConfig) p.getObject();
        mHandlerEx.postEx(false, new ClientAppConfigNotifier(this, config));
    }

    @Override
    public void onClientUpdateInfo(final JsonParcelable p) {
        final SAgentClientUpdate config = (SAgentClientUpdate) p.getObject();
        mHandlerEx.postEx(false, new ClientUpdateNotifier(this, config));
    }

    /**
     * Called by the player when a WAV finishes: the listener gets STOPPED, then the completion
     * notice, on the player's callback thread.
     */
    @Override
    public void onComplete() {
        if (mNotifyListener != null) {
            mNotifyListener.onStateChanged(SAgentClientState.STOPPED);
            mNotifyListener.onTtsUtteranceCompleted();
        }
    }

    @Override
    public void onCurrentTime(final JsonParcelable p) {
        final CurrentTime currentTime = (CurrentTime) p.getObject();
        mHandlerEx.postEx(false, new CurrentTimeNotifier(this, currentTime));
    }

    @Override
    public void onError(final SAgentErrorCodeParcelable errorCodeParcelable) {
        // Only the error code is taken from the parcel; the notifier carries it to the listener
        // through the handler.
        final SAgentErrorCode errorCode = errorCodeParcelable.getErrorCode();
        mHandlerEx.postEx(false, new ErrorNotifier(this, errorCode));
    }

    @Override
    public void onInitializeCompleted() {
        // Completion is handed to InitializeCompleteTask through the same handler, so its order
        // with other queued callbacks follows the posting order.
        mHandlerEx.postEx(false, new InitializeCompleteTask(this));
    }

    @Override
    public void onLanguageSupport(final JsonParcelable p) {
        final LanguageSupport localeList = (LanguageSupport) p.getObject();
        mHandlerEx.postEx(false, new LanguageSupportNotifier(this, localeList));
    }

    @Override
    public void onPrepareTextToSpeechEngineCompleted(LocaleParcelable agentSpeechLocaleParcelable) {
        mHandlerEx.postEx(false, new PrepareTtsNotifier(this, agentSpeechLocaleParcelable));
    }

    @Override
    public void onRecognizerEndOfSpeech() {
        mHandlerEx.postEx(false, new RecognizerEndOfSpeechNotifier(this));
    }

    @Override
    public void onRecognizerError(final String errorId) {
        mHandlerEx.postEx(false, new RecognizerErrorNotifier(this, errorId));
    }

    @Override
    public void onRecognizerPreRecognition() {
        mHandlerEx.postEx(false, new PreRecognitionNotifier(this));
    }

    @Override
    public void onRecognizerReadyForSpeech() {
        mHandlerEx.postEx(false, new ReadyForSpeechNotifier(this));
    }

    @Override
    public void onRecognizerResult(final String resultType, final String result) {
        mHandlerEx.postEx(false, new RecognizerResultNotifier(this, resultType, result));
    }

    @Override
    public void onResult(final PresentationListParcelable presentationListParcelable,
            final boolean stopOnWaitForUser) {
        // While suppression is on, the presentations are dropped without being unpacked or queued,
        // so they are lost and not delayed.
        if (!mIsPresentationSuppressing) {
            List<Presentation> presentationList = presentationListParcelable.getPresentations();
            mHandlerEx.postEx(false, new ResultNotifier(this, presentationList, stopOnWaitForUser));
        }
    }

    @Override
    public void onServiceNotice(final JsonParcelable p) {
        final ServiceNotice serviceNotice = (ServiceNotice) p.getObject();
        mHandlerEx.postEx(false, new ServiceNoticeNotifier(this, serviceNotice));
    }

    @Override
    public void onServiceStatus(final JsonParcelable p) {
        final ServiceStatus serviceStatus = (ServiceStatus) p.getObject();
        mHandlerEx.postEx(false, new ServiceStatusNotifier(this, serviceStatus));
    }

    @Override
    public void onStart() {
        if (mNotifyListener != null) {
            mNotifyListener.onStateChanged(SAgentClientState.SPEAKING);
        }
    }

    @Override
    public void onStateChanged(SAgentClientStateParcelable stateParcelable) {
        // Remote state changes go through the handler, unlike the player-driven state changes in
        // onStart and onComplete.
        final SAgentClientState state = stateParcelable.getClientState();
        mHandlerEx.postEx(false, new StateChangedNotifier(this, state));
    }

    @Override
    public void onTtsUtteranceCompleted() {
        // Remote utterance completion is queued, whereas the player's own completion calls
        // onTtsUtteranceCompleted on the listener directly in onComplete.
        mHandlerEx.postEx(false, new TtsCompletionNotifier(this));
    }

    protected void putEvent(Event event) {
        LOGGER.debug("putEvent()");
        try {
            // The thread ID is logged on entry and in finally, so interleaved calls from several
            // threads can be matched.
            LOGGER.debug("<{}>putEvent() enter", Thread.currentThread().getId());

            if (mIsDetach) {
                LOGGER.debug("calling putEvent() after detach.");
                return;
            }

            // Sending an event re-enables presentation delivery that an earlier cancel() turned
            // off.
            mIsPresentationSuppressing = false;
            EventParcelable eventParcelable = new EventParcelable(event);
            // Every event is sent with sound effects and agent TTS turned off and with
            // stop-on-wait-for-user on, regardless of the caller.
            DialogParam param = new DialogParam();
            param.setSoundEffectEnabled(false);
            param.setTextToSpeechEnabled(false);
            param.setStopOnWaitForUser(true);
            DialogParamParcelable dialogSettingParcelable = new DialogParamParcelable(param);
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.putEvent(mSessionName, eventParcelable, dialogSettingParcelable);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        } finally {
            LOGGER.debug("<{}>putEvent() leave", Thread.currentThread().getId());
        }
    }

    @Override
    public void putSentence(final String utterance, final DialogParam dialogParam) {
        LOGGER.debug("putSentence()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling putSentence() after detach.");
                return;
            }

            // cancelConfirm等の受信を再開
            mIsPresentationSuppressing = false;
            // A null dialogParam is passed on as a null parcelable, leaving the dialog settings to
            // the service.
            DialogParamParcelable dialogSettingParcelable = (dialogParam == null) ? null : new DialogParamParcelable(dialogParam);
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.putSentence(mSessionName, utterance, dialogSettingParcelable);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void removeTextToSpeechUserLexAllItems() {
        // Empties the user dictionary in the same way the add path edits it, with the same error
        // mapping.
        LOGGER.debug("removeTextToSpeechUserLexAllItems()");

        SAgentException exception = null;

        try {
            // The removal relies on opening the editor with true as the third argument, the one
            // difference from the add path, followed by a commit. No item is deleted one at a
            // time.
            UserLexEdit userLexEdit = new UserLexEdit(
                    mContext, getTextToSpeechUserLexFilePath(), true, 0, null);
            if (userLexEdit.commit(true) != 0) {
                exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
            }
        } catch (OverlappingFileLockException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } catch (IOException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } catch (UserLexEdit.OutOfMemoryException e) {
            exception = new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        } finally {
            if (exception != null) {
                throw exception;
            }
        }
    }

    @Override
    public void repeatLastPresentation() {
        LOGGER.debug("repeatLastPresentation()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling repeatLastPresentation() after detach.");
                return;
            }

            // cancelConfirm等の受信を再開
            mIsPresentationSuppressing = false;

            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.repeatLastPresentation(mSessionName);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * おーやキッチンチーフ レシピ側に設定されたイベントを発行する。
     *
     * @param eventType おーやキッチンチーフが理解し、発行処理を行うイベント
     */
    @Override
    public void requestEventForOoykmegumi(OoykmegumiEventType eventType) {
        // The event tag is built from the component ID and the enum constant's name. For example,
        // a constant named X gives EventKeys.keyFor(OOYKMEGUMI, "X").
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOYKMEGUMI,
                eventType.name());
        EventBuilder builder = new EventBuilder(eventTag);
        // All events go through putEvent, so they are dropped silently while detached and throw on
        // service errors.
        putEvent(builder.setShortDelayMillis(EVENT_SHORT_DELAY_MILLIS).build());
    }

    @Override
    public void requestKyodoForecast(KyodoParam param) {
        // Reads mClientAppInfo before starting the thread, so the locale is fixed at request time.
        Locale locale = mClientAppInfo.getLocaleForUserSpeech();
        KyodoWeatherClient client = new KyodoWeatherClient();
        // The ID returned by init is handed to the task together with the client that produced it.
        final String uuid = client.init(mContext, param);
        // The forecast runs on a new unmanaged thread, so the caller is not blocked; results are
        // delivered by the task.
        new Thread(new KyodoWeatherTask(this, client, param, locale, uuid)).start();
    }

    /**
     * 登録されたアラームの時刻になって，ooyスキルシナリオを起動する
     */
    @Override
    public void requestStartAlarmScenario() {
        // Alarm-time scenario event for the OOY component, sent with the short delay.
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOY, "DAILY_ALARM");
        EventBuilder builder = new EventBuilder(eventTag);
        putEvent(builder.setShortDelayMillis(EVENT_SHORT_DELAY_MILLIS).build());
    }

    @Override
    public void requestStartConfirmToUser() {
        // Sent without the short delay, unlike the alarm and reminder events.
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOY, "CONFIRM_TALE");
        EventBuilder builder = new EventBuilder(eventTag);
        putEvent(builder.build());
    }

    @Override
    public void requestStartMorningInfo() {
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOY, "MORNING_INFO");
        EventBuilder builder = new EventBuilder(eventTag);
        putEvent(builder.build());
    }

    @Override
    public void requestStartReminder() {
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOY, "REMINDER");
        EventBuilder builder = new EventBuilder(eventTag);
        putEvent(builder.setShortDelayMillis(EVENT_SHORT_DELAY_MILLIS).build());
    }

    @Override
    public void requestStartReminderForOoyliko() {
        // Same REMINDER key as requestStartReminder, but under the OOYLIKO component ID.
        String eventTag = EventKeys.keyFor(RecipeComponentConfigItemId.OOYLIKO, "REMINDER");
        EventBuilder builder = new EventBuilder(eventTag);
        putEvent(builder.setShortDelayMillis(EVENT_SHORT_DELAY_MILLIS).build());
    }

    /**
     * アラームの設定を行う。 （アプリパッケージ名:ooy）
     *
     * @param data 設定を行うアラームのデータ
     */
    @Override
    @SuppressLint("InlinedApi")
    public void setAlarm(AlarmDto data) {
        // A null argument is ignored; otherwise the DTO is changed in place and saved with a state
        // chosen by the going-out check.
        if (data != null) {
            AlarmDataStore store = new AlarmDataStore(mContext);

            // 本日分の設定を行う
            data.setCheckFlags(true);

            // データが外出設定がある場合
            AlarmScheduler scheduler = new AlarmScheduler();
            // getMatched() is read after getGoOutOffsetDelayed(), so it reflects the state that
            // call left in the scheduler.
            int delay = scheduler.getGoOutOffsetDelayed(data);
            // Both conditions must hold. A match with delay 0 or less, or no match at all, stores
            // WAIT_STATE with goingOut false.
            if ((scheduler.getMatched() && (delay > 0))) {
                data.setGoingOut(true);
                store.alarmInsertWithState(mContext, data, AlarmState.GO_OUT_STATE);
            }

            // 外出設定なし
            else {
                data.setGoingOut(false);
                store.alarmInsertWithState(mContext, data, AlarmState.WAIT_STATE);
            }
        }
    }

    @Override
    public void setSpeedTTS(float speed) {
        // Not range-checked; the value is passed as is to the speak parameters on the next
        // synthesis.
        mSpeedTTS = speed;
    }

    /**
     * TTS再生ストリームをセットする
     *
     * @param streamType 再生に使うストリーム種別
     */
    @Override
    public void setStreamTypeforPlayWav(TTSStreamType streamType) {
        // Applies to later WAV playback through the local player.
        mTTSPlayer.setStreamType(streamType);
    }

    @Override
    public void setTextToSpeechEnabled(final boolean enabled) {
        try {
            if (mIsDetach) {
                LOGGER.debug("calling setTextToSpeechEnabled() after detach.");
                return;
            }
            // Unlike most other forwarding methods, the reply's code is read without a null-reply
            // default.
            SAgentErrorCode code = mService.setTextToSpeechEnabled(mSessionName, enabled).getErrorCode();
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void setTextToSpeechLex(final TextToSpeechExLex lex) {
        LOGGER.debug("setTextToSpeechLex()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling setTextToSpeechLex() after detach.");
                return;
            }
            // The dictionary is wrapped before the call; the service applies it, not the local
            // user dictionary file.
            LexParcel p = new LexParcel(lex);
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.setTextToSpeechLex(mSessionName, p);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * シフト情報の登録を行う。 （アプリパッケージ名:ooy）
     *
     * @param context コンテキスト
     * @param shift 登録を行う設定データ
     * @return 成功した場合データ数 失敗した場合-1が返ります
     */
    @Override
    @Deprecated
    public long shiftInsert(Context context, ShiftDto shift) {
        // Deprecated insert; it uses the caller's context for the write and mContext for the
        // store.
        return new ShiftDataStore(mContext).shiftInsert(context, shift);
    }

    /**
     * シフト情報の読み込を行う。（アプリパッケージ名付き）
     *
     * @param packageName パッケージ名
     * @return シフトの設定ができていない場合nullが返ります
     */
    @Override
    @Deprecated
    public ShiftDto shiftOtherAppRead(String packageName) {
        return new ShiftDataStore(mContext, packageName).shiftRead();
    }

    /**
     * シフト情報の読み込みを行う。 （アプリパッケージ名:ooy）
     *
     * @return シフトの設定ができていない場合nullが返ります
     */
    @Override
    public ShiftDto shiftRead() {
        return new ShiftDataStore(mContext).shiftRead();
    }

    /**
     * シフト情報の更新を行う。
     *
     * @param dayOfWeek 更新を行う曜日
     * @param status 更新をおこなうステータス
     * @return 成功した場合データ数 失敗した場合-1が返ります
     */
    @Override
    public long shiftUpdate(Context context, int dayOfWeek, String status) {
        // Updates one weekday's entry; the meaning of dayOfWeek and status is decided by
        // ShiftDataStore.
        return new ShiftDataStore(mContext).shiftUpdate(context, dayOfWeek, status);
    }

    /**
     * シフト情報の更新を行う。 （アプリパッケージ名:ooy）
     *
     * @param shift 更新を行うシフト情報が含まれたデータ
     * @return 常に-1が返ります
     */
    @Override
    @Deprecated
    public long shiftUpdate(Context context, ShiftDto shift) {
        // Deprecated; ignores both arguments and writes nothing.
        return -1;
    }

    @Override
    public void start() {
        // Starts dialog tracing before the detach guard, so a call while detached still starts
        // tracing.
        DebugTraces.startMethodTracing(TRACE_DIALOG, false);

        LOGGER.debug("start()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling start() after detach.");
                return;
            }
            // cancelConfirm等の受信を再開
            mIsPresentationSuppressing = false;
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            // Starts a dialog with no UI document and no dialog parameters.
            SAgentErrorCodeParcelable parcelable = mService.start(mSessionName, null, null);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void start(final UiDoc uiDoc, final DialogParam dialogParam) {
        LOGGER.debug("start(uiDoc, dialogParam)");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling start(UiDoc, DialogParam) after detach.");
                return;
            }
            // cancelConfirm等の受信を再開
            mIsPresentationSuppressing = false;

            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            // Each optional argument is wrapped only when it is present; null arguments are passed
            // as null parcelables.
            SAgentErrorCodeParcelable parcelable = mService.start(
                    mSessionName,
                    (uiDoc == null) ? null : new UiDocParcelable(uiDoc),
                    (dialogParam != null) ? new DialogParamParcelable(dialogParam) : null);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    @Override
    public void startSpeak(String utterance) {
        // Speaks through local file synthesis and the WAV player, not through the service.
        speakSentence(utterance);
    }

    @Override
    public void startSpeakByYomi(String utterance) {
        LOGGER.debug("startSpeakByYomi()");
        try {
            // Converts the text to a phonetic reading and then to SSML, and speaks the SSML
            // through the normal path.
            String kana = ToshibaTextToSpeechExEngine.createPhonetic(utterance);
            String ssml = ToshibaTextToSpeechExEngine.createSsml(kana);
            startSpeak(ssml);
        } catch (final TextToSpeechExException e) {
            // A conversion failure is reported as SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED.
            throw new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED);
        }
    }

    @Override
    public void startSpeakPhonetic(String utterance) {
        // Same as startSpeak, but synthesizes through the phonetic entry point with a different
        // utterance listener.
        speakSentencePhonetic(utterance);
    }

    @Override
    public void stop(final boolean forceCancel) {
        LOGGER.debug("stop()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling stop() after detach.");
                return;
            }
            SAgentErrorCode code = SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            SAgentErrorCodeParcelable parcelable = mService.stop(mSessionName, forceCancel);
            if (parcelable != null) {
                code = parcelable.getErrorCode();
            }
            if (code != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(code);
            }
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * 本日分の設定を削除、次回分の設定を再設定する
     *
     * @param data 削除を行うデータ
     */
    @Override
    public void stopAlarm(AlarmDto data) {
        if (data != null) {
            // Cancels the scheduled broadcast first, while isGoingOut still holds the value used
            // when it was scheduled; setAlarm below may change that flag.
            stopAlarmRequest(data);
            if (!data.isGoingOut()) {
                // Not going out: rescheduling runs the full setAlarm check again, which may now
                // store GO_OUT_STATE.
                setAlarm(data);
            } else {
                AlarmDataStore store = new AlarmDataStore(mContext);

                // 本日分の設定を行う
                data.setCheckFlags(true);
                // Going out: stored as NEXT_GO_OUT_STATE with the check flag set, and setAlarm's
                // scheduler check is skipped.
                store.alarmInsertWithState(mContext, data, AlarmState.NEXT_GO_OUT_STATE);
            }
        }
    }

    @Override
    public void stopSpeak() {
        // Stops local playback and reports STOPPED and onStopSpeak at once, without waiting for a
        // completion callback from the player.
        mTTSPlayer.stop();
        if (mNotifyListener != null) {
            mNotifyListener.onStateChanged(SAgentClientState.STOPPED);
            mNotifyListener.onStopSpeak();
        }
    }

    @Override
    public void terminate() {
        LOGGER.debug("terminate()");
        try {
            if (mIsDetach) {
                LOGGER.debug("calling terminate() after detach.");
                return;
            }
            // No status is returned or checked; only binder failures are turned into exceptions.
            mService.terminate(mSessionName);
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * ユーザー情報の登録を行う。 （アプリパッケージ名:ooy）
     *
     * @param context コンテキスト
     * @param user 登録を行うパーソナルデータ
     * @return 登録に成功した場合ユーザーID 失敗した場合-1が返ります
     */
    @Override
    public long userInsert(Context context, UserDto user) {
        // User inserts and updates write through a new UserDataStore on mContext, as the alarm
        // methods do.
        return new UserDataStore(mContext).userInsert(context, user);
    }

    /**
     * ユーザー情報の読み込を行う。（アプリパッケージ名付き）
     *
     * @param packageName アプリパッケージ名
     * @return ユーザー設定ができていない場合null
     */
    @Override
    @Deprecated
    public UserDto userOtherAppRead(String packageName) {
        // Deprecated read from another package's user store, chosen by the constructor's package
        // argument.
        return new UserDataStore(mContext, packageName).userRead();
    }

    /**
     * ユーザー情報の読み込みを行う。 （アプリパッケージ名:ooy）
     *
     * @return ユーザー設定ができていない場合null
     */
    @Override
    public UserDto userRead() {
        return new UserDataStore(mContext).userRead();
    }

    /**
     * ユーザー情報の更新を行う。（アプリパッケージ名付き）
     *
     * @param context コンテキスト
     * @param user 更新を行うユーザーデータ
     * @return 成功した場合ユーザーID 失敗した場合-1が返ります
     */
    @Override
    public long userUpdate(Context context, UserDto user) {
        return new UserDataStore(mContext).userUpdate(context, user);
    }

    /** 他アプリの共有データを保存 */
    private void alarmDataRead(Context context, AppInfoDto appInfo) {
        // When the shared app is this package, list stays null, so no merge happens.
        ArrayList<AlarmDto> list = null;
        if (!appInfo.getName().equals(context.getPackageName())) {
            AlarmDataStore store = new AlarmDataStore(context, appInfo.getName());
            list = store.alarmReadAll();
        }

        AlarmDataStore store = new AlarmDataStore(context);
        // Reads this app's own alarms to learn which IDs already exist locally.
        ArrayList<AlarmDto> ooyList = store.alarmReadAll();

        // An empty or missing list from the other app skips the merge completely, so local alarms
        // are never deleted in that case.
        if ((list != null) && (list.size() > 0)) {
            alarmRequest(store, list, getList(ooyList));
        }
    }

    @SuppressLint("NewApi")
    private void alarmRequest(AlarmDataStore store, ArrayList<AlarmDto> list, List<String> oooList) {
        // Every insert, update and delete in the batch targets this one store URI.
        Uri uri = store.getUri();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        List<String> newList = new ArrayList<String>();

        // Merges the other app's alarms into this app's store by alarm ID. An ID not yet in
        // oooList becomes an insert, and a known one becomes an update. Every ID is collected into
        // newList for the deletion pass below. An ID repeated in list produces one operation per
        // occurrence. The provider picks the row of an update or delete by the ID in its selection
        // arguments.
        for (AlarmDto dto : list) {
            newList.add(dto.getAlarmID());
            if (!oooList.contains(dto.getAlarmID())) {
                ContentValues values = store.toContentValues(dto);

                builder = ContentProviderOperation.newInsert(uri);
                builder.withValues(values);
                operations.add(builder.build());
            } else {
                ContentValues values = store.toContentValues(dto);
                builder = ContentProviderOperation.newUpdate(uri);
                builder.withValues(values);
                builder.withSelection(AlarmColumn.ALARM_ID.getColumnName() + " = ?", new String[] {dto.getAlarmID()});
                operations.add(builder.build());
            }
        }
        // Any local alarm whose ID the other app no longer has is deleted. For example, local IDs
        // {1, 2, 3} and other-app IDs {2, 3, 4} give updates for 2 and 3, an insert for 4 and a
        // delete for 1.
        for (String string : oooList) {
            if (!newList.contains(string)) {
                builder = ContentProviderOperation.newDelete(uri);
                builder.withSelection(AlarmColumn.ALARM_ID.getColumnName() + " = ?", new String[] {string});
                operations.add(builder.build());
            }
        }
        // The batch is applied only when at least one operation exists, so an empty merge sends
        // nothing to the provider.
        if (operations.size() > 0) {
            store.applyBatch2(operations);
        }
    }

    /** 共有データアプリ名を保存 */
    private void appDataRead(Context context, AppInfoDataStore store) {

        // Looks up this package by name in the shared app-info store and inserts a record if it
        // has none.
        AppInfoDto appInfo = store.appInfoReadByName(context.getPackageName());
        if (appInfo == null) {
            appInfo = new AppInfoDto();
            appInfo.setName(context.getPackageName());

            store.appInfoInsert(context, appInfo);
        } else {
            // An existing record is written back unchanged through appInfoReplace.
            store.appInfoReplace(context, appInfo);
        }
    }

    private ClientAppInfo createClientAppInfo(OoyClientManagerInitializeParam param) {
        ClientAppInfo appInfo = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            // A missing package raises NameNotFoundException, which is mapped to
            // CLIENT_PACKAGE_NAME_GET_EXCEPTION below.
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

            ComponentConfigParcelable componentConfigParcelable = new ComponentConfigParcelable();
            SAgentErrorCode componentConfigResultCode =
                    SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            // The service fills the empty parcelable with its own component config; a null reply
            // or an error code throws before any app info is built.
            SAgentErrorCodeParcelable parcelable = mService.getComponentConfig(componentConfigParcelable);
            if (parcelable != null) {
                componentConfigResultCode = parcelable.getErrorCode();
            }
            if (componentConfigResultCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(componentConfigResultCode);
            }
            ComponentConfig componentConfig_Service = componentConfigParcelable.getComponentConfig();

            // A mismatch only shows a long toast; building the app info and initializing still
            // continue.
            if (!verifyReverseInvokerCompatibility(mCompoConf_App, componentConfig_Service)) {
                Toast.makeText(mContext, "Please update sagent-client-manager-service.", Toast.LENGTH_LONG).show();
            }

            // Version data comes from the package, the locales, device and dialog settings from
            // param, and the config ID from the app's component config; the serial ID, the empty
            // string and the false flag are fixed literals.
            appInfo = new ClientAppInfo(
                    packageInfo.versionCode,
                    packageInfo.versionName,
                    packageInfo.packageName,
                    "SerialId",
                    param.getLocaleForUserSpeech(),
                    param.getLocaleForAgentSpeech(),
                    param.getLocaleForService(),
                    param.getDeviceType(),
                    "",
                    false,
                    param.isPhoneAvailable(),
                    param.getDialogSetting(),
                    param.getTemperatureUnit(),
                    mCompoConf_App.getComponentConfigId()
                    );
        } catch (PackageManager.NameNotFoundException e) {
            throw new SAgentException(SAgentErrorCode.CLIENT_PACKAGE_NAME_GET_EXCEPTION, e);
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
        // The method either throws or returns a new object, so it never returns null.
        return appInfo;
    }

    private List<String> getList(ArrayList<AlarmDto> list) {
        // A null or empty input gives an empty list; otherwise the IDs are collected in input
        // order.
        List<String> oooList = new ArrayList<String>();
        if ((list != null) && (list.size() > 0)) {
            for (AlarmDto dto : list) {
                oooList.add(dto.getAlarmID());
            }
        }
        return oooList;
    }

    /**
     * 互換性のないReverseInvokerの存在を確認する。
     *
     * @param recipeCompoConf アプリのComponentConfig
     * @param service サービス内のComponentConfig
     * @return すべて互換性があればtrue
     */
    private static boolean verifyReverseInvokerCompatibility(ComponentConfig recipeCompoConf, ComponentConfig service) {
        // Only RECIPE items with a non-null, non-zero reverse-invoker version are checked. For
        // example, a recipe with version 0 is skipped, while version 2 needs a match in the
        // service config.
        for (ComponentConfigItem innerItem : recipeCompoConf) {
            if ((innerItem.getType() == ComponentConfigItemType.RECIPE) && (innerItem.getReverseInvokerVersion() != null)) {
                // The version is a boxed value; it is unboxed here only after the null check
                // above.
                if (innerItem.getReverseInvokerVersion() == 0) {
                    continue;
                }
                if (!isCompatibleReverseInvokerAvailable(innerItem, service)) {
                    return false;
                }
            }
        }
        // An app config with no checked items, including an empty one, counts as compatible.
        return true;
    }

    private static boolean isCompatibleReverseInvokerAvailable(ComponentConfigItem requiredItem, ComponentConfig service) {
        boolean isAvailable = false;
        for (ComponentConfigItem item : service) {
            if (item.getType() != ComponentConfigItemType.REVERSE_INVOKER) {
                continue;
            }
            // Both the ID and the version must be equal; equals compares the boxed versions by
            // value. For example, required (A, 2) matches a service REVERSE_INVOKER (A, 2) but not
            // (A, 3).
            if (requiredItem.getId().equals(item.getId()) && requiredItem.getReverseInvokerVersion().equals(item.getReverseInvokerVersion())) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }

    private void readOoyApp(Context context) {
        final AppInfoDataStore appStore = new AppInfoDataStore(context);

        // The shared app info is read before appDataRead writes this package's record, so the sync
        // below uses the record as it was before this run.
        AppInfoDto appInfo = appStore.appInfoRead();
        appDataRead(context, appStore);

        // Runs even when appInfo is null, because shiftDataRead handles null and then may create a
        // default shift.
        shiftDataRead(context, appInfo);

        // User and alarm syncs need a source app and are skipped when the shared store has no app
        // info.
        if (appInfo != null) {
            userDataRead(context, appInfo);
            alarmDataRead(context, appInfo);
        }
    }

    /** 他アプリの共有データを保存 */
    private void shiftDataRead(Context context, AppInfoDto appInfo) {
        ShiftDto dto = null;
        // The other app's shift is read only when a source app exists and is not this package.
        if ((appInfo != null) && !appInfo.getName().equals(context.getPackageName())) {

            ShiftDataStore store = new ShiftDataStore(context, appInfo.getName());
            dto = store.shiftRead();
        }

        ShiftDataStore store = new ShiftDataStore(context);
        ShiftDto dtoRead = store.shiftRead();

        // If both exist, the other app's shift overwrites the local record; if only the local one
        // exists, nothing changes.
        if ((dtoRead != null) && (dto != null)) {
            store.shiftUpdateRecord(dto);

        } else if ((dtoRead == null) && (dto != null)) {
            // With no local record, the other app's shift is saved as the local one.
            store.shiftSave(dto);
        } else if ((dtoRead == null) && (dto == null)) {
            // With neither record, a new shift is saved that assigns this package to all seven
            // weekdays.
            ShiftDto newdto = new ShiftDto();
            newdto.setSun(context.getPackageName());
            newdto.setMon(context.getPackageName());
            newdto.setTue(context.getPackageName());
            newdto.setWed(context.getPackageName());
            newdto.setThu(context.getPackageName());
            newdto.setFri(context.getPackageName());
            newdto.setSat(context.getPackageName());
            store.shiftSave(newdto);
        }
    }

    private void speakSentence(String text) {
        // 音声合成処理実行
        File file = mContext.getFilesDir();
        // The file name is the current time in milliseconds, for example 12345.wav, placed in the
        // app's files directory.
        String path = "/" + Long.toString(new Date().getTime()) + ".wav";
        String savedPath = file.getAbsolutePath() + path;
        // The relay is created before the checks but is used only if synthesis actually starts.
        TtsUtteranceRelay listener = new TtsUtteranceRelay(this);

        //合成速度を変更する場合，TOSHIBA音声合成エンジンのときだけ対応
        if (mTextToSpeechExManager != null
                && mTextToSpeechExManager.getSelectedEngine() == EngineType.TOSHIBA && mTextToSpeechExSettingSet != null) {
            TextToSpeechExSetting setting = mTextToSpeechExSettingSet.getSelectedSetting();
            if (setting != null) {
                TextToSpeechExSpeakParam param = setting.getSpeakParam();
                // The selected setting's speak parameters are cast to the engine-specific type so
                // the speed can be set.
                ToshibaTextToSpeechExSpeakParam toshibaParam = (ToshibaTextToSpeechExSpeakParam) param;
                toshibaParam.setSpeed(mSpeedTTS);
                // Synthesizes to the WAV file with the agent-speech locale; the relay receives the
                // synthesis callbacks.
                mTextToSpeechExManager.startSynthesizeToFile(mClientAppInfo.getLocaleForAgentSpeech(), text, param, null, savedPath, listener);
            }
        }
    }

    private void speakSentencePhonetic(String text) {
        // 音声合成処理実行
        File file = mContext.getFilesDir();
        String path = "/" + Long.toString(new Date().getTime()) + ".wav";
        String savedPath = file.getAbsolutePath() + path;
        // Uses TtsUtteranceListener, whereas speakSentence uses TtsUtteranceRelay; the checks and
        // file naming are otherwise the same.
        TtsUtteranceListener listener = new TtsUtteranceListener(this);

        //合成速度を変更する場合，TOSHIBA音声合成エンジンのときだけ対応
        if (mTextToSpeechExManager != null
                && mTextToSpeechExManager.getSelectedEngine() == EngineType.TOSHIBA && mTextToSpeechExSettingSet != null) {
            TextToSpeechExSetting setting = mTextToSpeechExSettingSet.getSelectedSetting();
            if (setting != null) {
                TextToSpeechExSpeakParam param = setting.getSpeakParam();
                ToshibaTextToSpeechExSpeakParam toshibaParam = (ToshibaTextToSpeechExSpeakParam) param;
                toshibaParam.setSpeed(mSpeedTTS);
                // Phonetic variant of the file synthesis call above, with the same locale,
                // parameters and path.
                mTextToSpeechExManager.startSynthesizeToFilePhonetic(mClientAppInfo.getLocaleForAgentSpeech(), text, param, null, savedPath, listener);
            }
        }
    }

    private void stopAlarmRequest(AlarmDto dto) {

        // The alarm ID must be a decimal integer; a non-numeric ID raises NumberFormatException
        // here.
        int requestCode = Integer.parseInt(dto.getAlarmID());
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent;
        // The broadcast action depends on the going-out flag, so it has to match the action the
        // alarm was scheduled with.
        if (!dto.isGoingOut()) {
            intent = new Intent(OoyActionPath.START_ALARM.getPath());
        } else {
            intent = new Intent(OoyActionPath.START_OUTING.getPath());
        }

        // AlarmManager.cancel matches pending intents by intent equality and request code, so only
        // an alarm scheduled with the same ID and action is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent, 0);

        alarmManager.cancel(pendingIntent);
    }

    /** ユーザー情報を保存 */
    private void userDataRead(Context context, AppInfoDto appInfo) {
        UserDto dto = null;
        // The other app's user is read only when the source app is a different package.
        if (!appInfo.getName().equals(context.getPackageName())) {

            UserDataStore store = new UserDataStore(context, appInfo.getName());
            dto = store.userRead();
        }

        UserDataStore store = new UserDataStore(context);
        UserDto dtoRead = store.userRead();

        // If both records exist, the other app's user overwrites the local one; a local record
        // with no source record is kept.
        if ((dtoRead != null) && (dto != null)) {
            store.userUpdateRecord(dto);

        } else if ((dtoRead == null) && (dto != null)) {
            // With no local user, the other app's user is saved as the local one; unlike the shift
            // sync, no default is created when both are missing.
            store.userSave(dto);
        }
    }
}
