/*
 * Forwards engine control calls from Java to a native library that the static block loads,
 * provided the platform is at least Gingerbread. Each public method passes the mJniData handle as
 * the first argument to its matching native method, and returns the native result code or value
 * unchanged. A few methods add a step of their own: setUserLex loops over six slots, setLanguage
 * remembers the country on success, and the voice and lib-info setters spread fixed-size arrays
 * into separate arguments. After finalize runs, the handle is set to 0.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * This class client uses JNI calls.
 */
public class SynthProxy {
	private static final String TAG = "SynthProxy";
	/**
	 * Base name given to System.loadLibrary, which maps it to the platform's shared-library file
	 * name.
	 */
	private static String PROXY_SO_BASENAME = "ToSpeakTtsSynthProxyG3V1JP";

	/**
	 * Module variable
	 */
	private String thisCountry = null;
    /**
     * Logger supplied by the constructor; it is only assigned after native_setup returns.
     */
    private MyLog Log;

	/**
	 * Module variables.
	 */
	private int mJniData = 0;

	/**
	 * Load the native library.
	 */
	static {
		// Below Gingerbread the library is not loaded, so the first native call would throw
		// UnsatisfiedLinkError.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			System
					.loadLibrary(PROXY_SO_BASENAME);
		}
	}

	/**
	 * Constructor with Language and Country parameters
	 */
	public SynthProxy(String language, String country, MyLog myLog) {
		// Hands native code a weak reference rather than this, so the registration does not by
		// itself keep the proxy reachable; the int that native_setup returns is discarded.
		native_setup(new WeakReference<SynthProxy>(this), language, country);
		Log = myLog;
	}

	/**
	 * Native methods for setting up voice data.
	 */

	private final native int native_setup(Object SynthProxy_this,
			String language, String country);

	private final native void native_finalize(int mJniData);

	/**
	 * Static callback to send synthesized voiced data.
	 */
	private static void postNativeSpeechSynthesizedInJava(Object voicedata_ref,
			int bufferSize, int maxRange) {
		// get() returns null once the proxy has been collected, so parentObject can be null here.
		@SuppressWarnings({ "unused", "rawtypes" })
		SynthProxy parentObject = (SynthProxy) ((WeakReference) voicedata_ref)
				.get();

	}

	/**
	 * Native methods for setting up options.
	 */

	private final native int native_setVolume(int mJniData, int volume);

	private final native int native_setSpeechRate(int mJniData, int rate);

	private final native int native_setPitch(int mJniData, int pitch);

	private final native int native_setDepth(int mJniData, int depth);

	private final native int native_setReadingMode(int mJniData, int rs, int rp);

	private final native int native_setVoice(int mJniData, String language,
			String country, String g1, String g2, String g3, String g4,
			String g5, String g6, String g7, String g8, String m1, String m2,
			String m3, String m4, String m5, String m6, String m7, String m8);

	private final native int native_setUserLex(int mJniData, int searchs,
			boolean ret, String search, boolean sub);

	/**
	 * Native methods for setting up language.
	 */

	private final native int native_setLanguage(int mJniData, String language,
			String country, String variant);

	/**
	 * Native methods for setting up text data.
	 */

	private final native int native_restart(int mJniData, int rc, String str);

	private final native int native_loadLanguage(int mJniData, String language,
			String country, String variant);

	private final native int native_isLanguageAvailable(int mJniData,
			String language, String country, String variant);

	private final native int native_isVoiceAvailable(int mJniData,
			String language, String romaji, String g1, String g2, String g3,
			String g4, String g5, String g6, String g7, String g8, String m1,
			String m2, String m3, String m4, String m5, String m6, String m7,
			String m8);

	private final native String[] native_getLanguage(int mJniData);

	private final native int native_getRate(int mJniData);

	private final native String native_getVoiceInfo(int mJniData,
			String language, String romaji);

	private final native int native_speak(int mJniData, String text, int queueMode,
			String utteranceId, String allocId);

	private final native int native_synthesizeToFile(int mJniData, String text, 
			String filePath, String utteranceId, String allocId);

	private final native int native_generatePhoneticText(int mJniData, String text,
			String utteranceId, String allocId);

	private final native int native_stop(int mJniData);

	private final native int native_pause(int mJniData);

	private final native int native_stopSync(int mJniData);

	private final native String native_getLibInfo(int  mJniData, byte[] kind);

	private final native int native_setLibInfo(int  mJniData, byte[] kind,
			String value0, String value1, String value2, String value3,
			String value4, String value5, String value6, String value7);

	private final native int native_resetAbortFlag(int mJniData);

	public final int setVolume(int volume) {
		return native_setVolume(mJniData, volume);
	}

	public final int setSpeechRate(int rate) {
		int result = native_setSpeechRate(mJniData, rate);
		return result;
	}

	public final int setPitch(int pitch) {
		int result = native_setPitch(mJniData, pitch);
		return result;
	}

	public final int setDepth(int depth) {
	    return native_setDepth(mJniData, depth);
	}

	public final int setReadingMode(int rs, int rp) {
		int result = native_setReadingMode(mJniData, rs, rp);
		return result;
	}

	public final int setVoice(String language, String country, String a[],
			String c[]) {
		// Both a and c must hold at least eight elements, or an ArrayIndexOutOfBoundsException is
		// thrown before the native call; any elements past index 7 are ignored.
		int result = native_setVoice(mJniData, language, country, a[0], a[1],
				a[2], a[3], a[4], a[5], a[6], a[7], c[0], c[1], c[2], c[3],
				c[4], c[5], c[6], c[7]);
		return result;

	}

	public final int setUserLex(boolean a[], String search, boolean sub) {
		int ret = 0;
		int sts;

		Log.d("TVS", "setUserLex() pref=" + search);
		// Walks slots 0 through 5, so a needs at least six elements. A failure does not stop the
		// loop. For example, if slot 2 returns nonzero, slots 3 to 5 are still set and the method
		// returns -1. Only when all six calls return 0 does it return 0.
		for (int i = 0; i < 6; i++) {
			sts = native_setUserLex(mJniData, i, a[i], search, sub);
			if (sts != 0) {
				Log.e("ToshibaSynthProxy",
						"p:setUserLex() [" + i + "] " +
						"result = Err (may be decode fail or etc...) ");
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * Release the native object code.
	 */
	@Override
	protected void finalize() {

		// The native release must run while mJniData still holds the handle; only afterwards is it
		// zeroed, so any later call passes 0.
		native_finalize(mJniData);
		// Clear the module handle
		mJniData = 0;
	}

	/**
	 * Stop speech.
	 * 
	 * @return Returns the stop success.
	 */
	public int stop() {
		// Asynchronous counterpart of stopSync; it returns the native result as is.
		return native_stop(mJniData);
	}

	/**
	 * Reset the abort flag.
	 * 
	 * @return the native result code
	 */
	public int resetAbortFlag() {
		// Returns the native code unchanged; no Java-side state is touched.
		return native_resetAbortFlag(mJniData);
	}

	/**
	 * Pause speech.
	 * 
	 * @return Return the pause success.
	 */
	public int pause() {
		return native_pause(mJniData);
	}

	/**
	 * Synchronously stop speech.
	 * 
	 * @return Return the stop-sync success.
	 */
	public int stopSync() {
		return native_stopSync(mJniData);
	}

	/**
	 * @param key
	 *            key
	 * @return String value
	 */
	public final String getLibInfo(byte[] key) {
		String value;
		// key is passed through as raw bytes; the returned string comes straight from native code
		// and may be whatever it chooses, including null.
		value = native_getLibInfo(mJniData, key);
		return value;
	}

	/**
	 * @param key key
	 * @param value values
	 * @return the native result code
	 */
	public final int setLibInfo(byte[] key, String value[]) {
		// value must hold at least eight elements; only indexes 0 to 7 are sent.
		return native_setLibInfo(mJniData, key, value[0], value[1], value[2],
				value[3], value[4], value[5], value[6], value[7]);
	}

	/**
	 * Restart synthesis.
	 * 
	 * @param rc
	 *            restart code
	 * @param str
	 *            restart text
	 * @return the native result code
	 */
	public int restart(int rc, String str) {
		// rc and str are forwarded untouched; their meaning is defined on the native side.
		return native_restart(mJniData, rc, str);
	}

	public int setLanguage(String language, String country, String variant) {
		int result;
		result = native_setLanguage(mJniData, language, country, variant);
		// The country is recorded only when the native call reports 0. If country is null on a
		// success, new String throws NullPointerException.
		if (result == 0) {
			thisCountry = new String(country);
		}
		return result;
	}

	public int loadLanguage(String language, String country, String variant) {
		int result;
		// Unlike setLanguage, this leaves thisCountry unchanged whatever the result.
		result = native_loadLanguage(mJniData, language, country, variant);

		return result;
	}

	public int isLanguageAvailable(String Language, String Country, String Variant) {
	    int result;
	    result = native_isLanguageAvailable(mJniData, Language, Country, Variant);
	    return result;
	}
	public final int isVoiceAvailable(String language, String romaji, String a[],
			String c[]) {
  	    // A null romaji is logged at error level but still forwarded to the native call.
  	    if (romaji == null) {
            Log.e("TVS", "preference=null");
	    }else{
	        Log.d("TVS", "preference=" + romaji);
	    }
		// Same eight-plus-eight array requirement as setVoice.
		int result = native_isVoiceAvailable(mJniData, language, romaji, a[0], a[1],
				a[2], a[3], a[4], a[5], a[6], a[7], c[0], c[1], c[2], c[3],
				c[4], c[5], c[6], c[7]);
		return result;

	}

	public String[] getLanguage() {
		String[] result;
		// The array is returned exactly as native code built it, with no copy or null check.
		result = native_getLanguage(mJniData);

		return result;
	}
	public int getRate() {
	    return native_getRate(mJniData);
	}
	public String getVoiceInfo(String language, String country) {
	    return native_getVoiceInfo(mJniData, language, country);
	}
	public int speak(String text, int queueMode, String utteranceId, String allocId) {
		int result;
		// queueMode, utteranceId and allocId go to native code as given; the result code is
		// returned unchanged.
		result = native_speak(mJniData, text, queueMode, utteranceId, allocId);
		
		return result;
	}

	public int synthesizeToFile(String text, String filePath, String utteranceId, String allocId) {
	    // filePath is not checked in Java; any path problem shows only in the native result.
	    return native_synthesizeToFile(mJniData, text, filePath, utteranceId, allocId);
	}
	
	public int generatePhoneticText(String text, String utteranceId, String allocId) {
	    // Returns the native result code; any phonetic output is not delivered through this return
	    // value.
	    return native_generatePhoneticText(mJniData, text, utteranceId, allocId);
	}
	
	/**
	 * Shutdown text to speech.
	 */
	public void shutdown() {
		// Unlike finalize, this leaves mJniData unchanged, so later calls still pass the same
		// handle.
		native_shutdown(mJniData);
	}

	/**
	 * Shut down the native engine.
	 */
	private final native void native_shutdown(int mJniData);



}
