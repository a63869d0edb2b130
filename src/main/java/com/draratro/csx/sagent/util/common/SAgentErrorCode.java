/*
 * Defines the error codes used across SAgent, each keyed by a type, a number within that type and
 * a default message. getErrorSendPack wraps a constant in a new SAgentErrorSendPack. valueOf goes
 * the other way: it reads a pack's type and error number and looks up the constant with the same
 * pair. Numbering restarts at 1 inside each type, so only the pair, and never the error number
 * alone, identifies a constant.
 */
package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * <p>This is the enum for error code.</p>
 *
 */
public enum SAgentErrorCode implements Transportable {
    /**
     * NO_ERROR is the only constant with type 0; every real failure uses type 1 or above.
     */
    NO_ERROR(0, 0, "No Error"),
    /**
     * Constants are grouped by their first argument: 1 component config, 2 server, 3 client, 4
     * service, 5 recognizer, 6 content, 7 communication, 8 NLP, 9 service status, 10 text to
     * speech. Any new constant needs a (type, errorno) pair not used elsewhere, or valueOf would
     * return whichever comes first.
     */
    COMPONENT_CONFIG_ITEM_SYNTAX_ERROR(1, 1, "ComponentConfigItem syntax error"),
    COMPONENT_CONFIG_ITEM_REVERSE_INVOKER_COODINATION_ERROR(1, 2, "ReverseInvoker coodination error"),
    COMPONENT_CONFIG_RESOURCE_NOT_FOUND(1, 3, "ComponentConfig resource not found"),
    COMPONENT_CONFIG_ITEM_ILLEGAL_ITEM(1, 4, "Illegal ComponentConfigItem"),
    SERVER_INPUT_PARAM_JSON_SYNTAX(2, 1, "Server input param Json syntax"),
    SERVER_EXTERNAL_RESOURCE(2, 2, "Server external resource"),
    SERVER_EXTERNAL_SERVICE(2, 3, "Server external service"),
    SERVER_INTERNAL_SERVICE(2, 4, "Server internal service"),
    CLIENT_PACKAGE_NAME_GET_EXCEPTION(3, 1, "Package name get error"),
    CLIENT_SERVER_VERSION_GET_EXCEPTION(3, 2, "Server version get error"),
    CLIENT_RESULT_JSON_SYNTAX_EXCEPTION(3, 3, "Result json syntax exception"),
    SERVICE_INTERRUPTED_EXCEPTION(4, 1, "Canceled"),
    SERVICE_CONNECTION_EXCEPTION(4, 2, "Service connection error"),
    SERVICE_SESSION_NAME_INVALID(4, 3, "Session name is invalid"),
    SERVICE_PREFERENCE_NAME_INVALID(4, 4, "Prefernce name is invalid"),
    SERVICE_OUTPUT_PARAMETER_NULL(4, 5, "Output parameter is null"),
    SERVICE_NOT_INITIALIZED(4, 6, "Service not initialized"),
    SERVICE_INITIALIZE_INVALID_LOCALE(4, 7, "Invalid locale in initialize"),
    SERVICE_INITIALIZE_TTS_DATA_INSTALL_BUSY(4, 8, "TTS data install busy in initialize"),
    SERVICE_INITIALIZE_TTS_DATA_NOT_INSTALLED(4, 9, "TTS data is not installed in initialize"),
    SERVICE_BLUETOOTH_HEADSET_AUDIO_DISCONNECTED(4, 10, "Bluetooth Headset audio is disconnected"),
    SERVICE_TIMEOUT(4, 11, "Service request timeout"),
    SERVICE_PREPARE_TEXT_TO_SPEECH_ENGINE_FAILED(4, 12, "Prepare TextToSpeech Engine is failed"),
    RECOGNIZER_UNSUPPORTED_ENGINETYPE_EXCEPTION(5, 1, "Recognizer unsupported engine type exception"),
    RECOGNIZER_ENGINE_NOT_SELECTED_EXCEPTION(5, 2, "Recognizer engine not selected exception"),
    RECOGNIZER_UNSUPPORTED_LOCALE_EXCEPTION(5, 3, "Recognizer unsupported locale exception"),
    RECOGNIZER_ERROR_AUDIO(5, 4, "Recognizer audio recording error"),
    RECOGNIZER_ERROR_RECOGNIZER_BUSY(5, 5, "Recognizer recognitionService busy"),
    RECOGNIZER_ERROR_NETWORK_TIMEOUT(5, 6, "Recognizer network operation timed out"),
    RECOGNIZER_ERROR_SPEECH_TIMEOUT(5, 7, "Recognizer no speech input"),
    RECOGNIZER_ERROR_NO_MATCH(5, 8, "Recognizer no recognition result matched"),
    RECOGNIZER_ERROR_NETWORK(5, 9, "Recognizer network related errors"),
    RECOGNIZER_ERROR_SERVER(5, 10, "Recognizer server sends error status"),
    RECOGNIZER_ERROR_CLIENT(5, 11, "Recognizer client side errors"),
    CONTENT_READ_SMS_ITEM_EXCEPTION(6, 1, "Read SMS item exception"),
    CONTENT_MARK_READ_SMS_ITEM_EXCEPTION(6, 2, "Mark read SMS item exception"),
    COMMUNICATION_SEND_SERVER_EXCEPTION(7,1, "Send server error"),
    COMMUNICATION_CREATE_REQUEST_FAIL_EXCEPTION(7,2, "Create request error"),
    COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION(7,3, "Server response timeout"),
    COMMUNICATION_SERVER_RESPONSE_INVALID_EXCEPTION(7,4, "Server response data is invalid"),
    COMMUNICATION_XML_PULL_PARSER_EXCEPTION(7,5, "XML parser exception"),
    COMMUNICATION_XML_PULL_PARSER_IO_EXCEPTION(7,6, "XML parser IO exception"),
    COMMUNICATION_SERIALIZE_TYPEVARIABLE_EXCEPTION(7, 7, "TypeVariableImpl error"),
    NLP_LANGUAGE_NOT_SUPPORTED(8, 1, "Locale is not supported"),
    NLP_ERROR(8, 2, "Nlp Error"),
    SAGENT_SERVICE_STATUS_STOPPING(9, 1, "SAgent service is now stopping"),
    SAGENT_SERVICE_CLIENT_NOT_SUPPORTED(9, 2, "This client version is not supported"),
    TEXT_TO_SPEECH_NOT_SUPPORTED_LOCALE(10, 1, "Locale is not supported by text to speech engine"),
    TEXT_TO_SPEECH_NOT_SELECTED(10, 2, "Text to speech engine is not selected"),
    TEXT_TO_SPEECH_SELECTING(10, 3, "Text to speech engine is selecting now"),
    TEXT_TO_SPEECH_DATA_MISSING(10, 4, "Text to speech data missing"),
    TEXT_TO_SPEECH_UNSUPPORTED_PARAM(10, 5, "Text to speech unsupported parameters"),
    TEXT_TO_SPEECH_UNSUPPORTED_ENGINE(10, 6, "Text to speech unsupported engine"),
    
    /**
     * These two types sit far outside the 1 to 10 range, so they cannot collide with any group
     * above.
     */
    RESOURCE_ERROR(9998,1, "Invalid File"),
    UNKNOWN_ERROR(9999,1, "Unknown Error");
    
    /**
     * error type 
     */
    private final int mType;

    /**
     * error number within the type 
     */
    private final int mErrorno;

    /**
     * default message 
     */
    private final String mDefaultMessage;

    /**
     * 
     * <p>Constructor</p>
     * @param type Error type
     * @param errorno Error number within the type
     * @param defaultMessage Default message
     * 
     */
    private SAgentErrorCode(int type, int errorno, String defaultMessage) {
        this.mType = type;
        this.mErrorno = errorno;
        this.mDefaultMessage = defaultMessage;
    }

    /** Get error message */
    public String getDefaultMessage() {
        return mDefaultMessage;
    }

    /** Get SAgentErrorSendPack*/
    public SAgentErrorSendPack getErrorSendPack() {
        // Builds a new pack on every call; the constant itself is never changed.
        return new SAgentErrorSendPack(this);
    }

    /** Get error no */
    public int getErrorno() {
        return mErrorno;
    }

    /** Get type */
    public int getType() {
        return mType;
    }

    /**
     * Being an instance method, it ignores the constant it is called on and depends only on the
     * pack; a null pack throws NullPointerException at the first getter.
     */
    public SAgentErrorCode valueOf(SAgentErrorSendPack pack) {
        int type = pack.getType();
        int errno = pack.getErrorno();
        // Linear scan in declaration order; with the current unique pairs at most one constant can
        // match.
        for (SAgentErrorCode errorCode: values()) {
            // Both fields must match: type 4 with errorno 11 gives SERVICE_TIMEOUT, while type 5
            // with errorno 11 gives RECOGNIZER_ERROR_CLIENT.
            if ((errorCode.getType() == type) && (errorCode.getErrorno() == errno)) {
                return errorCode;
            }
        }
        // Any pair not declared above, for example type 4 with errorno 13, falls back to
        // UNKNOWN_ERROR rather than throwing.
        return UNKNOWN_ERROR;
    }
};
