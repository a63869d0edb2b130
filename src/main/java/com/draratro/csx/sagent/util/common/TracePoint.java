package com.draratro.csx.sagent.util.common;

/**
 * <p>This is the enum for trace points.<p>
 * 
 */
public enum TracePoint implements Traceable {

    /** Cancel process */
    C_cancel,
    /** Main Activity */
    C_SAgentClientActivity_start,
    /** Timeline */
    C_TimeLineView_addTimeLineItemView,
    /** Start speech recognize */
    C_SAgentClientViewModel_onRecognizerReadyForSpeech,
    /** Start view model */
    C_SAgentClientViewModel_start,
    /** Start dispatch */
    C_startDispatching,

    /** Start dispatching of recipe manager invoker */
    C_RecipeManagerInvoker_startDispatching,
    /** After dispatching of recipe manager invoker */
    C_RecipeManagerInvoker_afterDispatching,

    /** Recognizer start */
    C_GoogleSpeechRecognizerExEngine_start_recognizer,
    /** Recognizer beginning of speech */
    C_MyRecognitionListener_onBeginningOfSpeech,
    /** Recognizer end */
    C_MyRecognitionListener_onEndOfSpeech,
    /** Recognizer error */
    C_MyRecognitionListener_onError,
    /** Recognizer ready */
    C_MyRecognitionListener_onReadyForSpeech,
    /** Recognizer on result */
    C_MyRecognitionListener_onResults,
    /** Recognizer start to recognize */
    C_MyRecognitionListener_startRecognize,

    C_GoogleSpeechRecognizerExEngine_onReadyForSpeech,
    
    /** On Result */
    C_ClientManagerService_onResult,
    /** Beginning of speech */
    C_ClientManagerService_OnRecognitionListener_onBeginningOfSpeech,
    /** End of speech */
    C_ClientManagerService_OnRecognitionListener_onEndOfSpeech,
    /** Error on speech recognize */
    C_ClientManagerService_OnRecognitionListener_onError,
    /** Pre-speech recognize */
    C_ClientManagerService_OnRecognitionListener_onPreRecognition,
    /** Ready to speech recognize */
    C_ClientManagerService_OnRecognitionListener_onReadyForSpeech,
    /** Result of speech recognize */
    C_ClientManagerService_OnRecognitionListener_onResult,
    /** Dispatching request from control command */
    C_ClientManagerService_startDispatchingFromControlCommand,
    /** Dispatching request from presentation */
    C_ClientManagerService_startDispatchingFromPresentation,
    /** Dispatching request from sentences */
    C_ClientManagerService_startDispatchingFromSentences,
    /** Dispatching request from user event */
    C_ClientManagerService_startDispatchingFromEvent,
    /** Dispatching request from uidoc */
    C_ClientManagerService_startDispatchingFromUiDoc,
    /** Starting speech recognize */
    C_ClientManagerService_startRecognition,

    /** Before dispatch */
    C_RecipeManagerInvoker_startDispatching_before_run,
    /** Interrupt state of dispatch */
    C_RecipeManagerInvoker_startDispatching_interrupted_run,
    /** After dispatch */
    C_RecipeManagerInvoker_startDispatching_after_run,
    /** Before put feed back */
    C_RecipeManagerInvoker_putFeedback_before_upload,
    /** After put feed back */
    C_RecipeManagerInvoker_putFeedback_after_upload,
    /** Before get extra resources */
    C_RecipeManagerInvoker_getExtraResource_before_get,
    /** After get extra resources */
    C_RecipeManagerInvoker_getExtraResource_after_get,
    /** Before get recipe service info */
    C_RecipeManagerInvoker_getRecipeServiceInfo_before_get,
    /** After get recipe service info */
    C_RecipeManagerInvoker_getRecipeServiceInfo_after_get,

    /** Before log event */
    C_LocalClientLoggingService_loggingInternal_before_logging,
    /** After log event */
    C_LocalClientLoggingService_loggingInternal_after_logging,

    /** Before read location info by accu weather client */
    C_AccuWeatherService_getAccuWeatherLocationInfo_before_readUrl,
    /** After read location info by accu weather client */
    C_AccuWeatherService_getAccuWeatherLocationInfo_after_readUrl,
    /** Before read forecast info by accu weather client */
    C_AccuWeatherService_getAccuWeatherDailyForecastsInfo_before_readUrl,
    /** After read forecast info by accu weather client */
    C_AccuWeatherService_getAccuWeatherDailyForecastsInfo_after_readUrl,

    /** Error on clone */
    C_CLONE_ERROR,

    /** Process attach client service */
    C_SERVICE_ATTACH_START,
    /**
     * The START/END constants below come in pairs sharing a name prefix; renaming one side breaks
     * the match by name.
     */
    C_SERVICE_ATTACH_END,

    /** Process initialize client service */
    C_SERVICE_INIT_START,
    C_SERVICE_INIT_END,

    /** Start speech input by user */
    C_USER_SPEECH_START,
    C_USER_SPEECH_END,

    /** Process speech recognized */
    C_SPEECH_RECOGNIZE_START,
    C_SPEECH_RECOGNIZE_END,

    /** Process invoke http request */
    C_HTTP_START(true),
    C_HTTP_END(true),

    /** Process reverse invoke */
    C_REVERSE_INVOKE_START,
    /**
     * Intermediate steps between C_REVERSE_INVOKE_START and C_REVERSE_INVOKE_END, declared in that
     * sequence.
     */
    C_REVERSE_INVOKE_INVOKED,
    C_REVERSE_INVOKE_SET_CONTAINER,
    C_REVERSE_INVOKE_PUSH_NODESTACK,
    C_REVERSE_INVOKE_END,

    /** Presentation Start */
    C_PRESENTATION_START,
    /** Presentation End */
    C_PRESENTATION_END,

    /** Process RecipeManager request */
    C_RECIPE_SEND_START,
    C_RECIPE_SEND_END,

    /** Process serialize Response to Java Object */
    C_RESPONSE_TO_OBJECT_START,
    C_RESPONSE_TO_OBJECT_END,

    /** Process Get ResponseValue */
    C_GET_RESPONSE_VALUE_START,
    C_GET_RESPONSE_VALUE_END,

    /** Process speech output to system */
    C_SYSTEM_SPEECH_START,
    C_SYSTEM_SPEECH_END,

    /** Process Get Client Update Info */
    C_CLIENT_UPDATE_INFO_START,
    C_CLIENT_UPDATE_INFO_END,

    /** Process Get Service Notice Info */
    C_SERVICE_NOTICE_START,
    C_SERVICE_NOTICE_END,

    /** Process Get AppConfig Info */
    C_CLIENT_APP_CONFIG_START,
    C_CLIENT_APP_CONFIG_END,

    /** Process Get Current Time Info */
    C_CURRENT_TIME_START,
    C_CURRENT_TIME_END,

    /** Process Client Logging */
    C_CLIENT_LOGGING_START,
    C_CLIENT_LOGGING_END,

    /** Process Get Service Status */
    C_SERVICE_STATUS_START,
    C_SERVICE_STATUS_END,

    /** Process Report nuance upload */
    C_NUANCE_UPLOAD_START,
    C_NUANCE_UPLOAD_END,

    /** Process Get Tts Check */
    C_TTS_CHECK_START,
    C_TTS_CHECK_END,

    /** Process Tts Download */
    C_TTS_DOWNLOAD_START,
    C_TTS_DOWNLOAD_END,

    /** Process Tts Update */
    C_TTS_UPDATE_START,
    C_TTS_UPDATE_END;

    /**
     * Only the constructors assign this, so it is fixed per constant. Among the constants shown,
     * only C_HTTP_START and C_HTTP_END are true.
     */
    private boolean async;

    /**
     * Used by every constant declared without arguments.
     */
    private TracePoint() {
        this.async = false;
    }

    private TracePoint(boolean async) {
        this.async = async;
    }

    /**
     * <p>Get enum by name string.</p>
     * 
     * @param name
     *            Name string
     */
    public static TracePoint fromName(String name) {
        // Needs the exact constant name, case included. An unknown name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return Enum.valueOf(TracePoint.class, name);
    }

    /**
     * <p>Get all enum elements.</p>
     */
    public static TracePoint[] getAll() {
        // Returns a new array, so a caller that sorts or overwrites it cannot affect later calls.
        return values().clone();
    }


    @Override
    public String getName() {
        // The trace name is the constant name itself, so renaming a constant changes what getName
        // reports and what fromName accepts.
        return name();
    }

    @Override
    public boolean isAsync() {
        return async;
    }
}
