package jp.co.selletor.tospeakg3v1.jp.exts;

public class ExEngine {
    /**
     * Default stream
     */
    public static final int DEFAULT_STREAM = 3;//AudioManager.STREAM_MUSIC量で設定

    /**
     * Default volume
     */
    public static final int DEFAULT_VOLUME = 75;

    /**
     * Default pitch
     */
    public static final int DEFAULT_PITCH = 100;

    /**
     * Default rate
     */
    public static final int DEFAULT_RATE = 100;

    /**
     * Default depth
     */
    public static final int DEFAULT_DEPTH = 0;

    /**
     * Default synth
     */
    public static final String DEFAULT_SYNTH = "com.svox.pico";

    /**
     * Ranges of the speech parameters.
     */
    public static final int MAX_VOLUME = 100;
    public static final int MIN_VOLUME = 0;
    public static final int MAX_PITCH = 133;
    public static final int MIN_PITCH = 0;
    public static final int MAX_RATE = 300;
    public static final int MIN_RATE = 0;
    public static final int MAX_DEPTH = 4;
    public static final int MIN_DEPTH = -4;

    /**
     * Parameter key to identify an utterance after text has been
     * spoken, a file has been written, or a sound segment has been played.
     *
     */
    public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";

    /**
     * Parameter key to specify the id to be added to the request being built. Appearing in service-side.
     *
     */
    public static final String KEY_PARAM_RUNNINGKEY = "runningkey";

    /**
     * Parameter key to specify the id to be added to the request being maked for restarting. Appearing in service-side.
     *
     */
    public static final String KEY_PARAM_UTTERANCE_ID_FOR_RESTART = "utteranceIdR";

    /**
     * Parameter key to specify the id to specify used engine. Appearing in service-side.
     *
     */
    public static final String KEY_PARAM_ENGINE = "engine";

    /**
     * Parameter key to identify the stream value of a speech request.
     *
     */
    public static final String KEY_PARAM_STREAM = "streamType";

    /**
     * Parameter key to identify the volume value of a speech request.
     *
     */
    public static final String KEY_PARAM_VOLUME = "volume";

    /**
     * Parameter key to identify the pitch value of a speech request.
     *
     */
    public static final String KEY_PARAM_PITCH = "pitch";

    /**
     * Parameter key to identify the rate value of a speech request.
     *
     */
    public static final String KEY_PARAM_RATE = "rate";

    /**
     * Parameter key to identify the language value of a speech request.
     *
     */
    public static final String KEY_PARAM_LANGUAGE = "language";

    /**
     * Parameter key to identify the country value of a speech request.
     *
     */
    public static final String KEY_PARAM_COUNTRY = "country";

    /**
     * Parameter key to identify the variant value of a speech request.
     *
     */
    public static final String KEY_PARAM_VARIANT = "variant";

    /**
     * Parameter key to identify the voiceid value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_VOICEID = "voiceid";

    /**
     * Parameter key to identify the userlex flag1 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG1 = "userlexflag1";

    /**
     * Parameter key to identify the userlex flag2 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG2 = "userlexflag2";

    /**
     * Parameter key to identify the userlex flag3 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG3 = "userlexflag3";

    /**
     * Parameter key to identify the userlex flag4 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG4 = "userlexflag4";

    /**
     * Parameter key to identify the userlex flag5 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG5 = "userlexflag5";

    /**
     * Parameter key to identify the userlex flag6 value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXFLAG6 = "userlexflag6";

    /**
     * Parameter key to identify the userlex preference value of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_USERLEXPREFERENCE = "userlexpreference";

    /**
     * Parameter key to identify the file the synthesizer should write sound to.
     *
     *
     */
    public static final String KEY_PARAM_TOFILE_NAME = "tofilename";

    /**
     * Parameter key to get depth of a speech request.
     */
    public static final String KEY_PARAM_DEPTH = "depth";

    /**
     * Parameter key to identify the numbers reading mode of a speech request.
     * @hide
     */
    public static final String KEY_PARAM_READING_MODE_NUM = "readingmode_num";

    /**
     * Parameter key to identify the symbol reading mode of a speech request.
     * @hide
     */
    public static final String KEY_PARAM_READING_MODE_SYMBOL = "readingmode_symbol";

    /**
     * Parameter key to identify the alpha reading mode of a speech request.
     * @hide
     */
    public static final String KEY_PARAM_READING_MODE_ALPHA = "readingmode_alpha";

    /**
     * Parameter key to identify the sms reading mode of a speech request.
     * @hide
     */
    public static final String KEY_PARAM_READING_MODE_SMS = "readingmode";


    /**
     * Parameter key to identify the input type of a speech request.
     * @hide
     */
    public static final String KEY_PARAM_INPUT_TYPE = "inputtype";

    /**
     * Parameter key to identify the preference of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_PREFERENCE = "preference";

    /**
     * Parameter key to identify the altinfo of a speech request.
     *
     * @hide
     */
    public static final String KEY_PARAM_ALTINFO = "altinfo";

    /**
     * Parameter key to identify the set key VoiceDic;
     *
     * @hide
     */
    public static final String KEY_PARAM_VOICEDIC_keyUser = "voice_keyUser";
    public static final String KEY_PARAM_VOICEDIC_keyApp = "voice_keyApp";
    public static final String KEY_PARAM_VOICEDIC_keyDate = "voice_keyDate";
    public static final String KEY_PARAM_VOICEDIC_keyDateBegin = "voice_keyDateBegin";
    public static final String KEY_PARAM_VOICEDIC_keyDateEnd = "voice_keyDateEnd";
    public static final String KEY_PARAM_VOICEDIC_keyDevice = "voice_keyDevice";
    public static final String KEY_PARAM_VOICEDIC_keyModel = "voice_keyModel";
    public static final String KEY_PARAM_VOICEDIC_keyManufacturer = "voice_keyManufacturer";
    /**
     * Parameter key to identify the set key ProsDic;
     *
     * @hide
     */
    public static final String KEY_PARAM_PROSDIC_keyUser = "pros_keyUser";
    public static final String KEY_PARAM_PROSDIC_keyApp = "pros_keyApp";
    public static final String KEY_PARAM_PROSDIC_keyDate = "pros_keyDate";
    public static final String KEY_PARAM_PROSDIC_keyDateBegin = "pros_keyDateBegin";
    public static final String KEY_PARAM_PROSDIC_keyDateEnd = "pros_keyDateEnd";
    public static final String KEY_PARAM_PROSDIC_keyDevice = "pros_keyDevice";
    public static final String KEY_PARAM_PROSDIC_keyModel = "pros_keyModel";
    public static final String KEY_PARAM_PROSDIC_keyManufacturer = "pros_keyManufacturer";
    /**
     * Parameter key to identify the set key LibDic;
     *
     * @hide
     */
    public static final String KEY_PARAM_LIB_keyUser = "lib_keyUser";
    public static final String KEY_PARAM_LIB_keyApp = "lib_keyApp";
    public static final String KEY_PARAM_LIB_keyDate = "lib_keyDate";
    public static final String KEY_PARAM_LIB_keyDateBegin = "lib_keyDateBegin";
    public static final String KEY_PARAM_LIB_keyDateEnd = "lib_keyDateEnd";
    public static final String KEY_PARAM_LIB_keyDevice = "lib_keyDevice";
    public static final String KEY_PARAM_LIB_keyModel = "lib_keyModel";
    public static final String KEY_PARAM_LIB_keyManufacturer = "lib_keyManufacturer";

    public static final String KEY_PARAM_READING_MODE_INPUT_TAG_TYPE = "inputtagtype";

    /**
     * Positions of the parameters in the cached parameter list.
     */
    protected static final int NB_CACHED_PARAMS = 59;
    protected static final int PARAM_POSITION_RATE = 0;
    protected static final int PARAM_POSITION_LANGUAGE = 2;
    protected static final int PARAM_POSITION_COUNTRY = 4;
    protected static final int PARAM_POSITION_VARIANT = 6;
    protected static final int PARAM_POSITION_STREAM = 8;
    protected static final int PARAM_POSITION_UTTERANCE_ID = 10;
    protected static final int PARAM_POSITION_PITCH = 12;
    protected static final int PARAM_POSITION_VOLUME = 14;
    protected static final int PARAM_POSITION_DEPTH = 16;
    protected static final int PARAM_POSITION_READING_MODE_NUM = 18;
    protected static final int PARAM_POSITION_READING_MODE_ALPHA = 20;
    protected static final int PARAM_POSITION_READING_MODE_SYMBOL = 22;
    protected static final int PARAM_POSITION_READING_MODE_SMS = 24;
    protected static final int PARAM_POSITION_VOICEID = 26;
    protected static final int PARAM_POSITION_INPUT_TYPE = 28;
    protected static final int PARAM_POSITION_PREFERENCE = 30;
    protected static final int PARAM_POSITION_PASSPHRASE = 32;
    protected static final int PARAM_POSITION_USERLEXFLAG1 = 34;
    protected static final int PARAM_POSITION_USERLEXFLAG2 = 36;
    protected static final int PARAM_POSITION_USERLEXFLAG3 = 38;
    protected static final int PARAM_POSITION_USERLEXFLAG4 = 40;
    protected static final int PARAM_POSITION_USERLEXFLAG5 = 42;
    protected static final int PARAM_POSITION_USERLEXFLAG6 = 44;
    protected static final int PARAM_POSITION_USERLEXPREFERENCE = 46;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE1 = 48;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE2 = 50;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE3 = 52;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE4 = 54;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE5 = 56;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE6 = 58;
    protected static final int PARAM_POSITION_UTTERANCE_ID_FOR_RESTART = 60;
    protected static final int PARAM_POSITION_TOFILE_NAME = 62;
    protected static final int PARAM_POSITION_VOICEDIC_keyApp = 64;
    protected static final int PARAM_POSITION_VOICEDIC_keyDateBegin = 66;
    protected static final int PARAM_POSITION_VOICEDIC_keyDateEnd = 68;
    protected static final int PARAM_POSITION_VOICEDIC_keyDate = 70;
    protected static final int PARAM_POSITION_VOICEDIC_keyUser = 72;
    protected static final int PARAM_POSITION_VOICEDIC_keyDevice = 74;
    protected static final int PARAM_POSITION_VOICEDIC_keyModel = 76;
    protected static final int PARAM_POSITION_VOICEDIC_keyManufacturer = 78;
    protected static final int PARAM_POSITION_PROSDIC_keyApp = 80;
    protected static final int PARAM_POSITION_PROSDIC_keyDateBegin = 82;
    protected static final int PARAM_POSITION_PROSDIC_keyDateEnd = 84;
    protected static final int PARAM_POSITION_PROSDIC_keyDate = 86;
    protected static final int PARAM_POSITION_PROSDIC_keyUser = 88;
    protected static final int PARAM_POSITION_PROSDIC_keyDevice = 90;
    protected static final int PARAM_POSITION_PROSDIC_keyModel = 92;
    protected static final int PARAM_POSITION_PROSDIC_keyManufacturer = 94;
    protected static final int PARAM_POSITION_RUNNINGKEY = 96;
    protected static final int PARAM_POSITION_ALTINFO = 98;
    protected static final int PARAM_POSITION_LIB_keyApp = 100;
    protected static final int PARAM_POSITION_LIB_keyDateBegin = 102;
    protected static final int PARAM_POSITION_LIB_keyDateEnd = 104;
    protected static final int PARAM_POSITION_LIB_keyDate = 106;
    protected static final int PARAM_POSITION_LIB_keyUser = 108;
    protected static final int PARAM_POSITION_LIB_keyDevice = 110;
    protected static final int PARAM_POSITION_LIB_keyModel = 112;
    protected static final int PARAM_POSITION_LIB_keyManufacturer = 114;
    protected static final int PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE = 116;

    /**
     * Default values for speech synthesis engine parameters.
     */
    public static final boolean DEFAULT_READING_MODE_NUM = false;
    public static final boolean DEFAULT_READING_MODE_SYMBOL = false;
    public static final boolean DEFAULT_READING_MODE_ALPHA = false;
    public static final boolean DEFAULT_READING_MODE_SMS = false;
    public static final boolean DEFAULT_READING_MODE_INPUT_TAG_TYPE = false;

    /**
     * Parameter values for numbers reading mode.
     */
    public static final int TTS_NUM_MODE_NUMBER = 0;
    public static final int TTS_NUM_MODE_TELEPHONE = 1;
    public static final int TTS_NUM_MODE = 0; /* Index of numbers reading mode. */

    /**
     * Parameter values for symbol reading mode.
     */
    public static final int TTS_SYMBOL_MODE_OFF = 0;
    public static final int TTS_SYMBOL_MODE_ON  = 1;
    public static final int TTS_SYMBOL_MODE = 2; /* Index of symbol reading mode. */

    /**
     * Parameter values for alphabet reading mode.
     */
    public static final int TTS_ALPHABET_MODE_ABC  = 0;
    public static final int TTS_ALPHABET_MODE_WORD = 1;
    public static final int TTS_ALPHABET_MODE = 1; /* Index of alphabet reading mode. */

    /**
     * Parameter values for sms reading mode.
     */
    public static final int TTS_SMS_MODE_OFF  = 0;
    public static final int TTS_SMS_MODE_ON   = 1;
    public static final int TTS_SMS_MODE = 3; /* Index of sms reading mode. */

    /**
     * Parameter values for input tag type.
     */
    public static final int TTS_INPUT_TAG_TYPE_NONE  = 0;
    public static final int TTS_INPUT_TAG_TYPE_SSML  = 1;
    public static final int TTS_INPUT_TAG_TYPE = 4; /* Index of input tag type. */

    /*
     * Parameter default values.
     */
    public static final int USE_DEFAULTS = 0; // false

    /**
     * Indicates success when checking the availability of the engine's
     * resources.
     */
    public static final int CHECK_VOICE_DATA_PASS = 1;

    /**
     * Indicates failure when checking the availability of the engine's
     * resources.
     */
    public static final int CHECK_VOICE_DATA_FAIL = 0;

    /**
     * Indicates erroneous data when checking the availability of the engine's
     * resources.
     */
    public static final int CHECK_VOICE_DATA_BAD_DATA = -1;

    /**
     * Indicates missing resources when checking the availability of the engine's
     * resources.
     */
    public static final int CHECK_VOICE_DATA_MISSING_DATA = -2;

    /**
     * Indicates missing storage volume when checking the availability of the engine's
     * resources.
     */
    public static final int CHECK_VOICE_DATA_MISSING_VOLUME = -3;

    /**
     * Intent action for checking the engine's voice data.
     */
    public static final String ACTION_CHECK_TTS_DATA = "android.speech.tts.engine.CHECK_TTS_DATA";

    /**
     * Intent action for installing the engine's voice data.
     */
    public static final String ACTION_INSTALL_TTS_DATA = "android.speech.tts.engine.INSTALL_TTS_DATA";

    /**
     * Broadcast Action: broadcast to signal the completion of installing
     * voice data. The broadcast contains extra
     * {@link #EXTRA_TTS_DATA_INSTALLED} entry.
     */
    public static final String ACTION_TTS_DATA_INSTALLED =
            "android.speech.tts.engine.TTS_DATA_INSTALLED";

    /**
     * Indicates that voice data checks should be performed on the root data directory.
     */
    public static final String EXTRA_VOICE_DATA_ROOT_DIRECTORY = "dataRoot";

    /**
     * Specify the path to the voice data  checks should be performed on.
     */
    public static final String EXTRA_VOICE_DATA_FILES = "dataFiles";

    /**
     * Specify a flattened array of EngineInfo names that correspond to the paths
     * in the EXTRA_VOICE_DATA_FILES extra, for which a check should be done.
     */
    public static final String EXTRA_VOICE_DATA_FILES_INFO = "dataFilesInfo";

    /**
     * Indicates that resources for the engine have been installed.
     */
    public static final String EXTRA_TTS_DATA_INSTALLED = "dataInstalled";
}
