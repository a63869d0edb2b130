package jp.co.selletor.tospeakg3v1.jp.exts;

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
 * Client for a text-to-speech service bound by intent. All synthesis settings live in a flat
 * key/value String array, and the whole array goes to the service with every request. Every public
 * call returns ERROR, false or null until the service has connected and its license check has
 * passed.
 */
public class TextToSpeech {

	private static final String TOSPEAK_PACKAGENAME = "jp.co.selletor.tospeakg3v1.jp.exts";

    /**
     * @hide
     */
    public static final String ACTION_TTS_QUEUE_PROCESSING_COMPLETED =
            "com.draratro.csx.sagent.TTS_QUEUE_PROCESSING_COMPLETED";

    // Language
    private static final String LOCALE_LANGUAGE = "jpn";
    /**
     * Alpha-3 codes, the same form setLanguage stores from getISO3Language and getISO3Country.
     * setReadingMode compares the upper-cased language against "JPN" and "ENG", so the two-letter
     * forms would disable every reading mode.
     */
    private static final String LOCALE_COUNTRY = "JPN";
    
    /**
     * Action of the bind intent. initTts adds a category and restricts the intent to the caller's
     * own package, so the service has to be declared in the application that uses this class.
     */
    private static final String SERVICE_INTENT_NAME = "SAGENT_START_TOSPEAK_TTS_SERVICE_G2V3_JP";

    /**
     * Denotes a successful operation.
     */
    public static final int SUCCESS = 0;
    /**
     * Denotes a generic operation failure.
     */
    public static final int ERROR = -1;

    /**
     * Queue mode where all entries in the playback queue (media to be played
     * and text to be synthesized) are dropped and replaced by the new entry.
     */
    public static final int QUEUE_FLUSH  = 0;
    /**
     * Queue mode where the new entry is added at the end of the playback queue.
     */
    public static final int QUEUE_ADD    = 1;

    /**
     * Denotes the language is available for the locale regardless of country and variant.
     */
    public static final int LANG_AVAILABLE           = 0;
    /**
     * Denotes the language is available for the locale and country, regardless of variant.
     */
    public static final int LANG_COUNTRY_AVAILABLE      = 1;
    /**
     * Denotes the language is available for the exact locale, including country and variant.
     */
    public static final int LANG_COUNTRY_VAR_AVAILABLE  = 2;
    /**
     * Denotes the language data is missing on device.
     */
    public static final int LANG_MISSING_DATA      = -1;
    /**
     * Denotes the language is not supported.
     */
    public static final int LANG_NOT_SUPPORTED     = -2;

    /**
     * Denotes the voice is available.
     */
    public static final int VOICE_AVAILABLE           = 0;
    /**
     * Denotes the voice is not supported.
     */
    public static final int VOICE_NOT_SUPPORTED = 1;


    /**
     * @hide
     */
    public class Engine {

        private final static String DEFAULT_SYNTH = "com.svox.pico";

        // default values for rendering

        /**
         * Default audio stream used when playing synthesized speech.
         */
        public static final int DEFAULT_STREAM = AudioManager.STREAM_MUSIC;

        private static final int USE_DEFAULTS = 0; // false

        /**
         * Rate and pitch are cached as percentages of normal. setSpeechRate(1.5f) caches "150" and
         * setPitch(1.0f) caches "100".
         */
        private static final int DEFAULT_RATE = 100;   // 1x
        private static final int DEFAULT_PITCH = 100;  // 1x

        /**
         * setVolume clamps to the same 0..100 range as MIN_VOLUME and MAX_VOLUME, using literal
         * bounds.
         */
        private static final int DEFAULT_VOLUME = 75;  // 3/4 of Max Volume
        private static final int DEFAULT_DEPTH = 0;  // 0 of Max Depth


        /**
         * These are the fallbacks when the preference is missing. For number, symbol, SMS and
         * input tag type, true selects the value 1 mode. For the alphabet mode true selects ABC
         * (0) and false selects WORD (1), so by default the alphabet slot holds "1" and the others
         * hold "0".
         */
        private static final boolean DEFAULT_READING_MODE_NUM = false;  // 0 of Number of digits
        private static final boolean DEFAULT_READING_MODE_ALPHA = false;  // 0 of Alphabet
        private static final boolean DEFAULT_READING_MODE_SYMBOL = false;		// 0 of Read Symbol ON/OFF
        private static final boolean DEFAULT_READING_MODE_SMS = false;		// 0 of SMS ON/OFF
        private static final boolean DEFAULT_READING_MODE_INPUT_TAG_TYPE = false;		// 0 of input type

        /**
         * Default minimum speech rate.
         */
        private static final int MIN_RATE = 0;
        /**
         * Default maximum speech rate.
         */
        private static final int MAX_RATE = 300;

        /**
         * Default minimum pitch.
         */
        private static final int MIN_PITCH = 0;
        /**
         * Default maximum pitch.
         */
        private static final int MAX_PITCH = 133;

        
        /**
         * Default minimum speech volume.
         */
        private static final int MIN_VOLUME = 0;
        /**
         * Default maximum speech volume.
         */
        private static final int MAX_VOLUME = 100;

        /**
         * Default minimum speech depth.
         */
        private static final int MIN_DEPTH = -4;
        
        /**
         * Default maximum speech depth.
         */
        private static final int MAX_DEPTH = 4;

        /**
         * Action for starting a text to speech management tool. During its
         * initialization, a TTS engine should verify the availability of its
         * resources and make sure it is available for synthesis. If it is not,
         * this intent can be fired to start a management tool. Note that the
         * activity should be started with {@link Activity#startActivityForResult}
         * to get the result of the check.
         *
         * The intent should be launched with the package name of the TTS engine
         * for which data are to be installed set on launched intent (see
         * {@link Intent#setPackage}).
         */
        public static final String ACTION_INSTALL_TTS_DATA =
                "android.speech.tts.engine.INSTALL_TTS_DATA";


        /**
         * Preferred audio stream type for speech output.
         */
        public static final String KEY_PARAM_STREAM = "streamType";

        /**
         * Parameter key to identify an utterance in the
         * {@link TextToSpeech#OnUtteranceCompletedListener} after text has been
         * spoken, a file has been written, or a silence duration has elapsed.
         */
        public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";

        /**
         * Parameter key to specify the speech rate for speech.
         */
        private static final String KEY_PARAM_RATE = "rate";

        /**
         * Parameter key to identify the language.
         */
        private static final String KEY_PARAM_LANGUAGE = "language";

        /**
         * Parameter key to identify the country.
         */
        private static final String KEY_PARAM_COUNTRY = "country";

        /**
         * Parameter key to identify the variant.
         */
        private static final String KEY_PARAM_VARIANT = "variant";

        /**
         * Parameter key to specify the speech pitch for the TTS engine to speak.
         */
        private static final String KEY_PARAM_PITCH = "pitch";

        
        /**
         * Parameter key to specify the volume for the TTS engine to speak.
         */
        private static final String KEY_PARAM_VOLUME = "volume";

        /**
         * Parameter key to specify the depth for the TTS engine to speak.
         */
        private static final String KEY_PARAM_DEPTH = "depth";

        /**
         * Parameter key to identify the TTS engine.
         */
        private static final String KEY_PARAM_ENGINE = "engine";


        /**
         * Parameter key to specify the reading Mode Number for the TTS engine to speak.
         */
        private static final String KEY_PARAM_READING_MODE_NUM = "readingmode_num";

        /**
         * Parameter key to specify the reading Mode Alphabet for the TTS engine to speak.
         */
        private static final String KEY_PARAM_READING_MODE_ALPHA = "readingmode_alpha";

        /**
         * Parameter key to specify the reading Mode Symbol for the TTS engine to speak.
         */
        private static final String KEY_PARAM_READING_MODE_SYMBOL = "readingmode_symbol";

        /**
         * Parameter key to specify the reading Mode Sms for the TTS engine to speak.
         */
        private static final String KEY_PARAM_READING_MODE_SMS = "readingmode";

        /**
         * Parameter key to specify the input tag type for the TTS engine to speak.
         */
        private static final String KEY_PARAM_READING_MODE_INPUT_TAG_TYPE = "inputtagtype";

        /**
         * Parameter key to specify the voiceid for the TTS engine to speak.
         */
        private static final String KEY_PARAM_VOICEID = "voiceid";

        
        /**
         * Parameter key to specify the fileName for the TTS engine.
         */
        private static final String KEY_PARAM_TOFILE_NAME = "tofilename";

        /**
         * Parameter key to specify the Preferences for the TTS engine to speak.
         */
        private static final String KEY_PARAM_PREFERENCE = "preference";

        /**
         * Parameter key to specify the User Lex Flag1 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG1 = "userlexflag1";

        /**
         * Parameter key to specify the User Lex Flag2 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG2 = "userlexflag2";

        /**
         * Parameter key to specify the User Lex Flag3 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG3 = "userlexflag3";

        /**
         * Parameter key to specify the User Lex Flag4 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG4 = "userlexflag4";

        /**
         * Parameter key to specify the User Lex Flag5 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG5 = "userlexflag5";

        /**
         * Parameter key to specify the User Lex Flag6 for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXFLAG6 = "userlexflag6";

        /**
         * Parameter key to specify the User Lex Preference for the TTS engine to speak.
         */
        private static final String KEY_PARAM_USERLEXPREFERENCE = "userlexpreference";

        /**
         * Parameter key to identify an utterance in the
         * {@link TextToSpeech#OnUtteranceCompletedListener} for Restart API.
         */
        private static final String KEY_PARAM_UTTERANCE_ID_FOR_RESTART = "utteranceIdR";

        /**
         * Parameter key to specify the input type(restart) for the TTS engine to speak.
         */
        private static final String KEY_PARAM_INPUT_TYPE = "inputtype";



        /**
         * Voice dictionary key names. setVoice fills their values from UseLimitKeyDic.voiceDic,
         * and they go to the service with every request.
         */
        private static final String KEY_PARAM_VOICEDIC_keyApp = "voice_keyApp";
        private static final String KEY_PARAM_VOICEDIC_keyDateBegin = "voice_keyDateBegin";
        private static final String KEY_PARAM_VOICEDIC_keyDateEnd = "voice_keyDateEnd";
        private static final String KEY_PARAM_VOICEDIC_keyDate = "voice_keyDate";
        private static final String KEY_PARAM_VOICEDIC_keyUser = "voice_keyUser";
        private static final String KEY_PARAM_VOICEDIC_keyDevice = "voice_keyDevice";
        private static final String KEY_PARAM_VOICEDIC_keyModel = "voice_keyModel";
        private static final String KEY_PARAM_VOICEDIC_keyManufacturer = "voice_keyManufacturer";

        /**
         * Prosody dictionary counterparts of the voice keys, filled by setVoice from
         * UseLimitKeyDic.prosDic.
         */
        private static final String KEY_PARAM_PROSDIC_keyApp = "pros_keyApp";
        private static final String KEY_PARAM_PROSDIC_keyDateBegin = "pros_keyDateBegin";
        private static final String KEY_PARAM_PROSDIC_keyDateEnd = "pros_keyDateEnd";
        private static final String KEY_PARAM_PROSDIC_keyDate = "pros_keyDate";
        private static final String KEY_PARAM_PROSDIC_keyUser = "pros_keyUser";
        private static final String KEY_PARAM_PROSDIC_keyDevice = "pros_keyDevice";
        private static final String KEY_PARAM_PROSDIC_keyModel = "pros_keyModel";
        private static final String KEY_PARAM_PROSDIC_keyManufacturer = "pros_keyManufacturer";

        /**
         * Set by every speak and synthesize call from its runningkey argument. The overloads
         * without that argument pass 0.
         */
        private static final String KEY_PARAM_RUNNINGKEY = "runningkey";
        /**
         * setLibInfo replaces this value with the hex form of its key.
         */
        private static final String KEY_PARAM_ALTINFO = "altinfo";

        /**
         * Library keys, written by setLibInfo from UseLimitKey, or cleared to empty strings when
         * it gets null.
         */
        private static final String KEY_PARAM_LIB_keyApp = "lib_keyApp";
        private static final String KEY_PARAM_LIB_keyDateBegin = "lib_keyDateBegin";
        private static final String KEY_PARAM_LIB_keyDateEnd = "lib_keyDateEnd";
        private static final String KEY_PARAM_LIB_keyDate = "lib_keyDate";
        private static final String KEY_PARAM_LIB_keyUser = "lib_keyUser";
        private static final String KEY_PARAM_LIB_keyDevice = "lib_keyDevice";
        private static final String KEY_PARAM_LIB_keyModel = "lib_keyModel";
        private static final String KEY_PARAM_LIB_keyManufacturer = "lib_keyManufacturer";

        // end of parameter key names

        /**
         * Number of cached parameters; each takes a key slot and a value slot.
         */
        protected static final int NB_CACHED_PARAMS = 59;

        // Positions of the parameter keys in the cached parameters; the value follows its key.
        protected static final int PARAM_POSITION_RATE = 0;

        /**
         * Every position is even and its value sits at position + 1. Positions do not follow
         * declaration order (60 and 116 come last). The array has NB_CACHED_PARAMS * 2 = 118
         * slots, so index 117, the input tag type value, is the last one. A new parameter needs
         * position 118 or higher and a larger NB_CACHED_PARAMS.
         */
        protected static final int PARAM_POSITION_LANGUAGE = 2;
        protected static final int PARAM_POSITION_COUNTRY = 4;
        protected static final int PARAM_POSITION_VARIANT = 6;
        protected static final int PARAM_POSITION_STREAM = 8;
        protected static final int PARAM_POSITION_UTTERANCE_ID = 10;
        /**
         * speak_base copies each request's utterance id into this slot. The per-request utterance
         * id slot is then cleared, but this one keeps the value.
         */
        protected static final int PARAM_POSITION_UTTERANCE_ID_FOR_RESTART = 60;
        protected static final int PARAM_POSITION_PITCH = 12;

        protected static final int PARAM_POSITION_VOLUME = 14;
        protected static final int PARAM_POSITION_DEPTH = 16;


        protected static final int PARAM_POSITION_READING_MODE_NUM = 18;
        protected static final int PARAM_POSITION_READING_MODE_ALPHA = 20;
        protected static final int PARAM_POSITION_READING_MODE_SYMBOL = 22;
        protected static final int PARAM_POSITION_READING_MODE_SMS = 24;
        /**
         * Occupies the last two slots, 116 and 117.
         */
        protected static final int PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE = 116;


        protected static final int PARAM_POSITION_VOICEID = 26;
        protected static final int PARAM_POSITION_PREFERENCE = 30;
        protected static final int PARAM_POSITION_INPUT_TYPE = 28;
        protected static final int PARAM_POSITION_PASSPHRASE = 32;
        /**
         * setUserLex reaches these slots as PARAM_POSITION_USERLEXFLAG1 + 1 + 2 * i, so FLAG1 to
         * FLAG6 must stay in this order, exactly 2 apart.
         */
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

        /**
         * Written by synthesizeToFile_base and not cleared by resetCachedParams, so the last file
         * name travels with later requests too.
         */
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
         * Parameter values for the reading modes.
         */
        public static final int TTS_NUM_MODE_NUMBER = 0;
        /**
         * setReadingMode accepts only mode values 0 and 1, which are the values defined here for
         * each type.
         */
        public static final int TTS_NUM_MODE_TELEPHONE = 1;
        public static final int TTS_ALPHABET_MODE_ABC = 0;
        public static final int TTS_ALPHABET_MODE_WORD  = 1;
        public static final int TTS_SYMBOL_MODE_OFF = 0;
        public static final int TTS_SYMBOL_MODE_ON  = 1;
        public static final int TTS_SMS_MODE_OFF = 0;
        public static final int TTS_SMS_MODE_ON  = 1;
        public static final int TTS_INPUT_TAG_TYPE_NONE = 0;
        public static final int TTS_INPUT_TAG_TYPE_SSML  = 1;

        /**
         * Reading mode types for {@link TextToSpeech#setReadingMode(int, int)}.
         */
        public static final int TTS_NUM_MODE = 0x0000;
        /**
         * Type codes switched on in setReadingMode. Any other value returns ERROR without touching
         * the cache.
         */
        public static final int TTS_ALPHABET_MODE = 0x0001;
        public static final int TTS_SYMBOL_MODE = 0x0002;
        public static final int TTS_SMS_MODE = 0x0003;
        public static final int TTS_INPUT_TAG_TYPE = 0x0004;

        /**
         * Parameter values for engines that need to be updated using TTS data.
         */

        /**
         * Pass for the action CHECK_TTS_DATA if all required assets for the engine are available.
         * @hide
         */
        public static final int CHECK_VOICE_DATA_PASS = 1;

        /**
         * Fail for the action CHECK_TTS_DATA if assets are required but
         * none are found.
         * @hide
         */
        public static final int CHECK_VOICE_DATA_FAIL = 0;

        /**
         * Error Code for the action CHECK_TTS_DATA if checking reported the data were bad,
         * i.e. the data are corrupt.
         * @hide
         */
        public static final int CHECK_VOICE_DATA_BAD_DATA = -1;

        /**
         * Error Code for the action CHECK_TTS_DATA if checking reported voice data are missing.
         * @hide
         */
        public static final int CHECK_VOICE_DATA_MISSING_DATA = -2;
        /**
         * Error Code for the action CHECK_TTS_DATA if checking reported sound volume data are missing.
         * @hide
         */
        public static final int CHECK_VOICE_DATA_MISSING_VOLUME = -3;

        /**
         * Intent for starting voice data verification.
         * @hide
         */
        public static final String ACTION_CHECK_TTS_DATA =
                "android.speech.tts.engine.CHECK_TTS_DATA";
        /**
         * Broadcast Action: TTS data has been installed.
         * @hide
         */
        public static final String ACTION_TTS_DATA_INSTALLED =
                "android.speech.tts.engine.TTS_DATA_INSTALLED";

        /**
         * Extra information received with the {@link #ACTION_CHECK_TTS_DATA} intent result.
         * The information lists all available languages.
         * @hide
         */
        public static final String EXTRA_VOICE_DATA_ROOT_DIRECTORY = "dataRoot";
        /**
         * Extra information received with the {@link #ACTION_CHECK_TTS_DATA} intent result.
         * Indicates that all available language resource files are all in the root directory.
         * @hide
         */
        public static final String EXTRA_VOICE_DATA_FILES = "dataFiles";
        /**
         * Extra information received with the {@link #ACTION_CHECK_TTS_DATA} intent result.
         * Contains the path of each available resource file.
         * Ignored if EXTRA_VOICE_DATA_FILES is empty.
         * @hide
         */
        public static final String EXTRA_VOICE_DATA_FILES_INFO = "dataFilesInfo";

        public static final String EXTRA_TTS_DATA_INSTALLED = "dataInstalled";

    }


    /**
     * Set in onServiceConnected and cleared on disconnect or shutdown. A null value reached by a
     * call is caught as NullPointerException and leads to a rebind.
     */
    ITts	mITts = null;
    private ITtsCallback mITtscallback = null;
    private Context mContext=null;
    /**
     * Sent with each service call to tell this instance apart. It is derived from hashCode in the
     * constructor.
     */
    private String mPackageName = "";
    
    private ServiceConnection mServiceConnection;
    OnInitListener	mInitListener = null;

    /**
     * Guards mITts, mStarted, mLicensed and mCachedParams. Every public call and both connection
     * callbacks hold it. It is a Java monitor, so nested calls on the same thread (setVoice into
     * isVoiceAvailable, or API calls from onInit) do not block.
     */
    final Object mStartLock = new Object();

    /**
     * True from onServiceConnected until a disconnect, a caught service error or shutdown.
     */
    boolean mStarted = false;	

    /**
     * Written only by the license check in onServiceConnected. Public calls need both this and
     * mStarted.
     */
    boolean mLicensed = false;

    /**
     * Key at even index, value at the following odd index. The same array is sent on every
     * request, so each setter's value persists until changed.
     */
    private String[] mCachedParams;


    /**
     * Listener that will be called when the TTS service has
     * completed synthesizing an utterance.
     */
    public interface OnUtteranceCompletedListener {
        /**
         * Delivered from the callback stub that setOnUtteranceCompletedListener registers. It
         * arrives on a binder thread, not the main thread.
         */
        public void onUtteranceCompleted(String utteranceId);
    }


    /**
     * Listener that will be called when the TTS service has
     * completed initialization.
     */
    public interface OnInitListener {
        /**
         * Receives SUCCESS only when the service's license check returns true, otherwise ERROR. It
         * is called while mStartLock is held.
         */
        public void onInit(int result);
    }

    
    /**
     * Fills the parameter cache from SharedPreferences, then binds to the service. Connection is
     * asynchronous: calls made before onInit return ERROR.
     */
    public TextToSpeech(Context contextRef, OnInitListener initListener) {

    	mContext = contextRef;

    	// For example, a hashCode of 305419896 gives "12345678".
    	mPackageName = Integer.toHexString(hashCode());

    	mInitListener = initListener;


        SharedPreferences prefs;

        // The preferences are read once here. Later edits to the file do not reach this instance.
        prefs = mContext.getSharedPreferences("tospeak", Context.MODE_PRIVATE);
        
        // Each parameter takes two slots: the key name followed by its value.
        mCachedParams = new String[Engine.NB_CACHED_PARAMS * 2];
        mCachedParams[Engine.PARAM_POSITION_RATE] = Engine.KEY_PARAM_RATE;
        // The stored int is used as the percentage as-is. When it is missing the value is 100,
        // that is 1x.
        mCachedParams[Engine.PARAM_POSITION_RATE + 1] = String.valueOf(prefs.getInt("default_SpeechRate", Engine.DEFAULT_RATE));
        mCachedParams[Engine.PARAM_POSITION_LANGUAGE] = Engine.KEY_PARAM_LANGUAGE;
        mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = LOCALE_LANGUAGE;
        mCachedParams[Engine.PARAM_POSITION_COUNTRY] = Engine.KEY_PARAM_COUNTRY;
        mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = LOCALE_COUNTRY;
        mCachedParams[Engine.PARAM_POSITION_VARIANT] = Engine.KEY_PARAM_VARIANT;
        mCachedParams[Engine.PARAM_POSITION_VARIANT + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_STREAM] = Engine.KEY_PARAM_STREAM;
        mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = String.valueOf(Engine.DEFAULT_STREAM);
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID] = Engine.KEY_PARAM_UTTERANCE_ID;
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART] = Engine.KEY_PARAM_UTTERANCE_ID_FOR_RESTART;
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PITCH] = Engine.KEY_PARAM_PITCH;
        mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = String.valueOf(prefs.getInt("default_Pitch", Engine.DEFAULT_PITCH));
        
        mCachedParams[Engine.PARAM_POSITION_VOLUME] = Engine.KEY_PARAM_VOLUME;
        mCachedParams[Engine.PARAM_POSITION_VOLUME + 1] = String.valueOf(prefs.getInt("default_Volume", Engine.DEFAULT_VOLUME));
        mCachedParams[Engine.PARAM_POSITION_DEPTH] = Engine.KEY_PARAM_DEPTH;
        mCachedParams[Engine.PARAM_POSITION_DEPTH + 1] = String.valueOf(prefs.getInt("default_Depth", Engine.DEFAULT_DEPTH));

        mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM] = Engine.KEY_PARAM_READING_MODE_NUM;
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM + 1] = String.valueOf(prefs.getBoolean("default_ReadingMode_NumberDigit", Engine.DEFAULT_READING_MODE_NUM) ? Engine.TTS_NUM_MODE_TELEPHONE : Engine.TTS_NUM_MODE_NUMBER);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA] = Engine.KEY_PARAM_READING_MODE_ALPHA;
        // The mapping is inverted compared with the other modes: true yields ABC (0) and false
        // yields WORD (1).
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA + 1] = String.valueOf(prefs.getBoolean("default_ReadingMode_Alphabet", Engine.DEFAULT_READING_MODE_ALPHA) ? Engine.TTS_ALPHABET_MODE_ABC : Engine.TTS_ALPHABET_MODE_WORD);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL] = Engine.KEY_PARAM_READING_MODE_SYMBOL;
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL + 1] = String.valueOf(prefs.getBoolean("default_ReadingMode_Symbol", Engine.DEFAULT_READING_MODE_SYMBOL) ? Engine.TTS_SYMBOL_MODE_ON : Engine.TTS_SYMBOL_MODE_OFF);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS] = Engine.KEY_PARAM_READING_MODE_SMS;
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS + 1] = String.valueOf(prefs.getBoolean("default_ReadingMode_Sms", Engine.DEFAULT_READING_MODE_SMS) ? Engine.TTS_SMS_MODE_ON : Engine.TTS_SMS_MODE_OFF);
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE] = Engine.KEY_PARAM_READING_MODE_INPUT_TAG_TYPE;
        mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE + 1] = String.valueOf(prefs.getBoolean("default_ReadingMode_InputTagType", Engine.DEFAULT_READING_MODE_INPUT_TAG_TYPE) ? Engine.TTS_INPUT_TAG_TYPE_SSML : Engine.TTS_INPUT_TAG_TYPE_NONE);

        mCachedParams[Engine.PARAM_POSITION_VOICEID] = Engine.KEY_PARAM_VOICEID;
        // Two-step lookup: "default_name_ID" holds the name of another preference, and that
        // preference holds the voice id. The voice id falls back to "female01".
        String nameID = prefs.getString("default_name_ID", "");
        mCachedParams[Engine.PARAM_POSITION_VOICEID + 1] = String.valueOf(prefs.getString(nameID, "female01"));

        mCachedParams[Engine.PARAM_POSITION_PREFERENCE] = Engine.KEY_PARAM_PREFERENCE;
        // This is the same preference package name that setVoice, isVoiceAvailable and
        // getVoiceInfo fall back to when given null or an empty name.
        mCachedParams[Engine.PARAM_POSITION_PREFERENCE + 1] = "tospeak";
        mCachedParams[Engine.PARAM_POSITION_INPUT_TYPE] = Engine.KEY_PARAM_INPUT_TYPE;

        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1] = Engine.KEY_PARAM_USERLEXFLAG1;
        // All six user lexicon flags start enabled, the same value setUserLex uses for flags it is
        // not given.
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG1 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG2] = Engine.KEY_PARAM_USERLEXFLAG2;
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG2 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG3] = Engine.KEY_PARAM_USERLEXFLAG3;
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG3 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG4] = Engine.KEY_PARAM_USERLEXFLAG4;
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG4 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG5] = Engine.KEY_PARAM_USERLEXFLAG5;
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG5 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG6] = Engine.KEY_PARAM_USERLEXFLAG6;
        mCachedParams[Engine.PARAM_POSITION_USERLEXFLAG6 + 1] = "1";
        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE] = Engine.KEY_PARAM_USERLEXPREFERENCE;
        mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = "tospeak_userlex";

        mCachedParams[Engine.PARAM_POSITION_TOFILE_NAME] = Engine.KEY_PARAM_TOFILE_NAME;
        mCachedParams[Engine.PARAM_POSITION_TOFILE_NAME + 1] = "";

        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp] = Engine.KEY_PARAM_VOICEDIC_keyApp;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin] = Engine.KEY_PARAM_VOICEDIC_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd] = Engine.KEY_PARAM_VOICEDIC_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate] = Engine.KEY_PARAM_VOICEDIC_keyDate;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser] = Engine.KEY_PARAM_VOICEDIC_keyUser;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice] = Engine.KEY_PARAM_VOICEDIC_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel] = Engine.KEY_PARAM_VOICEDIC_keyModel;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer] = Engine.KEY_PARAM_VOICEDIC_keyManufacturer;
        mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer + 1] = "";

        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp] = Engine.KEY_PARAM_PROSDIC_keyApp;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin] = Engine.KEY_PARAM_PROSDIC_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd] = Engine.KEY_PARAM_PROSDIC_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate] = Engine.KEY_PARAM_PROSDIC_keyDate;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser] = Engine.KEY_PARAM_PROSDIC_keyUser;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice] = Engine.KEY_PARAM_PROSDIC_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel] = Engine.KEY_PARAM_PROSDIC_keyModel;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer] = Engine.KEY_PARAM_PROSDIC_keyManufacturer;
        mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer + 1] = "";

        mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY] = Engine.KEY_PARAM_RUNNINGKEY;
        // Same value the overloads without runningkey pass.
        mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = "0";
        mCachedParams[Engine.PARAM_POSITION_ALTINFO] = Engine.KEY_PARAM_ALTINFO;
        // Replaced by setLibInfo whenever it is called with a key.
        mCachedParams[Engine.PARAM_POSITION_ALTINFO + 1] = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
        
        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp] = Engine.KEY_PARAM_LIB_keyApp;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin] = Engine.KEY_PARAM_LIB_keyDateBegin;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd] = Engine.KEY_PARAM_LIB_keyDateEnd;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate] = Engine.KEY_PARAM_LIB_keyDate;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser] = Engine.KEY_PARAM_LIB_keyUser;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice] = Engine.KEY_PARAM_LIB_keyDevice;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel] = Engine.KEY_PARAM_LIB_keyModel;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = "";
        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer] = Engine.KEY_PARAM_LIB_keyManufacturer;
        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = "";


    	// Binding happens under the lock so the connection callbacks cannot interleave with the
    	// reset of mStarted in initTts.
    	synchronized (mStartLock) {

    		initTts();

	    }		

    }
    

	/**
	 * Creates a new ServiceConnection and binds. It runs from the constructor and again from every
	 * caught service failure. mLicensed is left as it is; the next onServiceConnected sets it
	 * again.
	 */
	private void initTts() {

		mStarted = false;

		if (mServiceConnection != null) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (IllegalArgumentException e) {

			}
		}
		
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            	int status = ERROR;
                synchronized (mStartLock) {
	            	mITts = ITts.Stub.asInterface(service);
	
	            	// Set before the license check. Even when the check fails, mLicensed stays
	            	// false, so public calls still return ERROR.
	            	mStarted = true;

	            	// Licensee check
	            	try {
						// A RemoteException means the service died during the check; the listener
						// then gets ERROR.
						mLicensed = mITts.checkLicensee();
	            	} catch (RemoteException e) {
	            		// TTS service is dead.
	            		mLicensed = false;
			        }

	            	if (mLicensed) {
	                	status = SUCCESS;
	            	} else {
	                	status = ERROR;				
	            	}
	
	                if (mInitListener != null) {
	                    // Runs inside the lock. Listener code that calls back into this object on
	                    // the same thread re-enters the monitor.
	                    mInitListener.onInit(status);
	                }
	
	            }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (mStartLock) {
                    mITts = null;
                    // With the listener cleared, a later reconnection through this connection does
                    // not report onInit again.
                    mInitListener = null;
                    mStarted = false;
                }
            }
	    };
	    
	    Intent intent = new Intent(SERVICE_INTENT_NAME);
	    intent.addCategory("TOSPEAK_TTS");
	    // Restricting the intent to this application's package makes it explicit, which
	    // bindService requires on newer Android versions.
	    intent.setPackage(mContext.getPackageName());
	    
	    // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected is
	    // delivered later on the main thread, not inside this call.
	    boolean ret = mContext.bindService(intent, mServiceConnection,
	                Context.BIND_AUTO_CREATE);
	
	    if (!ret) {
	    	if (mInitListener != null) {
	    		mInitListener.onInit(ERROR);
	    	}
	    }

	    // The connection callback has not run yet at this point, so this normally holds on each
	    // bind. The started service then keeps running independently of the binding until it is
	    // stopped.
	    if (!mStarted) {
	    	mContext.startService(intent);				
	    }

	}


    /**
     * Only the stream type and utterance id are per-request. Rate, pitch, volume, voice, language,
     * input type, running key and file name keep their last value.
     */
    private void resetCachedParams() {
    	// Set default parameter.
        mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = String.valueOf(Engine.DEFAULT_STREAM);
        mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = String.valueOf("");
    }


    /**
     * Adds a mapping between a string of text and a sound resource in a
     * package. After a call to this method, subsequent calls to
     * {@link #speak(String, int, HashMap)} will play the specified sound
     * resource if it is speak&notation string resource with the given text.
     * <p>
     * @param text The string of text. Example: <code>speak&notation string.</code>
     * @param packagename Pass the packagename of application which contains
     *            the resource
     * @param resourceId Example: <code>R.raw.speak&notation_string</code>
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int addSpeech(String text, String packagename, int resourceId) {
        // Every API call first requires a connected, licensed service.
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	// Null or empty arguments are rejected before any service call.
        	if (text == null || text.length() == 0 || packagename == null || packagename.length() == 0) {
        		return ERROR;
        	}
        	
            try {
				// The mapping is registered under mPackageName, the identifier of this instance.
				mITts.addSpeech(mPackageName, text, packagename, resourceId);
			} catch (RemoteException e) {
				// A RemoteException, NullPointerException or IllegalStateException is treated as a
				// lost service. The call marks the instance not started and rebinds. Until
				// onServiceConnected runs again, every call returns ERROR.
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			}

            return SUCCESS;
        }

    }


    /**
     * Adds a mapping between a string of text and a sound file. Using this, it
     * is possible to add custom pronounciations for a string of text.
     * After a call to this method, subsequent calls to
     * {@link #speak(String, int, HashMap)} will play the specified sound
     * file if it is speak&notation string resource with the given text.
     * <p>
     * @param text The string of text. Example: <code>speak&notation string.</code>
     * @param filename The full path to the sound file
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int addSpeech(String text, String filename) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	if (text == null || text.length() == 0 || filename == null || filename.length() == 0) {
        		return ERROR;
        	}
        	
            try {
				// Same mapping as the resource overload, but by file path.
				mITts.addSpeechFile(mPackageName, text, filename);
			} catch (RemoteException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			}

            return SUCCESS;
        }

    }

    /**
     * Adds a mapping between a string of text and a sound resource in a
     * package. After a call to this method, subsequent calls to
     * {@link #playEarcon(String, int, HashMap)} will play the specified sound
     * resource if it is speak&notation string resource with the given text.
     * <p>
     * @param earcon The name of the earcon.
     * @param packagename Pass the packagename of application which contains
     *            the resource
     * @param resourceId Example: <code>R.raw.speak&notation_string</code>
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int addEarcon(String earcon, String packagename, int resourceId) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	if (earcon == null || earcon.length() == 0 || packagename == null || packagename.length() == 0) {
        		return ERROR;
        	}
        	
            try {
				// The earcon name is the lookup key for playEarcon.
				mITts.addEarcon(mPackageName, earcon, packagename, resourceId);
			} catch (RemoteException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			}

            return SUCCESS;
        }

    }

    /**
     * Adds a mapping between a string of text and a sound file.
     * After a call to this method, subsequent calls to
     * {@link #playEarcon(String, int, HashMap)} will play the specified sound
     * if it is speak&notation string with the given text.
     * <p>
     * @param earcon The name of the earcon.
     * @param filename The full path to the sound file
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int addEarcon(String earcon, String filename) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	if (earcon == null || earcon.length() == 0 || filename == null || filename.length() == 0) {
        		return ERROR;
        	}
        	
            try {
				mITts.addEarconFile(mPackageName, earcon, filename);
			} catch (RemoteException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
				return ERROR;
			}

            return SUCCESS;
        }

    }

    /**
     * Returns the locale of the TTS engine's currently set language.
     *
     *
     * @return Locale object. null is set when an error occurs.
     */
    public Locale getLanguage() {
        // Built from the cached values, not queried from the service. By default this is new
        // Locale("jpn", "JPN", ""). After setLanguage got LANG_AVAILABLE, country and variant are
        // empty.
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return null;
            }
                
            Locale lc = null;
    		try {
    			lc = new Locale(mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1], mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1], mCachedParams[Engine.PARAM_POSITION_VARIANT + 1]);
    		} catch (NullPointerException e) {
    			e.printStackTrace();
            	mStarted = false;
            	initTts();
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
            	mStarted = false;
            	initTts();
    		}
    		
            return lc;
        }
    }

    /**
     * Returns a new UseLimitInfo on every call. The not-ready and null-key paths return it
     * untouched.
     */
    public UseLimitInfo getLibInfo(byte[] key) {
        synchronized(mStartLock) {
    		UseLimitInfo li = new UseLimitInfo();
            if (!mStarted || !mLicensed) {
            	return li;
            }
            if (key == null) {
            	return li;
            }

            try {
            	// The reply is a character string. Character 0 'e' means error. Otherwise
            	// characters 0 to 5 are the App, Date, User, Device, Model and Manufacturer flags,
            	// and the rest is selfinfo.
            	String ret = mITts.getLibInfo(key);
            	if (ret.charAt(0) == 'e') {
            		li.status = ERROR;
            	} else {
                	// Only the character '1' sets a flag. For example, "101000xyz" sets flgApp and
                	// flgUser and gives selfinfo "xyz".
                	if (ret.charAt(0) == '1') li.flgApp = true;
                	if (ret.charAt(1) == '1') li.flgDate = true;
                	if (ret.charAt(2) == '1') li.flgUser = true;
                	if (ret.charAt(3) == '1') li.flgDevice = true;
                	if (ret.charAt(4) == '1') li.flgModel = true;
                	if (ret.charAt(5) == '1') li.flgManufacturer = true;
                	li.selfinfo = ret.substring(6);
            		li.status = SUCCESS;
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

            return li;
        }
    }

    /**
     * Uses the default preference package.
     */
    public UseLimitInfoDic getVoiceInfo(String voicename) {
    	return (getVoiceInfo(voicename, null, null));
    }

    public UseLimitInfoDic getVoiceInfo(String voicename, String pkgPreference, String voiceSearchPath) {

    	UseLimitInfoDic li = new UseLimitInfoDic();
		// Starts as ERROR, so the not-ready, null-name and caught-exception paths all report
		// ERROR.
		li.status = ERROR;

	    synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
	            return li;
	        }

	        if (voicename == null) {
		        return li;
		    }

		    String tmpPackagePre = pkgPreference;
		    if (tmpPackagePre == null || tmpPackagePre.length() == 0) {
		    	tmpPackagePre = "tospeak";
		    }

	        try {
				// Reply layout: characters 0 to 5 are the voice dictionary flags, 6 to 11 the
				// prosody dictionary flags in the same order, and character 12 is 'e' on error.
				String ret = mITts.getVoiceInfo(voicename, tmpPackagePre);
	        	if (ret.charAt(12) == 'e') {
	        		li.status = ERROR;
	        	} else {
	            	li.status = SUCCESS;
	            	
	            	// For example, "110000001000" followed by any character other than 'e' at
	            	// index 12 sets voiceDic.flgApp, voiceDic.flgDate and prosDic.flgUser.
	            	if (ret.charAt(0) == '1') li.voiceDic.flgApp = true;
	            	if (ret.charAt(1) == '1') li.voiceDic.flgDate = true;
	            	if (ret.charAt(2) == '1') li.voiceDic.flgUser = true;
	            	if (ret.charAt(3) == '1') li.voiceDic.flgDevice = true;
	            	if (ret.charAt(4) == '1') li.voiceDic.flgModel = true;
	            	if (ret.charAt(5) == '1') li.voiceDic.flgManufacturer = true;
	            	li.voiceDic.status = SUCCESS;
	
	            	if (ret.charAt(6) == '1') li.prosDic.flgApp = true;
	            	if (ret.charAt(7) == '1') li.prosDic.flgDate = true;
	            	if (ret.charAt(8) == '1') li.prosDic.flgUser = true;
	            	if (ret.charAt(9) == '1') li.prosDic.flgDevice = true;
	            	if (ret.charAt(10) == '1') li.prosDic.flgModel = true;
	            	if (ret.charAt(11) == '1') li.prosDic.flgManufacturer = true;
	            	li.prosDic.status = SUCCESS;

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

			return li;
        }
    }


    /**
     * Checks if the specified language as represented by Locale is available.
     *
     *
     * @param loc The Locale describing the language to be used.
     *
     * @return Code indicating the support status for the locale. See {@link #LANG_AVAILABLE},
     *         {@link #LANG_COUNTRY_AVAILABLE}, {@link #LANG_COUNTRY_VAR_AVAILABLE},
     *         {@link #LANG_MISSING_DATA} and {@link #LANG_NOT_SUPPORTED}.
     */
    public int isLanguageAvailable(Locale loc) {
        // A query only: the cached language is left unchanged, unlike setLanguage.
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return LANG_NOT_SUPPORTED;
            }

            if (loc == null) {
            	return LANG_NOT_SUPPORTED;
            }
            
            int lc = LANG_NOT_SUPPORTED;
    		try {
    			// The service gets alpha-3 codes. Locale.JAPAN is sent as "jpn", "JPN" and an
    			// empty variant.
    			lc = mITts.isLanguageAvailable(loc.getISO3Language(), loc.getISO3Country(), loc.getVariant());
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

            return lc;
        }

    }

    /**
     * Returns whether or not the TTS engine is busy speaking.
     *
     *
     * @return True specifies that the TTS engine is speaking. False it is not.
     */
    public boolean isSpeaking() {
        // Both "not ready" and a caught service error yield false, the same as "not speaking".
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return false;
            }
            
            boolean bOk = false;
    		try {
    			bOk = mITts.isSpeaking();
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

            return bOk;
        }

    }

    /**
     * The overloads pass null for the missing arguments. voiceSearchPath is not sent to the
     * service.
     */
    public int isVoiceAvailable(String voiceName) {
    	return (isVoiceAvailable(voiceName, null, null, null));
    }

    public int isVoiceAvailable(String voiceName, String pkgPreference, String voiceSearchPath) {
		return (isVoiceAvailable(voiceName, pkgPreference, voiceSearchPath, null));
    }

    /**
     * Returns ERROR when not ready or on a service error. It returns VOICE_NOT_SUPPORTED for a
     * null or empty name without contacting the service, and also when the service does not answer
     * SUCCESS. VOICE_AVAILABLE is 0, the same value as SUCCESS; setVoice depends on that.
     */
    public int isVoiceAvailable(String voiceName, String pkgPreference, String voiceSearchPath, UseLimitKeyDic keyDic) {

    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
	            return ERROR;
	        }

	        int lc = VOICE_NOT_SUPPORTED;

	        try {
	        	// Eight slots each, in the order App, DateBegin, DateEnd, Date, User, Device,
	        	// Model, Manufacturer, the same order setLibInfo uses.
	        	String[] voicekeys = new String[8];
	        	String[] proskeys = new String[8];

		        if (voiceName == null || voiceName.length() == 0) {
			    } else {

				    String tmpPackagePre = pkgPreference;
				    if (tmpPackagePre == null || tmpPackagePre.length() == 0) {
				    	tmpPackagePre = "tospeak";
				    }
	        		if (keyDic == null) {
				        // Without a key dictionary the service gets eight empty strings for each
				        // dictionary.
				        voicekeys[0] = "";
				        voicekeys[1] = "";
				        voicekeys[2] = "";
				        voicekeys[3] = "";
				        voicekeys[4] = "";
				        voicekeys[5] = "";
				        voicekeys[6] = "";
				        voicekeys[7] = "";
				        proskeys[0] = "";
				        proskeys[1] = "";
				        proskeys[2] = "";
				        proskeys[3] = "";
				        proskeys[4] = "";
				        proskeys[5] = "";
				        proskeys[6] = "";
				        proskeys[7] = "";
	        		} else {
				        voicekeys[0] = keyDic.voiceDic.keyApp;
				        voicekeys[1] = keyDic.voiceDic.keyDateBegin;
				        voicekeys[2] = keyDic.voiceDic.keyDateEnd;
				        voicekeys[3] = keyDic.voiceDic.keyDate;
				        voicekeys[4] = keyDic.voiceDic.keyUser;
				        voicekeys[5] = keyDic.voiceDic.keyDevice;
				        voicekeys[6] = keyDic.voiceDic.keyModel;
				        voicekeys[7] = keyDic.voiceDic.keyManufacturer;
				        proskeys[0] = keyDic.prosDic.keyApp;
				        proskeys[1] = keyDic.prosDic.keyDateBegin;
				        proskeys[2] = keyDic.prosDic.keyDateEnd;
				        proskeys[3] = keyDic.prosDic.keyDate;
				        proskeys[4] = keyDic.prosDic.keyUser;
				        proskeys[5] = keyDic.prosDic.keyDevice;
				        proskeys[6] = keyDic.prosDic.keyModel;
				        proskeys[7] = keyDic.prosDic.keyManufacturer;
	        		}

					// The only service call. Its result is mapped to VOICE_AVAILABLE or left as
					// VOICE_NOT_SUPPORTED.
					if (mITts.isVoiceAvailable(mPackageName, voiceName, tmpPackagePre, voicekeys, proskeys) == SUCCESS) {
		            	lc = VOICE_AVAILABLE;
					}
		        }
			} catch (RemoteException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
            	return ERROR;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
            	return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
            	return ERROR;
			}

	        return lc;
    	}

    }


	public int isVoiceAvailable(String voiceName, UseLimitKeyDic keyDic) {

		return (isVoiceAvailable(voiceName, null, null, keyDic));

    }

    /**
     * Passes the service's result through. It is ERROR when not ready or after a caught failure.
     */
    public int pause() {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
            
            int bOk = ERROR;
    		try {
    			bOk = mITts.pause(mPackageName);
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

            return bOk;
        }

    }

    /**
     * Plays the earcon using the specified queueing mode and parameters.
     * The earcon must already have been added with {@link #addEarcon(String, String)} or
     * {@link #addEarcon(String, String, int)}.
     *
     * @param earcon The earcon that should be played
     * @param queueMode {@link #QUEUE_FLUSH} or {@link #QUEUE_ADD}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_STREAM},
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int playEarcon(String earcon, int queueMode, HashMap<String, String> params) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	if (earcon == null || earcon.length() == 0) {
        		return ERROR;
        	}
            
        	try {
        		// Only the stream type and utterance id are read from params; other keys are
        		// ignored. Both revert in the finally block, so they apply to this request only.
        		if (params != null && !params.isEmpty()) {
        			String preference = params.get(Engine.KEY_PARAM_STREAM);
        			if (preference != null) {
        				mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = preference;
        			}
        			preference = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
        			if (preference != null) {
        				mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = preference;
        			}
        		}
    			int bOk = mITts.playEarcon(mPackageName, earcon, queueMode, mCachedParams);

                // The finally block still runs after this return and resets the per-request slots.
                return bOk;
    		} catch (RemoteException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
    		} catch (NullPointerException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
		    } finally {
                // Reset the cached parameters so they are fully up to date
                // at next API call.
        		resetCachedParams();
            }
        }
    }

        /**
     * Plays the silence using the specified queueing mode and parameters.
     *
     * @param durationInMs A long that indicates how long the utterance should be, in ms.
     * @param queueMode {@link #QUEUE_FLUSH} or {@link #QUEUE_ADD}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int playSilence(long durationInMs, int queueMode, HashMap<String, String> params) {
        synchronized(mStartLock) {
            if (!mStarted  || !mLicensed) {
                return ERROR;
            }
        	// Zero duration is accepted; only negative values are rejected.
        	if (durationInMs < 0) {
        		return ERROR;
        	}
            
        	try {
        		// playSilence reads only the utterance id from params; a stream type there is
        		// ignored.
        		if (params != null && !params.isEmpty()) {
        			String preference = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
        			if (preference != null) {
        				mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = preference;
        			}
        		}
    			int bOk = mITts.playSilence(mPackageName, durationInMs, queueMode, mCachedParams);

                return bOk;
    		} catch (RemoteException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
    		} catch (NullPointerException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
				mStarted = false;
            	initTts();
    			return ERROR;
		    } finally {
                // Reset the cached parameters so they are fully up to date
                // at next API call.
        		resetCachedParams();
            }
        }
    }

    /**
     * Sends only mPackageName. The last utterance id kept by speak_base stays in the cache for
     * later requests.
     */
    public int restart() {

	        synchronized(mStartLock) {
	            if (!mStarted || !mLicensed) {
	                return ERROR;
	            }
	        	try {
	    			int bOk = mITts.restart(mPackageName);
	
	                return bOk;
	    		} catch (RemoteException e) {
	    			e.printStackTrace();
					mStarted = false;
	            	initTts();
	    			return ERROR;
	    		} catch (NullPointerException e) {
	    			e.printStackTrace();
					mStarted = false;
	            	initTts();
	    			return ERROR;
	    		} catch (IllegalStateException e) {
	    			e.printStackTrace();
					mStarted = false;
	            	initTts();
	    			return ERROR;
			    }
	        }
	}

    /**
     * Only updates the cache; the new depth goes out with the next request. For example, 7 is
     * stored as "4" and -9 as "-4".
     */
    public int setDepth(int depth) {
		synchronized(mStartLock) {
	        if (!mStarted || !mLicensed) {
	            return ERROR;
	        }
	        
			try {
		        // if the depth is invalid, set it to max or min value
		        if (depth > Engine.MAX_DEPTH) {
		        	depth = Engine.MAX_DEPTH;
		        } else if (depth < Engine.MIN_DEPTH) {
		        	depth = Engine.MIN_DEPTH;
		        }
		        mCachedParams[Engine.PARAM_POSITION_DEPTH + 1] = String.valueOf(depth);

                return SUCCESS;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			}
	    }

    }

    /**
     * The service decides how much of the locale is cached. A negative result leaves language,
     * country and variant unchanged, and that result is what the caller gets.
     */
    public int setLanguage(Locale loc) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return LANG_NOT_SUPPORTED;
            }

            if (loc == null) {
            	return LANG_NOT_SUPPORTED;
            }
            
            int lc = LANG_NOT_SUPPORTED;
    		try {
    			String language = loc.getISO3Language();
    			String country = loc.getISO3Country();
    			String variant = loc.getVariant();
    			lc = mITts.isLanguageAvailable(language, country, variant);
    			// The result codes form a ladder. LANG_COUNTRY_AVAILABLE (1) for en_US caches
    			// "eng" and "USA" and clears the variant. LANG_AVAILABLE (0) also clears the
    			// country.
    			if (lc >= LANG_AVAILABLE) {
    				mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1] = language;
    				if (lc >= LANG_COUNTRY_AVAILABLE) {
    					mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = country;
    				} else {
    					mCachedParams[Engine.PARAM_POSITION_COUNTRY + 1] = "";
    				}
    				if (lc >= LANG_COUNTRY_VAR_AVAILABLE) {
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

            return lc;
        }

    }

    public int setLibInfo(byte[] key, UseLimitKey selfinfo) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }

            // Stays ERROR unless the service call is made, so a null key returns ERROR even though
            // the library keys were cached.
            int ret = ERROR;

            try {
	        	String[] skeys = new String[8];

	        	// A null selfinfo clears all eight cached library keys and sends empty strings.
	        	if (selfinfo == null) {
			        skeys[0] = "";
			        skeys[1] = "";
			        skeys[2] = "";
			        skeys[3] = "";
			        skeys[4] = "";
			        skeys[5] = "";
			        skeys[6] = "";
			        skeys[7] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = "";
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = "";
	        	} else {
			        skeys[0] = selfinfo.keyApp;
			        skeys[1] = selfinfo.keyDateBegin;
			        skeys[2] = selfinfo.keyDateEnd;
			        skeys[3] = selfinfo.keyDate;
			        skeys[4] = selfinfo.keyUser;
			        skeys[5] = selfinfo.keyDevice;
			        skeys[6] = selfinfo.keyModel;
			        skeys[7] = selfinfo.keyManufacturer;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyApp + 1] = selfinfo.keyApp;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateBegin + 1] = selfinfo.keyDateBegin;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDateEnd + 1] = selfinfo.keyDateEnd;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDate + 1] = selfinfo.keyDate;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyUser + 1] = selfinfo.keyUser;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyDevice + 1] = selfinfo.keyDevice;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyModel + 1] = selfinfo.keyModel;
			        mCachedParams[Engine.PARAM_POSITION_LIB_keyManufacturer + 1] = selfinfo.keyManufacturer;
	        	}

		        if (key == null) {
		        } else {
			        // Hex string of the first 256 key bytes, zero padded to 256 bytes.
			        String keystr = "";
					// Each byte becomes two upper-case hex digits; %02X prints a negative byte as
					// its unsigned value. For example, {0x0A, (byte) 0xF3} gives "0AF3" followed
					// by 254 "00" pairs. The string is always 512 characters, and bytes past 256
					// are left out here although the full key goes to the service.
					for (int lp = 0; lp < 256 && lp < key.length; lp++) {
			        	keystr += String.format("%02X", key[lp]);
			        }
					for (int lp = key.length; lp < 256; lp++) {
			        	keystr += "00";
			        }
			        mCachedParams[Engine.PARAM_POSITION_ALTINFO + 1] = keystr;
	
					ret = mITts.setLibInfo(key, skeys);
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

		    return ret;
        }
    }

    /**
     * Each call builds a new callback and registers it under mPackageName. shutdown unregisters
     * only the most recent one. A null listener registers a callback that does nothing.
     */
    public int setOnUtteranceCompletedListener(final OnUtteranceCompletedListener listener) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
        	int bOk = ERROR;
        	mITtscallback = new ITtsCallback.Stub() {
				@Override
				public void utteranceCompleted(String utteranceId) throws RemoteException {
					if (listener != null) {
						// Runs on a binder thread, so the listener must not assume the main
						// thread.
						listener.onUtteranceCompleted(utteranceId);
					}
					
				}
        	};
			try {
                bOk = mITts.registerCallback(mPackageName, mITtscallback);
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
            return bOk;
        }
        
    }

    public int setPitch(float pitch) {
		synchronized(mStartLock) {
	        if (!mStarted || !mLicensed) {
	            return ERROR;
	        }

	        // A NaN passes both checks and becomes 0 through the int cast.
	        if (pitch < 0) {
	        	pitch = 0;
	        }
	        try {
				if (pitch > 1.33F) {
					pitch = 1.33F;
				}
				// The cast truncates toward zero. 0.5f caches "50", and anything above 1.33f
				// caches "133", which equals MAX_PITCH.
				mCachedParams[Engine.PARAM_POSITION_PITCH + 1] = String.valueOf((int)(pitch * 100.0F));

	            return SUCCESS;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			}
	    }
    }


    public int setReadingMode(int type, int mode) {
		int ret = ERROR;

		synchronized(mStartLock) {
	        if (!mStarted || !mLicensed) {
	            return ret;
	        }

			// Reading modes depend on the cached language, not on anything set in the service.
			String language = mCachedParams[Engine.PARAM_POSITION_LANGUAGE + 1];
			try {
				// Japanese has no SMS mode, English has no alphabet or symbol mode,
				// other languages have no reading modes.
				if (language.toUpperCase().equals("JPN")) {
					if (type == Engine.TTS_SMS_MODE) {
						return ret;
					}
				} else if (language.toUpperCase().equals("ENG")) {
					if (type == Engine.TTS_ALPHABET_MODE ||  type == Engine.TTS_SYMBOL_MODE) {
						return ret;
					}
				} else {
		        	return ret;
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
	        	initTts();
	        	return ret;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
	        	initTts();
	        	return ret;
			}
	        
			try {
		    	switch (type) {
	            case Engine.TTS_NUM_MODE:
		        	// Only 0 and 1 are stored. Other mode values leave the slot unchanged and
		        	// return ERROR.
		        	if (mode == 0 || mode == 1) {
				        mCachedParams[Engine.PARAM_POSITION_READING_MODE_NUM + 1] = String.valueOf(mode);
		                ret = SUCCESS;
		        	}
	            	break;
	            case Engine.TTS_ALPHABET_MODE:
		        	if (mode == 0 || mode == 1) {
				        mCachedParams[Engine.PARAM_POSITION_READING_MODE_ALPHA + 1] = String.valueOf(mode);
		                ret = SUCCESS;
		        	}
	            	break;
	            case Engine.TTS_SYMBOL_MODE:
		        	if (mode == 0 || mode == 1) {
				        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SYMBOL + 1] = String.valueOf(mode);
		                ret = SUCCESS;
		        	}
	            	break;
	            case Engine.TTS_SMS_MODE:
		        	if (mode == 0 || mode == 1) {
				        mCachedParams[Engine.PARAM_POSITION_READING_MODE_SMS + 1] = String.valueOf(mode);
		                ret = SUCCESS;
		        	}
	            	break;
	            case Engine.TTS_INPUT_TAG_TYPE:
		        	if (mode == 0 || mode == 1) {
				        mCachedParams[Engine.PARAM_POSITION_READING_MODE_INPUT_TAG_TYPE + 1] = String.valueOf(mode);
		                ret = SUCCESS;
		        	}
	            	break;
	            default:
	            	ret = ERROR;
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

            return ret;
	    }
    }


    public int setSpeechRate(float speechRate) {
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }

            // Clamped to 0..3.0, which after scaling by 100 is MIN_RATE..MAX_RATE. For example,
            // 1.5f caches "150" and 5.0f caches "300". NaN becomes 0 through the cast.
            if (speechRate < 0) {
            	speechRate = 0;
            }
			if (speechRate > 3.0F) {
				speechRate = 3.0F;
			}
			int rate = (int)(speechRate * 100.0F);

            try {
		        mCachedParams[Engine.PARAM_POSITION_RATE + 1] = String.valueOf(rate);

                return SUCCESS;
			} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
	        	return ERROR;
			}
	    }

    }

    /**
     * Uses the default preference name; no passphrases are sent.
     */
    public int setUserLex(boolean[] flags) {
    	return (setUserLex(flags, null, null));
    }

    public int setUserLex(boolean[] flags, String preference, String[] passphrases) {
		synchronized(mStartLock) {
	        if (!mStarted || !mLicensed) {
	            return ERROR;
	        }
	        int ret = ERROR;
	        try {
				// The service always gets exactly six flags, whatever length is passed.
				boolean[] flagsCpy = new boolean[6];
				int i = 0;
		        if (flags != null) {
			        // Flags past the sixth are ignored. For example, {false, true} caches "0",
			        // "1", "1", "1", "1", "1".
			        for (; i < flags.length && i < 6; i++) {
					        mCachedParams[(Engine.PARAM_POSITION_USERLEXFLAG1 + 1 + i * 2)] = (flags[i])?"1":"0";
			        		flagsCpy[i] = flags[i];
			        }
		        }
		        // Flags that were not given are enabled.
		        for (; i < 6; i++) {
			        mCachedParams[(Engine.PARAM_POSITION_USERLEXFLAG1 + 1 + i * 2)] = "1";
		        	flagsCpy[i] = true;
		        }

		        // A null or empty preference falls back to the constructor's default user lexicon
		        // preference.
		        if (preference == null || preference.length() == 0) {
		        	mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = "tospeak_userlex";
		        } else {
				mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1] = preference;
		        }

	        	// The cache is updated before this call, so the new flags and preference persist
	        	// even if the service fails.
	        	ret = mITts.setUserLex(mPackageName, flagsCpy, mCachedParams[Engine.PARAM_POSITION_USERLEXPREFERENCE + 1], true);

		        return ret;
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

	        return ERROR;
	    }

    }

    /**
     * All omitted arguments are null, which selects the default package and an empty key
     * dictionary.
     */
    public int setVoice(String voiceName) {
		return (setVoice(voiceName, null, null, null));
    }

    public int setVoice(String voiceName, String pkgPreference, String voiceSearchPath) {
		return (setVoice(voiceName, pkgPreference, voiceSearchPath, null));
    }

    public int setVoice(String voiceName, String pkgPreference, String voiceSearchPath, UseLimitKeyDic keyDic) {

    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
	            return ERROR;
	        }

	    	int		lc = ERROR;
	    	
	    	try {
	    		String tmpPackage = pkgPreference;
	    		if (tmpPackage == null || tmpPackage.length() == 0) {
	    			tmpPackage = "tospeak";
	    		}
	    		UseLimitKeyDic tmpDic = keyDic;
	    		if (tmpDic == null) {
	    			// A null key dictionary is replaced by a default instance, so the cached
	    			// dictionary keys come from its defaults.
	    			tmpDic = new UseLimitKeyDic();
	    		}

		        if (voiceName == null || voiceName.length() == 0) {
		        	// An empty name returns VOICE_NOT_SUPPORTED without contacting the service.
		        	lc = VOICE_NOT_SUPPORTED;
		        } else {
		        	// Nested call into the same monitor. It rebinds on its own after a service
		        	// failure and then returns ERROR.
		        	lc = isVoiceAvailable(voiceName, tmpPackage, voiceSearchPath, tmpDic);
					// SUCCESS and VOICE_AVAILABLE are both 0.
					if (lc == SUCCESS) {
					    // Voice, package and all sixteen dictionary keys are cached only after the
					    // service confirms the voice, and they go out with every later request.
					    mCachedParams[Engine.PARAM_POSITION_VOICEID + 1] = voiceName;
					    mCachedParams[Engine.PARAM_POSITION_PREFERENCE + 1] = tmpPackage;

						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyApp + 1] = tmpDic.voiceDic.keyApp;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateBegin + 1] = tmpDic.voiceDic.keyDateBegin;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDateEnd + 1] = tmpDic.voiceDic.keyDateEnd;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDate + 1] = tmpDic.voiceDic.keyDate;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyUser + 1] = tmpDic.voiceDic.keyUser;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyDevice + 1] = tmpDic.voiceDic.keyDevice;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyModel + 1] = tmpDic.voiceDic.keyModel;
						mCachedParams[Engine.PARAM_POSITION_VOICEDIC_keyManufacturer + 1] = tmpDic.voiceDic.keyManufacturer;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyApp + 1] = tmpDic.prosDic.keyApp;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateBegin + 1] = tmpDic.prosDic.keyDateBegin;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDateEnd + 1] = tmpDic.prosDic.keyDateEnd;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDate + 1] = tmpDic.prosDic.keyDate;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyUser + 1] = tmpDic.prosDic.keyUser;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyDevice + 1] = tmpDic.prosDic.keyDevice;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyModel + 1] = tmpDic.prosDic.keyModel;
						mCachedParams[Engine.PARAM_POSITION_PROSDIC_keyManufacturer + 1] = tmpDic.prosDic.keyManufacturer;

					}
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

			return lc;

    	}
    }


	public int setVoice(String voiceName, UseLimitKeyDic keyDic) {

		return ( setVoice(voiceName, null, null, keyDic) );

    }

    public int setVolume(int volume) {

    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
	            return ERROR;
	        }

	        int status = ERROR;

	        try {
		        // Clamped to 0..100. For example, 150 caches "100" and -5 caches "0".
		        if (volume > 100) volume = 100;
		        if (volume < 0) volume = 0;

		        mCachedParams[Engine.PARAM_POSITION_VOLUME + 1] = String.valueOf(volume);
		        status = SUCCESS;
        	} catch (NullPointerException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mStarted = false;
            	initTts();
			}

	        return status;
    	}
    }


	/**
     * Releases the resources used by the TextToSpeech engine.
     * It is good practice for instance to call this method in the onDestroy()
     * method of an Activity so the TextToSpeech engine can be cleanly stopped.
     */
    public void shutdown() {
        synchronized (mStartLock) {
            // stop needs the started state; after a disconnect it just returns ERROR. shutdown holds
            // mStartLock, so a call running on another thread ends before the service is cleared.
            stop();

            if (mITts != null) {
                try {
                    // Unregisters only the callback from the latest setOnUtteranceCompletedListener
                    // call.
                    mITts.unregisterCallback(mPackageName, mITtscallback);
                } catch (RemoteException e) {
                    // Do nothing
                }
            }

            try {
                // unbindService throws IllegalArgumentException when this connection is not bound, for
                // example on a second shutdown.
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {

            }
    	
            // No rebind follows, so every later call returns ERROR or its not-ready value.
            mITts = null;
            mInitListener = null;
            mStarted = false;
        }
    }


    /**
     * Sends the text to the TTS service for speaking, with the given input type
     * ("text" or "phonetic") and running key.
     */
    private int speak_base(String text, int queueMode, HashMap<String, String> params, long runningkey, String inputtype) {

    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
	        int bOk = ERROR;
	    	// Empty text is passed to the service; only null is rejected.
	    	if (text == null) {
	    		return ERROR;
	    	}
	        
	    	try {
		    	// Input type and running key are not reset after the call. They stay until the
		    	// next speak or synthesize call overwrites them.
		    	mCachedParams[Engine.PARAM_POSITION_INPUT_TYPE + 1] = inputtype;
		    	mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = String.valueOf(runningkey);
	    		if (params != null && !params.isEmpty()) {
	    			// Only the stream type and utterance id are taken from params, and both revert
	    			// in the finally block.
	    			String preference = params.get(Engine.KEY_PARAM_STREAM);
	    			if (preference != null) {
	    				mCachedParams[Engine.PARAM_POSITION_STREAM + 1] = preference;
	    			}
	    			preference = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
	    			if (preference != null) {
	    				mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = preference;
	    			}
	    		}
	    		bOk = mITts.speak(mPackageName, text, queueMode, mCachedParams);
	    		// Copied on every successful send, even when empty, so it always holds the id of
	    		// the latest speak request.
	    		if (mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] != null) {
	    			mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID_FOR_RESTART + 1] = mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1];
	    		}

	            return bOk;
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
			} finally {
                // Reset the cached parameters so they are fully up to date
                // at next API call.
                resetCachedParams();
			}
	
	        // Reached only after a caught exception.
	        return ERROR;
    	}

    }


    /**
     * Speaks the string using the specified queuing strategy and speech
     * parameters.
     *
     * @param text The string of text to be spoken.
     * @param queueMode {@link #QUEUE_ADD} or {@link #QUEUE_FLUSH}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_STREAM},
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int speak(String text, int queueMode, HashMap<String, String> params) {
    	// Plain text with running key 0.
    	return speak_base(text, queueMode, params, 0, "text");
    }


    /**
     * Speaks the string using the specified queuing strategy and speech
     * parameters.
     *
     * @param text The string of text to be spoken.
     * @param queueMode {@link #QUEUE_ADD} or {@link #QUEUE_FLUSH}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_STREAM},
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param runningkey Running Key.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int speak(String text, int queueMode, HashMap<String, String> params, long runningkey) {
    	return speak_base(text, queueMode, params, runningkey, "text");
    }

    /**
     * Speaks the phonetic text using the specified queuing strategy and speech
     * parameters.
     *
     * @param text The phonetic text to be spoken.
     * @param queueMode {@link #QUEUE_ADD} or {@link #QUEUE_FLUSH}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_STREAM},
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int speakPhoneticText(String text, int queueMode, HashMap<String, String> params) {
    	// Same path as speak, but the service is told the input is phonetic.
    	return speak_base(text, queueMode, params, 0, "phonetic");
    }

    /**
     * Speaks the phonetic text using the specified queuing strategy and speech
     * parameters.
     *
     * @param text The phonetic text to be spoken.
     * @param queueMode {@link #QUEUE_ADD} or {@link #QUEUE_FLUSH}.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_STREAM},
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param runningkey Running Key.
     * @return Code indicating success or failure. See {@link #ERROR} and {@link #SUCCESS}.
     */
    public int speakPhoneticText(String text, int queueMode, HashMap<String, String> params, long runningkey) {
    	return speak_base(text, queueMode, params, runningkey, "phonetic");
    }



    /**
     * Stops speech from the TTS engine.
     *
     *
     * @return Code returned by the TTS service, or {@link #ERROR}.
     */
    public int stop() {
    	
        // Returns the service's result, or ERROR when not ready or after a caught failure.
        synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
            
            int bOk = ERROR;
    		try {
    			bOk = mITts.stop(mPackageName);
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

            return bOk;
        }
    }

    /**
     * Synthesizes the string to a file using the given parameters.
     *
     * @param text The text that should be synthesized.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param filename The filename that the TTS engine synthesizes to.
     * @return {@link #SUCCESS} or {@link #ERROR}.
     */
    public int synthesizeToFile(String text, HashMap<String, String> params, String filename) {
    	// Plain text with running key 0.
    	return synthesizeToFile_base(text, params, filename, 0, "text");
    }

    /**
     * Synthesizes the string to a file using the given parameters.
     *
     * @param text The text that should be synthesized.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param filename The filename that the TTS engine synthesizes to.
     * @param runningkey Running Key.
     * @return {@link #SUCCESS} or {@link #ERROR}.
     */
    public int synthesizeToFile(String text, HashMap<String, String> params, String filename, long runningkey) {
    	return synthesizeToFile_base(text, params, filename, runningkey, "text");
    }

    /**
     * Synthesizes the phonetic text to a file using the given parameters.
     *
     * @param text The phonetic text that should be synthesized.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param filename The filename that the TTS engine synthesizes to.
     * @return {@link #SUCCESS} or {@link #ERROR}.
     */
    public int synthesizePhoneticTextToFile(String text, HashMap<String, String> params, String filename) {
    	// Phonetic input with running key 0.
    	return synthesizeToFile_base(text, params, filename, 0, "phonetic");
    }

    /**
     * Synthesizes the phonetic text to a file using the given parameters.
     *
     * @param text The phonetic text that should be synthesized.
     * @param params Parameters for the request. Can be null.
     *            Supported parameter names:
     *            {@link Engine#KEY_PARAM_UTTERANCE_ID}.
     * @param filename The filename that the TTS engine synthesizes to.
     * @param runningkey Running Key.
     * @return {@link #SUCCESS} or {@link #ERROR}.
     */
    public int synthesizePhoneticTextToFile(String text, HashMap<String, String> params, String filename, long runningkey) {
    	return synthesizeToFile_base(text, params, filename, runningkey, "phonetic");
    }




    /**
     * Running key 0.
     */
    public int generatePhoneticText(String text, HashMap<String, String> params, String filename) {
    	return generatePhoneticText(text, params, filename, 0);
    }

    /**
     * Only the utterance id is read from params. The service's boolean answer becomes SUCCESS or
     * ERROR.
     */
    public int generatePhoneticText(String text, HashMap<String, String> params, String filename, long runningkey) {

    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }

	    	if (text == null) {
	    		return ERROR;
	    	}
	        if (filename == null || filename.length() == 0) {
	        	return ERROR;
	        }

	        boolean bOk = false;
	        int ret = ERROR;
	        
	    	try {
		    	// Sets the running key for this request; it stays cached afterwards.
		    	mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = String.valueOf(runningkey);

		    	if (params != null && !params.isEmpty()) {
	    			String preference = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
	    			if (preference != null) {
	    				mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = preference;
	    			}
	    		}

    			bOk = mITts.generatePhoneticText(mPackageName, text, mCachedParams, filename);
    	        if (bOk) {
    	        	ret = SUCCESS;
    	        } else {
    	        	ret = ERROR;				
    	        }
    		} catch (RemoteException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} catch (NullPointerException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} finally {
                // Reset the cached parameters so they are fully up to date
                // at next API call.
                resetCachedParams();
    		}

		    return ret;
    	}
    }



    /**
     * Synthesizes the text to a file, with the given input type
     * ("text" or "phonetic") and running key.
     *
     * @param text The text that should be synthesized.
     * @param filename The filename that the TTS engine synthesizes to.
     * @param runningkey Running Key.
     * @return {@link #SUCCESS} or {@link #ERROR}.
     */
    private int synthesizeToFile_base(String text, HashMap<String, String> params, String filename, long runningkey, String inputtype) {
    	// The target file name is both cached and passed as an argument. The cached copy is not
    	// reset and goes along with later requests.
    	synchronized(mStartLock) {
            if (!mStarted || !mLicensed) {
                return ERROR;
            }
	    	// Null text or a null or empty file name returns ERROR before any service call.
	    	if (text == null) {
	    		return ERROR;
	    	}
	        if (filename == null || filename.length() == 0) {
	        	return ERROR;
	        }
	        
	        boolean bOk = false;
	        int ret = ERROR;

	    	try {
	    		// do synthesize here.
	    		mCachedParams[Engine.PARAM_POSITION_TOFILE_NAME + 1] = filename;
	    		mCachedParams[Engine.PARAM_POSITION_INPUT_TYPE + 1] = inputtype;
		    	mCachedParams[Engine.PARAM_POSITION_RUNNINGKEY + 1] = String.valueOf(runningkey);

		    	if (params != null && !params.isEmpty()) {
	    			String preference = params.get(Engine.KEY_PARAM_UTTERANCE_ID);
	    			if (preference != null) {
	    				mCachedParams[Engine.PARAM_POSITION_UTTERANCE_ID + 1] = preference;
	    			}
	    		}

    			// The service's boolean answer becomes SUCCESS or ERROR.
    			bOk = mITts.synthesizeToFile(mPackageName, text, mCachedParams, filename);
    	        if (bOk) {
    	        	ret = SUCCESS;
    	        } else {
    	        	ret = ERROR;				
    	        }
    		} catch (RemoteException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} catch (NullPointerException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
				mStarted = false;
	        	initTts();
				ret = ERROR;
    		} finally {
                // Reset the cached parameters so they are fully up to date
                // at next API call.
        		resetCachedParams();
		    }

	        return ret;
		}
	}

}
