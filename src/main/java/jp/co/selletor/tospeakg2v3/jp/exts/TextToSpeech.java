package jp.co.selletor.tospeakg2v3.jp.exts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Locale;

/**
 * mPackageName, not the app's real package, is passed as the caller id on every ITts call that
 * takes one. So the service tells instances apart by this per-object value.
 */
public class TextToSpeech {

    /**
     * Binder proxy for the service. It is null before the first connection and after shutdown or a
     * disconnect. A call made on null is caught as NullPointerException and sends the instance
     * through the rebind path.
     */
    ITts mITts = null;
    /**
     * Holds the callback stub most recently built by setOnUtteranceCompletedListener. This is the
     * stub that shutdown unregisters.
     */
    private ITtsCallback mITtscallback = null;
    private Context mContext = null;
    /**
     * Replaced in the constructor by the hex form of this object's hash code before any service
     * call is made.
     */
    private String mPackageName = "";
    /**
     * A new connection object is created on every initTts, and the previous one is unbound first.
     * So at most one binding from this instance is live at a time.
     */
    private ServiceConnection mServiceConnection;
    /**
     * Cleared by shutdown and onServiceDisconnected. After either, a later reconnection sets
     * mStarted again but reports no status to anyone.
     */
    OnInitListener mInitListener = null;
    /**
     * Holds NB_CACHED_PARAMS pairs. Each key name sits at an even PARAM_POSITION index and its
     * value at the next odd index. The service receives the array as is.
     */
    private String[] mCachedParams;
    /**
     * True only from onServiceConnected until a caught failure, a disconnect, shutdown or the next
     * initTts. Every public call checks it together with mLicensed.
     */
    boolean mStarted = false;
    /**
     * Guards every field here. The ServiceConnection callbacks take it too, so a connect or
     * disconnect cannot land in the middle of a call. Java monitors are reentrant, so nested calls
     * such as setVoice into isVoiceAvailable do not deadlock.
     */
    final Object mStartLock = new Object();
    /**
     * Set from checkLicensee on each connection. Shutdown and disconnect leave it unchanged, but
     * clearing mStarted is enough to block every call.
     */
    boolean mLicensed = false;

    /**
     * Used with the TOSPEAK_TTS category and setPackage in initTts to find the service inside this
     * app.
     */
    private static final String SERVICE_INTENT_NAME = "SAGENT_START_TOSPEAK_TTS_SERVICE_G2V3_JP";
    /**
     * ISO 639-2 three-letter code. This is the same form setLanguage stores through
     * Locale.getISO3Language, so getLanguage and setReadingMode see one format.
     */
    private static final String LOCALE_LANGUAGE = "jpn";
    /**
     * ISO 3166 alpha-3 country code, matching what Locale.getISO3Country returns in setLanguage.
     */
    private static final String LOCALE_COUNTRY = "JPN";
    private static final String TOSPEAK_PACKAGENAME = "jp.co.selletor.tospeakg2v3.jp.exts";
    public static final String ACTION_TTS_QUEUE_PROCESSING_COMPLETED =
            "com.draratro.csx.sagent.TTS_QUEUE_PROCESSING_COMPLETED";

    // Status passed to onInit: SUCCESS only if licensed.
    public static final int SUCCESS = 0;
    /**
     * Also returned by most methods when the instance is not started or not licensed, or when a
     * caught exception triggers a rebind.
     */
    public static final int ERROR = -1;

    // queueMode
    public static final int QUEUE_FLUSH = 0;
    /**
     * Queue modes are passed to the service unchanged. Nothing here checks that they are one of
     * these two values.
     */
    public static final int QUEUE_ADD = 1;

    // isLanguageAvailable
    public static final int LANG_AVAILABLE = 0;        //Language is available
    /**
     * setLanguage treats any result of zero or more as accepted. It compares the result against
     * these levels to decide whether to keep the country and the variant.
     */
    public static final int LANG_COUNTRY_AVAILABLE = 1;        //Language + country (dialect)
    public static final int LANG_COUNTRY_VAR_AVAILABLE = 2;        //Language + country + variant
    public static final int LANG_MISSING_DATA = -1;  //Missing data
    public static final int LANG_NOT_SUPPORTED = -2; //Language is not supported.

    /**
     * isVoiceAvailable reports this only when the service returns exactly 0.
     */
    public static final int VOICE_AVAILABLE = 0;

    /**
     * Also returned without asking the service when the voice name is null or empty.
     */
    public static final int VOICE_NOT_SUPPORTED = 1;     //Voice is not supported.


    /**
     * Holds key names, defaults, ranges and array positions for mCachedParams. It declares only
     * constants, which are read statically even though the class is not static.
     */
    public class Engine {
        /**
         * These action, extra and check-result values match the constants of the same names in
         * Android's TextToSpeech.Engine.
         */
        public static final String ACTION_CHECK_TTS_DATA = "android.speech.tts.engine.CHECK_TTS_DATA";
        public static final String ACTION_INSTALL_TTS_DATA = "android.speech.tts.engine.INSTALL_TTS_DATA";
        public static final String ACTION_TTS_DATA_INSTALLED = "android.speech.tts.engine.TTS_DATA_INSTALLED";
        public static final String EXTRA_VOICE_DATA_ROOT_DIRECTORY = "dataRoot";
        public static final String EXTRA_VOICE_DATA_FILES = "dataFiles";
        public static final String EXTRA_VOICE_DATA_FILES_INFO = "dataFilesInfo";
        public static final String EXTRA_TTS_DATA_INSTALLED = "dataInstalled";
        public static final int CHECK_VOICE_DATA_PASS = 1;
        public static final int CHECK_VOICE_DATA_FAIL = 0;
        public static final int CHECK_VOICE_DATA_BAD_DATA = -1;
        public static final int CHECK_VOICE_DATA_MISSING_DATA = -2;
        public static final int CHECK_VOICE_DATA_MISSING_VOLUME = -3;
        private static final String KEY_PARAM_RATE = "rate";
        private static final String KEY_PARAM_LANGUAGE = "language";
        private static final String KEY_PARAM_COUNTRY = "country";
        private static final String KEY_PARAM_VARIANT = "variant";
        private static final String KEY_PARAM_ENGINE = "engine";
        /**
         * streamType and utteranceId are the only keys read from the params maps callers pass in.
         * Any other entries in those maps are ignored.
         */
        public static final String KEY_PARAM_STREAM = "streamType";
        public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";
        /**
         * Slot for the utterance id copied after each speak_base call. It is separate from
         * utteranceId, which resetCachedParams clears after every call.
         */
        private static final String KEY_PARAM_UTTERANCE_ID_FOR_RESTART = "utteranceIdR";
        private static final String KEY_PARAM_PITCH = "pitch";
        private static final String KEY_PARAM_VOLUME = "volume";
        private static final String KEY_PARAM_DEPTH = "depth";
        private static final String KEY_PARAM_READING_MODE_NUM = "readingmode_num";
        private static final String KEY_PARAM_READING_MODE_ALPHA = "readingmode_alpha";
        private static final String KEY_PARAM_READING_MODE_SYMBOL = "readingmode_symbol";
        private static final String KEY_PARAM_READING_MODE_INPUT_TAG_TYPE = "inputtagtype";
        private static final String KEY_PARAM_READING_MODE_SMS = "readingmode";
        private static final String KEY_PARAM_VOICEID = "voiceid";
        private static final String KEY_PARAM_PREFERENCE = "preference";
        private static final String KEY_PARAM_INPUT_TYPE = "inputtype";
        private static final String KEY_PARAM_RUNNINGKEY = "runningkey";
        private static final String KEY_PARAM_USERLEXFLAG1 = "userlexflag1";
        private static final String KEY_PARAM_USERLEXFLAG2 = "userlexflag2";
        private static final String KEY_PARAM_USERLEXFLAG3 = "userlexflag3";
        private static final String KEY_PARAM_USERLEXFLAG4 = "userlexflag4";
        private static final String KEY_PARAM_USERLEXFLAG5 = "userlexflag5";
        private static final String KEY_PARAM_USERLEXFLAG6 = "userlexflag6";
        private static final String KEY_PARAM_USERLEXPREFERENCE = "userlexpreference";
        private static final String KEY_PARAM_TOFILE_NAME = "tofilename";
        private static final String KEY_PARAM_ALTINFO = "altinfo";
        private static final String KEY_PARAM_LIB_keyApp = "lib_keyApp";
        private static final String KEY_PARAM_LIB_keyDateBegin = "lib_keyDateBegin";
        private static final String KEY_PARAM_LIB_keyDateEnd = "lib_keyDateEnd";
        private static final String KEY_PARAM_LIB_keyDate = "lib_keyDate";
        private static final String KEY_PARAM_LIB_keyUser = "lib_keyUser";
        private static final String KEY_PARAM_LIB_keyDevice = "lib_keyDevice";
        private static final String KEY_PARAM_LIB_keyModel = "lib_keyModel";
        private static final String KEY_PARAM_LIB_keyManufacturer = "lib_keyManufacturer";
        private static final String KEY_PARAM_VOICEDIC_keyApp = "voice_keyApp";
        private static final String KEY_PARAM_VOICEDIC_keyDateBegin = "voice_keyDateBegin";
        private static final String KEY_PARAM_VOICEDIC_keyDateEnd = "voice_keyDateEnd";
        private static final String KEY_PARAM_VOICEDIC_keyDate = "voice_keyDate";
        private static final String KEY_PARAM_VOICEDIC_keyUser = "voice_keyUser";
        private static final String KEY_PARAM_VOICEDIC_keyDevice = "voice_keyDevice";
        private static final String KEY_PARAM_VOICEDIC_keyModel = "voice_keyModel";
        private static final String KEY_PARAM_VOICEDIC_keyManufacturer = "voice_keyManufacturer";
        private static final String KEY_PARAM_PROSDIC_keyApp = "pros_keyApp";
        private static final String KEY_PARAM_PROSDIC_keyDateBegin = "pros_keyDateBegin";
        private static final String KEY_PARAM_PROSDIC_keyDateEnd = "pros_keyDateEnd";
        private static final String KEY_PARAM_PROSDIC_keyDate = "pros_keyDate";
        private static final String KEY_PARAM_PROSDIC_keyUser = "pros_keyUser";
        private static final String KEY_PARAM_PROSDIC_keyDevice = "pros_keyDevice";
        private static final String KEY_PARAM_PROSDIC_keyModel = "pros_keyModel";
        private static final String KEY_PARAM_PROSDIC_keyManufacturer = "pros_keyManufacturer";
        private static final String DEFAULT_SYNTH = "com.svox.pico";
        /**
         * resetCachedParams writes this back into the stream slot after every call. A caller's
         * streamType therefore lasts for one request only.
         */
        public static final int DEFAULT_STREAM = AudioManager.STREAM_MUSIC;
        /**
         * Used only when the "tospeak" preferences hold no default_SpeechRate. The value is in
         * hundredths, so 100 means normal speed.
         */
        private static final int DEFAULT_RATE = 100;
        private static final int DEFAULT_PITCH = 100;
        /**
         * Volume is on a 0–100 scale, the range setVolume clamps to.
         */
        private static final int DEFAULT_VOLUME = 75;
        private static final int DEFAULT_DEPTH = 0;
        private static final boolean DEFAULT_READING_MODE_NUM = false;
        private static final boolean DEFAULT_READING_MODE_ALPHA = false;
        private static final boolean DEFAULT_READING_MODE_SYMBOL = false;
        private static final boolean DEFAULT_READING_MODE_INPUT_TAG_TYPE = false;
        private static final boolean DEFAULT_READING_MODE_SMS = false;
        /**
         * Rate and pitch bounds are in hundredths. setSpeechRate caps at 3.0 and setPitch at 1.33,
         * giving 300 and about 133 after multiplying by 100. setDepth clamps to MIN_DEPTH and
         * MAX_DEPTH.
         */
        private static final int MIN_RATE = 0;
        private static final int MAX_RATE = 300;
        private static final int MIN_PITCH = 0;
        private static final int MAX_PITCH = 133;
        private static final int MIN_VOLUME = 0;
        private static final int MAX_VOLUME = 100;
        private static final int MIN_DEPTH = -4;
        private static final int MAX_DEPTH = 4;
        /**
         * The array length is twice this, 118 slots indexed 0 to 117. The highest key position,
         * 116, puts its value in the last slot. A new parameter needs a free even position and a
         * larger count.
         */
        protected static final int NB_CACHED_PARAMS = 59;
        /**
         * Positions are not in key order, for example 60 between 58 and 62 and 116 at the end.
         * Each must stay even and unique, or a value overwrites another key.
         */
        protected static final int PARAM_POSITION_RATE = 0;
        protected static final int PARAM_POSITION_LANGUAGE = 2;
        protected static final int PARAM_POSITION_COUNTRY = 4;
        protected static final int PARAM_POSITION_VARIANT = 6;
        protected static final int PARAM_POSITION_STREAM = 8;
        protected static final int PARAM_POSITION_UTTERANCE_ID = 10;
        protected static final int PARAM_POSITION_UTTERANCE_ID_FOR_RESTART = 60;
        protected static final int PARAM_POSITION_PITCH = 12;
        protected static final int PARAM_POSITION_VOLUME = 14;
        protected static final int PARAM_POSITION_DEPTH = 16;
        protected static final int PARAM_POSITION_READING_MODE_NUM = 18;
        protected static final int PARAM_POSITION_READING_MODE_ALPHA = 20;
        protected static final int PARAM_POSITION_READING_MODE_SYMBOL = 22;
        protected static final int PARAM_POSITION_READING_MODE_SMS = 24;
        protected static final int PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE = 116;
        protected static final int PARAM_POSITION_VOICEID = 26;
        protected static final int PARAM_POSITION_INPUT_TYPE = 28;
        protected static final int PARAM_POSITION_PREFERENCE = 30;
        /**
         * The constructor and the methods here never write slots 32 and 33, nor the six
         * USERLEXPASSPHRASE pairs, so those entries reach the service as null.
         */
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
        /**
         * Mode selectors for setReadingMode are 0 for number, 1 for alphabet, 2 for symbol, 3 for
         * SMS and 4 for input tag type. Each mode accepts only the two values listed under it.
         */
        public static final int TTS_NUM_MODE = 0;
        public static final int TTS_NUM_MODE_NUMBER = 0;
        public static final int TTS_NUM_MODE_TELEPHONE = 1;

        public static final int TTS_INPUT_TAG_TYPE = 4;
        public static final int TTS_INPUT_TAG_TYPE_NONE = 0;
        public static final int TTS_INPUT_TAG_TYPE_SSML = 1;
        private static final int USE_DEFAULTS = 0;
        // Alphabet and symbol reading modes
        public static final int TTS_ALPHABET_MODE = 1;
        public static final int TTS_SYMBOL_MODE = 2;
        public static final int TTS_SYMBOL_MODE_OFF = 0;
        public static final int TTS_SYMBOL_MODE_ON = 1;
        // SMS reading mode
        public static final int TTS_SMS_MODE = 3;
        public static final int TTS_SMS_MODE_OFF = 0;
        public static final int TTS_SMS_MODE_ON = 1;
        /**
         * In the constructor a true default_ReadingMode_Alphabet preference maps to ABC (0) and
         * false maps to WORD (1).
         */
        public static final int TTS_ALPHABET_MODE_ABC = 0;
        public static final int TTS_ALPHABET_MODE_WORD = 1;
    }

    /**
     * Setup is synchronous up to the bind request only. The service is not usable until
     * onServiceConnected sets mStarted, and every call made before that returns its failure value.
     */
    public TextToSpeech(Context context, OnInitListener listener) {
        mContext = context;
        // The hex form of the hash code becomes this instance's caller id. For example, a hash
        // code of 305419896 gives "12345678".
        mPackageName = Integer.toHexString(hashCode());
        mInitListener = listener;
        // Private preference file read for the saved defaults. Its name also serves as the default
        // voice preference value in the voice methods.
        SharedPreferences pref = mContext.getSharedPreferences("tospeak", Context.MODE_PRIVATE);
        // 59 pairs give 118 slots.
        mCachedParams = new String[Engine.NB_CACHED_PARAMS * 2];
        // First pass: write every key name at its even position. Values follow at the odd
        // positions below.
        mCachedParams[Engine.PARAM_POSITION_RATE] = Engine.KEY_PARAM_RATE;//rate
        mCachedParams[Engine.PARAM_POSITION_LANGUAGE] = Engine.KEY_PARAM_LANGUAGE;  //language
        mCachedParams[Engine.PARAM_POSITION_COUNTRY] = Engine.KEY_PARAM_COUNTRY;  //country
        mCachedParams[Engine.PARAM_POSITION_VARIANT] = Engine.KEY_PARAM_VARIANT;  //variant
        mCachedParams[Engine.PARAM_POSITION_STREAM] = Engine.KEY_PARAM_STREAM;  //streamType
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID] = Engine.KEY_PARAM_UTTERANCE_ID;  //utteranceId
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART] = Engine.KEY_PARAM_UTTERANCE_ID_FOR_RESTART;  //utteranceIdR
        mCachedParams[Engine.PARAM_POSITION_PITCH] = Engine.KEY_PARAM_PITCH;  //pitch
        mCachedParams[Engine.PARAM_POSITION_VOLUME] = Engine.KEY_PARAM_VOLUME;  //volume
        mCachedParams[Engine.PARAM_POSITION_DEPTH] = Engine.KEY_PARAM_DEPTH;  //depth
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM] = Engine.KEY_PARAM_READING_MODE_NUM;  //readingmode_num
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA] = Engine.KEY_PARAM_READING_MODE_ALPHA;  //readingmode_alpha
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL] = Engine.KEY_PARAM_READING_MODE_SYMBOL;  //readingmode_symbol
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS] = Engine.KEY_PARAM_READING_MODE_SMS;  //readingmode
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE] = Engine.KEY_PARAM_READING_MODE_INPUT_TAG_TYPE;  //inputtagtype
        mCachedParams[Engine.PARAM_POSITION_VOICEID] = Engine.KEY_PARAM_VOICEID;  //voiceid
        mCachedParams[Engine.PARAM_POSITION_PREFERENCE] = Engine.KEY_PARAM_PREFERENCE;  // preference
        mCachedParams[Engine.PARAM_POSITION_INPUT_TYPE] = Engine.KEY_PARAM_INPUT_TYPE;  //inputtype
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1] = Engine.KEY_PARAM_USERLEXFLAG1;  //userlexflag1
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG2] = Engine.KEY_PARAM_USERLEXFLAG2;  //userlexflag2
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG3] = Engine.KEY_PARAM_USERLEXFLAG3;  //userlexflag3
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG4] = Engine.KEY_PARAM_USERLEXFLAG4;  //userlexflag4
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG5] = Engine.KEY_PARAM_USERLEXFLAG5;  //userlexflag5
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG6] = Engine.KEY_PARAM_USERLEXFLAG6;  //userlexflag6
        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE] = Engine.KEY_PARAM_USERLEXPREFERENCE;  //userlexpreference
        mCachedParams[Engine.PARAM_POSITION_TOFILE_NAME] = Engine.KEY_PARAM_TOFILE_NAME;  //tofilename
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp] = Engine.KEY_PARAM_VOICEDIC_keyApp;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin] = Engine.KEY_PARAM_VOICEDIC_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd] = Engine.KEY_PARAM_VOICEDIC_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate] = Engine.KEY_PARAM_VOICEDIC_keyDate;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser] = Engine.KEY_PARAM_VOICEDIC_keyUser;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice] = Engine.KEY_PARAM_VOICEDIC_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel] = Engine.KEY_PARAM_VOICEDIC_keyModel;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer] = Engine.KEY_PARAM_VOICEDIC_keyManufacturer;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp] = Engine.KEY_PARAM_PROSDIC_keyApp;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin] = Engine.KEY_PARAM_PROSDIC_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd] = Engine.KEY_PARAM_PROSDIC_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate] = Engine.KEY_PARAM_PROSDIC_keyDate;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser] = Engine.KEY_PARAM_PROSDIC_keyUser;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice] = Engine.KEY_PARAM_PROSDIC_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel] = Engine.KEY_PARAM_PROSDIC_keyModel;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer] = Engine.KEY_PARAM_PROSDIC_keyManufacturer;
        mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY] = Engine.KEY_PARAM_RUNNINGKEY;  //runningkey
        mCachedParams[Engine.PARAM_POSITION_ALTINFO] = Engine.KEY_PARAM_ALTINFO;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp] = Engine.KEY_PARAM_LIB_keyApp;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin] = Engine.KEY_PARAM_LIB_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd] = Engine.KEY_PARAM_LIB_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate] = Engine.KEY_PARAM_LIB_keyDate;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser] = Engine.KEY_PARAM_LIB_keyUser;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice] = Engine.KEY_PARAM_LIB_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel] = Engine.KEY_PARAM_LIB_keyModel;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer] = Engine.KEY_PARAM_LIB_keyManufacturer;

        // -- initialize value
        mCachedParams[Engine.PARAM_POSITION_RATE + 1] = String.valueOf(pref.getInt("default_SpeechRate", Engine.DEFAULT_RATE));//speechrate
        // Language and country start as Japanese in three-letter form and the variant starts
        // empty. Rate, pitch, volume and depth come from the preferences as stored, with no
        // clamping.
        mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = LOCALE_LANGUAGE;
        mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = LOCALE_COUNTRY;
        mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = String.valueOf(Engine.DEFAULT_STREAM);
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = String.valueOf(pref.getInt("default_Pitch", Engine.DEFAULT_PITCH));
        mCachedParams[Engine.PARAM_POSITION_VOLUME + 1] = String.valueOf(pref.getInt("default_Volume", Engine.DEFAULT_VOLUME));
        mCachedParams[Engine.PARAM_POSITION_DEPTH + 1] = String.valueOf(pref.getInt("default_Depth", Engine.DEFAULT_DEPTH));
        // Boolean preferences become "1" or "0" strings because every slot in the array is a
        // String.
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM + 1] = String.valueOf(pref.getBoolean("default_ReadingMode_NumberDigit", Engine.DEFAULT_READING_MODE_NUM) ? 1 : 0);
        // The mapping is inverted compared with the neighbouring modes. True gives "0" (ABC) and
        // false gives "1" (WORD).
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA + 1] = String.valueOf(pref.getBoolean("default_ReadingMode_Alphabet", Engine.DEFAULT_READING_MODE_ALPHA) ? 0 : 1);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL + 1] = String.valueOf(pref.getBoolean("default_ReadingMode_Symbol", Engine.DEFAULT_READING_MODE_SYMBOL) ? 1 : 0);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS + 1] = String.valueOf(pref.getBoolean("default_ReadingMode_Sms", Engine.DEFAULT_READING_MODE_SMS) ? 1 : 0);
        // Two-step lookup. It reads the key name stored under default_name_ID and then the voice
        // id stored under that key. If the second lookup finds nothing, it uses "female01".
        mCachedParams[Engine.PARAM_POSITION_VOICEID + 1] = String.valueOf(pref.getString(pref.getString("default_name_ID", ""), "female01"));
        // Default voice preference value. setVoice writes here only after the voice is confirmed
        // available.
        mCachedParams[Engine.PARAM_POSITION_PREFERENCE + 1] = "tospeak";
        // All six user lexicon flags start enabled, the same default setUserLex applies to flags
        // it is not given.
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG2 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG3 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG4 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG5 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG6 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = "tospeak_userlex";
        mCachedParams[Engine.PARAM_POSITION_TOFILE_NAME + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer + 1] = "";
        // Running key starts at "0". speak_base and generatePhoneticText overwrite it on each call
        // and leave it in place afterwards.
        mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = "0";
        // setLibInfo replaces this with the hex dump of the bytes it is given.
        mCachedParams[Engine.PARAM_POSITION_ALTINFO + 1] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = "";
        // Input tag type defaults to 1 (SSML) when the preference is true and 0 (none) otherwise.
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE+1] = String.valueOf(pref.getBoolean("default_ReadingMode_InputTagType", Engine.DEFAULT_READING_MODE_INPUT_TAG_TYPE) ? 1 : 0);

        // Taken under the lock because initTts writes mStarted and mServiceConnection, which the
        // connection callbacks also touch.
        synchronized (mStartLock) {
            initTts();
        }
    }

    /**
     * Registers an earcon name for a sound file with the service. It returns SUCCESS once the
     * remote call completes and ERROR for a null or empty argument, when not ready, or on a caught
     * exception.
     */
    public int addEarcon(String earcon, String filename) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                // Argument checks run only after the ready check, so a not-ready instance returns
                // ERROR whatever the arguments are.
                if (earcon == null || earcon.length() == 0)
                    return ERROR;
                if (filename == null || filename.length() == 0)
                    return ERROR;
                try {
                    // Only whether the call throws decides the result; the service's reply is not
                    // examined.
                    mITts.addEarconFile(mPackageName, earcon, filename);
                    iRet = SUCCESS;
                } catch (RemoteException e) {
                    // Recovery, the same in every method: log, drop the started state and rebind.
                    // The failed request is not retried, and later calls fail until
                    // onServiceConnected runs again.
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                }
            }
            return iRet;
        }
    }

    /**
     * Same checks and recovery as the two-argument form, but it also passes a resource id to the
     * service's addEarcon.
     */
    public int addEarcon(String earcon, String filename, int resourceId) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (earcon == null || earcon.length() == 0)
                    return ERROR;
                if (filename == null || filename.length() == 0)
                    return ERROR;
                try {
                    // The result is SUCCESS whenever the call returns without throwing.
                    mITts.addEarcon(mPackageName, earcon, filename, resourceId);
                    iRet = SUCCESS;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                }
            }
            return iRet;
        }
    }

    /**
     * Maps a piece of text to a prerecorded sound file on the service side. It returns ERROR for
     * null or empty text or file name, or after a caught exception.
     */
    public int addSpeech(String text, String filename) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (text == null || text.length() == 0)
                    return ERROR;
                if (filename == null || filename.length() == 0)
                    return ERROR;
                try {
                    mITts.addSpeechFile(mPackageName, text, filename);
                    iRet = SUCCESS;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                }
            }
            return iRet;
        }
    }

    /**
     * Resource-id variant of addSpeech with identical validation and recovery.
     */
    public int addSpeech(String text, String filename, int resourceId) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (text == null || text.length() == 0)
                    return ERROR;
                if (filename == null || filename.length() == 0)
                    return ERROR;
                try {
                    mITts.addSpeech(mPackageName, text, filename, resourceId);
                    iRet = SUCCESS;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                }
            }
            return iRet;
        }
    }

    /**
     * Uses running key 0.
     */
    public int generatePhoneticText(String text, HashMap<String, String> params, String outputlyrics) {
        return generatePhoneticText(text, params, outputlyrics, 0);
    }

    /**
     * Asks the service to convert text into phonetic output written to outputlyrics and maps its
     * boolean reply to SUCCESS or ERROR. Empty text is accepted but null is rejected. The
     * input-type slot is not set here, so it still holds the value from the last speak call.
     */
    public int generatePhoneticText(String text, HashMap<String, String> params, String outputlyrics, long runningKey) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (text == null) {
                    return ERROR;
                }
                if (outputlyrics == null || outputlyrics.length() == 0) {
                    return ERROR;
                }
                // The running key stays in the array after this call, because resetCachedParams
                // clears only the stream and the utterance id.
                mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY+1] = String.valueOf(runningKey);

                try {
                    // Only utteranceId is read from params here. The stream slot keeps its default
                    // and is reset in finally regardless.
                    if (params != null && !params.isEmpty()) {
                        String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                        if (utteranceId != null) {
                            mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                        }
                    }
                    iRet = mITts.generatePhoneticText(mPackageName, text, mCachedParams, outputlyrics) ? SUCCESS : ERROR;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } finally {
                    // Runs on success and on every caught failure, so a per-call utterance id
                    // never leaks into the next request.
                    resetCachedParams();
                }
            }
            return iRet;
        }
    }

    /**
     * Built from the cached language, country and variant, not queried from the service. With the
     * constructor defaults it returns a Locale of "jpn", "JPN" and an empty variant. Returns null
     * when the instance is not ready.
     */
    public Locale getLanguage() {
        synchronized (mStartLock) {
            Locale locale = null;
            if (mStarted && mLicensed) {
                try {
                    locale = new Locale(mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1], mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1], mCachedParams[Engine.PARAM_POSITION_VARIANT + 1]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    locale = null;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    locale = null;
                }
            }
            return locale;
        }
    }

    /**
     * Queries the service for library limit information with the given key bytes and parses the
     * reply string. If the first character is 'e', status is ERROR. Otherwise characters 0 to 5
     * set the app, date, user, device, model and manufacturer flags when they are '1', and the
     * rest becomes selfinfo. For example, "100100xyz" sets flgApp and flgDevice with selfinfo
     * "xyz". On null key, not-ready or caught failure, the object is returned as its constructor
     * left it.
     */
    public UseLimitInfo getLibInfo(byte[] key) {
        synchronized (mStartLock) {
            UseLimitInfo result = new UseLimitInfo();
            if (mStarted && mLicensed) {
                if (key != null) {
                    try {
                        String res = mITts.getLibInfo(key);
                        if (res.charAt(0) == 'e') {
                            result.status = ERROR;
                        } else {
                            if (res.charAt(0) == '1') result.flgApp = true;
                            if (res.charAt(1) == '1') result.flgDate = true;
                            if (res.charAt(2) == '1') result.flgUser = true;
                            if (res.charAt(3) == '1') result.flgDevice = true;
                            if (res.charAt(4) == '1') result.flgModel = true;
                            if (res.charAt(5) == '1') result.flgManufacturer = true;
                            result.selfinfo = res.substring(6);
                            result.status = SUCCESS;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    }
                }
            }
            return result;
        }
    }

    /**
     * Uses the default "tospeak" preference.
     */
    public UseLimitInfoDic getVoiceInfo(String name) {
        return getVoiceInfo(name, null, null);
    }

    /**
     * Returns ERROR status unless the service reply parses. The status is set before taking the
     * lock, so the not-ready and null-name paths already carry ERROR.
     */
    public UseLimitInfoDic getVoiceInfo(String name, String preference, String passPhrase) {
        UseLimitInfoDic result = new UseLimitInfoDic();
        result.status = ERROR;

        synchronized (mStartLock) {
            if (mStarted && mLicensed) {
                if (name != null) {
                    try {
                        // A null or empty preference falls back to the same "tospeak" value the
                        // constructor caches.
                        String tempPreference = "tospeak";
                        if (preference != null && preference.length() != 0) {
                            tempPreference = preference;
                        }
                        String res = mITts.getVoiceInfo(name, tempPreference);
                        // The reply must have at least 13 characters, and the thirteenth, at index
                        // 12, is the error marker.
                        final int UseLimitInfoDicTotalLength = 12;
                        if (res.charAt(UseLimitInfoDicTotalLength) == 'e') {
                            result.status = ERROR;
                        } else {
                            result.status = SUCCESS;
                            // check voice limitation
                            final int UseLimitInfoVoiceShiftLength = 0;
                            if (res.charAt(UseLimitInfoVoiceShiftLength) == '1') result.voiceDic.flgApp = true;
                            if (res.charAt(UseLimitInfoVoiceShiftLength + 1) == '1') result.voiceDic.flgDate = true;
                            if (res.charAt(UseLimitInfoVoiceShiftLength + 2) == '1') result.voiceDic.flgUser = true;
                            if (res.charAt(UseLimitInfoVoiceShiftLength + 3) == '1') result.voiceDic.flgDevice = true;
                            if (res.charAt(UseLimitInfoVoiceShiftLength + 4) == '1') result.voiceDic.flgModel = true;
                            if (res.charAt(UseLimitInfoVoiceShiftLength + 5) == '1') result.voiceDic.flgManufacturer = true;
                            result.voiceDic.status = SUCCESS;
                            // check prosody limitation
                            final int UseLimitInfoProsShiftLength = 6;
                            if (res.charAt(UseLimitInfoProsShiftLength) == '1') result.prosDic.flgApp = true;
                            if (res.charAt(UseLimitInfoProsShiftLength + 1) == '1') result.prosDic.flgDate = true;
                            if (res.charAt(UseLimitInfoProsShiftLength + 2) == '1') result.prosDic.flgUser = true;
                            if (res.charAt(UseLimitInfoProsShiftLength + 3) == '1') result.prosDic.flgDevice = true;
                            if (res.charAt(UseLimitInfoProsShiftLength + 4) == '1') result.prosDic.flgModel = true;
                            if (res.charAt(UseLimitInfoProsShiftLength + 5) == '1') result.prosDic.flgManufacturer = true;
                            result.prosDic.status = SUCCESS;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    }
                }
            }
            return result;
        }
    }

    /**
     * Converts the locale to three-letter codes and returns the service's answer unchanged. For
     * example, Locale.JAPAN is sent as "jpn", "JPN" and an empty variant. It returns
     * LANG_NOT_SUPPORTED for null, when not ready, or after a caught failure, and it never changes
     * the cached locale.
     */
    public int isLanguageAvailable(Locale loc) {
        synchronized (mStartLock) {
            int iRet = LANG_NOT_SUPPORTED;
            if (mStarted && mLicensed) {
                if (loc != null) {
                    try {
                        String language = loc.getISO3Language();
                        String country = loc.getISO3Country();
                        String variant = loc.getVariant();
                        iRet = mITts.isLanguageAvailable(language, country, variant);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    }
                }
            }
            return iRet;
        }
    }

    /**
     * Returns false when not ready or after a caught failure, as well as when the service reports
     * idle.
     */
    public boolean isSpeaking() {
        synchronized (mStartLock) {
            boolean bRet = false;
            if (mStarted && mLicensed) {
                try {
                    bRet = mITts.isSpeaking();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return bRet;
        }
    }

    /**
     * Checks against the default "tospeak" preference with empty key arrays.
     */
    public int isVoiceAvailable(String name) {
        return isVoiceAvailable(name, null, null, null);
    }

    /**
     * Passes no key dictionary, so empty key strings are sent to the service.
     */
    public int isVoiceAvailable(String name, String preference, String passPhrase) {
        return isVoiceAvailable(name, preference, passPhrase, null);
    }

    /**
     * Sends the voice name, preference and two eight-entry key arrays to the service. A reply of 0
     * maps to VOICE_AVAILABLE and any other reply to VOICE_NOT_SUPPORTED. setVoice calls this
     * while already holding the lock.
     */
    public int isVoiceAvailable(String name, String preference, String passPhrase, UseLimitKeyDic dic) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    String tempPreference = "tospeak";
                    if (preference != null && preference.length() != 0) {
                        tempPreference = preference;
                    }
                    // An empty name gives VOICE_NOT_SUPPORTED rather than ERROR, and the service
                    // is not contacted.
                    if (name == null || name.length() == 0) {
                        return VOICE_NOT_SUPPORTED;
                    }
                    // Array order is app, dateBegin, dateEnd, date, user, device, model,
                    // manufacturer. This matches the order setLibInfo uses for its key array.
                    final int keyDic = 8;
                    String[] voiceDic = new String[keyDic];
                    String[] prosDic = new String[keyDic];
                    if (dic != null) {
                        final int keyApp = 0;
                        final int keyDateBegin = 1;
                        final int keyDateEnd = 2;
                        final int keyDate = 3;
                        final int keyUser = 4;
                        final int keyDevice = 5;
                        final int keyModel = 6;
                        final int keyManufacturer = 7;
                        voiceDic[keyApp] = dic.voiceDic.keyApp;
                        voiceDic[keyDateBegin] = dic.voiceDic.keyDateBegin;
                        voiceDic[keyDateEnd] = dic.voiceDic.keyDateEnd;
                        voiceDic[keyDate] = dic.voiceDic.keyDate;
                        voiceDic[keyUser] = dic.voiceDic.keyUser;
                        voiceDic[keyDevice] = dic.voiceDic.keyDevice;
                        voiceDic[keyModel] = dic.voiceDic.keyModel;
                        voiceDic[keyManufacturer] = dic.voiceDic.keyManufacturer;
                        prosDic[keyApp] = dic.prosDic.keyApp;
                        prosDic[keyDateBegin] = dic.prosDic.keyDateBegin;
                        prosDic[keyDateEnd] = dic.prosDic.keyDateEnd;
                        prosDic[keyDate] = dic.prosDic.keyDate;
                        prosDic[keyUser] = dic.prosDic.keyUser;
                        prosDic[keyDevice] = dic.prosDic.keyDevice;
                        prosDic[keyModel] = dic.prosDic.keyModel;
                        prosDic[keyManufacturer] = dic.prosDic.keyManufacturer;
                    } else {
                        // With no dictionary, all sixteen entries are empty strings, so the
                        // service never receives null elements from this path.
                        for (int i = 0; i < keyDic; i++) {
                            voiceDic[i] = "";
                            prosDic[i] = "";
                        }
                    }
                    int result = mITts.isVoiceAvailable(mPackageName, name, tempPreference, voiceDic, prosDic);
                    iRet = result == 0 ? VOICE_AVAILABLE : VOICE_NOT_SUPPORTED;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                }
            }
            return iRet;
        }
    }

    /**
     * Uses the default preference and the given key dictionary.
     */
    public int isVoiceAvailable(String name, UseLimitKeyDic dic) {
        return isVoiceAvailable(name, null, null, dic);
    }

    /**
     * Returns the service's result as is, or ERROR when not ready or after a caught failure.
     */
    public int pause() {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    iRet = mITts.pause(mPackageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Plays a registered earcon. A streamType or utteranceId in params applies to this request
     * only, because finally restores both slots. An empty earcon name gives ERROR.
     */
    public int playEarcon(String earcon, int queueMode, HashMap<String, String> params) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (earcon == null || earcon.length() == 0) {
                    return ERROR;
                }

                try {
                    if (params != null && !params.isEmpty()) {
                        String stream = params.get(Engine.KEY_PARAM_STREAM);
                        if (stream != null) {
                            mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = stream;
                        }
                        String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                        if (utteranceId != null) {
                            mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                        }
                    }
                    iRet = mITts.playEarcon(mPackageName, earcon, queueMode, mCachedParams);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } finally {
                    resetCachedParams();
                }
            }
            return iRet;
        }
    }

    /**
     * Queues silence of the given length. Negative durations give ERROR, while zero is passed
     * through. Only utteranceId is taken from params, so silence always carries the stream slot's
     * current value.
     */
    public int playSilence(long durationInMs, int queueMode, HashMap<String, String> params) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (durationInMs < 0) return ERROR;

                try {
                    if (params != null && !params.isEmpty()) {
                        String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
                        if (utteranceId != null) {
                            mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                        }
                    }
                    iRet = mITts.playSilence(mPackageName, durationInMs, queueMode, mCachedParams);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } finally {
                    // Clears the utterance id set from params so it does not tag the next request.
                    resetCachedParams();
                }
            }
            return iRet;
        }
    }

    /**
     * Passes the service's result through. This method sends only the caller id, not
     * mCachedParams.
     */
    public int restart() {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    iRet = mITts.restart(mPackageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Clamps to MIN_DEPTH and MAX_DEPTH and stores the value locally, for example 7 becomes "4".
     * It takes effect on the next request that sends the array.
     */
    public int setDepth(int value) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (value > Engine.MAX_DEPTH) value = Engine.MAX_DEPTH;
                if (value < Engine.MIN_DEPTH) value = Engine.MIN_DEPTH;
                try {
                    // Writing into the fixed array cannot hit the caught exceptions, so this path
                    // returns SUCCESS once the instance is ready.
                    mCachedParams[Engine.PARAM_POSITION_DEPTH + 1] = String.valueOf(value);
                    iRet = SUCCESS;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Asks the service about the locale and, on any non-negative answer, updates the cached
     * locale. The language is always kept, the country only at LANG_COUNTRY_AVAILABLE or above,
     * and the variant only at LANG_COUNTRY_VAR_AVAILABLE. For example, Locale("en","US") answered
     * with 0 stores "eng" with an empty country and variant.
     */
    public int setLanguage(Locale loc) {
        synchronized (mStartLock) {
            int iRet = LANG_NOT_SUPPORTED;
            if (mStarted && mLicensed) {
                if (loc != null) {
                    try {
                        String language = loc.getISO3Language();
                        String country = loc.getISO3Country();
                        String variant = loc.getVariant();
                        iRet = mITts.isLanguageAvailable(language, country, variant);
                        // A negative answer leaves the previous language, country and variant
                        // untouched, and that answer is returned to the caller.
                        if (iRet >= 0) {
                            mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = language;
                            if (iRet >= LANG_COUNTRY_AVAILABLE) {
                                mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = country;
                            } else {
                                mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = "";
                            }
                            if (iRet >= LANG_COUNTRY_VAR_AVAILABLE) {
                                mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = variant;
                            } else {
                                mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = "";
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mStarted = false;
                        initTts();
                    }
                }
            }
            return iRet;
        }
    }

    /**
     * Stores the eight library key strings, or empty ones for a null key, in both a local array
     * and the cached slots. For non-null libInfo it also caches a hex dump and sends the bytes and
     * keys to the service. With null libInfo the key slots still change but the service is not
     * called and ERROR is returned.
     */
    public int setLibInfo(byte[] libInfo, UseLimitKey key) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    String cache = "";
                    final int libInfoByteLength = 256;
                    final int keyDic = 8;
                    String[] lckey = new String[keyDic];
                    if (key == null) {
                        lckey[0] = "";
                        lckey[1] = "";
                        lckey[2] = "";
                        lckey[3] = "";
                        lckey[4] = "";
                        lckey[5] = "";
                        lckey[6] = "";
                        lckey[7] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = "";
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = "";
                    } else {
                        lckey[0] = key.keyApp;
                        lckey[1] = key.keyDateBegin;
                        lckey[2] = key.keyDateEnd;
                        lckey[3] = key.keyDate;
                        lckey[4] = key.keyUser;
                        lckey[5] = key.keyDevice;
                        lckey[6] = key.keyModel;
                        lckey[7] = key.keyManufacturer;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = key.keyApp;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = key.keyDateBegin;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = key.keyDateEnd;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = key.keyDate;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = key.keyUser;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = key.keyDevice;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = key.keyModel;
                        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = key.keyManufacturer;
                    }
                    if (libInfo != null) {
                        // hex dump of the first 256 bytes, zero-padded
                        for (int i = 0; i < libInfoByteLength; ++i) {
                            if (i < libInfo.length) {
                                // %02X on a byte prints its unsigned two-digit form, so (byte) -1
                                // becomes "FF".
                                cache += String.format("%02X", libInfo[i]);
                            } else {
                                cache += "00";
                            }
                        }
                        mCachedParams[Engine.PARAM_POSITION_ALTINFO + 1] = cache;
                        iRet = mITts.setLibInfo(libInfo, lckey);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Builds a new callback stub that forwards completed utterance ids to the listener and
     * registers it with the service. The service's registration result is returned. A null
     * listener still registers a stub that ignores completions.
     */
    public int setOnUtteranceCompletedListener(final OnUtteranceCompletedListener listener) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                // The field is replaced before registration is attempted, so it refers to this
                // stub even if the remote call fails.
                mITtscallback = new ITtsCallback.Stub() {
                    @Override
                    public void utteranceCompleted(String utteranceId) {
                        if (listener != null) {
                            listener.onUtteranceCompleted(utteranceId);
                        }
                    }
                };
                try {
                    iRet = mITts.registerCallback(mPackageName, mITtscallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Clamps to 0 to 1.33, multiplies by 100 and truncates to an int string. For example, 0.5 is
     * stored as "50". It is applied on the next request that sends the array.
     */
    public int setPitch(float value) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (value < 0.0f) value = 0.0f;
                if (value > 1.33f) value = 1.33f;
                try {
                    mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = String.valueOf((int) (value * 100.0f));
                    iRet = SUCCESS;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Stores one reading-mode value after checking that the mode is allowed for the cached
     * language and that the value is one of the mode's two constants. Unknown modes, disallowed
     * modes and bad values return ERROR without changing anything.
     */
    public int setReadingMode(int mode, int value) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    // whether the mode is supported for the current language
                    boolean isJapanese = false;
                    {
                        // Compared in upper case, so "jpn" from the constructor and "JPN" both
                        // match.
                        isJapanese = mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1].toUpperCase().equals("JPN");
                        if (!isJapanese) {
                            isJapanese = mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1].toUpperCase().equals("ENG");
                            if (isJapanese) {
                                // For example, with language "eng", mode TTS_SMS_MODE with value 1
                                // is stored as "1", but TTS_ALPHABET_MODE is refused.
                                if (mode == Engine.TTS_SYMBOL_MODE ||
                                    mode == Engine.TTS_ALPHABET_MODE) {
                                    isJapanese = false;
                                } else {
                                    isJapanese = true;
                                }
                            } else {
                                isJapanese = false;
                            }
                        } else {
                            if (mode == Engine.TTS_SMS_MODE) {
                                isJapanese = false;
                            } else {
                                isJapanese = true;
                            }
                        }
                    }

                    if (!isJapanese) return iRet;

                    switch (mode) {
                        case Engine.TTS_NUM_MODE:
                            if (value == Engine.TTS_NUM_MODE_NUMBER ||
                                    value == Engine.TTS_NUM_MODE_TELEPHONE) {
                                // The value is stored as its number string, matching the "1"/"0"
                                // form the constructor writes from preferences.
                                mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM + 1] = String.valueOf(value);
                                iRet = SUCCESS;
                            }
                            break;
                        case Engine.TTS_ALPHABET_MODE:
                            if (value == Engine.TTS_ALPHABET_MODE_ABC ||
                                    value == Engine.TTS_ALPHABET_MODE_WORD) {
                                mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA + 1] = String.valueOf(value);
                                iRet = SUCCESS;
                            }
                            break;
                        case Engine.TTS_SYMBOL_MODE:
                            if (value == Engine.TTS_SYMBOL_MODE_OFF ||
                                    value == Engine.TTS_SYMBOL_MODE_ON) {
                                mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL + 1] = String.valueOf(value);
                                iRet = SUCCESS;
                            }
                            break;
                        case Engine.TTS_SMS_MODE:
                            if (value == Engine.TTS_SMS_MODE_OFF ||
                                    value == Engine.TTS_SMS_MODE_ON) {
                                mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS + 1] = String.valueOf(value);
                                iRet = SUCCESS;
                            }
                            break;
                        case Engine.TTS_INPUT_TAG_TYPE:
                            if (value == Engine.TTS_INPUT_TAG_TYPE_NONE ||
                                    value == Engine.TTS_INPUT_TAG_TYPE_SSML) {
                                mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE + 1] = String.valueOf(value);
                                iRet = SUCCESS;
                            }
                            break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Clamps to 0.0 to 3.0 and stores hundredths. For example, 1.5 becomes "150" and 5.0 becomes
     * "300". It is applied on the next request that sends the array.
     */
    public int setSpeechRate(float value) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (value < 0.0f) value = 0.0f;
                if (value > 3.0f) value = 3.0f;
                try {
                    mCachedParams[Engine.PARAM_POSITION_RATE + 1] = String.valueOf((int) (value * 100));
                    iRet = SUCCESS;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Uses the default user lexicon preference name.
     */
    public int setUserLex(boolean[] flag) {
        return setUserLex(flag, null, null);
    }

    /**
     * Writes up to six user lexicon flags into the cached slots and a boolean array. Entries
     * beyond six are ignored and missing ones become enabled. The preference name is then chosen
     * and everything is sent to the service, whose result is returned. For example, {false, true}
     * gives "0" followed by five "1" values.
     */
    public int setUserLex(boolean[] flag, String pkgname, String[] userPassphrase) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    final int keyDic = 6;
                    boolean[] userdic = new boolean[keyDic];
                    int i = 0;
                    if (flag != null) {
                        for (; (i < flag.length) && i < keyDic; ++i) {
                            // Flag i lives at key position 34 + 2i, so its value is at 35 + 2i. i
                            // = 5 reaches the USERLEXFLAG6 value slot at 45.
                            mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1 + (2 * i) + 1] = flag[i] ? "1" : "0";
                            userdic[i] = flag[i];
                        }
                    }
                    // flags not given default to enabled
                    for (; i < keyDic; ++i) {
                        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1 + (2 * i) + 1] = "1";
                        userdic[i] = true;
                    }
                    // Null or empty falls back to "tospeak_userlex", the constructor's default.
                    // The chosen name stays cached for later calls.
                    if (pkgname == null || pkgname.length() == 0) {
                        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = "tospeak_userlex";
                    } else {
                        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = pkgname;
                    }
                    iRet = mITts.setUserLex(mPackageName, userdic, mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1], true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Uses the default preference and no key dictionary.
     */
    public int setVoice(String name) {
        return setVoice(name, null, null, null);
    }

    /**
     * Passes no key dictionary, so an empty UseLimitKeyDic is built.
     */
    public int setVoice(String name, String preference, String passPhrase) {
        return setVoice(name, preference, passPhrase, null);
    }

    /**
     * Confirms the voice through isVoiceAvailable and only then commits the name, preference and
     * sixteen dictionary key slots to the cache. If the voice is unavailable or the check fails,
     * the cache stays as it was and the check's result is returned.
     */
    public int setVoice(String name, String preference, String passPhrase, UseLimitKeyDic dic) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    String tempPreference = preference;
                    if (tempPreference == null || tempPreference.length() == 0) {
                        tempPreference = "tospeak";
                    }
                    UseLimitKeyDic key = dic;
                    if (key == null) {
                        key = new UseLimitKeyDic();
                    }
                    if (name == null || name.length() == 0) {
                        return VOICE_NOT_SUPPORTED;
                    }
                    // Remote failures are already handled inside isVoiceAvailable, which rebinds
                    // and returns ERROR. That is why this method catches no RemoteException.
                    iRet = isVoiceAvailable(name, tempPreference, passPhrase, key);
                    if (iRet == VOICE_AVAILABLE) {
                        mCachedParams[Engine.PARAM_POSITION_VOICEID + 1] = name;
                        mCachedParams[Engine.PARAM_POSITION_PREFERENCE + 1] = tempPreference;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp + 1] = key.voiceDic.keyApp;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin + 1] = key.voiceDic.keyDateBegin;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd + 1] = key.voiceDic.keyDateEnd;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate + 1] = key.voiceDic.keyDate;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser + 1] = key.voiceDic.keyUser;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice + 1] = key.voiceDic.keyDevice;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel + 1] = key.voiceDic.keyModel;
                        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer + 1] = key.voiceDic.keyManufacturer;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp + 1] = key.prosDic.keyApp;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin + 1] = key.prosDic.keyDateBegin;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd + 1] = key.prosDic.keyDateEnd;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate + 1] = key.prosDic.keyDate;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser + 1] = key.prosDic.keyUser;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice + 1] = key.prosDic.keyDevice;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel + 1] = key.prosDic.keyModel;
                        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer + 1] = key.prosDic.keyManufacturer;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Uses the default preference with the given key dictionary.
     */
    public int setVoice(String name, UseLimitKeyDic dic) {
        return setVoice(name, null, null, dic);
    }

    /**
     * Clamps to 0 to 100, so 150 is stored as "100". It is applied on the next request that sends
     * the array.
     */
    public int setVolume(int value) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (value > 100) value = 100;
                if (value < 0) value = 0;
                try {
                    mCachedParams[Engine.PARAM_POSITION_VOLUME + 1] = String.valueOf(value);
                    iRet = SUCCESS;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Stops playback, unregisters the current callback, unbinds and clears the binder, listener
     * and started flag. Remote and unbind errors are swallowed so shutdown always finishes.
     */
    public void shutdown() {
        synchronized (mStartLock) {
            // stop does nothing unless ready. If it fails it rebinds, and the unbind below then
            // releases that new binding because it uses the current mServiceConnection.
            stop();
            if (mITts != null) {
                try {
                    mITts.unregisterCallback(mPackageName, mITtscallback);
                } catch (RemoteException ex) {
                }
            }
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound, which is ignored here.
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException ex) {
            }
            mITts = null;
            mInitListener = null;
            mStarted = false;
        }
    }

    /**
     * Speaks plain text with running key 0.
     */
    public int speak(String text, int queueMode, HashMap<String, String> params) {
        return speak_base(text, queueMode, params, 0, "text");
    }

    /**
     * Plain text with a caller-supplied running key, which stays cached after the call.
     */
    public int speak(String text, int queueMode, HashMap<String, String> params, long runningKey) {
        return speak_base(text, queueMode, params, runningKey, "text");
    }

    /**
     * Same path as speak but marks the input type as "phonetic".
     */
    public int speakPhoneticText(String text, int queueMode, HashMap<String, String> params) {
        return speak_base(text, queueMode, params, 0, "phonetic");
    }

    public int speakPhoneticText(String text, int queueMode, HashMap<String, String> params, long runningKey) {
        return speak_base(text, queueMode, params, runningKey, "phonetic");
    }

    /**
     * Returns the service's result, or ERROR when not ready or after a caught failure.
     */
    public int stop() {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                try {
                    iRet = mITts.stop(mPackageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                }
            }
            return iRet;
        }
    }

    /**
     * Called from onServiceConnected while mStartLock is held. Because the lock is reentrant, the
     * listener may call this object's methods from inside onInit.
     */
    public interface OnInitListener {
        public void onInit(int status);
    }

    /**
     * Invoked by the stub built in setOnUtteranceCompletedListener with the utterance id reported
     * by the service.
     */
    public interface OnUtteranceCompletedListener {
        public void onUtteranceCompleted(String utteranceId);
    }

    /**
     * Drops the started state, unbinds any previous connection, creates a fresh ServiceConnection,
     * binds with BIND_AUTO_CREATE and, if not already started, also starts the service. Callers
     * hold mStartLock. The new connection reports back asynchronously through its callbacks.
     */
    private void initTts() {

        // Cleared first so no call is accepted between now and the next onServiceConnected.
        mStarted = false;

        if (mServiceConnection != null) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException ex) {
            }
        }

        mServiceConnection = new ServiceConnection() {

            // Android delivers this on the main thread after the bind. The lock keeps it from
            // interleaving with an ongoing call on another thread.
            public void onServiceConnected(ComponentName name, IBinder service) {
                int status = TextToSpeech.SUCCESS;
                synchronized (mStartLock) {
                    mITts = ITts.Stub.asInterface((IBinder) service);
                    // Started is set before the license check, so an unlicensed service still
                    // counts as connected, but every public call also needs mLicensed.
                    mStarted = true;
                    try {
                        // A RemoteException here counts as unlicensed, and onInit then receives
                        // ERROR.
                        mLicensed = mITts.checkLicensee();
                    } catch (RemoteException e) {
                        mLicensed = false;
                    }
                    if (mLicensed) {
                        mLicensed = true;
                    } else {
                        status = TextToSpeech.ERROR;
                    }
                    if (mInitListener != null) {
                        mInitListener.onInit(status);
                    }
                }
            }

            // Android may reconnect a BIND_AUTO_CREATE binding later. Because the listener is
            // cleared here, that reconnection restores mStarted without notifying anyone.
            public void onServiceDisconnected(ComponentName name) {
                synchronized (mStartLock) {
                    mITts = null;
                    mInitListener = null;
                    mStarted = false;
                }
            }
        };
        Intent intent = new Intent(SERVICE_INTENT_NAME);
        intent.addCategory("TOSPEAK_TTS");
        // setPackage restricts resolution to this app's own package, so only its service can match
        // the action and category.
        intent.setPackage(mContext.getPackageName());
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // The connection callback normally arrives later on the main thread, so mStarted is still
        // false here and startService runs too.
        if (!mStarted) {
            mContext.startService(intent);
        }
    }

    /**
     * Only the stream and utterance id are per-request. Rate, pitch, voice, running key, input
     * type and every other slot keep their values across calls.
     */
    private void resetCachedParams() {
        mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = String.valueOf(Engine.DEFAULT_STREAM);
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = "";
    }

    /**
     * Common path for the speak methods. It records the input type and running key, applies
     * streamType and utteranceId from params, sends the text and full array to the service, and
     * returns its result. Empty text is sent, while null text returns ERROR.
     */
    private int speak_base(String text, int queueMode, HashMap<String, String> params, long runningKey, String inputType) {
        synchronized (mStartLock) {
            int iRet = ERROR;
            if (mStarted && mLicensed) {
                if (text == null) {
                    return ERROR;
                }
                // Both values persist after the call, because resetCachedParams does not touch
                // them.
                mCachedParams[Engine.PARAM_POSITION_INPUT_TYPE + 1] = inputType;
                mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = String.valueOf(runningKey);

                try {
                    if (params != null && !params.isEmpty()) {
                        String stream = params.get(Engine.KEY_PARAM_STREAM);
                        if (stream != null) {
                            mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = stream;
                        }
                        String utteranceId = params.get(Engine.KEY_PARAM_UTTERANCE_ID);

                        if (utteranceId != null) {
                            mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = utteranceId;
                        }
                    }
                    // If this throws, the restart id below is not updated and the previous one
                    // stays.
                    iRet = mITts.speak(mPackageName, text, queueMode, mCachedParams);
                    // remember the utterance id for restart
                    if (mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] != null)
                        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART + 1] = mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1];
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mStarted = false;
                    initTts();
                    iRet = ERROR;
                } finally {
                    // Resets stream and utterance id only after the restart slot has copied the
                    // id, so that id survives for later use.
                    resetCachedParams();
                }
            }
            return iRet;
        }
    }

}
