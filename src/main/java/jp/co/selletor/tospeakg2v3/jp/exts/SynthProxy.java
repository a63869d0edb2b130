/*
 * Java side of a JNI bridge to a native speech-synthesis library, loaded once in the static
 * initializer. The constructor hands native_setup a weak reference to the new object. Every public
 * method then forwards the int handle mJniData, plus its arguments, to a matching private native
 * method and mostly returns the native result or error code unchanged. Only setLanguage keeps
 * Java-side state (thisCountry), and only isVoiceAvailable and setUserLex use the injected logger.
 * finalize releases the native side and zeroes the handle.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.os.Build;

import java.lang.ref.WeakReference;

public class SynthProxy {
	/**
	 * Base name given to System.loadLibrary, which the platform maps to a file named lib plus this
	 * name plus .so in the app's native library directory.
	 */
	private static String PROXY_SO_BASENAME = "ToSpeakTtsSynthProxyV3JP2_3";
	private static final String TAG = "SynthProxy";
    /**
     * Logger supplied by the constructor; it is assigned only after native_setup returns, so it is
     * still null while native_setup runs.
     */
    private MyLog Log;

	/**
	 * Handle passed as the first argument to every native call; it starts at 0, and the only Java
	 * code that writes it is finalize, which resets it to 0.
	 */
	private int mJniData = 0;
    /**
     * Holds a copy of the country from the most recent setLanguage call whose native result was 0,
     * and stays null until such a call succeeds.
     */
    private String thisCountry=null;

	static {
        // On API levels below 9 the library is never loaded, so the first native method called
        // there throws UnsatisfiedLinkError.
        if (Build.VERSION.SDK_INT >= 9) {
            System.loadLibrary(PROXY_SO_BASENAME);
        }
	}

    public SynthProxy(String filenameNoExtension, String tospeakVer, MyLog _log) {
		// The weak reference lets native code refer back to this proxy without keeping it
		// reachable; the int returned by native_setup is discarded.
		native_setup(new WeakReference<SynthProxy>(this), filenameNoExtension, tospeakVer);
        Log = _log;
    }

    // Callback invoked from native code
    private static void postNativeSpeechSynthesizedInJava(Object tts_ref,
            final int samples, final int arraySize) {
        // get() returns null once the proxy has been garbage-collected, so any code that uses
        // proxy here must check for null first.
        final SynthProxy proxy = (SynthProxy) ((WeakReference) tts_ref).get();
    }

	// synthProxy begin ---------------------------------------------------------------
	@Override
	protected void finalize() {
		// The handle is released first and then set to 0, so any native call made on this object
		// afterwards receives 0 instead of the released value.
		native_finalize(mJniData);
		mJniData = 0;
	}

    public int generatePhoneticText(String text,String lex,String param) {
		return native_generatePhoneticText(mJniData, text,lex,param);
	}

    public String[] getLanguage()
    {
		return native_getLanguage(mJniData);
    }

    public final String getLibInfo(byte[] _id){
        return native_getLibInfo(mJniData,_id);
    }

	/**
	 * 読み上げ速度を取得する
	 * 
	 * @return 読み上げ速度
	 */
	public int getRate() {
		return native_getRate(mJniData);
	}
    public String getVoiceInfo(String language, String country){
        return native_getVoiceInfo(mJniData,language,country);
    }
    public int isLanguageAvailable(String language, String country,String variant){
        return native_isLanguageAvailable(mJniData,language,country,variant);
    }
    public final int isVoiceAvailable(String _voicename,String _inAPIVerStr, String[] lang_coutr_svname,
                                    String[] lib_info) {
        // Log must already be set here, and a null preference string is logged as an error but
        // still passed to native code.
        if(_inAPIVerStr==null){ Log.e("TVS", "preference=null");
        }else                 { Log.d("TVS","preference=" + _inAPIVerStr);}
        // Both arrays must hold at least 8 entries; with fewer, an ArrayIndexOutOfBoundsException
        // is thrown before the native call, because all 16 elements are read while building the
        // arguments.
        int re=native_isVoiceAvailable(mJniData,_voicename,_inAPIVerStr,
                lang_coutr_svname[0],lang_coutr_svname[1],lang_coutr_svname[2],
                lang_coutr_svname[3],lang_coutr_svname[4],lang_coutr_svname[5],
                lang_coutr_svname[6],lang_coutr_svname[7],//8
                lib_info[0],lib_info[1],lib_info[2],lib_info[3],
                lib_info[4],lib_info[5],lib_info[6],lib_info[7]//8
        );
        return re;
    }
    public int loadLanguage(String language, String country,String variant){
        return native_loadLanguage(mJniData,language,country,variant);
    }

	/**
	 * 読み上げの一時停止を行う
	 * 
	 * @return エラーコード
	 */
	public int pause() {
		return native_pause(mJniData);
	}

	public int resetAbortFlag() {
		return native_resetAbortFlag(mJniData);
	}
	/**
	 * 読み上げの再開を行う
	 * 
	 * @param id
	 *            読み上げの一時停止を行う時に指定した読み上げID
	 * @param text
	 *            読み上げテキスト
	 * @return エラーコード
	 */
    public int restart(int id, String text)
    {
        return native_restart(mJniData,id,text);
    }
    public final int setDepth(int versionIndex){
        return native_setDepth(mJniData,versionIndex);
    }

    /**
     * thisCountry is updated only when native_setLanguage returns 0; on a nonzero code the
     * previous value is kept.
     */
    public int setLanguage(String language, String _country,String variant){
        int re = native_setLanguage(mJniData,language,_country,variant);
        if(re==0){
            // new String on a null country throws NullPointerException, so a null _country with a
            // 0 result ends this call with an exception.
            thisCountry = new String(_country);
        }
        return re;
    }

    /**
     * optionsStr must have at least 8 elements, because entries 0 through 7 are spread into the
     * native call's eight string parameters.
     */
    public final int setLibInfo(byte[] _id,String[] optionsStr){
        return  native_setLibInfo(mJniData,_id,
                optionsStr[0],optionsStr[1],optionsStr[2],optionsStr[3],
                optionsStr[4],optionsStr[5],optionsStr[6],optionsStr[7]);
    }
    public final int setPitch(int _pitch){
        return native_setPitch(mJniData,_pitch);
    }
    public final int setReadingMode(int mode,int number){
        return native_setReadingMode(mJniData,mode,number);
    }

	/**
	 * 読み上げ速度を設定する
	 * 
	 * @param rate
	 *            読み上げ速度
	 * @return エラーコード
	 */
	public final int setSpeechRate(int rate) {
		return native_setSpeechRate(mJniData,rate);
	}

    public final int setUserLex(boolean[] flags,String path,boolean changeFlag){
            Log.d("TVS","setUserLex() pref=" + path);
            int re= 0;
            // Calls the native method once for each of the six slots 0 to 5, and a failure does
            // not stop the loop. For example, if slot 2 returns 3, re becomes -1 and slots 3, 4
            // and 5 are still set. flags therefore needs at least 6 entries.
            for(int i=0;i<6;i++){
                int res= native_setUserLex(mJniData,i,flags[i],path,changeFlag);
                if(res!= 0) {
                    Log.e("ToshibaSynthProxy", "p:setUserLex() [" + i + "] result = Err (may be decode fail or etc...) ");
                    re= -1;
                }
            }
            // Returns 0 only when all six native calls returned 0, and -1 otherwise; individual
            // native codes are only logged.
            return re;
    }
    /**
     * Uses the same 8-plus-8 argument layout as isVoiceAvailable, so the same minimum array
     * lengths apply, but nothing is logged here.
     */
    public final int setVoice(String voice,String _inAPIVerStr,
                                                String[] lang_coutr_svname,String[] lib_info){
        return native_setVoice(mJniData,voice,_inAPIVerStr,
                lang_coutr_svname[0],lang_coutr_svname[1],lang_coutr_svname[2],
                lang_coutr_svname[3],lang_coutr_svname[4],lang_coutr_svname[5],
                lang_coutr_svname[6],lang_coutr_svname[7], //8
                lib_info[0],lib_info[1],lib_info[2],lib_info[3],
                lib_info[4],lib_info[5],lib_info[6],lib_info[7]//8
                );
    }
    public final int setVolume(int volume)
    {
        return native_setVolume(mJniData,volume);
    }
	/**
	 * 読み上げエンジンを終了する
	 */
	public void shutdown() {
		// The handle is not cleared here, unlike in finalize, so later calls still pass the same
		// mJniData value.
		native_shutdown(mJniData);
	}

	/**
	 * 読み上げを行う
	 * 
	 * @param text
	 *            読み上げテキスト
	 * @param id
	 *            読み上げID
	 * @param lex
	 *            カンマ区切り辞書番号文字列
	 * @param param
	 *            追加パラメータ文字列
	 * @return エラーコード
	 */
	public int speak(String text, int id, String lex, String param) {
		return native_speak(mJniData, text, id, lex, param);
	}
	/**
	 * 読み上げの中断を行う
	 * 
	 * @return エラーコード
	 */
	public int stop(){
		return native_stop(mJniData);
	}
	public int stopSync(){
		return native_stopSync(mJniData);
	}
    public int synthesizeToFile(String voice,String _path,String _lex, String _param) {
        return native_synthesizeToFile(mJniData,voice,_path,_lex,_param);
    }





	/**
	 * Native counterparts of the public methods. Each takes the handle first, except native_setup,
	 * which receives the weak reference and the two constructor strings.
	 */
	private final native int native_setup(Object WeakReference, String voice, String _inAPIVerStr);
	private final native void native_finalize(int jniData );
    private final native int native_generatePhoneticText(int jniData,String text, String lex, String param);
    private final native String[] native_getLanguage(int jniData);
    private final native String native_getLibInfo(int jniData,byte[] id);
	private final native int native_getRate(int jniData);
    private final native String native_getVoiceInfo(int jniData,String str1, String str2);
    private final native int native_isLanguageAvailable(int jniData,String str1, String str2, String str3);
    private final native int native_isVoiceAvailable(int jniData, String _voicename,String _inAPIVerStr,
                                                     String pa1,String pa2,String pa3,String pa4,
                                                     String pa5,String pa6,String pa7,String pa8,
                                                     String pb1,String pb2,String pb3,String pb4,
                                                     String pb5,String pb6,String pb7,String pb8);
    private final native int native_loadLanguage(int jniData,String str1, String str2, String str3);

	private final native int native_pause(int jniData );
	private final native int native_resetAbortFlag(int jniData );
    private final native int native_restart(int jniData,int id, String text);
    private final native int native_setDepth(int jniData,int ver);
    private final native int native_setLanguage(int jniData,String lang, String country,String variant);
    private final native int native_setLibInfo(int jniData,byte[] id,String pa1, String pa2,String pa3, String pa4,
                                               String pa5, String pa6,String pa7, String pa8);
    private final native int native_setPitch(int jniData,int pitch);
    private final native int native_setReadingMode(int jniData,int mode, int para);
	private final native int native_setSpeechRate(int jniData,int rate);
    /**
     * Called once per slot index i from setUserLex, with the same path and newMode value for every
     * slot.
     */
    private final native int native_setUserLex(int jniData,int i,boolean flag,String path,boolean newMode);
    private final native int native_setVoice(int jniData, String voice,String _inAPIVerStr,
                                             String pa1, String pa2,String pa3, String pa4,
                                             String pa5, String pa6, String pa7, String pa8,    //8
                                             String pb1, String pb2,String pb3, String pb4,
                                             String pb5, String pb6, String pb7, String pb8);   //8

    private final native int native_setVolume(int jniData,int volume);
	private final native void native_shutdown(int jniData );
    private final native int native_speak(int jniData, String text, int id,
			String lex, String param);
    private final native int native_stop(int jniData );
    private final native int native_stopSync(int jniData );
    private final native int native_synthesizeToFile(int jniData,String voice,String _path,String _lex, String _param);


}
