package jp.co.selletor.tospeakg2v3.jp.exts;

import android.media.AudioManager;

public class ExEngine
{
   /**
    * Extended parameter that disable to read the "@" in a text.
    */
    public static final int TTS_SYMBOL_MODE     = 2;

   /**
    * Extended parameter that disable to read the telephone number as it is
    * in a text.
    */
    public static final int TTS_NUM_MODE        = 0;

   /**
    * Extended parameter that disable to read the alphabet in a text.
    */
    public static final int TTS_ALPHABET_MODE   = 1;

   /**
    * Extended parameter that disable to read to compose mail.
    */
    public static final int TTS_SMS_MODE        = 3;

    /**
     * Extended parameter for input tag type.
     */
     public static final int TTS_INPUT_TAG_TYPE  = 4;

    /**
    * Disable to read "@" sign
    */
    public static final int TTS_SYMBOL_MODE_OFF = 0;

    /**
    * Enable to read "@" sign
    */
    public static final int TTS_SYMBOL_MODE_ON  = 1;

    /**
    * Disable to read the telephone number as it is.
    */
    public static final int TTS_NUM_MODE_NUMBER = 0;

    /**
    * Enable to read the telephone number as it is.
    */
    public static final int TTS_NUM_MODE_TELEPHONE = 1;

    /**
    * Disable to read alphabet in a text
    */
    public static final int TTS_ALPHABET_MODE_ABC = 0;

    /**
    * Enable to read alphabet in a text
    */
    public static final int TTS_ALPHABET_MODE_WORD = 1;

    /**
    * Disable to reading a message to compose mail.
    */
    public static final int TTS_SMS_MODE_OFF = 0;

    /**
    * Enable to reading a message to compose mail.
    */
    public static final int TTS_SMS_MODE_ON = 1;


    public static final int TTS_INPUT_TAG_TYPE_NONE = 0;
    public static final int TTS_INPUT_TAG_TYPE_SSML = 1;


    /**
     * Default mode of using defaults through intent. If this mode is specified,
     * default values are used to fill unspecified fields in the bundle.
     */
    public static final int USE_DEFAULTS = 0;
   /**
    * Default engine.
    */
    public static final String DEFAULT_SYNTH = "com.svox.pico";

    /**
     * Preference key for the synth engine. This match the preference setting from tospeak
     */
    public static final String KEY_PARAM_ENGINE = "engine";
    
    /**
     * Preference key for the rate. This match the preference setting from tospeak
     */
    public static final String KEY_PARAM_RATE = "rate";
    
    /**
     * Preference key for the pitch. This match the preference setting from tospeak
     */
    public static final String KEY_PARAM_PITCH = "pitch";
    
    /**
     * Preference key for the volume. This match the preference setting from tospeak
     */
    public static final String KEY_PARAM_VOLUME = "volume";

    /**
     * Parameter key to identify the stream value for a speech. This is id for the
     * audio stream that will be used when playing the utterance. Values of this
     * key should be strings parsable by {@link Integer#parseInt(String)} and
     * one of the audio stream types described in {@link AudioManager}.
     */
     public static final String KEY_PARAM_STREAM = "streamType";

     /**
      * Parameter key to identify the language.
      */
    public static final String KEY_PARAM_LANGUAGE = "language";

    /**
     * Parameter key to identify the country.
     */
    public static final String KEY_PARAM_COUNTRY = "country";

    /**
     * Parameter key to identify the variant.
     */
     public static final String KEY_PARAM_VARIANT = "variant";

    /**
     * Indicates success when checking the installation status of the resources used
     * by the TextToSpeech engine with the {@link #ACTION_CHECK_TTS_DATA} intent.
     */
    public static final int CHECK_VOICE_DATA_PASS = 1;

    /**
     * Indicates failure when checking the installation status of the resources used
     * by the TextToSpeech engine with the {@link #ACTION_CHECK_TTS_DATA} intent.
     */
    public static final int CHECK_VOICE_DATA_FAIL = 0;

    /**
     * Indicates erroneous data when checking the installation status of the resources
     * used by the TextToSpeech engine with the {@link #ACTION_CHECK_TTS_DATA} intent.
     */
    public static final int CHECK_VOICE_DATA_BAD_DATA = -1;

    /**
     * Indicates missing resources when checking the installation status of the resources
     * used by the TextToSpeech engine with the {@link #ACTION_CHECK_TTS_DATA} intent.
     */
    public static final int CHECK_VOICE_DATA_MISSING_DATA = -2;

    /**
     * Indicates missing storage volume when checking the installation status of the resources
     * used by the TextToSpeech engine with the {@link #ACTION_CHECK_TTS_DATA} intent.
     */
    public static final int CHECK_VOICE_DATA_MISSING_VOLUME = -3;

    /**
     * Intent for starting a activity that will prompt the user for the installation
     * of the resources needed by the TextToSpeech engine.
     */
    public static final String ACTION_INSTALL_TTS_DATA = "android.speech.tts.engine.INSTALL_TTS_DATA";

    /**
     * Intent to broadcast for a voice data installation check. Each TTS engine should
     * have a receiver for this broadcast and should return as soon as possible.
     */
    public static final String ACTION_CHECK_TTS_DATA = "android.speech.tts.engine.CHECK_TTS_DATA";
    
    /**
     * Action to broadcast when TTS data installation tests are completed.
     */
    public static final String ACTION_TTS_DATA_INSTALLED = "android.speech.tts.engine.TTS_DATA_INSTALLED";
    
    /**
     * Name of the String extra indicating the availability of the data install check.
     */
    public static final String EXTRA_TTS_DATA_INSTALLED = "dataInstalled";

    /**
     * Name of the String extra for the intent results, listing the voice data files.
     */
    public static final String EXTRA_VOICE_DATA_FILES = "dataFiles";

    /**
     * Name of the String extra for the intent results. Each string of the list
     * indicate the language, the country and the variant. 
     */
    public static final String EXTRA_VOICE_DATA_FILES_INFO = "dataFilesInfo";

    /**
     * Name of the String extra for the intent results, giving the root directory
     * of the voice data.
     */
    public static final String EXTRA_VOICE_DATA_ROOT_DIRECTORY = "dataRoot";

     public static final String KEY_PARAM_TOFILE_NAME = "tofilename";
     
    /**
     * Parameter key to identify a voice
     */
    public static final String KEY_PARAM_VOICEID = "voiceid";

    /**
     * Parameter key to switch reading mode
     */
    public static final String KEY_PARAM_READING_MODE_SMS = "readingmode";    
    /**
     * Parameter key to switch input tag type
     */
    public static final String KEY_PARAM_READING_MODE_INPUT_TAG_TYPE = "inputtagtype";    
    /**
     * Parameter key to switch reading mode
     */
    public static final String KEY_PARAM_READING_MODE_ALPHA = "readingmode_alpha";
    
    /**
     * Parameter key to switch reading mode
     */
    public static final String KEY_PARAM_READING_MODE_SYMBOL = "readingmode_symbol";
    
    /**
     * Parameter key to switch reading mode
     */
    public static final String KEY_PARAM_READING_MODE_NUM = "readingmode_num";

    /**
     * Parameter key to set depth
     */
    public static final String KEY_PARAM_DEPTH = "depth";
    
    /**
     * Parameter key to set the altinfo
     */
    public static final String KEY_PARAM_ALTINFO = "altinfo";
    

    /**
     * Parameter key to set the preference
     */
    public static final String KEY_PARAM_PREFERENCE = "preference";

    /**
     * Parameter key to set the input type
     */
    public static final String KEY_PARAM_INPUT_TYPE = "inputtype";
    public static final String KEY_PARAM_PROSDIC_keyDateBegin = "pros_keyDateBegin";
    public static final String KEY_PARAM_PROSDIC_keyDateEnd = "pros_keyDateEnd";
    public static final String KEY_PARAM_PROSDIC_keyDate = "pros_keyDate";
    public static final String KEY_PARAM_PROSDIC_keyUser = "pros_keyUser";
    public static final String KEY_PARAM_PROSDIC_keyDevice = "pros_keyDevice";
    public static final String KEY_PARAM_PROSDIC_keyModel = "pros_keyModel";
    public static final String KEY_PARAM_PROSDIC_keyManufacturer = "pros_keyManufacturer";
    public static final String KEY_PARAM_PROSDIC_keyApp = "pros_keyApp";

    public static final String KEY_PARAM_RUNNINGKEY = "runningkey";

    public static final String KEY_PARAM_VOICEDIC_keyDateBegin = "voice_keyDateBegin";
    public static final String KEY_PARAM_VOICEDIC_keyDateEnd = "voice_keyDateEnd";
    public static final String KEY_PARAM_VOICEDIC_keyDate = "voice_keyDate";
    public static final String KEY_PARAM_VOICEDIC_keyUser = "voice_keyUser";
    public static final String KEY_PARAM_VOICEDIC_keyDevice = "voice_keyDevice";
    public static final String KEY_PARAM_VOICEDIC_keyModel = "voice_keyModel";
    public static final String KEY_PARAM_VOICEDIC_keyManufacturer = "voice_keyManufacturer";
    public static final String KEY_PARAM_VOICEDIC_keyApp = "voice_keyApp";
    
    public static final String KEY_PARAM_LIB_keyDateBegin = "lib_keyDateBegin";
    public static final String KEY_PARAM_LIB_keyDateEnd = "lib_keyDateEnd";
    public static final String KEY_PARAM_LIB_keyDate = "lib_keyDate";
    public static final String KEY_PARAM_LIB_keyUser = "lib_keyUser";
    public static final String KEY_PARAM_LIB_keyDevice = "lib_keyDevice";
    public static final String KEY_PARAM_LIB_keyModel = "lib_keyModel";
    public static final String KEY_PARAM_LIB_keyManufacturer = "lib_keyManufacturer";
    public static final String KEY_PARAM_LIB_keyApp = "lib_keyApp";

    public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";
    public static final String KEY_PARAM_UTTERANCE_ID_FOR_RESTART = "utteranceIdR";

    public static final String KEY_PARAM_USERLEXPREFERENCE = "userlexpreference";
    public static final String KEY_PARAM_USERLEXFLAG1 = "userlexflag1";
    public static final String KEY_PARAM_USERLEXFLAG2 = "userlexflag2";
    public static final String KEY_PARAM_USERLEXFLAG3 = "userlexflag3";
    public static final String KEY_PARAM_USERLEXFLAG4 = "userlexflag4";
    public static final String KEY_PARAM_USERLEXFLAG5 = "userlexflag5";
    public static final String KEY_PARAM_USERLEXFLAG6 = "userlexflag6";
    
    // Default values.
    public static final int DEFAULT_RATE = 100;
    public static final int MIN_RATE = 0;
    public static final int MAX_RATE = 300;
    public static final int DEFAULT_PITCH = 100;
    public static final int MIN_PITCH = 0;
    public static final int MAX_PITCH = 133;
    public static final int DEFAULT_STREAM = AudioManager.STREAM_MUSIC;
    public static final int DEFAULT_VOLUME = 75;
    public static final int MIN_VOLUME = 0;
    public static final int MAX_VOLUME = 100;  // 100%
    public static final int DEFAULT_DEPTH = 0;
    public static final int MIN_DEPTH = -4;
    public static final int MAX_DEPTH = 4;

    // Default reading modes.
    public static final boolean DEFAULT_READING_MODE_SMS = false;
    public static final boolean DEFAULT_READING_MODE_ALPHA = false;
    public static final boolean DEFAULT_READING_MODE_SYMBOL = false;
    public static final boolean DEFAULT_READING_MODE_NUM = false;
    public static final boolean DEFAULT_READING_MODE_INPUT_TAG_TYPE = false;
    

    /* Positions of the cached parameters.
     */
    protected static final int PARAM_POSITION_RATE = 0;
    protected static final int PARAM_POSITION_LANGUAGE =2;
    protected static final int PARAM_POSITION_COUNTRY = 4;
    protected static final int PARAM_POSITION_VARIANT = 6;
    protected static final int PARAM_POSITION_UTTERANCE_ID = 10;
    protected static final int PARAM_POSITION_PITCH =12;
    protected static final int PARAM_POSITION_VOLUME = 14;
    protected static final int PARAM_POSITION_STREAM = 8;
    protected static final int PARAM_POSITION_DEPTH = 16;
    protected static final int PARAM_POSITION_READING_MODE_NUM = 18;
    protected static final int PARAM_POSITION_READING_MODE_ALPHA = 20;
    protected static final int PARAM_POSITION_READING_MODE_SYMBOL = 22;
    protected static final int PARAM_POSITION_READING_MODE_SMS = 24;

    protected static final int PARAM_POSITION_VOICEID = 26;
    protected static final int PARAM_POSITION_INPUT_TYPE = 28;
    protected static final int PARAM_POSITION_PREFERENCE = 30;

    protected static final int PARAM_POSITION_PROSDIC_keyDateBegin = 82;
    protected static final int PARAM_POSITION_PROSDIC_keyDateEnd = 84;
    protected static final int PARAM_POSITION_PROSDIC_keyDate = 86;
    protected static final int PARAM_POSITION_PROSDIC_keyUser = 88;
    protected static final int PARAM_POSITION_PROSDIC_keyDevice = 90;
    protected static final int PARAM_POSITION_PROSDIC_keyModel = 92;
    protected static final int PARAM_POSITION_PROSDIC_keyManufacturer = 94;
    protected static final int PARAM_POSITION_PROSDIC_keyApp = 80;

    protected static final int PARAM_POSITION_VOICEDIC_keyDateBegin = 66;
    protected static final int PARAM_POSITION_VOICEDIC_keyDateEnd = 68;
    protected static final int PARAM_POSITION_VOICEDIC_keyDate = 70;
    protected static final int PARAM_POSITION_VOICEDIC_keyUser = 72;
    protected static final int PARAM_POSITION_VOICEDIC_keyDevice = 74;
    protected static final int PARAM_POSITION_VOICEDIC_keyModel = 76;
    protected static final int PARAM_POSITION_VOICEDIC_keyManufacturer = 78;
    protected static final int PARAM_POSITION_VOICEDIC_keyApp = 64;


        protected static final int PARAM_POSITION_LIB_keyDateBegin = 102;
        protected static final int PARAM_POSITION_LIB_keyDateEnd = 104;
        protected static final int PARAM_POSITION_LIB_keyDate = 106;
        protected static final int PARAM_POSITION_LIB_keyUser = 108;
        protected static final int PARAM_POSITION_LIB_keyDevice = 110;
        protected static final int PARAM_POSITION_LIB_keyModel = 112;
        protected static final int PARAM_POSITION_LIB_keyManufacturer = 114;
        protected static final int PARAM_POSITION_LIB_keyApp = 100;

    protected static final int PARAM_POSITION_USERLEXPREFERENCE = 46;
    protected static final int PARAM_POSITION_USERLEXFLAG1 = 34;
    protected static final int PARAM_POSITION_USERLEXFLAG2 = 36;
    protected static final int PARAM_POSITION_USERLEXFLAG3 = 38;
    protected static final int PARAM_POSITION_USERLEXFLAG4 = 40;
    protected static final int PARAM_POSITION_USERLEXFLAG5 = 42;
    protected static final int PARAM_POSITION_USERLEXFLAG6 = 44;
    
    protected static final int PARAM_POSITION_ALTINFO = 98;
    protected static final int PARAM_POSITION_TOFILE_NAME = 62;
    protected static final int PARAM_POSITION_PASSPHRASE = 32;

    protected static final int PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE = 116;

    
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE1 = 48;    
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE2 = 50;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE3 = 52;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE4 = 54;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE5 = 56;
    protected static final int PARAM_POSITION_USERLEXPASSPHRASE6 = 58;

    protected static final int PARAM_POSITION_UTTERANCE_ID_FOR_RESTART = 60;
    protected static final int PARAM_POSITION_RUNNINGKEY = 96;
    protected static final int NB_CACHED_PARAMS = 59;
}
