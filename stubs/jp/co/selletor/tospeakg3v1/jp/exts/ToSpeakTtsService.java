// Stand-in: the ToSpeak g3v1 engine service, which wraps a native engine (SynthProxy) that is not
// available here. It serves the ITts binder (TtsBinder) and runs the queue workers, but the engine
// is absent: sNativeSynth stays null (the workers already skip a null engine), the engine setters
// answer ERROR, nothing is synthesized, and checkLicensee() always answers "not licensed".
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

public class ToSpeakTtsService extends Service {

    static final int SUCCESS = 0;
    static final int ERROR = -1;

    static class SpeechItem {
        String mText;
        ArrayList<String> mParams;
        String mCallingApp;
        long mDuration;
        boolean mIsRestart;
        String mFilename;

        SpeechItem(String callingApp, String text, ArrayList<String> params) {
            mCallingApp = callingApp;
            mText = text;
            mParams = params;
        }
    }

    /** The native engine; never loaded here. */
    static SynthProxy sNativeSynth = null;

    final ToSpeakTtsService mSelf = this;
    final RemoteCallbackList<ITtsCallback> mCallbacks = new RemoteCallbackList<ITtsCallback>();
    final HashMap<String, ITtsCallback> mCallbacksMap = new HashMap<String, ITtsCallback>();
    final Map<SpeechItem, Boolean> mKillList = new ConcurrentHashMap<SpeechItem, Boolean>();
    final ReentrantLock synthesizerLock = new ReentrantLock();
    final MyLog Log = new MyLog();
    volatile boolean mIsPausing;
    volatile boolean mIsSpeaking;
    volatile boolean mSynthBusy;

    private final LinkedList<Runnable> mSpeechQueue = new LinkedList<Runnable>();

    @Override
    public IBinder onBind(Intent intent) {
        return new TtsBinder(this);
    }

    @Override
    public void onDestroy() {
        stop("");
        mCallbacks.kill();
        super.onDestroy();
    }

    boolean checkLicensee() {
        return false;
    }

    boolean isStartupError() {
        return true;
    }

    private int enqueue(int queueMode, Runnable worker) {
        synchronized (mSpeechQueue) {
            if (queueMode == 0) { // QUEUE_FLUSH
                mSpeechQueue.clear();
            }
            mSpeechQueue.add(worker);
            if (mIsSpeaking) {
                return SUCCESS;
            }
        }
        processSpeechQueue("enqueue()", false);
        return SUCCESS;
    }

    void processSpeechQueue(String caller, boolean restart) {
        Runnable next;
        synchronized (mSpeechQueue) {
            if (mIsPausing || mSpeechQueue.isEmpty()) {
                mIsSpeaking = false;
                return;
            }
            next = mSpeechQueue.removeFirst();
            mIsSpeaking = true;
        }
        new Thread(next).start();
    }

    void dispatchUtteranceCompletedCallback(String utteranceId, String callingApp) {
        ITtsCallback cb = mCallbacksMap.get(callingApp);
        if (cb == null) {
            return;
        }
        mCallbacks.beginBroadcast();
        try {
            cb.utteranceCompleted(utteranceId);
        } catch (RemoteException e) {
            Log.e("TVS", "utteranceCompleted() failed");
        }
        mCallbacks.finishBroadcast();
    }

    int speak(String callingApp, String text, int queueMode, ArrayList<String> params) {
        SpeechItem item = new SpeechItem(callingApp, text, params);
        return enqueue(queueMode, new SynthThread(this, new CountDownLatch(1), item));
    }

    int playSilence(String callingApp, long duration, int queueMode, ArrayList<String> params) {
        SpeechItem item = new SpeechItem(callingApp, null, params);
        item.mDuration = duration;
        return enqueue(queueMode, new SilenceThread(this, item));
    }

    int playEarcon(String callingApp, String earcon, int queueMode, ArrayList<String> params) {
        return ERROR;
    }

    boolean synthesizeToFile(String callingApp, String text, ArrayList<String> params, String filename) {
        SpeechItem item = new SpeechItem(callingApp, text, params);
        item.mFilename = filename;
        return enqueue(1, new SynthThread.SynthToFileThread(this, new CountDownLatch(1), item)) == SUCCESS;
    }

    boolean generatePhoneticText(String callingApp, String text, ArrayList<String> params, String filename) {
        SpeechItem item = new SpeechItem(callingApp, text, params);
        item.mFilename = filename;
        return enqueue(1, new SynthThread.PhoneticTextThread(this, item)) == SUCCESS;
    }

    int stop(String callingApp) {
        synchronized (mSpeechQueue) {
            mSpeechQueue.clear();
            mIsPausing = false;
        }
        return SUCCESS;
    }

    int pause(String callingApp) {
        mIsPausing = true;
        return SUCCESS;
    }

    int restart(String callingApp) {
        mIsPausing = false;
        processSpeechQueue("restart()", true);
        return SUCCESS;
    }

    void addSpeech(String callingApp, String text, String packageName, int resId) {
    }

    void addSpeech(String callingApp, String text, String filename) {
    }

    void addEarcon(String callingApp, String earcon, String packageName, int resId) {
    }

    void addEarcon(String callingApp, String earcon, String filename) {
    }

    int isLanguageAvailable(String lang, String country, String variant) {
        return ERROR;
    }

    String[] getLanguage() {
        return null;
    }

    int setLanguage(String callingApp, String lang, String country, String variant) {
        return ERROR;
    }

    int isVoiceAvailable(String lang, String country, String voiceName, String[] keys, String[] values) {
        return ERROR;
    }

    int setVoice(String lang, String country, String voiceName, String[] keys, String[] values) {
        return ERROR;
    }

    int setSpeechRate(String callingApp, int rate) {
        return ERROR;
    }

    int setPitch(String callingApp, int pitch) {
        return ERROR;
    }

    int setVolume(String callingApp, int volume) {
        return ERROR;
    }

    int setDepth(String callingApp, int depth) {
        return ERROR;
    }

    int setReadingMode(String callingApp, int command, int value) {
        return ERROR;
    }

    int setUserLex(String callingApp, boolean[] info, String name, boolean enable) {
        return ERROR;
    }

    String getLibInfo(byte[] request) {
        return null;
    }

    int setLibInfo(byte[] info, String[] keys) {
        return ERROR;
    }

    String getVoiceInfo(String lang, String country) {
        return null;
    }

    int getDefaultRate() {
        return ExEngine.DEFAULT_RATE;
    }

    int getDefaultPitch() {
        return ExEngine.DEFAULT_PITCH;
    }

    int getDefaultVolume() {
        return ExEngine.DEFAULT_VOLUME;
    }

    int getDefaultDepth() {
        return ExEngine.DEFAULT_DEPTH;
    }
}
