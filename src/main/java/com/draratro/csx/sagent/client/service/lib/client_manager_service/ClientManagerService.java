package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.JsonParseException;
import com.draratro.csx.sagent.client.aidl.BluetoothHeadsetStatesParcelable;
import com.draratro.csx.sagent.client.aidl.BooleanParcelable;
import com.draratro.csx.sagent.client.aidl.ComponentConfigParcelable;
import com.draratro.csx.sagent.client.aidl.ControlCommandParcelable;
import com.draratro.csx.sagent.client.aidl.DeviceCapabilityParcelable;
import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.aidl.DialogTypeParcelable;
import com.draratro.csx.sagent.client.aidl.EventParcelable;
import com.draratro.csx.sagent.client.aidl.FloatParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback;
import com.draratro.csx.sagent.client.aidl.IntParcelable;
import com.draratro.csx.sagent.client.aidl.JsonParcelable;
import com.draratro.csx.sagent.client.aidl.LocaleParcelable;
import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentClientStateParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.client.aidl.ServiceInitParmParcelable;
import com.draratro.csx.sagent.client.aidl.SpeechMessageListParcelable;
import com.draratro.csx.sagent.client.aidl.StringParcelable;
import com.draratro.csx.sagent.client.aidl.TemperatureUnitParcelable;
import com.draratro.csx.sagent.client.aidl.UiDocParcelable;
import com.draratro.csx.sagent.client.aidl.UpdateParamParcelable;
import com.draratro.csx.sagent.client.api.client_state.SAgentClientState;
import com.draratro.csx.sagent.client.api.config.DialogDisplayMode;
import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder;
import com.draratro.csx.sagent.client.api.connection.ConnectionListener;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;
import com.draratro.csx.sagent.client.api.connection.ConnectionStatus;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.api.input.UtteranceInput;
import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;
import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.client.install2.DataInstallManager;
import com.draratro.csx.sagent.client.lib.history.RecipeHistoryManager;
import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerHelper;
import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerTarget;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.audio.ControlEvent;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.audio.HeadsetManager;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.audio.HeadsetNotConnectedException;
import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateManager;
import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateUpdate;
import com.draratro.csx.sagent.client.service.lib.exception.UncaughtExceptionHandlerSetup;
import com.draratro.csx.sagent.client.service.lib.logging.LogAdditionalAppender;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.net.WeatherPrefetcher;
import com.draratro.csx.sagent.client.service.lib.preferences.PreferencesSpeechRecognizerExSettingForService;
import com.draratro.csx.sagent.client.service.lib.recipe.RecipePresentation;
import com.draratro.csx.sagent.client.service.lib.recipe.RecipeServiceListener;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.FeedbackArgFactory;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.LocalClientLoggingService;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.RecipeManagerInvoker2;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.RecipeRequestFactory;
import com.draratro.csx.sagent.client.service.lib.sound.Prompt;
import com.draratro.csx.sagent.client.service.lib.sound.PromptList;
import com.draratro.csx.sagent.client.service.lib.sound.PromptListFactory;
import com.draratro.csx.sagent.client.service.lib.sound.SentencePrompt;
import com.draratro.csx.sagent.client.service.lib.sound.SoundPlayerManager;
import com.draratro.csx.sagent.client.service.lib.tts.TtsDataAssetSource;
import com.draratro.csx.sagent.client.service.lib.tts.TtsDataDebugPrefSource;
import com.draratro.csx.sagent.client.service.lib.tts.TtsDataInstallSession;
import com.draratro.csx.sagent.client.service.lib.tts.TtsDataTestServerSource;
import com.draratro.csx.sagent.client.service.ManagedService;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerSource;
import com.draratro.csx.sagent.logging.exception.ExceptionLog;
import com.draratro.csx.sagent.logging.log.SAgentClientErrorReport;
import com.draratro.csx.sagent.logging.log.SAgentClientLog;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;
import com.draratro.csx.sagent.recipe.common.api.ActionType;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.contactcache.ContactCache;
import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.core.DialogState;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.recipe.core.history.HistorySaveListener;
import com.draratro.csx.sagent.recipe.core.reverseinvoke.ReverseInvokeListener;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.feedback.FeedbackInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerApi;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerEngineNotSelectedException;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerEngineType;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerException;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerUnsupportedLocaleException;
import com.draratro.csx.sagent.speech_recognizer_ex.SpeechRecognizerExManager;
import com.draratro.csx.sagent.speech_recognizer_ex.google.LocaleChecker;
import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.EngineType;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExEngineException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExEngineNotSelectedException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExLanguageDataMissingException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExManager;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSynthesisException;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExUnsupportedLocaleException;
import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExSpeakParam;
import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSetting;
import com.draratro.csx.sagent.text_to_speech_ex_setting.TextToSpeechExSettingSet;
import com.draratro.csx.sagent.text_to_speech_ex_setting.google.GoogleTextToSpeechExSettingSet;
import com.draratro.csx.sagent.text_to_speech_ex_setting.toshiba.ToshibaTextToSpeechExSettingSet;
import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.AppConfigLoader;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;
import com.draratro.csx.sagent.util.common.ConfirmType;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.DialogType;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.ReadType;
import com.draratro.csx.sagent.util.common.RecognizerSelectSetting;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.SAgentClientUpdateInfo;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.performance.PerformanceLog;
import com.draratro.csx.sagent.util.preference.Preference;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binder calls arrive on binder threads, possibly several at once, so per-session work is handed
 * to that session's handler thread, and only a few getters read state directly on the calling
 * thread.
 */
public class ClientManagerService extends IClientManagerService.Stub {

    /** Holds the context of this session. */
    protected final class SessionContext {
        /**
         * Handed to RecipeManagerInvoker2 during initialize. For each reverse invoke it resolves a
         * target for the component config item, prepares it with this session's helper and history
         * manager, runs it with the service context, and logs how long the run took.
         */
        protected final class ReverseInvokerListenerImpl implements ReverseInvokeListener {

            @Override
            public Object onReverseInvoke(ComponentConfigItem configItem, Object input, Locale locale) throws InterruptedException {
                // init receives mHistoryManager as it is at the time of the call; that manager is
                // created in initializeInternal and cleared by terminate, so a reverse invoke
                // outside that window passes null.
                ReverseInvokerTarget target = ReverseInvokerCoodinator.coodinate(mContext, configItem);
                target.init(mReverseInvokerHelper, mHistoryManager, configItem);

                // Only the invoke call is timed, with wall-clock milliseconds; coordination and
                // init are not included. If invoke throws, neither the timing nor the log entry
                // happens and the exception goes to the invoker.
                long startTime = System.currentTimeMillis();
                Object result = target.invoke(mContext, input, locale);
                long endTime = System.currentTimeMillis();

                // Example: an item whose full name is X and whose invoke takes 120 ms produces the
                // message "X:120" under the REVERSE_INVOKER_PERFORMANCE tag.
                String message = configItem.getFullName() + ":" + String.valueOf(endTime - startTime);
                // The static logging helper posts the write to the session thread, so the entry is
                // stored later and is dropped if the logging service or the handler is not set
                // yet.
                logging(SessionContext.this, new SAgentClientLoggingLog("REVERSE_INVOKER_PERFORMANCE", message));

                return result;
            }
        }

        /**
         * Stores only the name and callback and builds the reverse-invoker helper from the
         * service-wide mSAgentConfig; attach and initializeInternal fill in everything else, so
         * most fields stay null until those have run.
         */
        private SessionContext(String sessionName, IClientManagerServiceCallback callback) {
            mSessionName = sessionName;
            mCallback = callback;
            mReverseInvokerHelper = new ReverseInvokerHelperImpl(mSessionName, mSAgentConfig, mCallback);
        }

        /**
         * Called by detach after the session thread has been joined. It clears five references
         * (callback, helper, install session, reverse-invoke listener and invoker), so a late task
         * still holding this context sees null for them; the other fields keep their values.
         */
        private void release() {
            mCallback = null;
            mReverseInvokerHelper = null;
            mTtsDataInstallManager = null;
            mReverseInvokerListener = null;
            mRecipeManagerInvoker = null;
        }

        /**
         * The key in mScMap, the name of the HandlerThread and the namespace passed to the
         * preference factory and the per-session settings files.
         */
        final String mSessionName;

        /**
         * Calls back into the client process. error() checks it for null before reporting, while
         * most other paths call it directly and only catch RemoteException.
         */
        IClientManagerServiceCallback mCallback;

        /**
         * Engines the client declared in its initialize parameters. While it is null,
         * applyPreferencesSetting skips recognizer selection, and choiceActiveEngine reads it only
         * when the server setting asks for NUANCE.
         */
        AvailableSpeechRecognizerEngine mAvailableSpeechRecognizerEngineTypes;

        /**
         * Created in attach. Its engine is chosen in initializeInternal for the agent speech
         * locale and chosen again by prepareTextToSpeechEngine; getSelectedEngine decides which
         * setting set applyPreferencesSetting loads.
         */
        TextToSpeechExManager mTextToSpeechExManager;

        /**
         * Loaded per engine type and agent speech locale in applyPreferencesSetting, so it stays
         * null until client info exists; setTextToSpeechRate edits its selected setting and saves
         * it.
         */
        TextToSpeechExSettingSet mTextToSpeechExSettingSet;

        /**
         * Pronunciation lexicon passed to every startSpeak call; loaded with the settings and
         * replaced by setTextToSpeechLex.
         */
        TextToSpeechExLex mTextToSpeechExLex;

        /**
         * Reloaded on every applyPreferencesSetting; its recording flag decides whether the
         * recognizer is given a file path to save audio to.
         */
        private PreferencesSpeechRecognizerExSettingForService mPreferencesSpeechRecognizerExSetting;

        /**
         * Per-session debug preferences, read throughout for integer, boolean and string keys such
         * as the log level, the engine choice and the dialog type.
         */
        DebugPreference mDebugPreference;

        /**
         * Per-session service preferences holding the user id and the stored recognizer choice
         * that server replies may overwrite.
         */
        ClientManagerServicePreference mClientManagerServicePreference;

        private PreferenceFactory mPreferenceFactory;

        /**
         * Created in attach with the user id and developer flag; it is installed on the session
         * thread, wraps the contact-cache thread and has its collected reports sent during
         * initialize.
         */
        UncaughtExceptionHandlerSetup mExUtil;

        /**
         * Exists only between initializeInternal and terminate. Posted tasks check isInitialized
         * before using it because it is null outside that window.
         */
        RecipeManagerInvoker2 mRecipeManagerInvoker;

        /**
         * Flags such as recognize, speak and process running or stopped; getState combines them
         * into the SAgentClientState the start, stop and speech checks test.
         */
        public SAgentClientStateManager mStateManager;

        /**
         * Per-turn options: sound effects, text to speech and stop-on-wait. start replaces the
         * whole object, so setTextToSpeechEnabled lasts only until the next start.
         */
        public DialogParam mDialogParam = new DialogParam();

        /**
         * Created in attach with the headset states listener. It receives control events at each
         * stage of a turn and supplies the audio stream type for every cue.
         */
        HeadsetManager mHeadsetManager;

        /**
         * Lifecycle as used in this file: ATTACHING, ATTACHED, INITIALIZING, INITIALIZED,
         * TERMINATING. isInitialized gates almost every posted task.
         */
        final SessionStateManager mSessionStateManager = new SessionStateManager();

        /**
         * Built together with the context, so it exists before the invoker that uses it; release
         * clears it.
         */
        ReverseInvokeListener mReverseInvokerListener = new ReverseInvokerListenerImpl();

        /**
         * Result of checkDeveloper taken in attach; it changes how getUserId derives the user id
         * sent with requests and feedback.
         */
        boolean mIsDeveloper;

        /**
         * Handler on mSessionThread. Tasks posted here run one after another, which is how session
         * state is kept to a single thread; postAtFrontOfQueue lets cancel, stop, terminate and
         * repeat run ahead of queued work.
         */
        public Handler mHandlerForSessionThread;

        /**
         * Built by initializeSounds and closed and set to null by terminateSounds, so cue calls
         * made outside an initialized session would find it null.
         */
        SoundPlayerManager mSoundPlayManager;

        private PromptList mSoundSet;

        /**
         * Set at the start of initializeInternal. While it is null, applyPreferencesSetting leaves
         * the text-to-speech settings and lex alone and initializeSounds adds no prompts.
         */
        ClientAppInfo mClientAppInfo;

        /**
         * Created and started in attach; it receives client info once initialize has selected the
         * engine, and the static logging helper posts writes to it.
         */
        LocalClientLoggingService mLoggingService;

        /**
         * The starting-voice preference value the prompt set was last built for. It starts as
         * true, so a first non-rescan call rebuilds only when the preference reads false.
         */
        private boolean mIsStartingSoundVoice = true;

        /**
         * Last presentation shown by a normal result, replayed by repeatLastPresentation.
         * cancelInternal and the end of initializeInternal clear it.
         */
        RecipePresentation mLastPresentationSet;

        /**
         * Checked by startRecognition; while it is false no turn ever opens the microphone.
         */
        public boolean mSpeechRecognizerIsEnabled = true;

        /**
         * TTS data install session created in attach with the chosen data source; the
         * ttsDataInstall binder methods call it directly on the binder thread.
         */
        ManagedService mTtsDataInstallManager;

        /**
         * Headset changes arrive from the headset manager and are reposted to the session thread,
         * so the client callback and the capability manager are used from one thread.
         */
        private final ConnectionListener mHeadsetStatesListener = new ConnectionListener() {
            @Override
            public void onStatesChanged(final ConnectionStatus states) {
                LOGGER.debug("<{}>onStatesChanged() headset states", Thread.currentThread().getId());
                mHandlerForSessionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mCallback.onBluetoothHeadsetStatesChanged(new BluetoothHeadsetStatesParcelable(states));
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onBluetoothHeadsetStatesChanged() failed.", e);
                        }
                        // Runs even when the remote call failed. Example: a headset state of
                        // CONNECTED passes true; any other state passes false, and a resulting
                        // capability change can go on to change the dialog type.
                        mDeviceCapabilityManager.applyHeadSetAvailability(ConnectionState.CONNECTED == states.getState());
                    }
                });
            }
        };

        /**
         * The pending normal-result runnable. It is kept so cancel, stop with stopTts and
         * terminate can remove it from the queue before it runs, and it clears this field when it
         * runs.
         */
        Runnable mRunnableForOnResultNormal;

        /**
         * Same as the normal-result field, for the runnable that reports a failed recipe result.
         */
        Runnable mRunnableForOnResultError;

        /**
         * Package of the selected text-to-speech engine, appended to every client log entry. It
         * stays empty while prepareTextToSpeechEngine waits for a new engine.
         */
        String mTextToSpeechEnginePackageName = "";

        /**
         * Future of a running initializeInternal. The session thread sets it and clears it under
         * this context's monitor, and terminate cancels it under the same monitor.
         */
        Future<Void> mSessionFuture;

        /**
         * Started in attach and joined by detach, which waits until DetachTask has ended its
         * looper.
         */
        HandlerThread mSessionThread;

        /**
         * Created and initialized in initializeInternal and destroyed by terminate;
         * SaveHistoryListenerImpl and reverse-invoke targets write to it.
         */
        RecipeHistoryManager mHistoryManager;

        private ReverseInvokerHelper mReverseInvokerHelper;

        /**
         * The dialog type depends on device capability. Each capability change is first reported
         * to the client and then fed to mDialogTypeManager, which may report a new dialog type in
         * turn; this runs on whatever thread applied the change.
         */
        final DeviceCapabilityManager mDeviceCapabilityManager = new DeviceCapabilityManager(new DeviceCapabilityManager.OnDeviceCapabilityChangedListener() {
            @Override
            public void onDeviceCapabilityChanged(ScreenDensityHolder deviceCapability) {
                LOGGER.debug("<{}>onDeviceCapabilityChanged(deviceCapability:{})", Thread.currentThread().getId(), deviceCapability);
                try {
                    mCallback.onDeviceCapabilityChanged(new DeviceCapabilityParcelable(deviceCapability));
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onDeviceCapabilityChanged() failed.", e);
                }
                mDialogTypeManager.applyDeviceCapability(deviceCapability);
            }
        });

        /**
         * Its current value goes into every ClientServiceInfo built by getClientServiceInfo, so a
         * change here affects the next recipe request.
         */
        final DialogTypeManager mDialogTypeManager = new DialogTypeManager(new DialogTypeManager.OnDialogTypeChangedListener() {
            @Override
            public void onDialogTypeChanged(DialogType dialogType) {
                LOGGER.debug("<{}>onDialogTypeChanged(dialogType:{})", Thread.currentThread().getId(), dialogType);
                try {
                    mCallback.onDialogTypeChanged(new DialogTypeParcelable(dialogType));
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onDialogTypeChanged() failed.", e);
                }
            }
        });
    }

    /**
     * Named by the simple class name, and shared by all sessions and by the inner classes.
     */
    protected static final Logger LOGGER = LoggerFactory.getLogger(ClientManagerService.class.getSimpleName());

    /**
     * Prompt names looked up in the session's SoundPlayerManager; the prompts themselves come from
     * PromptListFactory for the client's device type and agent speech locale.
     */
    private static final String SOUND_NAME_START = "Start";

    private static final String SOUND_NAME_WAITING = "Waiting";

    private static final String SOUND_NAME_DONE = "Done";

    private static final String SOUND_NAME_CONTINUE = "Continue";

    private static final String SOUND_NAME_ERROR = "Error";

    private static final String SOUND_NAME_CANCEL = "Cancel";

    private static final String SOUND_NAME_START_SIMPLY = "StartSimply";

    /**
     * Service context used for preferences, package info, recognizer and engine setup, and the
     * shared config.
     */
    final Context mContext;

    /**
     * Main-thread handler. In this class, recognition is always started and stopped from tasks
     * posted here, never directly from a session thread.
     */
    private final Handler mHandlerForMainThread;

    /**
     * Sessions by name. A concurrent map, because binder threads read it while attach and detach
     * add and remove entries.
     */
    protected final Map<String, SessionContext> mScMap = new ConcurrentHashMap<String, SessionContext>();

    /**
     * Shared by all sessions for the logging service, the invoker and the weather warm-up.
     */
    final NetworkUtils mNetworkHelper;

    /**
     * Loaded once in the constructor and shared by all sessions. applyPreferencesSetting
     * overwrites its host and protocol, so the session that applied its preferences last decides
     * them for everyone.
     */
    final AppConfig mSAgentConfig;

    /**
     * Runs once for the service; no session exists until a client calls attach.
     */
    public ClientManagerService(Context context, Handler handler) {
        LOGGER.debug("<{}>ctor() enter", Thread.currentThread().getId());

        mContext = context;
        mHandlerForMainThread = handler;
        mNetworkHelper = new NetworkUtils(new SystemContextAndroid(context));

        mSAgentConfig = AppConfigLoader.loadAppConfig(context);

        LOGGER.debug("<{}>ctor() leave", Thread.currentThread().getId());
    }

    /**
     * Re-reads the session's preferences and pushes them into the managers. It runs at the end of
     * initializeInternal and on the session thread after every setPref call; an SAgentException
     * part way through leaves the later steps unapplied, and the setPref tasks report it through
     * error().
     */
    final void applyPreferencesSetting(SessionContext sc) {
        // A value that DialogDisplayMode.fromValue does not know returns null and leaves the
        // dialog type manager as it was.
        final int dialogTypeId = sc.mDebugPreference.getIntValue("dialog_type_debug_setting_key");
        final DialogDisplayMode dialogTypeMode = DialogDisplayMode.fromValue(dialogTypeId);
        if (null != dialogTypeMode) {
            sc.mDialogTypeManager.applyDialogTypeDebugSetting(dialogTypeMode);
        }

        sc.mPreferencesSpeechRecognizerExSetting = PreferencesSpeechRecognizerExSettingForService.load(mContext, sc.mSessionName);

        // If mClientAppInfo is null, mTextToSpeechExSettingSet and mTextToSpeechExLex are left unchanged.
        if (sc.mClientAppInfo != null) {
            // The engine type selects which setting-set class loads. Example: with the TOSHIBA
            // engine selected, ToshibaTextToSpeechExSettingSet loads for the agent speech locale;
            // any other selection loads GoogleTextToSpeechExSettingSet. An engine must therefore
            // be selected before this runs.
            sc.mTextToSpeechExSettingSet = sc.mTextToSpeechExManager.getSelectedEngine() == EngineType.TOSHIBA
                    ? ToshibaTextToSpeechExSettingSet.load(mContext, sc.mSessionName, sc.mClientAppInfo.getLocaleForAgentSpeech())
                    : GoogleTextToSpeechExSettingSet.load(mContext, sc.mSessionName, sc.mClientAppInfo.getLocaleForAgentSpeech());

            sc.mTextToSpeechExLex = TextToSpeechExLex.load(mContext, sc.mSessionName, sc.mClientAppInfo.getLocaleForAgentSpeech());
        }

        try {
            // With recording on, the configured file path is given to the recognizer; with it off,
            // null is passed. onResult later treats a non-null path as the save-file flag of the
            // dispatch.
            SpeechRecognizerExManager.setSaveFilePathName(sc.mPreferencesSpeechRecognizerExSetting.getSpeechRecording() ? sc.mPreferencesSpeechRecognizerExSetting
                    .getSpeechRecordingFilePath() : null);
        } catch (RecognizerEngineNotSelectedException e) {
            throw new SAgentException(SAgentErrorCode.RECOGNIZER_ENGINE_NOT_SELECTED_EXCEPTION, e);
        }

        // Recognizer selection waits until initialize has stored the client's available engines.
        if (null != sc.mAvailableSpeechRecognizerEngineTypes) {
            final int debugSettingEngineType = sc.mDebugPreference.getIntValue("select_speech_recognizer_type_key");
            final RecognizerSelectSetting.RecognizerType serverSettingEngineType = ClientManagerServiceUtil.getSelectedRecgnizer(sc.mClientManagerServicePreference);
            final boolean useDevelopmentServer = sc.mDebugPreference.getBooleanValue("speech_recognizer_use_development_server_key");
            // The debug setting, the stored server choice and the development-server flag together
            // decide the active engine; see choiceActiveEngine for the precedence.
            selectSpeechRecognizer(debugSettingEngineType, serverSettingEngineType, sc.mAvailableSpeechRecognizerEngineTypes, useDevelopmentServer);
        }

        // false: the player is rebuilt only if the starting-voice preference changed since the
        // last build; initialize forces a rebuild separately.
        initializeSounds(sc, false);

        // Writes into the service-wide config, so these debug values apply to every session, not
        // only this one.
        this.mSAgentConfig.setHostName(sc.mDebugPreference.getStringValue("accuweather_host_key"));
        this.mSAgentConfig.setProtocol(sc.mDebugPreference.getStringValue("accuweather_protocol_key"));
    }

    /**
     * Stops everything including speech, then cancels queued recipe requests and forgets the last
     * presentation so a later repeat does nothing. It returns stopInternal's result, which is
     * false when the session was already stopped, and needs the invoker, so callers check
     * isInitialized first.
     */
    final boolean cancelInternal(SessionContext sc) {
        try {
            LOGGER.debug("<{}>cancelInternal(session:{}) enter", Thread.currentThread().getId(), sc.mSessionName);

            final boolean result = stopInternal(sc, true);
            // Runs even when stopInternal found nothing to stop, so queued requests are cancelled
            // in either case.
            sc.mRecipeManagerInvoker.cancelRequests();
            sc.mLastPresentationSet = null;
            return result;
        } finally {
            LOGGER.debug("<{}>cancelInternal() leave", Thread.currentThread().getId());
        }
    }

    /**
     * Picks the recognizer engine: a debug value of 1 gives GOOGLE and 2 to 4 give NUANCE_NORMAL;
     * any other value falls back to the server choice. Example: debug 0 with server NUANCE gives
     * NUANCE_NORMAL only if the client listed NUANCE as available, otherwise GOOGLE.
     */
    private static RecognizerEngineType choiceActiveEngine(int debugSettingEngineType, RecognizerSelectSetting.RecognizerType serverSettingEngineType,
            AvailableSpeechRecognizerEngine availableEngineTypes) {
        /* The debug setting engine type takes priority over the server setting engine type. */
        RecognizerEngineType activeEngineType;
        switch (debugSettingEngineType) {
        case 1: // GOOGLE
            activeEngineType = RecognizerEngineType.GOOGLE;
            break;
        case 2:
        case 3:
        case 4: // NUANCE
            activeEngineType = RecognizerEngineType.NUANCE_NORMAL;
            break;
        // availableEngineTypes is read only here, and only when the server asked for NUANCE,
        // because && stops at the first false operand.
        default:
            // Select engine from server setting engine type(selectedType).
            if (RecognizerSelectSetting.RecognizerType.NUANCE == serverSettingEngineType
                    && availableEngineTypes.contain(AvailableSpeechRecognizerEngine.EngineType.NUANCE)) {
                activeEngineType = RecognizerEngineType.NUANCE_NORMAL;
            } else {
                activeEngineType = RecognizerEngineType.GOOGLE;
            }
            break;
        }
        return activeEngineType;
    }

    /**
     * Central failure report for a session: sends unexpected errors to the logging service, marks
     * processing stopped, optionally plays a cue, tells the headset and calls onError. If the
     * callback has been cleared, only the logging step happens.
     */
    protected static void error(SessionContext sc, SAgentException exception, boolean withCues) {
        SAgentErrorCode errorCode = exception.getErrorcode();

        LOGGER.debug("<{}>error(SAgentErrorCode:{}, sound:{})", Thread.currentThread().getId(), errorCode, withCues);

        // Only these two codes are sent as error reports; other codes reach the client without an
        // error report.
        if (SAgentErrorCode.UNKNOWN_ERROR == errorCode
                || SAgentErrorCode.COMMUNICATION_SERIALIZE_TYPEVARIABLE_EXCEPTION == errorCode) {
            loggingUnexpectedError(sc, exception);
        }

        // Example: a serialize error is logged under its own code, but the client receives
        // COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION.
        if (SAgentErrorCode.COMMUNICATION_SERIALIZE_TYPEVARIABLE_EXCEPTION == errorCode) {
            errorCode = SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION;
        }

        if (null != sc.mCallback) {
            // Event
            sc.mStateManager.updateState(EnumSet.of(
                    SAgentClientStateUpdate.PROCESS_STOPPED));

            // callback, withCues
            if (sc.mSessionStateManager.isInitialized() && withCues && sc.mDialogParam.isSoundEffectEnabled()) {
                // The cue needs an initialized session because the sound player is built during
                // initialize. An interrupted service plays the Cancel sound, and every other code
                // plays Error.
                final String soundName = (SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION == errorCode) ? SOUND_NAME_CANCEL : SOUND_NAME_ERROR;
                // The stream type comes from the headset manager, so the cue follows the current
                // headset audio route.
                sc.mSoundPlayManager.playPrompt(soundName, sc.mHeadsetManager.getStreamType(), 0, 0l, 0l, 0l);
            }

            try {
                // callback, headset
                sc.mHeadsetManager.control(ControlEvent.ERROR);
            } catch (InterruptedException | HeadsetNotConnectedException e) {
                /* Do nothing. */
            }

            try {
                // callback, returnError
                sc.mCallback.onError(new SAgentErrorCodeParcelable(errorCode));
            } catch (RemoteException e) {
                LOGGER.error("mCallback.onError() failed.", e);
            }
        }
    }

    /**
     * Builds the service info sent with recipe requests and logging: this package's version from
     * PackageManager, the user id, the current dialog type, and the confirm and read types from
     * debug preferences. It is built fresh on each call, so dialog-type and preference changes are
     * picked up.
     */
    final ClientServiceInfo getClientServiceInfo(SessionContext sc) {
        final String packageName;
        final int versionCode;
        final String versionName;
        try {
            packageName = mContext.getPackageName();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 1);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up this service's own package is reported as
            // CLIENT_PACKAGE_NAME_GET_EXCEPTION, which posted callers pass to error().
            throw new SAgentException(SAgentErrorCode.CLIENT_PACKAGE_NAME_GET_EXCEPTION, e);
        }

        // The user id depends on the developer flag as well as the stored value, so it can differ
        // from what getUserId returns to the client.
        final String userId = ClientManagerServiceUtil.getUserId(sc.mIsDeveloper,
                sc.mClientManagerServicePreference.getStringValue("user_id_string_key"));

        // Both types are decoded from integer debug preferences each time.
        ConfirmType confirmType = ConfirmType.fromInt(sc.mDebugPreference.getIntValue("confirm_type_key"));

        ReadType readType = ReadType.valueOf(sc.mDebugPreference.getIntValue("read_type_key"));
        ClientServiceInfo serviceInfo = new ClientServiceInfo(
                versionCode, versionName, packageName, userId, sc.mDialogTypeManager.getDialogType(), confirmType, readType);
        return serviceInfo;
    }

    /**
     * Rebuilds the prompt player when rescanning (initialize) or when the starting-voice
     * preference flipped; otherwise the current player is kept, and before the first initialize
     * that player is null. Example: remembered true and preference now false rebuild; both true do
     * nothing.
     */
    final void initializeSounds(SessionContext sc, boolean isRescaning) {
        final boolean isStartingSoundVoice = sc.mDebugPreference.getBooleanValue("sound_starting_voice_key");
        if (isRescaning || isStartingSoundVoice != sc.mIsStartingSoundVoice) {
            // The old player is closed before the new one is made, so two players never exist at
            // once.
            terminateSounds(sc);

            // Remembered before building, so the next non-rescan call compares against this value.
            sc.mIsStartingSoundVoice = isStartingSoundVoice;

            sc.mSoundPlayManager = new SoundPlayerManager(mContext);

            // Without client info the new player has no prompts, since the device type and locale
            // that choose them are unknown.
            if (sc.mClientAppInfo != null) {
                for (Prompt prompt : PromptListFactory.createPromptList(sc.mClientAppInfo.getDeviceType(),
                        sc.mClientAppInfo.getLocaleForAgentSpeech())) {
                    sc.mSoundPlayManager.addPrompt(prompt);
                }
            }
        }
    }

    /**
     * Captures the handler and service at call time and defers the write to the session thread, so
     * callers on any thread do not block on it. If either is missing, the entry is dropped without
     * notice.
     */
    private static void logging(SessionContext sc, final SAgentClientLog clientLog) {
        final Handler handler = sc.mHandlerForSessionThread;
        final LocalClientLoggingService loggingService = sc.mLoggingService;
        if ((null != loggingService) && (null != handler)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loggingService.logging(clientLog);
                }
            });
        }
    }

    /**
     * Wraps the exception as an error report and logs it through the same deferred path.
     */
    private static void loggingUnexpectedError(SessionContext sc, SAgentException sAgentErrorCodeException) {
        final ExceptionLog exceptionLog = new ExceptionLog(sAgentErrorCodeException);
        logging(sc, new SAgentClientErrorReport(exceptionLog));
    }

    /**
     * Sends the update info to the client and returns whether an update is required;
     * onRecipeServiceInfoInternal uses that to hold back language support. The return value does
     * not depend on the remote call succeeding.
     */
    private static boolean onClientUpdate(SessionContext sc, SAgentClientUpdate clientUpdate) {
        LOGGER.debug("<{}>onClientUpdate(updateInfo:{})", Thread.currentThread().getId(), clientUpdate.toString());

        JsonParcelable json = new JsonParcelable(clientUpdate);
        try {
            sc.mCallback.onClientUpdateInfo(json);

            PerformanceLog.logEntry(TracePoint.C_CLIENT_UPDATE_INFO_END);
        } catch (RemoteException exception) {
            LOGGER.error("<{}>mCallback.onClientUpdateInfo() failed.", Thread.currentThread().getId(), exception);
        }
        return clientUpdate.hasRquireUpdate();
    }

    /**
     * When an info request failed, each requested part still gets a reply with a default or
     * failure value: empty update info, UNKNOWN language support, a FAILED notice, an empty app
     * config, a new CurrentTime. A recognizer-select request gets no reply, and a RemoteException
     * skips the remaining replies, since they share one try block.
     */
    private static void onRecipeServiceInfoError(SessionContext sc, RecipeServiceInfoRequest request) {
        try {
            if (request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_CLIENT_VERSION)) {
                SAgentClientUpdateInfo updateInfo = new SAgentClientUpdateInfo();
                SAgentClientUpdate clientUpdate = new SAgentClientUpdate(Arrays.asList(updateInfo));
                JsonParcelable json = new JsonParcelable(clientUpdate);
                sc.mCallback.onClientUpdateInfo(json);

                PerformanceLog.logEntry(TracePoint.C_CLIENT_UPDATE_INFO_END);
            }

            if (request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_LANGUAGE_SUPPORT)) {
                LanguageSupport languageSupport = new LanguageSupport(LanguageSupport.SupportType.UNKNOWN);
                sc.mCallback.onLanguageSupport(new JsonParcelable(languageSupport));
            }

            if (request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_NOTICE)) {
                ServiceNotice serviceNotice = new ServiceNotice(ServiceNotice.ResultType.FAILED, null);
                sc.mCallback.onServiceNotice(new JsonParcelable(serviceNotice));

                PerformanceLog.logEntry(TracePoint.C_SERVICE_NOTICE_END);
            }

            if (request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_CLIENT_APP_CONFIG)) {
                ClientAppConfig clientAppConfig = new ClientAppConfig();
                sc.mCallback.onClientAppConfig(new JsonParcelable(clientAppConfig));

                PerformanceLog.logEntry(TracePoint.C_CLIENT_APP_CONFIG_END);
            }

            if (request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_CURRENT_TIME)) {
                sc.mCallback.onCurrentTime(new JsonParcelable(new CurrentTime()));

                PerformanceLog.logEntry(TracePoint.C_CURRENT_TIME_END);
            }
        } catch (RemoteException e) {
            LOGGER.error("mCallback.onClientUpdateInfo() failed.", e);
        }
    }

    /**
     * A cause whose code is not NO_ERROR takes the default-reply path. A null cause or one with
     * NO_ERROR counts as success, and then the info object must be present, because its parts are
     * read unconditionally.
     */
    static void onRecipeServiceInfoInternal(
            SessionContext sc, RecipeServiceInfoRequest request,
            RecipeServiceInfo recipeServiceInfo,
            SAgentException cause) {

        if (cause != null && cause.getErrorcode() != SAgentErrorCode.NO_ERROR) {
            onRecipeServiceInfoError(sc, request);
        } else {

            boolean requiredClientUpdate = false;
            // Each part is handled only if present, in a fixed order: update, recognizer choice,
            // language support, notice, app config, current time.
            SAgentClientUpdate clientUpdate = recipeServiceInfo.getClientUpdate();
            if (clientUpdate != null) {
                requiredClientUpdate = onClientUpdate(sc, clientUpdate);
            }

            // The recognizer choice is only stored in preferences and is never sent to the client.
            RecognizerSelectSetting recoginizerSelect = recipeServiceInfo.getRecoginizerSelect();
            if (recoginizerSelect != null) {
                onRecognizerSelectSetting(sc, recoginizerSelect);
            }

            // Language support is not reported while a client update is required.
            LanguageSupport languageSupport = recipeServiceInfo.getLanguageSupport();
            // Example: an info with a required update and language support sends the update but
            // not the language support; without a required update, both are sent.
            if (!requiredClientUpdate && languageSupport != null) {
                try {
                    sc.mCallback.onLanguageSupport(new JsonParcelable(languageSupport));
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onLanguageSupport() failed.", e);
                }
            }

            ServiceNotice serviceNotice = recipeServiceInfo.getServiceNotice();
            if (serviceNotice != null) {
                try {
                    sc.mCallback.onServiceNotice(new JsonParcelable(serviceNotice));

                    PerformanceLog.logEntry(TracePoint.C_SERVICE_NOTICE_END);
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onServiceNotice() failed.", e);
                }
            }

            ClientAppConfig clientAppConfig = recipeServiceInfo.getClientAppConfig();
            if (clientAppConfig != null) {
                try {
                    sc.mCallback.onClientAppConfig(new JsonParcelable(clientAppConfig));

                    PerformanceLog.logEntry(TracePoint.C_CLIENT_APP_CONFIG_END);
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onClientAppConfig() failed.", e);
                }
            }

            CurrentTime currentTime = recipeServiceInfo.getCurrentTime();
            if (currentTime != null) {
                try {
                    sc.mCallback.onCurrentTime(new JsonParcelable(currentTime));

                    PerformanceLog.logEntry(TracePoint.C_CURRENT_TIME_END);
                } catch (RemoteException e) {
                    LOGGER.error("mCallback.onCurrentTime() failed.", e);
                }
            }
        }
    }

    /**
     * Only stores the choice. It takes effect at the next applyPreferencesSetting or dispatch,
     * both of which read the stored value through getSelectedRecgnizer.
     */
    private static void onRecognizerSelectSetting(SessionContext sc, RecognizerSelectSetting recognizerSelect) {
        LOGGER.debug("<{}>onRecognizerSelectSetting(recognizerSelect.isForceChange():{}, recognizerSelect.getSelectedType():{})",
                Thread.currentThread().getId(), recognizerSelect.isForceChange(), recognizerSelect.getSelectedType());

        // A forced change always wins; otherwise only a default selection is replaced.
        if (recognizerSelect.isForceChange()) {
            ClientManagerServiceUtil.setSelectedRecognizer(sc.mClientManagerServicePreference, recognizerSelect.getSelectedType());
        } else {
            if (ClientManagerServiceUtil.isSelectedDefaultRecognizer(sc.mClientManagerServicePreference)) {
                ClientManagerServiceUtil.setSelectedRecognizer(sc.mClientManagerServicePreference, recognizerSelect.getSelectedType());
            }
        }
    }

    /**
     * A null status or NO_ISSUES sends nothing; any other status goes to the client as JSON.
     */
    static void onServiceStatus(SessionContext sc, ServiceStatus status) {
        if (null != status && ServiceStatus.StatusType.NO_ISSUES != status.getStatusType()) {
            try {
                sc.mCallback.onServiceStatus(new JsonParcelable(status));
            } catch (RemoteException e) {
                LOGGER.error("mCallback.onServiceStatus() failed.", e);
            }
        }
    }

    /**
     * Removes only the runnable currently held in each field. Each new onResult overwrites its
     * field, and each runnable clears its field when it runs. It is called from binder threads and
     * from the session thread, and Handler.removeCallbacks accepts calls from any thread.
     */
    static void removeQueuedRunnables(SessionContext sc) {
        if (sc.mRunnableForOnResultNormal != null) {
            sc.mHandlerForSessionThread.removeCallbacks(sc.mRunnableForOnResultNormal);
        }

        if (sc.mRunnableForOnResultError != null) {
            sc.mHandlerForSessionThread.removeCallbacks(sc.mRunnableForOnResultError);
        }
    }

    /**
     * Chooses the engine with choiceActiveEngine and selects it through a static
     * SpeechRecognizerExManager call that takes no session argument; failure becomes
     * RECOGNIZER_UNSUPPORTED_ENGINETYPE_EXCEPTION.
     */
    private void selectSpeechRecognizer(int debugSettingEngineType, RecognizerSelectSetting.RecognizerType serverSettingEngineType,
            AvailableSpeechRecognizerEngine availableEngineTypes, boolean useDevelopmentServer) {
        RecognizerEngineType activeEngineType = choiceActiveEngine(debugSettingEngineType, serverSettingEngineType, availableEngineTypes);

        LOGGER.debug(
                "<{}>selectSpeechRecognizer(debugSettingEngineType:{}, serverSettingEngineType:{}, availableEngineTypes:{}, useDevelopmentServer:{})",
                Thread.currentThread().getId(), debugSettingEngineType, serverSettingEngineType, availableEngineTypes, useDevelopmentServer);
        LOGGER.debug("<{}>selectSpeechRecognizer() engine type:{}", Thread.currentThread().getId(), activeEngineType);

        try {
            SpeechRecognizerExManager.selectEngine(mContext, activeEngineType, useDevelopmentServer);
        } catch (RecognizerException e) {
            throw new SAgentException(SAgentErrorCode.RECOGNIZER_UNSUPPORTED_ENGINETYPE_EXCEPTION, e);
        }
    }

    /**
     * Only the language part is compared, so ja_JP and plain ja pick the same engine. The outcome
     * arrives later through selectEngineListener, not through a return value.
     */
    static void selectTextToSpeechExEngine(
            SessionContext sc,
            TextToSpeechExManager textToSpeechExManager,
            Locale localeForAgentSpeech,
            TextToSpeechExManager.SelectEngineListener selectEngineListener) {
        // Japanese uses the Toshiba engine, every other language the Google engine.
        textToSpeechExManager.selectEngine(
                Locale.JAPANESE.getLanguage().equals(localeForAgentSpeech.getLanguage()) ? EngineType.TOSHIBA : EngineType.GOOGLE,
                localeForAgentSpeech, selectEngineListener);
    }

    /**
     * Rebuilds the contact cache on a new thread set up by UncaughtExceptionHandlerSetup, using
     * the device default locale rather than a session locale; initialize does not wait for it.
     */
    private static void startBuildInitialCacheContact(final Context context) {
        new UncaughtExceptionHandlerSetup(context, "buildInitialCacheContact", ClientManagerServiceUtil.checkDeveloper()).newThread(new Runnable() {
            @Override
            public void run() {
                ContactCache.rebuildCache(context, Locale.getDefault());
            }
        }).start();
    }

    /**
     * Turns a control command into a speech request with the fixed sentence id "0". Unlike the
     * other dispatch entry points, it marks processing stopped right after startDispatching
     * returns, while the others leave processing running until a presentation or an error ends it.
     */
    final void startDispatchingFromControlCommand(SessionContext sc, ActionType actionType) {
        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startDispatchingFromControlCommand);

        // stopRecognition only posts to the main thread, so the recognizer may still be running
        // briefly after the state below already says stopped.
        stopRecognition();
        sc.mTextToSpeechExManager.stop();
        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_RUNNING));

        // A new factory per request, since getClientServiceInfo picks up the current dialog type
        // and preferences.
        RecipeRequestFactory factory = new RecipeRequestFactory(sc.mClientAppInfo, getClientServiceInfo(sc));
        final RecipeManagerSource request = factory.createSpeechRequest(
                "0",
                actionType);

        // The log level is read from preferences on each dispatch, so a change applies to the next
        // request.
        final int outputLogLevel = sc.mDebugPreference.getIntValue("output_log_level_key");
        sc.mRecipeManagerInvoker.startDispatching(
                request,
                outputLogLevel);

        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.PROCESS_STOPPED));
    }

    /**
     * Sends an event with its sentence id as a request; processing stays running until the result
     * or an error arrives.
     */
    final void startDispatchingFromEvent(SessionContext sc, String sentence, Event event) {
        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startDispatchingFromEvent);

        stopRecognition();
        sc.mTextToSpeechExManager.stop();
        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_RUNNING));

        RecipeRequestFactory factory = new RecipeRequestFactory(sc.mClientAppInfo, getClientServiceInfo(sc));
        final RecipeManagerSource request = factory.createEventRequest(event, sentence);
        final int outputLogLevel = sc.mDebugPreference.getIntValue("output_log_level_key");
        sc.mRecipeManagerInvoker.startDispatching(
                request,
                outputLogLevel);
    }

    /**
     * Sends the recognizer's candidates together with the UI doc given to start. onResult passes
     * the confidence list as wakeupFlagList and the save-file flag as enableReRecognition.
     */
    final void startDispatchingFromPresentation(
            SessionContext sc,
            String sentence,
            UiDocParcelable uiDoc,
            List<String> speechList,
            List<Integer> wakeupFlagList,
            boolean enableReRecognition) {

        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startDispatchingFromPresentation);

        stopRecognition();
        sc.mTextToSpeechExManager.stop();
        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_RUNNING));

        // The UI doc contributes its class name and serialized data as separate request fields.
        final String table = uiDoc.getClassName();
        final String serializedObject = uiDoc.getSerializedData();
        // The engine name is recomputed from the same debug and stored server settings that
        // applyPreferencesSetting uses, so it names the engine selected for the recognizer.
        final RecognizerEngineType activeEngineType = choiceActiveEngine(
                sc.mDebugPreference.getIntValue("select_speech_recognizer_type_key"),
                ClientManagerServiceUtil.getSelectedRecgnizer(sc.mClientManagerServicePreference),
                sc.mAvailableSpeechRecognizerEngineTypes);
        RecipeRequestFactory factory = new RecipeRequestFactory(sc.mClientAppInfo, getClientServiceInfo(sc));
        final RecipeManagerSource request = factory.createCombinedRequest(
                speechList,
                wakeupFlagList,
                enableReRecognition,
                table,
                serializedObject,
                sentence,
                activeEngineType.name());

        final int outputLogLevel = sc.mDebugPreference.getIntValue("output_log_level_key");
        sc.mRecipeManagerInvoker.startDispatching(
                request,
                outputLogLevel);
    }

    /**
     * Sentence-only counterpart of the presentation dispatch, used when start was given no UI doc;
     * the list parameters are filled by onResult in the same way.
     */
    final void startDispatchingFromSentences(
            SessionContext sc,
            String sentence,
            List<String> speechList,
            List<Integer> wakeupFlagList,
            boolean enableReRecognition) {

        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startDispatchingFromSentences);

        stopRecognition();
        sc.mTextToSpeechExManager.stop();
        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_RUNNING));

        final RecognizerEngineType activeEngineType = choiceActiveEngine(
                sc.mDebugPreference.getIntValue("select_speech_recognizer_type_key"),
                ClientManagerServiceUtil.getSelectedRecgnizer(sc.mClientManagerServicePreference),
                sc.mAvailableSpeechRecognizerEngineTypes);
        RecipeRequestFactory factory = new RecipeRequestFactory(sc.mClientAppInfo, getClientServiceInfo(sc));
        final RecipeManagerSource request = factory.createSentenceRequest(
                speechList,
                wakeupFlagList,
                enableReRecognition,
                sentence,
                activeEngineType.name());

        final int outputLogLevel = sc.mDebugPreference.getIntValue("output_log_level_key");
        sc.mRecipeManagerInvoker.startDispatching(
                request,
                outputLogLevel);
    }

    /**
     * Sends a UI doc as a request with its sentence id, after stopping recognition and speech like
     * the other dispatch entry points.
     */
    final void startDispatchingFromUiDoc(SessionContext sc, String sentence, UiDocParcelable uiDoc) {

        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startDispatchingFromUiDoc);

        stopRecognition();
        sc.mTextToSpeechExManager.stop();
        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_RUNNING));

        final String table = uiDoc.getClassName();
        final String serializedObject = uiDoc.getSerializedData();
        RecipeRequestFactory factory = new RecipeRequestFactory(sc.mClientAppInfo, getClientServiceInfo(sc));
        final RecipeManagerSource request = factory.createUiRequest(table, serializedObject, sentence);
        final int outputLogLevel = sc.mDebugPreference.getIntValue("output_log_level_key");
        sc.mRecipeManagerInvoker.startDispatching(
                request,
                outputLogLevel);
    }

    private static void startPreSpeechSoundIfNotYet(SessionContext sc, boolean isDone, boolean withCues) {
        if (withCues && sc.mDialogParam.isTextToSpeechEnabled()) {
            sc.mSoundPlayManager.playPrompt(isDone ? SOUND_NAME_DONE : SOUND_NAME_CONTINUE, sc.mHeadsetManager.getStreamType(), 0, 500l, 300l, 0l);
        }
    }

    /**
     * Shows a recipe result: hands the list to the client, logs a UI response unless it is a
     * market error dialog, prepares the headset, speaks the messages if text to speech is on, and
     * marks processing stopped. It then ends the turn or reopens the microphone; JSON failures
     * from onResult go to the caller, and later SAgentExceptions are reported here with a cue.
     */
    final void startPresentation(SessionContext sc, final RecipePresentation recipePresentationSet, boolean hasMarketErrorDialog) {

        PerformanceLog.logEntry(TracePoint.C_PRESENTATION_START);

        LOGGER.debug("Dialog State:" + recipePresentationSet.getDialogState());

        try {
            // The callback gets the presentation list before any speech, so the client can draw it
            // while the voice starts.
            sc.mCallback.onResult(recipePresentationSet.getPresentationList(), hasMarketErrorDialog);
            if (!hasMarketErrorDialog) {
                logging(sc, new SAgentClientLoggingLog("CLIENT_UI_RESPONSE", String.format("RecipeFunction=%s, RecipeFunctionState=%s",
                        recipePresentationSet.getRecipeFunction().getRecipeFunction(),
                        recipePresentationSet.getRecipeFunctionState().getRecipeFunctionState())));
            }
        } catch (ClassCastException e) {
            throw new SAgentException(SAgentErrorCode.CLIENT_RESULT_JSON_SYNTAX_EXCEPTION, e);
        } catch (JsonParseException e) {
            throw new SAgentException(SAgentErrorCode.CLIENT_RESULT_JSON_SYNTAX_EXCEPTION, e);
        } catch (RemoteException e) {
            LOGGER.error("mCallback.onResult() failed.", e);
        }

        // A DONE dialog state ends the turn after this presentation instead of listening again.
        final boolean isStopOnWaitForUser = DialogState.DONE.equals(recipePresentationSet.getDialogState());
        try {
            try {
                // The headset is readied before cues or speech so both use its route; a missing
                // headset becomes SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED.
                sc.mHeadsetManager.control(ControlEvent.START_PRESENTATION_HEADSET_AVAILABLE);
            } catch (InterruptedException e) {
                throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e);
            } catch (HeadsetNotConnectedException e) {
                throw new SAgentException(SAgentErrorCode.SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED, e);
            }

            // Stops any cue still playing, such as the Waiting sound started at end of speech,
            // before the presentation speaks.
            sc.mSoundPlayManager.stopPlayback();

            // When speech is queued the state is a speaking one, not STOPPED, so the check below
            // is skipped and onSpeechMessageCompleted does the follow-up after the last utterance.
            // Example: DONE with speech off goes straight to the DONE headset event.
            if (sc.mDialogParam.isTextToSpeechEnabled()) {
                startSpeechMessage(sc, recipePresentationSet.getPresentationList(), isStopOnWaitForUser);
            }

            // A presentation that inhibits recognition sets RECOGNIZE_INHIBITED together with
            // process stopped, which keeps the state from being plain STOPPED.
            sc.mStateManager.updateState(
                    recipePresentationSet.isRecognitionInhibited()
                            ? EnumSet.of(
                                    SAgentClientStateUpdate.PROCESS_STOPPED,
                                    SAgentClientStateUpdate.RECOGNIZE_INHIBITED)
                            : EnumSet.of(SAgentClientStateUpdate.PROCESS_STOPPED));

            if (sc.mStateManager.getState().isOneOf(
                    EnumSet.of(SAgentClientState.STOPPED))) {

                // The turn ends if the dialog parameters stop on wait or the dialog is DONE;
                // otherwise the next listen starts with StartSimply and retry count 0.
                if (sc.mDialogParam.isStopOnWaitForUser() || isStopOnWaitForUser) {
                    try {
                        sc.mHeadsetManager.control(ControlEvent.START_PRESENTATION_TTS_STARTED_DONE);
                    } catch (InterruptedException e) {
                        throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e);
                    } catch (HeadsetNotConnectedException e) {
                        throw new SAgentException(SAgentErrorCode.SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED, e);
                    }
                } else {
                    startRecognition(sc, null, SOUND_NAME_START_SIMPLY, 0/* retry count */);
                }
            }
        } catch (SAgentException e) {

            // Errors here play a cue and skip the end-of-presentation log entry.
            error(sc, e, true/* WithCues(TTS) */);
            return;
        }

        PerformanceLog.logEntry(TracePoint.C_PRESENTATION_END);
    }

    /**
     * Opens the microphone. It returns quietly unless the state is STOPPED, RECOGNIZING or
     * SPEAKING and recognition is enabled; otherwise it readies the headset, marks recognition
     * running, makes a sentence id, stops speech, plays a cue and posts the recognizer start to
     * the main thread. retryCount travels in the listener so onError can decide on a retry.
     */
    final void startRecognition(final SessionContext sc,
            final UiDocParcelable uiDocParcelable, String soundName, final int retryCount) {
        try {
            LOGGER.debug(
                    "<{}>startRecognition(session:{}, sound:{}, retry:{}) enter",
                    Thread.currentThread().getId(), sc.mSessionName,
                    soundName, retryCount);

            // Client state check
            if (!sc.mStateManager.getState().isOneOf(
                    EnumSet.of(
                            SAgentClientState.STOPPED,
                            SAgentClientState.RECOGNIZING,
                            SAgentClientState.SPEAKING))) {
                return;
            }

            // Service parameter check
            if (!sc.mSpeechRecognizerIsEnabled) {
                return;
            }

            try {
                sc.mHeadsetManager.control(ControlEvent.START_RECOGNITION_HEADSET_AVAILABLE);
            } catch (InterruptedException e) {
                throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e);
            } catch (HeadsetNotConnectedException e) {
                throw new SAgentException(SAgentErrorCode.SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED, e);
            }

            // Marked before the recognizer actually starts, since that start is posted. A failure
            // on the main thread resets it through RECOGNIZE_STOPPED on the session thread.
            sc.mStateManager.updateState(EnumSet.of(
                    SAgentClientStateUpdate.RECOGNIZE_RUNNING));

            // A new id for each attempt, derived from the stored user id; the result callback and
            // the dispatch request both carry it.
            final String sentenceId = ClientManagerServiceUtil.generateSentenceId(
                    sc.mClientManagerServicePreference
                            .getStringValue("user_id_string_key"));

            try {
                // Speech is stopped so the cue and the microphone do not overlap the agent's
                // voice.
                sc.mTextToSpeechExManager.stop();
                // The named cue plays only if the starting-voice preference is on and a name was
                // given. Example: a retry from onError passes null, so StartSimply plays instead.
                if (sc.mIsStartingSoundVoice && soundName != null) {
                    Prompt prompt = sc.mSoundPlayManager.getPrompt(soundName);
                    if (prompt instanceof SentencePrompt) {
                        SentencePrompt sentencePrompt = SentencePrompt.class.cast(prompt);
                        if (sc.mTextToSpeechExSettingSet.getSelectedSetting() != null) {
                        }
                    }

                    sc.mSoundPlayManager.playPrompt(soundName, sc.mHeadsetManager.getStreamType(), 0, 0l, 500l, 0l);
                } else {
                    sc.mSoundPlayManager.playPrompt(SOUND_NAME_START_SIMPLY, sc.mHeadsetManager.getStreamType(), 0, 0l, 500l, 0l);
                }

                // Started on the main thread; the listener reposts each recognizer callback to the
                // session thread.
                mHandlerForMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A RecognizerException thrown inside this runnable is reported on the
                            // session thread, which marks recognition stopped and calls error().
                            SpeechRecognizerExManager.startRecognition(sc.mClientAppInfo.getLocaleForUserSpeech(),
                                    new OnRecognitionListenerImpl(sc, sentenceId, uiDocParcelable, retryCount));
                        } catch (final RecognizerException e) {
                            LOGGER.error("<{}>startRecognition() failed.", Thread.currentThread().getId(), e);
                            sc.mHandlerForSessionThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!sc.mSessionStateManager.isInitialized()) {
                                        return;
                                    }
                                    sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.RECOGNIZE_STOPPED));
                                    error(sc, new SAgentException(e instanceof RecognizerUnsupportedLocaleException
                                            ? SAgentErrorCode.RECOGNIZER_UNSUPPORTED_LOCALE_EXCEPTION
                                            : e instanceof RecognizerEngineNotSelectedException
                                                    ? SAgentErrorCode.RECOGNIZER_ENGINE_NOT_SELECTED_EXCEPTION
                                                    : SAgentErrorCode.RECOGNIZER_UNSUPPORTED_ENGINETYPE_EXCEPTION, e), true/* WithCues */);
                                }
                            });
                        }
                    }
                });
                // Marks that the start was posted, not that the recognizer is already listening.
                PerformanceLog.logEntry(TracePoint.C_ClientManagerService_startRecognition);
            } catch (RecognizerEngineNotSelectedException e) {
                throw new SAgentException(SAgentErrorCode.RECOGNIZER_ENGINE_NOT_SELECTED_EXCEPTION, e);
            } catch (RecognizerUnsupportedLocaleException e) {
                throw new SAgentException(SAgentErrorCode.RECOGNIZER_UNSUPPORTED_LOCALE_EXCEPTION, e);
            } catch (TextToSpeechExEngineNotSelectedException e) {
                throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_NOT_SELECTED, e);
            } catch (TextToSpeechExEngineException e) {
                throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_SELECTING, e);
            } catch (TextToSpeechExUnsupportedLocaleException e) {
                throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_NOT_SUPPORTED_LOCALE, e);
            } catch (TextToSpeechExLanguageDataMissingException e) {
                throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_DATA_MISSING, e);
            } catch (TextToSpeechExSynthesisException e) {
                throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_UNSUPPORTED_PARAM, e);
            }
        } finally {
            LOGGER.debug("<{}>startRecognition() leave", Thread.currentThread().getId());
        }
    }

    /**
     * Flattens the presentations into utterances: null entries are skipped, each message becomes
     * one sentence with its silence duration, and the list overload does the speaking.
     */
    private void startSpeechMessage(SessionContext sc, PresentationListParcelable list, boolean isAfterStop) {
        // The messages of every presentation are spoken in order, in the agent speech locale when
        // the presentation has messages for it.
        final Locale locale = sc.mClientAppInfo.getLocaleForAgentSpeech();
        final List<UtteranceInput> utterances = new ArrayList<UtteranceInput>();
        for (BasePresentation presentation : list.getBasePresentations()) {
            if (presentation == null) {
                continue;
            }
            for (SpeechPresentationMessage message : presentation.hasMessages(locale)
                    ? presentation.getMessages(locale) : presentation.getMessages()) {
                utterances.add(new UtteranceInput(message.getSentence(), message.getSilenceDuration()));
            }
        }
        startSpeechMessage(sc, utterances, isAfterStop);
    }

    /**
     * Speaks each utterance (its silence first, then its sentence) through the text-to-speech
     * manager. The client state is SPEAKING until the last one completes; then the client gets
     * onTtsUtteranceCompleted, and the turn either ends (isAfterStop or stop-on-wait) or
     * recognition starts again.
     */
    final void startSpeechMessage(final SessionContext sc, List<UtteranceInput> utterances, final boolean isAfterStop) {
        // Counts the engine requests that will report completion, one per positive silence and one
        // per non-empty sentence. Example: ("Hello", 500) and ("", null) give 2.
        int count = 0;
        for (UtteranceInput utterance : utterances) {
            count += (utterance.getSilenceDuration() != null && utterance.getSilenceDuration() > 0) ? 1 : 0;
            count += (utterance.getSentence() != null && !utterance.getSentence().isEmpty()) ? 1 : 0;
        }
        // With nothing to speak, the state is left unchanged and no completion runs;
        // startPresentation then sees STOPPED and does the follow-up itself.
        if (count == 0) {
            return;
        }

        // Shared across all requests of this batch; it must match the count above exactly for the
        // completion to fire once, after the last request.
        final AtomicInteger remaining = new AtomicInteger(count);
        final BaseTextToSpeechExEngine.UtteranceCompletedListener listener = new BaseTextToSpeechExEngine.UtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                // Runs on an engine thread; the last completion is handed to the session thread.
                if (remaining.decrementAndGet() == 0) {
                    sc.mHandlerForSessionThread.post(new Runnable() {
                        @Override
                        public void run() {
                            onSpeechMessageCompleted(sc, isAfterStop);
                        }
                    });
                }
            }
        };

        // Set before any request is queued; onSpeechMessageCompleted acts only while the state is
        // a speaking one.
        sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.SPEAK_RUNNING));
        try {
            final TextToSpeechExSetting setting = sc.mTextToSpeechExSettingSet.getSelectedSetting();
            // Without a selected setting, null speak parameters are passed to the engine.
            final TextToSpeechExSpeakParam speakParam = setting == null ? null : setting.getSpeakParam();
            for (UtteranceInput utterance : utterances) {
                if (utterance.getSilenceDuration() != null && utterance.getSilenceDuration() > 0) {
                    // For each utterance its silence is queued before its sentence, in the same
                    // order the count was made.
                    sc.mTextToSpeechExManager.startPlaySilence(utterance.getSilenceDuration(), listener);
                }
                if (utterance.getSentence() != null && !utterance.getSentence().isEmpty()) {
                    // QUEUE_ADD appends to the engine's queue instead of flushing it, so
                    // utterances play in list order.
                    sc.mTextToSpeechExManager.startSpeak(sc.mClientAppInfo.getLocaleForAgentSpeech(), utterance.getSentence(),
                            speakParam, sc.mTextToSpeechExLex, android.speech.tts.TextToSpeech.QUEUE_ADD, listener);
                }
            }
        } catch (TextToSpeechExEngineNotSelectedException e) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_NOT_SELECTED, e);
        } catch (TextToSpeechExEngineException e) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_SELECTING, e);
        } catch (TextToSpeechExUnsupportedLocaleException e) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_NOT_SUPPORTED_LOCALE, e);
        } catch (TextToSpeechExLanguageDataMissingException e) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_DATA_MISSING, e);
        } catch (TextToSpeechExSynthesisException e) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_UNSUPPORTED_PARAM, e);
        }
    }

    /**
     * Runs on the session thread once the last request of a batch has completed.
     */
    final void onSpeechMessageCompleted(SessionContext sc, boolean isAfterStop) {
        // A stop or cancel has already marked speech stopped; its late completion does nothing.
        if (!sc.mSessionStateManager.isInitialized() || !sc.mStateManager.getState().isOneOf(
                EnumSet.of(SAgentClientState.SPEAKING, SAgentClientState.SPEAKING_RECOGNITION_INHIBITED))) {
            return;
        }
        // Speech is marked stopped before the client callback, so a getClientState made in
        // response already sees it.
        sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.SPEAK_STOPPED));
        try {
            sc.mCallback.onTtsUtteranceCompleted();
        } catch (RemoteException e) {
            LOGGER.error("mCallback.onTtsUtteranceCompleted() failed.", e);
        }
        // Errors from either branch are reported without a cue, unlike errors raised in
        // startPresentation.
        try {
            if (isAfterStop || sc.mDialogParam.isStopOnWaitForUser()) {
                try {
                    sc.mHeadsetManager.control(ControlEvent.TTS_UTTERANCE_COMPLETED_DONE);
                } catch (InterruptedException e) {
                    throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e);
                } catch (HeadsetNotConnectedException e) {
                    throw new SAgentException(SAgentErrorCode.SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED, e);
                }
            } else {
                startRecognition(sc, null, SOUND_NAME_START_SIMPLY, 0/* retry count */);
            }
        } catch (SAgentException e) {
            error(sc, e, false/* WithCues */);
        }
    }

    /**
     * Returns false without side effects when the state is STOPPED or
     * STOPPED_RECOGNITION_INHIBITED. Otherwise it halts dispatching, aborts requests, stops the
     * feedback upload, cues and recognition, and records the stop. Example: stop(session, false)
     * while SPEAKING leaves the voice talking but clears the recognize and process flags. Callers
     * check isInitialized first, since the invoker is null otherwise.
     */
    final boolean stopInternal(SessionContext sc, boolean isCancel) {
        try {
            LOGGER.debug("<{}>stopInternal(session:{}, stopTTS:{}) enter",
                    Thread.currentThread().getId(), sc.mSessionName, isCancel);

            // Client state check
            if (sc.mStateManager.getState().isOneOf(
                    EnumSet.of(SAgentClientState.STOPPED, SAgentClientState.STOPPED_RECOGNITION_INHIBITED))) {
                return false;
            }

            sc.mRecipeManagerInvoker.stopDispatching();
            sc.mRecipeManagerInvoker.abortRequests();
            sc.mRecipeManagerInvoker.stopFeedbackUpload();
            sc.mSoundPlayManager.stopPlayback();

            stopRecognition();

            // Only a cancel stops text to speech and marks speech stopped; without it, any speech
            // in progress continues and its completion still runs.
            if (isCancel) {
                sc.mTextToSpeechExManager.stop();
                sc.mStateManager.updateState(
                        EnumSet.of(
                                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                                SAgentClientStateUpdate.PROCESS_STOPPED,
                                SAgentClientStateUpdate.SPEAK_STOPPED));
            } else {
                sc.mStateManager.updateState(EnumSet.of(
                        SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                        SAgentClientStateUpdate.PROCESS_STOPPED));
            }

            return true;
        } finally {
            LOGGER.debug("<{}>stopInternal() leave", Thread.currentThread().getId());
        }
    }

    /**
     * Fire and forget: the check and the stop run later on the main thread, where recognition is
     * started, so a start already queued there is seen first. Failures are only logged.
     */
    private void stopRecognition() {
        LOGGER.debug("<{}>stopRecognition() enter", Thread.currentThread().getId());

        mHandlerForMainThread.post(new Runnable() {

            @Override
            public void run() {
                if (SpeechRecognizerExManager.isRecognizing()) {
                    try {
                        SpeechRecognizerExManager.stopRecognition();
                    } catch (RecognizerException e) {
                        LOGGER.error("<{}>stopRecognition() failed. Exception:{}", Thread.currentThread().getId(), e);
                    }
                }
            }
        });

        LOGGER.debug("<{}>stopRecognition() leave", Thread.currentThread().getId());
    }

    /**
     * Idempotent. Afterwards the player is null until initializeSounds builds a new one.
     */
    static void terminateSounds(SessionContext sc) {
        if (sc.mSoundPlayManager != null) {
            sc.mSoundPlayManager.close();
            sc.mSoundPlayManager = null;
        }
    }

    /**
     * Safe to call repeatedly, like terminateSounds: each is released once and its field cleared.
     */
    static void terminateInvokerAndHistory(SessionContext sc) {
        if (sc.mRecipeManagerInvoker != null) {
            sc.mRecipeManagerInvoker.terminate();
            sc.mRecipeManagerInvoker = null;
        }
        if (sc.mHistoryManager != null) {
            sc.mHistoryManager.destroy();
            sc.mHistoryManager = null;
        }
    }

    private static void ttsDataInstallCheckInSelectEngine(SessionContext sc, Locale localeForAgentSpeech) {
        if (!Locale.JAPANESE.getLanguage().equals(localeForAgentSpeech.getLanguage())) {
        }
    }

    /**
     * Throws SERVICE_INITIALIZE_INVALID_LOCALE when the user or agent speech locale has no
     * language, or the service locale has no country. Example: a service locale of plain ja fails
     * because its country is empty; ja_JP passes. It runs after onWaitStart, so the client sees
     * onWaitStart followed by onError.
     */
    static void verifyLocalesInInitialize(Locale userSpeechLocale, Locale agentSpeechLocale, Locale serviceLocale) {
        LOGGER.debug("<{}>verifyLocalesInInitialize(localeForUserSpeech:{}, localeForAgentSpeech:{}, localeForService:{})",
                Thread.currentThread().getId(),
                userSpeechLocale,
                agentSpeechLocale,
                serviceLocale);

        String languageCodeForUserSpeech = userSpeechLocale.getLanguage();
        if (languageCodeForUserSpeech == null || languageCodeForUserSpeech.isEmpty()) {
            throw new SAgentException(SAgentErrorCode.SERVICE_INITIALIZE_INVALID_LOCALE);
        }

        String languageCodeForAgentSpeech = agentSpeechLocale.getLanguage();
        if (languageCodeForAgentSpeech == null || languageCodeForAgentSpeech.isEmpty()) {
            throw new SAgentException(SAgentErrorCode.SERVICE_INITIALIZE_INVALID_LOCALE);
        }

        String countryCodeForService = serviceLocale.getCountry();
        if (countryCodeForService == null || countryCodeForService.isEmpty()) {
            throw new SAgentException(SAgentErrorCode.SERVICE_INITIALIZE_INVALID_LOCALE);
        }

    }

    /**
     * Sets the session up from the client's parameters: headset device type, sounds, the
     * text-to-speech engine for the agent speech locale (waited for), the logging client info,
     * the recipe invoker and history, the preferences, then the device capability and dialog
     * type. The client gets onWaitStart before and onWaitEnd and onInitializeCompleted after.
     */
    final void initializeInternal(final SessionContext sc, ServiceInitParmParcelable initParam) throws InterruptedException {
        // Runs on initialize's executor thread while the session thread waits in Future.get, so
        // other tasks posted meanwhile run only after this finishes or times out.
        sc.mSessionStateManager.updateState(SessionState.INITIALIZING);
        // Client info is replaced before any check, so even a failed initialize leaves the new
        // info in place.
        sc.mClientAppInfo = initParam.getClientAppInfo().getClientAppInfo();

        // The device type is given to the headset manager before the sounds are built; terminate
        // clears it again.
        sc.mHeadsetManager.setDeviceType(sc.mClientAppInfo.getDeviceType());

        sc.mAvailableSpeechRecognizerEngineTypes = initParam.getSpeechRecognizerEngine().getAvailableEngine();

        sc.mStateManager.updateState(EnumSet.of(
                SAgentClientStateUpdate.INITIALIZE_UNDONE,
                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                SAgentClientStateUpdate.SPEAK_STOPPED,
                SAgentClientStateUpdate.PROCESS_STOPPED));
        try {
            sc.mCallback.onWaitStart();
        } catch (RemoteException e) {
            LOGGER.error("mCallback.onWaitStart() failed.", e);
        }

        // true forces the prompt set to be rebuilt for the new device type and locale.
        initializeSounds(sc, true /* isRescaning */);

        verifyLocalesInInitialize(
                sc.mClientAppInfo.getLocaleForUserSpeech(),
                sc.mClientAppInfo.getLocaleForAgentSpeech(),
                sc.mClientAppInfo.getLocaleForService());

        // Selection reports asynchronously on the main thread; any of the three outcomes releases
        // the latch, and only a failure aborts.
        final ErrorCodeHolder<Boolean> selectEngineFailed = new ErrorCodeHolder<Boolean>(false);
        final CountDownLatch latch = new CountDownLatch(1);
        selectTextToSpeechExEngine(sc, sc.mTextToSpeechExManager, sc.mClientAppInfo.getLocaleForAgentSpeech(),
                new TextToSpeechExManager.SelectEngineListener() {
                    @Override
                    public void onSelectEngineCompleted(boolean preloaded) {
                        latch.countDown();
                    }

                    @Override
                    public void onSelectEngineAborted() {
                        latch.countDown();
                    }

                    @Override
                    public void onSelectEngineFailed() {
                        selectEngineFailed.setValue(true);
                        latch.countDown();
                    }
                });
        // The wait has no timeout of its own; initialize's 30-second limit or terminate's cancel
        // interrupts it and ends it with InterruptedException.
        latch.await();
        if (selectEngineFailed.getValue()) {
            throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_UNSUPPORTED_ENGINE);
        }
        // Captured only after a successful selection, for the device info appended to log entries.
        sc.mTextToSpeechEnginePackageName = sc.mTextToSpeechExManager.getSelectedEnginePackageName();

        // The logging service needs client and service info, so it is set only after the engine;
        // the reports held by mExUtil are then sent through it.
        sc.mLoggingService.setClientInfo(sc.mClientAppInfo, getClientServiceInfo(sc));
        sc.mExUtil.sendReports(sc.mLoggingService);

        WeatherPrefetcher.startSearchWarmup(mNetworkHelper, mSAgentConfig);
        startBuildInitialCacheContact(mContext);

        // The invoker routes results through PresentationListenerImpl, reverse invokes through
        // mReverseInvokerListener, and history saves through SaveHistoryListenerImpl, which writes
        // to the history manager created next.
        sc.mRecipeManagerInvoker = new RecipeManagerInvoker2(new PresentationListenerImpl(sc), sc.mReverseInvokerListener,
                new SaveHistoryListenerImpl(sc));
        sc.mHistoryManager = new RecipeHistoryManager();
        sc.mHistoryManager.initialize(mContext);
        // Uses the current log level and a URL builder from the debug preferences and the shared
        // config.
        sc.mRecipeManagerInvoker.init(sc.mDebugPreference.getIntValue("output_log_level_key"), sc.mLoggingService, sc.mExUtil,
                mNetworkHelper, new CoreServerUrlBuilder(sc.mDebugPreference, mSAgentConfig));

        // Needs client info and the selected engine, both set above, to load the text-to-speech
        // settings and lexicon and to select the recognizer.
        applyPreferencesSetting(sc);

        // Seeds headset availability and device type; the listeners pass any resulting capability
        // or dialog-type change to the client.
        sc.mDeviceCapabilityManager.applyHeadSetAvailability(sc.mHeadsetManager.getStates().isConnected());
        sc.mDialogTypeManager.applyDeviceType(sc.mClientAppInfo.getDeviceType());

        // INITIALIZED is set before the callbacks, so a call the client makes in response already
        // passes isInitialized. If onWaitEnd throws, onInitializeCompleted is skipped.
        sc.mSessionStateManager.updateState(SessionState.INITIALIZED);
        try {
            sc.mCallback.onWaitEnd();
            sc.mCallback.onInitializeCompleted();
        } catch (RemoteException e) {
            LOGGER.error("mCallback.onInitializeCompleted() failed.", e);
        }
        // The client flag is set last, after the client has been told initialize is done.
        sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.INITIALIZE_DONE));
        sc.mLastPresentationSet = null;

        PerformanceLog.logEntry(TracePoint.C_SERVICE_INIT_END);
    }

    /**
     * Activation runs on the session thread and NO_ERROR returns at once; an interrupt is only
     * logged, so the client does not learn of it.
     */
    @Override
    public SAgentErrorCodeParcelable activateBluetoothHeadsetControl(final String sessionName) {

        LOGGER.debug("activateBluetoothHeadsetControl(" + sessionName + ") enter");

        final SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("activateBluetoothHeadsetControl(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sc.mHeadsetManager.activate();
                    } catch (InterruptedException e) {
                        LOGGER.error("activateBluetoothHeadsetControl(" + sessionName + ") failed.", e);
                    }
                }
            });
            LOGGER.debug("activateBluetoothHeadsetControl(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Volume changes are queued behind other session work and report NO_ERROR without waiting.
     */
    @Override
    public SAgentErrorCodeParcelable adjustVolume(final String sessionName, final int direction, final int flags) {

        LOGGER.debug("<{}>adjustVolume(session:{}, direction:{}, flags:{}) enter",
                Thread.currentThread().getId(),
                sessionName,
                direction,
                flags);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>adjustVolume() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    finalSc.mHeadsetManager.adjustVolume(direction, flags);
                }
            });
            LOGGER.debug("<{}>adjustVolume() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Builds a session from scratch; an existing session of the same name is detached first, which
     * waits for its thread to end. Setup runs on the binder thread, and the context goes into
     * mScMap last, so other calls find it only once it is complete.
     */
    @Override
    public SAgentErrorCodeParcelable attach(final String sessionName, final IBinder binder,
            final IClientManagerServiceCallback callback) {

        LOGGER.debug("<{}>attach(session:{}) enter", Thread.currentThread().getId(), sessionName);

        PerformanceLog.logEntry(TracePoint.C_SERVICE_ATTACH_START);
        detach(sessionName);

        final SessionContext sc = new SessionContext(sessionName, callback);
        sc.mSessionStateManager.updateState(SessionState.ATTACHING);

        // HandlerThread named after the session, with this class's loader as its context class
        // loader, so code that loads classes through the thread's context loader uses this
        // service's loader.
        sc.mSessionThread = new HandlerThread(sessionName);
        sc.mSessionThread.setContextClassLoader(ClientManagerService.class.getClassLoader());
        sc.mSessionThread.start();
        sc.mHandlerForSessionThread = new Handler(sc.mSessionThread.getLooper());

        sc.mPreferenceFactory = PreferenceFactory.createFactory(mContext, sessionName);
        sc.mDebugPreference = (DebugPreference)sc.mPreferenceFactory.getPreference(DebugPreference.class);
        sc.mClientManagerServicePreference = (ClientManagerServicePreference)sc.mPreferenceFactory
                .getPreference(ClientManagerServicePreference.class);
        // Runs before any preference is read below, so later reads see its results.
        PreferenceInitializer.initialize(mContext, sc.mClientManagerServicePreference, sc.mDebugPreference, mSAgentConfig);
        sc.mIsDeveloper = ClientManagerServiceUtil.checkDeveloper();
        final int loggingLevel = sc.mDebugPreference.getIntValue("output_log_level_key");

        final String userId = ClientManagerServiceUtil.getUserId(sc.mIsDeveloper,
                sc.mClientManagerServicePreference.getStringValue("user_id_string_key"));
        // Created before the logging service, which takes it as an argument; it is then installed
        // on the session thread.
        sc.mExUtil = new UncaughtExceptionHandlerSetup(mContext, userId, sc.mIsDeveloper);

        sc.mLoggingService = new LocalClientLoggingService(loggingLevel, userId, sc.mIsDeveloper, sessionName, sc.mExUtil, mNetworkHelper,
                new CoreServerUrlBuilder(sc.mDebugPreference, mSAgentConfig));
        sc.mLoggingService.init();

        sc.mExUtil.installUncaughtHandler(sc.mSessionThread);
        PerformanceLog.init(sc.mDebugPreference.getIntValue("output_log_level_key"));

        // Starts with initialize undone and everything stopped; ClientManagerServiceStateListener
        // passes state changes on.
        sc.mStateManager = new SAgentClientStateManager(
                EnumSet.of(
                        SAgentClientStateUpdate.INITIALIZE_UNDONE,
                        SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                        SAgentClientStateUpdate.SPEAK_STOPPED,
                        SAgentClientStateUpdate.PROCESS_STOPPED));
        sc.mStateManager.setOnStateChangedLisnter(new ClientManagerServiceStateListener(this, sc));

        sc.mHeadsetManager = new HeadsetManager(mContext, sc.mHeadsetStatesListener);

        // The tts_data_install debug value picks the data source. Example: 1 gives
        // TtsDataAssetSource, 2 gives TtsDataTestServerSource, and any other value, such as 0,
        // gives TtsDataDebugPrefSource.
        Class<? extends DataInstallManager> source = TtsDataDebugPrefSource.class;
        int ttsDataInstall = sc.mDebugPreference.getIntValue("tts_data_install");
        if (1 == ttsDataInstall) {
            source = TtsDataAssetSource.class;
        } else if (2 == ttsDataInstall) {
            source = TtsDataTestServerSource.class;
        }

        sc.mTtsDataInstallManager = new TtsDataInstallSession(mContext, mContext, sessionName, sc.mCallback, sc.mHandlerForSessionThread, source);
        sc.mTextToSpeechExManager = new TextToSpeechExManager(mContext);

        // Published after every field set above is ready, so binder calls that find the session
        // can post to its handler.
        mScMap.put(sessionName, sc);

        sc.mSessionStateManager.updateState(SessionState.ATTACHED);

        PerformanceLog.logEntry(TracePoint.C_SERVICE_ATTACH_END);

        LOGGER.debug("<{}>attach() leave", Thread.currentThread().getId());
        return new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
    }

    /**
     * Removes pending result runnables at once on the binder thread, then posts the cancel at the
     * front of the queue so it runs ahead of queued work. The Cancel cue needs sound effects, a
     * callback, playSound and an actual stop. Example: cancel(s, true) while STOPPED plays no
     * sound.
     */
    @Override
    public SAgentErrorCodeParcelable cancel(final String sessionName, final boolean playSound) {

        LOGGER.debug("<{}>cancel(session:{}, sound:{}) enter", Thread.currentThread().getId(), sessionName, playSound);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>cancel() leave\u3000result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            removeQueuedRunnables(sc);
            sc.mHandlerForSessionThread.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Before initialize there is nothing to cancel.
                    if (!finalSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    try {
                        boolean stopSuccess = cancelInternal(finalSc);
                        if (finalSc.mDialogParam.isSoundEffectEnabled()
                                && null != finalSc.mCallback && playSound && stopSuccess) {
                            finalSc.mSoundPlayManager.playPrompt(SOUND_NAME_CANCEL,
                                    finalSc.mHeadsetManager.getStreamType(), 0, 0l, 0l, 0l);
                        }
                    } catch (SAgentException e) {
                        // Errors are reported without a cue, since a cancel already has its own
                        // sound.
                        error(finalSc, e, false);
                    }
                }
            });
            LOGGER.debug("<{}>cancel() leave result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Deactivation runs on the session thread and NO_ERROR returns at once; an interrupt is only
     * logged.
     */
    @Override
    public SAgentErrorCodeParcelable deactivateBluetoothHeadsetControl(final String sessionName) {

        LOGGER.debug("deactivateBluetoothHeadsetControl(" + sessionName + ") enter");

        final SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("deactivateBluetoothHeadsetControl(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sc.mHeadsetManager.deactivate();
                    } catch (InterruptedException e) {
                        LOGGER.error("deactivateBluetoothHeadsetControl(" + sessionName + ") failed.", e);
                    }
                }
            });
            LOGGER.debug("deactivateBluetoothHeadsetControl(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Terminates the session first, waiting up to 10 seconds, then blocks until the session thread
     * ends, and only then removes the map entry and releases the references. An unknown name does
     * nothing and still returns NO_ERROR.
     */
    @Override
    public SAgentErrorCodeParcelable detach(final String sessionName) {
        LOGGER.debug("<{}>detach(session:{}) enter",
                Thread.currentThread().getId(),
                sessionName);

        SessionContext sc = mScMap.get(sessionName);
        if (sc != null) {
            terminate(sessionName);
            final SessionContext finalSessionContext = sc;
            // The detach task is posted at the tail, so work queued before detach still runs first.
            // It closes the session's engines and quits the looper, which then drops anything
            // posted after it, so calls that still find the session in mScMap during this window
            // are silently lost.
            sc.mHandlerForSessionThread.post(new DetachTask(this, sessionName, finalSessionContext));
            try {
                // The join has no timeout; it returns once DetachTask has ended the looper and the
                // thread has finished. An interrupt skips the wait, but the entry is still removed
                // and released.
                sc.mSessionThread.join();
            } catch (InterruptedException e) {
                LOGGER.debug("detach(): mSessionThread.join() interrupted");
            }
            mScMap.remove(sessionName);

            sc.release();
        }

        LOGGER.debug("<{}>detach() leave", Thread.currentThread().getId());
        return new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
    }

    /**
     * Synchronous: it waits up to timeout ms for the session thread to run the disconnect, and the
     * disconnect gets the same timeout. Example: timeout 2000 with the thread busy for 3 seconds
     * returns SERVICE_TIMEOUT, because time spent in the queue counts against the same limit.
     */
    @Override
    public SAgentErrorCodeParcelable disconnectBluetoothHeadsetAudio(final String sessionName, long timeout) {

        LOGGER.debug("disconnectBluetoothHeadsetAudio(" + sessionName + ") enter");

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("disconnectBluetoothHeadsetAudio(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            final long finalTimeout = timeout;
            final ErrorCodeHolder<SAgentErrorCode> errorHolder = new ErrorCodeHolder<SAgentErrorCode>(SAgentErrorCode.NO_ERROR);
            final CountDownLatch latch = new CountDownLatch(1);
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!finalSc.mHeadsetManager.disconnectAudio(finalTimeout)) {
                            errorHolder.setValue(SAgentErrorCode.SERVICE_TIMEOUT);
                        }
                    } catch (InterruptedException e) {
                        errorHolder.setValue(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
                    } finally {
                        latch.countDown();
                    }
                }
            });

            try {
                if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                    errorHolder.setValue(SAgentErrorCode.SERVICE_TIMEOUT);
                }
            } catch (InterruptedException e) {
                errorHolder.setValue(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
            }
            LOGGER.debug("disconnectBluetoothHeadsetAudio(" + sessionName + ") leave");

            result = new SAgentErrorCodeParcelable(errorHolder.getValue());
        }
        return result;
    }

    /**
     * Read directly on the binder thread; a null output parcel gives
     * SERVICE_OUTPUT_PARAMETER_NULL.
     */
    @Override
    public SAgentErrorCodeParcelable getBluetoothHeadsetStates(String sessionName, BluetoothHeadsetStatesParcelable headsetStates) {
        SessionContext sc = mScMap.get(sessionName);
        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == headsetStates) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            headsetStates.setHeadsetStates(sc.mHeadsetManager.getStates());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Returns NO_ERROR at once. A failed request is still answered, with an empty config, by
     * onRecipeServiceInfoError.
     */
    @Override
    public SAgentErrorCodeParcelable getClientAppConfig(final String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply comes later through onRecipeServiceInfo. mRecipeManagerInvoker
                        // exists only after initialize, so nothing is requested before it.
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            PerformanceLog.logEntry(TracePoint.C_CLIENT_APP_CONFIG_START);
                            finalSc.mRecipeManagerInvoker.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                                    finalSc.mClientAppInfo, getClientServiceInfo(finalSc),
                                    RecipeServiceInfoRequest.RequestType.REQUEST_CLIENT_APP_CONFIG));
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Read directly from the state manager on the binder thread, without waiting for queued work.
     */
    @Override
    public SAgentErrorCodeParcelable getClientState(String sessionName, SAgentClientStateParcelable state) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            state.setClientState(sc.mStateManager.getState());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Asks for version, recognizer choice and language support together. The reply order follows
     * onRecipeServiceInfoInternal: update info, the stored recognizer choice, then language
     * support unless an update is required.
     */
    @Override
    public SAgentErrorCodeParcelable getClientUpdateInfo(final String sessionName) {
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply comes later through onRecipeServiceInfo. mRecipeManagerInvoker
                        // exists only after initialize, so nothing is requested before it.
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            PerformanceLog.logEntry(TracePoint.C_CLIENT_UPDATE_INFO_START);
                            finalSc.mRecipeManagerInvoker.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                                    finalSc.mClientAppInfo, getClientServiceInfo(finalSc),
                                    RecipeServiceInfoRequest.RequestType.REQUEST_CLIENT_VERSION,
                                    RecipeServiceInfoRequest.RequestType.REQUEST_RECOGNIZER_SELECT,
                                    RecipeServiceInfoRequest.RequestType.REQUEST_LANGUAGE_SUPPORT));
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    @Override
    public SAgentErrorCodeParcelable getComponentConfig(ComponentConfigParcelable componentConfigParcelable) {
        // No session name is needed.
        SAgentErrorCodeParcelable result;
        if (null == componentConfigParcelable) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            // Filled synchronously from the service context.
            componentConfigParcelable.setComponentConfig(ComponentConfigManager.getComponentConfig(mContext));
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Like the other service-info queries, this returns NO_ERROR at once, and the time arrives
     * later through onCurrentTime.
     */
    @Override
    public SAgentErrorCodeParcelable getCurrentTime(final String sessionName) {
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply comes later through onRecipeServiceInfo. mRecipeManagerInvoker
                        // exists only after initialize, so nothing is requested before it.
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            PerformanceLog.logEntry(TracePoint.C_CURRENT_TIME_START);
                            finalSc.mRecipeManagerInvoker.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                                    finalSc.mClientAppInfo, getClientServiceInfo(finalSc),
                                    RecipeServiceInfoRequest.RequestType.REQUEST_CURRENT_TIME));
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The capability is read on the binder thread from the manager the headset listener updates.
     */
    @Override
    public SAgentErrorCodeParcelable getDeviceCapability(String sessionName, DeviceCapabilityParcelable deviceCapability) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == deviceCapability) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            deviceCapability.setDeviceCapability(sc.mDeviceCapabilityManager.getDeviceCapability());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Returns the dialog type that getClientServiceInfo also sends with requests.
     */
    @Override
    public SAgentErrorCodeParcelable getDialogType(String sessionName, DialogTypeParcelable dialogType) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == dialogType) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {

            dialogType.setDialogType(sc.mDialogTypeManager.getDialogType());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Works without an attached session: a factory is built for the name, the key is read and the
     * factory is destroyed. An unknown preference name leaves value untouched and returns
     * SERVICE_PREFERENCE_NAME_INVALID.
     */
    @Override
    public SAgentErrorCodeParcelable getPrefBooleanValue(String sessionName, String preferenceName, String key, BooleanParcelable value) {
        SAgentErrorCodeParcelable result;
        if (null == value) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
            Preference preference = factory.getPreference(preferenceName);
            if (preference != null) {
                value.setBoolean(preference.getBooleanValue(key));
            }
            PreferenceFactory.destroyFactory();

            result = new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
        }
        return result;
    }

    /**
     * Same pattern as the boolean getter, for integer values.
     */
    @Override
    public SAgentErrorCodeParcelable getPrefIntValue(String sessionName, String preferenceName, String key, IntParcelable value) {
        SAgentErrorCodeParcelable result;
        if (null == value) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
            Preference preference = factory.getPreference(preferenceName);
            if (preference != null) {
                value.setValue(preference.getIntValue(key));
            }
            PreferenceFactory.destroyFactory();

            result = new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
        }
        return result;
    }

    /**
     * Same pattern as the boolean getter, for string values.
     */
    @Override
    public SAgentErrorCodeParcelable getPrefStringValue(String sessionName, String preferenceName, String key, StringParcelable value) {
        SAgentErrorCodeParcelable result;
        if (null == value) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
            Preference preference = factory.getPreference(preferenceName);
            if (preference != null) {
                value.setString(preference.getStringValue(key));
            }
            PreferenceFactory.destroyFactory();

            result = new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
        }
        return result;
    }

    /**
     * The notice arrives later through onServiceNotice; a failed request sends a FAILED notice.
     */
    @Override
    public SAgentErrorCodeParcelable getServiceNotice(final String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply comes later through onRecipeServiceInfo. mRecipeManagerInvoker
                        // exists only after initialize, so nothing is requested before it.
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            PerformanceLog.logEntry(TracePoint.C_SERVICE_NOTICE_START);
                            finalSc.mRecipeManagerInvoker.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                                    finalSc.mClientAppInfo, getClientServiceInfo(finalSc),
                                    RecipeServiceInfoRequest.RequestType.REQUEST_NOTICE));
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Blocks the binder thread up to 10 seconds while the session thread copies the lexicon into
     * the parcel; a timeout is reported as SERVICE_INTERRUPTED_EXCEPTION, like an interrupt.
     * Example: while initialize holds the session thread for 30 s, this returns that code after 10
     * s.
     */
    @Override
    public SAgentErrorCodeParcelable getTextToSpeechLex(String sessionName, final LexParcel textToSpeechLex) {
        LOGGER.debug("getTextToSpeechLex(" + sessionName + ") enter");
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("getTextToSpeechLex(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            final ErrorCodeHolder<SAgentErrorCode> errorHolder = new ErrorCodeHolder<SAgentErrorCode>(SAgentErrorCode.NO_ERROR);
            final CountDownLatch latch = new CountDownLatch(1);
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            textToSpeechLex.fromLex(finalSc.mTextToSpeechExLex);
                        } else {
                            // Before initialize the parcel is left untouched.
                            errorHolder.setValue(SAgentErrorCode.SERVICE_NOT_INITIALIZED);
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            });

            try {
                if (!latch.await(10L, TimeUnit.SECONDS)) {
                    LOGGER.debug("getTextToSpeechLex(" + sessionName + ") leave");
                    return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
                }
            } catch (InterruptedException e) {
                LOGGER.debug("getTextToSpeechLex(" + sessionName + ") leave");
                return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
            }
            LOGGER.debug("getTextToSpeechLex(" + sessionName + ") leave");

            result = new SAgentErrorCodeParcelable(errorHolder.getValue());
        }
        return result;
    }

    /**
     * The task receives the output parcel, the error holder and the latch this call waits on; the
     * wait follows the same 10-second rule as getTextToSpeechLex.
     */
    @Override
    public SAgentErrorCodeParcelable getTextToSpeechRate(String sessionName, final FloatParcelable textToSpeechRate) {
        LOGGER.debug("getTextToSpeechRate(" + sessionName + ") enter");
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("getTextToSpeechRate(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            final ErrorCodeHolder<SAgentErrorCode> errorHolder = new ErrorCodeHolder<SAgentErrorCode>(SAgentErrorCode.NO_ERROR);
            final CountDownLatch latch = new CountDownLatch(1);
            sc.mHandlerForSessionThread.post(new GetTextToSpeechRateTask(this, sessionName, finalSc, textToSpeechRate, errorHolder, latch));

            try {
                if (!latch.await(10L, TimeUnit.SECONDS)) {
                    LOGGER.debug("getTextToSpeechRate(" + sessionName + ") leave");
                    return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
                }
            } catch (InterruptedException e) {
                LOGGER.debug("getTextToSpeechRate(" + sessionName + ") leave");
                return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
            }
            LOGGER.debug("getTextToSpeechRate(" + sessionName + ") leave");

            result = new SAgentErrorCodeParcelable(errorHolder.getValue());
        }
        return result;
    }

    /**
     * Returns the stored user id as saved, not the developer-adjusted id that getUserId in
     * ClientManagerServiceUtil builds for requests.
     */
    @Override
    public SAgentErrorCodeParcelable getUserId(String sessionName, StringParcelable userId) {
        SAgentErrorCodeParcelable result;
        if (null == userId) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
            ClientManagerServicePreference preference = (ClientManagerServicePreference)factory.getPreference(ClientManagerServicePreference.class);
            String userIdFromSp = preference.getStringValue("user_id_string_key");
            userId.setString(userIdFromSp);
            PreferenceFactory.destroyFactory();

            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Synchronously terminates any earlier initialize or turn, then posts the real work. The
     * return value says only whether the session exists; success or failure arrives later through
     * onInitializeCompleted or onError.
     */
    @Override
    public SAgentErrorCodeParcelable initialize(final String sessionName, final ServiceInitParmParcelable initParam) {

        PerformanceLog.logEntry(TracePoint.C_SERVICE_INIT_START);

        LOGGER.debug("<{}>initialize(session:{}) enter", Thread.currentThread().getId(), sessionName);
        // Runs even for an unknown name, in which case it does nothing.
        terminate(sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    LOGGER.debug("initialize(session:{}) running", sessionName);
                    // Initialization runs on a private single-thread executor and is bounded to 30
                    // seconds; terminate can cancel it through mSessionFuture. Every handled
                    // failure puts the session back to ATTACHED and reports the error.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    try {
                        finalSc.mSessionFuture = executor.submit(new Callable<Void>() {
                            @Override
                            public Void call() throws InterruptedException {
                                initializeInternal(finalSc, initParam);
                                return null;
                            }
                        });
                        // The session thread blocks here for up to 30 s. Tasks posted meanwhile
                        // wait behind it, and callers using a 10-second latch may time out.
                        finalSc.mSessionFuture.get(30L, TimeUnit.SECONDS);

                        // Cleared under the monitor terminate locks, so terminate sees either the
                        // running future or null.
                        synchronized (finalSc) {
                            finalSc.mSessionFuture = null;
                        }
                    } catch (InterruptedException | CancellationException e) {
                        // An interrupt or a cancel by terminate sends the session back to ATTACHED
                        // and gives the client SERVICE_INTERRUPTED_EXCEPTION.
                        finalSc.mSessionStateManager.updateState(SessionState.ATTACHED);
                        error(finalSc, new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e), false/* WithCues */);
                    } catch (TimeoutException e) {
                        // After 30 s the client gets SERVICE_TIMEOUT; the shutdownNow below then
                        // interrupts initializeInternal if it is still running, for example while
                        // it waits for engine selection.
                        finalSc.mSessionStateManager.updateState(SessionState.ATTACHED);
                        error(finalSc, new SAgentException(SAgentErrorCode.SERVICE_TIMEOUT, e), false/* WithCues */);
                    } catch (ExecutionException e) {
                        // Failures that are not SAgentException are rethrown from the posted task
                        // as RuntimeException instead of being sent to the client.
                        if (!(e.getCause() instanceof SAgentException)) {
                            throw new RuntimeException(e.getCause());
                        }
                        finalSc.mSessionStateManager.updateState(SessionState.ATTACHED);
                        error(finalSc, (SAgentException) e.getCause(), false/* WithCues */);
                    } finally {
                        // A new executor is created for each initialize; shutdownNow interrupts a
                        // still-running task so its thread can end.
                        executor.shutdownNow();
                    }
                }
            });
            LOGGER.debug("<{}>initialize() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Read directly on the binder thread; it is true only in the INITIALIZED state.
     */
    @Override
    public SAgentErrorCodeParcelable isInitialized(String sessionName, BooleanParcelable isInitialized) {
        LOGGER.debug("<{}>isInitialized(session:{})", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            isInitialized.setBoolean(sc.mSessionStateManager.isInitialized());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Blocks up to 10 seconds, like getTextToSpeechLex; the answer is computed on the session
     * thread by a new LocaleChecker, and before initialize the result is SERVICE_NOT_INITIALIZED.
     */
    @Override
    public SAgentErrorCodeParcelable isValidLocaleForSpeechRecognition(String sessionName, LocaleParcelable localeForUserSpeech, BooleanParcelable isValid) {
        LOGGER.debug("isValidLocaleForSpeechRecognition(" + sessionName + ") enter");
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("isValidLocaleForSpeechRecognition(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == isValid) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            final SessionContext finalSc = sc;
            final ErrorCodeHolder<SAgentErrorCode> errorHolder = new ErrorCodeHolder<SAgentErrorCode>(SAgentErrorCode.NO_ERROR);
            final LocaleParcelable finalLocaleForUserSpeech = localeForUserSpeech;
            final BooleanParcelable finalIsValid = isValid;
            final CountDownLatch latch = new CountDownLatch(1);
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            finalIsValid.setBoolean(new LocaleChecker(mContext).isValidLocale(finalLocaleForUserSpeech.getLocale()));
                        } else {
                            errorHolder.setValue(SAgentErrorCode.SERVICE_NOT_INITIALIZED);
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            });

            try {
                if (!latch.await(10L, TimeUnit.SECONDS)) {
                    LOGGER.debug("isValidLocaleForSpeechRecognition(" + sessionName + ") leave");
                    return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
                }
            } catch (InterruptedException e) {
                LOGGER.debug("isValidLocaleForSpeechRecognition(" + sessionName + ") leave");
                return new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION);
            }
            LOGGER.debug("isValidLocaleForSpeechRecognition(" + sessionName + ") leave");

            result = new SAgentErrorCodeParcelable(errorHolder.getValue());
        }
        return result;
    }

    /**
     * The parcel must hold an SAgentClientLoggingLog. Device info and the current engine package
     * name are appended on the binder thread, and the write itself is posted to the session
     * thread.
     */
    @Override
    public SAgentErrorCodeParcelable logging(String sessionName, JsonParcelable clientLogParcelable) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == clientLogParcelable) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            SAgentClientLoggingLog loggingLog = (SAgentClientLoggingLog)clientLogParcelable.getObject();
            LogAdditionalAppender.appendDeviceInfo(loggingLog, sc.mTextToSpeechEnginePackageName);

            logging(sc, loggingLog);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Switches the text-to-speech engine for a new agent locale without reinitializing. The engine
     * package name stays empty until the new engine reports completion, so log entries written in
     * between carry an empty name.
     */
    @Override
    public SAgentErrorCodeParcelable prepareTextToSpeechEngine(final String sessionName, final LocaleParcelable localeForAgentSpeech) {
        final Locale finalLocaleForAgentSpeech = localeForAgentSpeech.getLocale();
        LOGGER.debug("<{}>prepareTextToSpeechEngine(session:{}, localeForAgentSpeech:{}) enter",
                Thread.currentThread().getId(),
                sessionName,
                finalLocaleForAgentSpeech);
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOGGER.debug("prepareTextToSpeech(session:{}): {}", sessionName, finalLocaleForAgentSpeech);
                        finalSc.mTextToSpeechEnginePackageName = "";

                        // Speech in progress is stopped before the engine changes under it.
                        finalSc.mTextToSpeechExManager.stop();

                        ClientManagerService.selectTextToSpeechExEngine(finalSc, finalSc.mTextToSpeechExManager, finalLocaleForAgentSpeech,
                                new TextToSpeechExManager.SelectEngineListener() {
                                    @Override
                                    public void onSelectEngineCompleted(boolean preloaded) {
                                        LOGGER.debug("<{}>prepareTextToSpeechEngine() engine selected", Thread.currentThread().getId());
                                        // The client is told on the session thread.
                                        finalSc.mHandlerForSessionThread.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalSc.mTextToSpeechEnginePackageName = finalSc.mTextToSpeechExManager.getSelectedEnginePackageName();
                                                try {
                                                    finalSc.mCallback.onPrepareTextToSpeechEngineCompleted(localeForAgentSpeech);
                                                } catch (RemoteException e) {
                                                    LOGGER.error("mCallback.onPrepareTextToSpeechEngineCompleted() failed.", e);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSelectEngineAborted() {
                                        // An abort reaches the client as neither completion nor failure.
                                    }

                                    @Override
                                    public void onSelectEngineFailed() {
                                        finalSc.mHandlerForSessionThread.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                error(finalSc, new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED), false/* WithCues */);
                                            }
                                        });
                                    }
                                });
                    } catch (SAgentException e) {
                        // A synchronous selection failure is reported as
                        // SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED, with the original
                        // exception as its cause.
                        error(finalSc, new SAgentException(SAgentErrorCode.SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED, e), false/* WithCues */);
                    }
                }
            });
            LOGGER.debug("<{}>prepareTextToSpeechEngine() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The command runs in PutControlCommandTask on the session thread, in order with other posted
     * calls.
     */
    @Override
    public SAgentErrorCodeParcelable putControlCommand(final String sessionName, final ControlCommandParcelable controlCommand) {

        LOGGER.debug("<{}>putControlCommand(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>putControlCommand() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new PutControlCommandTask(this, finalSc, controlCommand));
            LOGGER.debug("<{}>putControlCommand() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The event and its dialog parameters go to PutEventTask, which runs in queue order on the
     * session thread.
     */
    @Override
    public SAgentErrorCodeParcelable putEvent(final String sessionName, final EventParcelable event, final DialogParamParcelable dialogParam) {

        LOGGER.debug("<{}>putEvent(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>putEvent() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new PutEventTask(this, finalSc, dialogParam, event));
            LOGGER.debug("<{}>putEvent() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Feedback is built with the developer-adjusted user id, like requests, and uploaded by the
     * invoker at the current log level; stopInternal stops that upload.
     */
    @Override
    public SAgentErrorCodeParcelable putNegativeFeedback(final String sessionName, final JsonParcelable negativeFeedback) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else if (null == negativeFeedback) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_OUTPUT_PARAMETER_NULL);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    // Feedback is dropped silently before initialize. The parcel must hold a
                    // FeedbackInfo.
                    if (finalSc.mSessionStateManager.isInitialized()) {
                        String clientUserId = ClientManagerServiceUtil.getUserId(finalSc.mIsDeveloper,
                                finalSc.mClientManagerServicePreference.getStringValue("user_id_string_key"));
                        RecipeManagerFeedbackArg feedbackArg = new FeedbackArgFactory().buildFeedbackArg(finalSc.mClientAppInfo,
                                clientUserId, (FeedbackInfo) negativeFeedback.getObject());
                        finalSc.mRecipeManagerInvoker.putFeedback(feedbackArg, finalSc.mDebugPreference.getIntValue("output_log_level_key"));
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The sentence and its dialog parameters go to PutSentenceTask on the session thread; NO_ERROR
     * means only that the session exists.
     */
    @Override
    public SAgentErrorCodeParcelable putSentence(final String sessionName, final String sentence, final DialogParamParcelable sentenceParameter) {

        LOGGER.debug("<{}>putSentence(session:{}, sentence:\"{}\") enter", Thread.currentThread().getId(), sessionName, sentence);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>putSentence() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new PutSentenceTask(this, finalSc, sentenceParameter, sentence));
            LOGGER.debug("<{}>putSentence() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The UI doc goes to PutUiDocTask on the session thread, in queue order.
     */
    @Override
    public SAgentErrorCodeParcelable putUiDoc(final String sessionName, final UiDocParcelable uiDoc) {

        LOGGER.debug("<{}>putUiDoc(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>putUiDoc() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new PutUiDocTask(this, finalSc, uiDoc));
            LOGGER.debug("<{}>putUiDoc() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Runs ahead of queued work, stops any cue and replays the stored presentation in full:
     * onResult again, speech again and the same follow-up. Nothing happens once cancel or a new
     * initialize has cleared it.
     */
    @Override
    public SAgentErrorCodeParcelable repeatLastPresentation(final String sessionName) {

        LOGGER.debug("<{}>repeatLastPresentation(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>repeatLastPresentation() leave result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.postAtFrontOfQueue(new Runnable() {

                @Override
                public void run() {
                    // Before initialize there is no player and no presentation.
                    if (!finalSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    finalSc.mSoundPlayManager.stopPlayback();

                    try {
                        if (null != finalSc.mLastPresentationSet) {
                            startPresentation(finalSc, finalSc.mLastPresentationSet, false);
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });

            LOGGER.debug("<{}>repeatLastPresentation() leave\u3000result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The mode is applied by the headset manager on the session thread; NO_ERROR returns without
     * waiting.
     */
    @Override
    public SAgentErrorCodeParcelable setAudioMode(final String sessionName, final int audioMode) {

        LOGGER.debug("<{}>setAudioMode(session:{}, mode:{}) enter", Thread.currentThread().getId(), sessionName, audioMode);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>setAudioMode() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    finalSc.mHeadsetManager.setAudioMode(audioMode);
                }
            });
            LOGGER.debug("<{}>setAudioMode() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The value is written even when the session does not exist; if it does exist, all preferences
     * are reapplied on the session thread. The result reflects only whether the preference name
     * was known. Example: setting sound_starting_voice_key to false rebuilds the prompt set.
     */
    @Override
    public SAgentErrorCodeParcelable setPrefBooleanValue(final String sessionName, String preferenceName, String key, boolean value) {
        LOGGER.debug("setPrefBooleanValue(" + sessionName + ") enter");

        PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
        Preference preference = factory.getPreference(preferenceName);
        if (preference != null) {
            preference.setBooleanValue(key, value);
        }
        PreferenceFactory.destroyFactory();

        SessionContext sc = mScMap.get(sessionName);

        if (sc != null) {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        applyPreferencesSetting(finalSc);
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
        }

        LOGGER.debug("setPrefBooleanValue(" + sessionName + ") leave");
        return new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
    }

    /**
     * Same flow as the boolean setter; the integer change reaches the managers through
     * applyPreferencesSetting.
     */
    @Override
    public SAgentErrorCodeParcelable setPrefIntValue(final String sessionName, String preferenceName, String key, int value) {
        LOGGER.debug("setPrefIntValue(" + sessionName + ") enter");

        PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
        Preference preference = factory.getPreference(preferenceName);
        if (preference != null) {
            preference.setIntValue(key, value);
        }
        PreferenceFactory.destroyFactory();

        SessionContext sc = mScMap.get(sessionName);

        if (sc != null) {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        applyPreferencesSetting(finalSc);
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
        }

        LOGGER.debug("setPrefIntValue(" + sessionName + ") leave");
        return new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
    }

    /**
     * Same flow as the boolean setter. String values include the host and protocol that
     * applyPreferencesSetting copies into the shared config.
     */
    @Override
    public SAgentErrorCodeParcelable setPrefStringValue(final String sessionName, String preferenceName, String key, String value) {
        LOGGER.debug("setPrefStringValue(" + sessionName + ") enter");

        PreferenceFactory factory = PreferenceFactory.createFactory(mContext, sessionName);
        Preference preference = factory.getPreference(preferenceName);
        if (preference != null) {
            preference.setStringValue(key, value);
        }
        PreferenceFactory.destroyFactory();

        SessionContext sc = mScMap.get(sessionName);

        if (sc != null) {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        applyPreferencesSetting(finalSc);
                    } catch (SAgentException e) {
                        error(finalSc, e, false);
                    }
                }
            });
        }

        LOGGER.debug("setPrefStringValue(" + sessionName + ") leave");
        return new SAgentErrorCodeParcelable((preference != null) ? SAgentErrorCode.NO_ERROR : SAgentErrorCode.SERVICE_PREFERENCE_NAME_INVALID);
    }

    /**
     * The unit goes to SetTemperatureUnitTask on the session thread; NO_ERROR returns at once.
     */
    @Override
    public SAgentErrorCodeParcelable setTemperatureUnit(String sessionName, TemperatureUnitParcelable temperatureUnit) {
        SessionContext sc = mScMap.get(sessionName);
        LOGGER.debug("setTemperatureUnit(" + sessionName + ") enter");

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("setTemperatureUnit(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            final TemperatureUnitParcelable finalTemperatureUnit = temperatureUnit;
            sc.mHandlerForSessionThread.post(new SetTemperatureUnitTask(this, sessionName, finalSc, finalTemperatureUnit));
            LOGGER.debug("setTemperatureUnit(" + sessionName + ") leave");

            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    @Override
    public SAgentErrorCodeParcelable setTextToSpeechEnabled(final String sessionName, final boolean enabled) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    // Turns the reading aloud of presentations on or off for this session.
                    if (finalSc.mSessionStateManager.isInitialized()) {
                        finalSc.mDialogParam.setTextToSpeechEnabled(enabled);
                    }
                }
            });
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    @Override
    public SAgentErrorCodeParcelable setTextToSpeechLex(String sessionName, final LexParcel textToSpeechLex) {
        LOGGER.debug("setTextToSpeechLex(" + sessionName + ") enter");
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("setTextToSpeechLex(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (finalSc.mSessionStateManager.isInitialized()) {
                        finalSc.mTextToSpeechExLex = textToSpeechLex.toLex();
                        if (finalSc.mTextToSpeechExLex != null) {
                            finalSc.mTextToSpeechExLex.save(mContext, finalSc.mSessionName, finalSc.mClientAppInfo.getLocaleForAgentSpeech());
                        }
                    }
                }
            });
            LOGGER.debug("setTextToSpeechLex(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The new speed is used from the next batch that startSpeechMessage queues, since the speak
     * parameters are read from the selected setting for each batch.
     */
    @Override
    public SAgentErrorCodeParcelable setTextToSpeechRate(String sessionName, final float textToSpeechRate) {
        LOGGER.debug("setTextToSpeechRate(" + sessionName + ") enter");
        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("setTextToSpeechRate(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    // The rate is the speed of the selected Google speak parameters, saved under
                    // the agent speech locale. Both need a completed initialize.
                    if (finalSc.mSessionStateManager.isInitialized()) {
                        TextToSpeechExSetting setting = finalSc.mTextToSpeechExSettingSet.getSelectedSetting();
                        if (setting != null && setting.getSpeakParam() instanceof GoogleTextToSpeechExSpeakParam) {
                            ((GoogleTextToSpeechExSpeakParam) setting.getSpeakParam()).setSpeed(textToSpeechRate);
                            finalSc.mTextToSpeechExSettingSet.save(mContext, finalSc.mSessionName, finalSc.mClientAppInfo.getLocaleForAgentSpeech());
                        }
                    }
                }
            });
            LOGGER.debug("setTextToSpeechRate(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Posted at the end of the queue, so it runs after work already queued.
     */
    @Override
    public SAgentErrorCodeParcelable start(String sessionName, final UiDocParcelable uiDocParcelable, final DialogParamParcelable dialogParam) {

        LOGGER.debug("<{}>start(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>start() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    // A new turn replaces the DialogParam (null gives the defaults), then, from
                    // STOPPED or SPEAKING, stops what runs and starts recognition with the Start
                    // cue and retry count 0. Errors here play a cue, unlike most posted calls.
                    finalSc.mDialogParam = dialogParam == null ? new DialogParam() : dialogParam.getDialogParam();
                    if (!finalSc.mSessionStateManager.isInitialized()
                            || !finalSc.mStateManager.getState().isOneOf(EnumSet.of(SAgentClientState.STOPPED, SAgentClientState.SPEAKING))) {
                        return;
                    }
                    try {
                        // With cancel set to true, anything still running, such as speech, is
                        // stopped before the microphone opens; from STOPPED it returns false and
                        // does nothing.
                        stopInternal(finalSc, true);
                        startRecognition(finalSc, uiDocParcelable, SOUND_NAME_START, 0/* retryCount */);
                    } catch (SAgentException e) {
                        error(finalSc, e, true); // WithCues(RecognitionStart)
                    }
                }
            });
            LOGGER.debug("<{}>start() leave\u3000result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The sentence is spoken by StartTextToSpeechTask on the session thread.
     */
    @Override
    public SAgentErrorCodeParcelable startTextToSpeech(String sessionName, final String sentence) {

        LOGGER.debug("<{}>startTextToSpeech(session:{}, sentence:\"{}\") enter", Thread.currentThread().getId(), sessionName, sentence);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>startTextToSpeech() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new StartTextToSpeechTask(this, finalSc, sentence));
            LOGGER.debug("<{}>startTextToSpeech() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The message list is taken from the parcel on the binder thread;
     * StartTextToSpeechMessagesTask speaks it on the session thread.
     */
    @Override
    public SAgentErrorCodeParcelable startTextToSpeechMessages(String sessionName, final SpeechMessageListParcelable speechMessageListParcelable) {

        final List<UtteranceInput> speechMessageList = speechMessageListParcelable.getSpeechMessages();

        LOGGER.debug("<{}>startTextToSpeechMessages(session:{}, size:\"{}\") enter",
                Thread.currentThread().getId(), sessionName,
                speechMessageList.size());

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>startTextToSpeechMessages() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new StartTextToSpeechMessagesTask(this, finalSc, speechMessageList));
            LOGGER.debug("<{}>startTextToSpeechMessages() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The silence length in milliseconds goes to StartTextToSpeechSilenceTask on the session
     * thread.
     */
    @Override
    public SAgentErrorCodeParcelable startTextToSpeechSilence(String sessionName, final long millis) {

        LOGGER.debug("<{}>startTextToSpeechSilence(session:{}, duration:\"{}\") enter",
                Thread.currentThread().getId(), sessionName,
                millis);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>startTextToSpeechSilence() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new StartTextToSpeechSilenceTask(this, finalSc, millis));
            LOGGER.debug("<{}>startTextToSpeechSilence() leave result:{}", Thread.currentThread().getId(), SAgentErrorCode.NO_ERROR);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Returns at once; the stop runs ahead of anything else queued.
     */
    @Override
    public SAgentErrorCodeParcelable stop(final String sessionName, final boolean stopTts) {

        LOGGER.debug("<{}>stop(session:{}, stopTTS:{}) enter", Thread.currentThread().getId(), sessionName, stopTts);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>stop() leave\u3000result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            // Stop also jumps the queue. Unlike cancel, a stop that keeps text to speech does not
            // remove pending result runnables, so a queued result can still be presented
            // afterwards.
            finalSc.mHandlerForSessionThread.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Before initialize there is nothing to stop.
                    if (!finalSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    try {
                        // stopTts is passed as isCancel, so true also stops text to speech and
                        // marks speech stopped, and drops the result runnables still queued.
                        stopInternal(finalSc, stopTts);
                        if (stopTts) {
                            removeQueuedRunnables(finalSc);
                        }
                    } catch (SAgentException e) {
                        error(finalSc, e, false/* WithCues */);
                    }
                }
            });
            LOGGER.debug("<{}>stop() leave result:{}",
                    Thread.currentThread().getId(),
                    SAgentErrorCode.NO_ERROR);

            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }

        return result;
    }

    /**
     * Reads mHistoryManager on each call, so saves go to whatever manager the session holds at
     * that moment.
     */
    protected static final class SaveHistoryListenerImpl implements HistorySaveListener {
        private final SessionContext mSc;

        public SaveHistoryListenerImpl(SessionContext sc) {
            mSc = sc;
        }

        @Override
        public void onSaveHistory(ComponentConfigItem configItem, HistoryObject history, Date saveTime, Locale locale) {
            mSc.mHistoryManager.saveHistory(configItem, history, saveTime);
        }

    }

    /**
     * Two phases. On the binder thread, under the session monitor, it drops pending results and
     * cancels a running initialize; then it posts a task at the front of the queue that cancels
     * the turn and tears down the invoker, history, sounds and headset device type, and waits up
     * to 10 seconds for it. A timeout or interrupt is only logged, and NO_ERROR is returned
     * anyway.
     */
    @Override
    public SAgentErrorCodeParcelable terminate(final String sessionName) {
        LOGGER.debug("<{}>terminate(session:{}) enter",
                Thread.currentThread().getId(),
                sessionName);

        SessionContext sc = mScMap.get(sessionName);

        if (sc != null) {
            synchronized (sc) {
                removeQueuedRunnables(sc);
                if (sc.mSessionFuture != null) {
                    LOGGER.debug("<{}>terminate() sc.mSessionFuture.cancel(true) execute",
                            Thread.currentThread().getId(),
                            sessionName);
                    // cancel(true) interrupts initializeInternal on the executor thread; the
                    // session thread's get then throws CancellationException, and initialize
                    // reports SERVICE_INTERRUPTED_EXCEPTION.
                    sc.mSessionFuture.cancel(true);
                } else {
                    LOGGER.debug("<{}>terminate() sc.mSessionFuture.cancel(true) skip",
                            Thread.currentThread().getId(),
                            sessionName);
                }
            }

            final SessionContext finalSc = sc;
            final CountDownLatch latch = new CountDownLatch(1);
            // At the front of the queue it runs before queued dispatches and results; if the
            // session thread is still inside initialize's get, it runs only after that returns.
            sc.mHandlerForSessionThread.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOGGER.debug("terminate(session:{}) running", sessionName);
                        // Removed again on the session thread, which catches a result queued
                        // between the first removal and now.
                        removeQueuedRunnables(finalSc);
                        if (finalSc.mSessionStateManager.isInitialized()) {
                            // The turn is cancelled while the session still counts as initialized,
                            // because cancelInternal uses the invoker that is released just after.
                            cancelInternal(finalSc);
                            finalSc.mStateManager.updateState(EnumSet.of(
                                    SAgentClientStateUpdate.INITIALIZE_UNDONE,
                                    SAgentClientStateUpdate.PROCESS_STOPPED));
                            finalSc.mSessionStateManager.updateState(SessionState.TERMINATING);
                            terminateInvokerAndHistory(finalSc);
                            terminateSounds(finalSc);
                            try {
                                finalSc.mHeadsetManager.clearDeviceType();
                            } catch (InterruptedException e) {
                                // The session still goes back to ATTACHED.
                            }
                        } else {
                            // A failed initialize may have left an invoker and history manager.
                            terminateInvokerAndHistory(finalSc);
                        }
                        // The client state is INITIALIZE_UNDONE again and isInitialized reports
                        // false until the next initialize.
                        finalSc.mSessionStateManager.updateState(SessionState.ATTACHED);
                    } finally {
                        latch.countDown();
                    }
                }
            });

            try {
                if (latch.await(10L, TimeUnit.SECONDS)) {
                    LOGGER.debug("<{}>terminate() latch.await(10, TimeUnit.SECONDS) succeeded",
                            Thread.currentThread().getId());
                } else {
                    LOGGER.debug("<{}>terminate() latch.await(10, TimeUnit.SECONDS) timeout",
                            Thread.currentThread().getId());
                }
            } catch (InterruptedException e) {
                LOGGER.debug("<{}>terminate() latch.await(10, TimeUnit.SECONDS) interrupted",
                        Thread.currentThread().getId());
            }

        }

        LOGGER.debug("<{}>terminate() leave", Thread.currentThread().getId());
        return new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
    }

    /**
     * Called directly on the binder thread, not posted.
     */
    @Override
    public SAgentErrorCodeParcelable ttsDataInstallAbort(String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mTtsDataInstallManager.abort();
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Stores the two check flags on the install session directly on the binder thread.
     */
    @Override
    public SAgentErrorCodeParcelable ttsDataInstallCheck(String sessionName, boolean enableCheckOnCellular, boolean enableCheckOnSelectingTtsEngine) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mTtsDataInstallManager.save(enableCheckOnCellular, enableCheckOnSelectingTtsEngine);
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Calls startSync on the install session on the binder thread.
     */
    @Override
    public SAgentErrorCodeParcelable ttsDataInstallDownload(String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mTtsDataInstallManager.startSync();
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Calls stopSync on the install session on the binder thread.
     */
    @Override
    public SAgentErrorCodeParcelable ttsDataInstallRemove(String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mTtsDataInstallManager.stopSync();
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Calls pauseSync on the install session on the binder thread.
     */
    @Override
    public SAgentErrorCodeParcelable ttsDataInstallUpdate(String sessionName) {

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            sc.mTtsDataInstallManager.pauseSync();
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * Stops the headset controller on the session thread; NO_ERROR returns without waiting.
     */
    @Override
    public SAgentErrorCodeParcelable unsetAudioMode(final String sessionName) {

        LOGGER.debug("<{}>unsetAudioMode(session:{}) enter", Thread.currentThread().getId(), sessionName);

        SessionContext sc = mScMap.get(sessionName);

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("<{}>unsetAudioMode() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    finalSc.mHeadsetManager.stopController();
                }
            });
            LOGGER.debug("<{}>unsetAudioMode() leave", Thread.currentThread().getId());
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * The parameters go to UpdateParameterTask on the session thread.
     */
    @Override
    public SAgentErrorCodeParcelable updateParameter(final String sessionName, final UpdateParamParcelable updateParamParcelable) {
        SessionContext sc = mScMap.get(sessionName);

        LOGGER.debug("updateParameter(" + sessionName + ") enter");

        SAgentErrorCodeParcelable result;
        if (null == sc) {
            LOGGER.debug("updateParameter(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.SERVICE_SESSION_NAME_INVALID);
        } else {
            final SessionContext finalSc = sc;
            sc.mHandlerForSessionThread.post(new UpdateParameterTask(this, sessionName, finalSc, updateParamParcelable));
            LOGGER.debug("updateParameter(" + sessionName + ") leave");
            result = new SAgentErrorCodeParcelable(SAgentErrorCode.NO_ERROR);
        }
        return result;
    }

    /**
     * One listener per recognition attempt, carrying the sentence id, the UI doc (null for a plain
     * turn) and the retry count of that attempt.
     */
    protected final class OnRecognitionListenerImpl implements RecognizerApi.RecognitionListener2 {
        final SessionContext mSc;
        final String mSentenceId;
        final UiDocParcelable mUiDocParcelable;
        final int mRetryCount;
        /**
         * Number of counted retries at which a recognition error is reported instead of retried.
         */
        private static final int RETRY_LIMIT = 3;

        public OnRecognitionListenerImpl(SessionContext sc, String sentenceId, UiDocParcelable uiDocParcelable, int retryCount) {
            this.mSc = sc;
            this.mSentenceId = sentenceId;
            this.mUiDocParcelable = uiDocParcelable;
            this.mRetryCount = retryCount;
        }

        @Override
        public void onPreRecognition() {
            // Recognizer callbacks are reposted to the session thread, so the session fields and
            // the client callback are only touched from that one thread. Events arriving after
            // the session is no longer initialized are dropped.
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (mSc.mSessionStateManager.isInitialized()) {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onPreRecognition);
                        try {
                            mSc.mCallback.onRecognizerPreRecognition();
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerPreRecognition() failed.", e);
                        }
                    }
                }
            });
        }

        @Override
        public void onReadyForSpeech() {
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (mSc.mSessionStateManager.isInitialized()) {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onReadyForSpeech);
                        try {
                            mSc.mCallback.onRecognizerReadyForSpeech();
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerReadyForSpeech() failed.", e);
                        }
                    }
                }
            });

        }

        @Override
        public void onBeginningOfSpeech() {
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (mSc.mSessionStateManager.isInitialized()) {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onBeginningOfSpeech);
                        try {
                            mSc.mCallback.onRecognizerBeginningOfSpeech();
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerBeginningOfSpeech() failed.", e);
                        }
                    }
                }
            });
        }

        @Override
        public void onEndOfSpeech() {
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (mSc.mSessionStateManager.isInitialized()) {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onEndOfSpeech);
                        // The Waiting sound starts before the callback, so a failing remote call
                        // does not keep it from playing. Its delay and interval come from debug
                        // preferences.
                        if (mSc.mDialogParam.isSoundEffectEnabled()) {
                            mSc.mSoundPlayManager.playPrompt(SOUND_NAME_WAITING, mSc.mHeadsetManager.getStreamType(), -1,
                                    mSc.mDebugPreference.getIntValue("soundPlayerWaitingDelay"), 0L,
                                    mSc.mDebugPreference.getIntValue("soundPlayerWaitingInterval"));
                        }
                        try {
                            mSc.mCallback.onRecognizerEndOfSpeech();
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerEndOfSpeech() failed.", e);
                        }
                    }
                }
            });

        }

        /**
         * Stale attempts are ignored once the session is no longer initialized.
         */
        @Override
        public void onError(final RecognizerApi.ErrorCode errorCode) {
            mSc.mHandlerForSessionThread.post(new Runnable() {

                @Override
                public void run() {
                    LOGGER.debug("<{}>onError(errorCode:{}, retry:{})", Thread.currentThread().getId(), errorCode, mRetryCount);
                    if (!mSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    try {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onError);
                        // Any playing sound, such as the Waiting sound started at end of speech,
                        // is stopped first. No match retries without counting, a speech timeout
                        // counts one retry, any other error ends recognition.
                        mSc.mSoundPlayManager.stopPlayback();
                        int nextRetryCount = RETRY_LIMIT;
                        if (RecognizerApi.ErrorCode.ERROR_NO_MATCH == errorCode) {
                            nextRetryCount = mRetryCount;
                        } else if (RecognizerApi.ErrorCode.ERROR_SPEECH_TIMEOUT == errorCode) {
                            nextRetryCount = mRetryCount + 1;
                        }
                        // Example: two speech timeouts in a row give counts 1 and 2; a third gives
                        // 3, which reaches the limit and reports the error. No-match keeps the
                        // count, so it retries without limit.
                        if (nextRetryCount < RETRY_LIMIT) {
                            // The retry passes a null sound name, so startRecognition plays
                            // StartSimply.
                            startRecognition(mSc, mUiDocParcelable, null, nextRetryCount);
                        } else {
                            if (mSc.mDialogParam.isSoundEffectEnabled()) {
                                mSc.mSoundPlayManager.playPrompt(SOUND_NAME_ERROR, mSc.mHeadsetManager.getStreamType(), 0, 0L, 0L, 0L);
                            }
                            try {
                                mSc.mHeadsetManager.control(ControlEvent.RECOGNITION_ERROR);
                            } catch (InterruptedException e) {
                                // An interrupt skips RECOGNIZE_STOPPED and onRecognizerError;
                                // error() reports it with a cue instead.
                                throw new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e);
                            } catch (HeadsetNotConnectedException e) {
                                // A missing headset is ignored.
                            }
                            // Recognition ends and the client is told the error by its name.
                            mSc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.RECOGNIZE_STOPPED));
                            try {
                                mSc.mCallback.onRecognizerError(errorCode.name());
                            } catch (RemoteException e) {
                                LOGGER.error("mCallback.onRecognizerError() failed.", e);
                            }
                        }
                    } catch (SAgentException e) {
                        error(mSc, e, true/* WithCues */);
                    }
                }
            });
        }

        @Override
        public void onResult(final List<String> resultArray, final List<Integer> confidenceArray) {
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!mSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    try {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_OnRecognitionListener_onResult);
                        // The client is told the top candidate; an empty list gives "".
                        final String topCandidate = (resultArray == null || resultArray.isEmpty()) ? "" : resultArray.get(0);
                        try {
                            mSc.mCallback.onRecognizerResult(mSentenceId, topCandidate);
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerResult() failed.", e);
                        }
                        // Recognition ends and processing starts before dispatch; the dispatch
                        // method then calls stopRecognition and sets the same flags again.
                        mSc.mStateManager.updateState(EnumSet.of(
                                SAgentClientStateUpdate.RECOGNIZE_STOPPED,
                                SAgentClientStateUpdate.PROCESS_RUNNING));
                        // A save file path turns on file saving for this dispatch.
                        final boolean isSaveFile = SpeechRecognizerExManager.getSaveFilePathName() != null;
                        // A UI doc given to start sends a combined request; otherwise a
                        // sentence-only request. The confidences travel as wakeupFlagList and the
                        // save flag as enableReRecognition.
                        if (null != mUiDocParcelable) {
                            startDispatchingFromPresentation(mSc, mSentenceId, mUiDocParcelable, resultArray, confidenceArray, isSaveFile);
                        } else {
                            startDispatchingFromSentences(mSc, mSentenceId, resultArray, confidenceArray, isSaveFile);
                        }
                    } catch (SAgentException e) {
                        error(mSc, e, true/* WithCues */);
                    }
                }
            });

        }

        /**
         * Forwarded for every level change, each as its own posted task.
         */
        @Override
        public void onRmsChanged(final int rmsdB) {
            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    if (mSc.mSessionStateManager.isInitialized()) {
                        try {
                            mSc.mCallback.onRecognizerRmsChanged(rmsdB);
                        } catch (RemoteException e) {
                            LOGGER.error("mCallback.onRecognizerRmsChanged() failed.", e);
                        }
                    }
                }
            });

        }

    }

    /**
     * Receives recipe-service results and reposts them to the session thread. The result runnables
     * are stored on the session so cancel, stop and terminate can remove them before they run.
     */
    protected final class PresentationListenerImpl implements RecipeServiceListener {
        final SessionContext mSc;

        public PresentationListenerImpl(SessionContext sc) {
            mSc = sc;
        }

        @Override
        public void onRecipeServiceInfo(final RecipeServiceInfoRequest request, final RecipeServiceInfo recipeServiceInfo, final SAgentException cause,
                final ServiceStatus serviceStatus) {

            mSc.mHandlerForSessionThread.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing is delivered for an uninitialized session. The service status is
                    // delivered before the info replies.
                    if (mSc.mSessionStateManager.isInitialized()) {
                        onServiceStatus(mSc, serviceStatus);
                        onRecipeServiceInfoInternal(mSc, request, recipeServiceInfo, cause);
                    }
                }
            });

        }

        @Override
        public void onResult(final RecipePresentation recipePresentationSet) {
            // Stored before posting, replacing the reference to any earlier runnable that has not
            // run yet.
            mSc.mRunnableForOnResultNormal = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so removeQueuedRunnables no longer targets a runnable that is
                    // already running.
                    mSc.mRunnableForOnResultNormal = null;
                    if (!mSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    try {
                        PerformanceLog.logEntry(TracePoint.C_ClientManagerService_onResult);
                        // Stored before presenting, so repeatLastPresentation can replay it even
                        // if presenting fails part way.
                        mSc.mLastPresentationSet = recipePresentationSet;
                        startPresentation(mSc, recipePresentationSet, false);
                    } catch (SAgentException e) {
                        error(mSc, e, false/* WithCues */);
                    }
                }
            };

            mSc.mHandlerForSessionThread.post(mSc.mRunnableForOnResultNormal);
        }

        @Override
        public void onResult(final SAgentException cause, final ServiceStatus status) {
            // Error results use their own field, so a pending normal result and a pending error
            // result can each be removed.
            mSc.mRunnableForOnResultError = new Runnable() {
                @Override
                public void run() {
                    mSc.mRunnableForOnResultError = null;
                    if (!mSc.mSessionStateManager.isInitialized()) {
                        return;
                    }
                    // The error is reported without a cue, before the service status.
                    error(mSc, cause, false/* WithCues */);
                    onServiceStatus(mSc, status);
                }
            };

            mSc.mHandlerForSessionThread.post(mSc.mRunnableForOnResultError);
        }
    }
}
