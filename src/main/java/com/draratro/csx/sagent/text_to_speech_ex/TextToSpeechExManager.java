package com.draratro.csx.sagent.text_to_speech_ex;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.toshiba.ToshibaTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;

import java.io.Closeable;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * About TextToSpeechExManager thread handling.<br>
 * Besides the caller's thread, the following threads are implicitly used.<br>
 * <br>
 * - The main thread in {@link SelectEngineListener}'s, a callback from {@link #selectEngine(EngineType, Locale, SelectEngineListener)}<br>
 * - The thread in {@link BaseTextToSpeechExEngine.UtteranceCompletedListener}'s, a callback from startSpeak, startPlaySilence, etc.<br>
 * <br>
 */
public class TextToSpeechExManager implements Closeable {

    public interface SelectEngineListener {

        /**
         * Is called when the loading of the engine successfully ended.<br>
         * <br>
         * Note: this callback will run on the main thread.<br>
         *
         * @param preloaded true, the engine is preloaded.
         */
        void onSelectEngineCompleted(boolean preloaded);

        /**
         * Is called when the loading of the engine was aborted.<br>
         * <br>
         * Note: this callback will run on the main thread.<br>
         */
        void onSelectEngineAborted();

        /**
         * Is called when the loading of the engine failed to complete.<br>
         * <br>
         * Note: this callback will run on the main thread.<br>
         */
        void onSelectEngineFailed();

    }

    /**
     * Named after the runtime class, so subclasses log under their own name.
     */
    final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    final Context mContext;
    /**
     * True only around the composer abort in selectEngine. While it is set, none of the three
     * callback methods posts anything.
     */
    private boolean mIsInternalAborting;

    /**
     * Overwritten by every selectEngine call.
     */
    SelectEngineListener mLatestSelectEngineListener;
    /**
     * While this is non-null, the start methods refuse to run.
     */
    EngineComposer mComposer;
    BaseTextToSpeechExEngine mEngine;

    public TextToSpeechExManager(Context context) {
        mLogger.debug("<{}:{}>ctor() enter", Integer.toHexString(hashCode()),
                      Thread.currentThread().getId());

        mContext = context;

        mLogger.debug("<{}:{}>ctor() leave", Integer.toHexString(hashCode()),
                      Thread.currentThread().getId());
    }

    /**
     * Posts {@link SelectEngineListener#onSelectEngineAborted()} to the main thread.
     */
    final void callbackOnSelectEngineAborted() {
        try {
            mLogger.debug("<{}:{}>callbackOnSelectEngineAborted() enter",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId());

            // The abort came from selectEngine replacing a composition, and a fresh composition
            // follows, so the listener is not told about it.
            if (mIsInternalAborting) {
                return;
            }
            // Callbacks are always delivered on the main thread, whatever thread calls this.
            new Handler(mContext.getMainLooper()).post(new SelectEngineAbortedNotifier(this));
        } finally {
            mLogger.debug(
                    "<{}:{}>callbackOnSelectEngineAborted() leave mIsInternalAborting:{}",
                    Integer.toHexString(hashCode()), Thread.currentThread().getId(),
                    mIsInternalAborting);
        }
    }

    /**
     * Posts {@link SelectEngineListener#onSelectEngineCompleted(boolean)} to the main thread.
     */
    final void callbackOnSelectEngineCompleted(final boolean preloaded) {
        try {
            mLogger.debug("<{}:{}>callbackOnSelectEngineCompleted(preloaded:{}) enter",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId(), preloaded);

            if (mIsInternalAborting) {
                return;
            }
            new Handler(mContext.getMainLooper()).post(new SelectEngineCompletedNotifier(this, preloaded));
        } finally {
            mLogger.debug(
                    "<{}:{}>callbackOnSelectEngineCompleted() leave mIsInternalAborting:{}",
                    Integer.toHexString(hashCode()), Thread.currentThread().getId(),
                    mIsInternalAborting);
        }
    }

    /**
     * Posts SelectEngineListener#onSelectEngineFailed() to the main thread.
     */
    final void callbackOnSelectEngineFailed() {
        try {
            mLogger.debug("<{}:{}>callbackOnSelectEngineFailed() enter",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId());

            if (mIsInternalAborting) {
                return;
            }
            new Handler(mContext.getMainLooper()).post(new SelectEngineFailedNotifier(this));
        } finally {
            mLogger.debug(
                    "<{}:{}>callbackOnSelectEngineFailed() leave mIsInternalAborting:{}",
                    Integer.toHexString(hashCode()), Thread.currentThread().getId(),
                    mIsInternalAborting);
        }
    }

    /**
     * Composition runs on a new thread. This method returns at once, and results arrive through
     * the callback methods.
     */
    private synchronized void composeEngine(EngineType engineType, Locale localeForPreload) {
        mLogger.debug("<{}:{}>composeEngine(engineType:{}, localeForPreload:{}) enter",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId(), engineType, localeForPreload);

        new Thread(new ComposeEngineTask(this, engineType, localeForPreload)).start();

        mLogger.debug("<{}:{}>composeEngine() leave", Integer.toHexString(hashCode()),
                      Thread.currentThread().getId());
    }

    /**
     * Build.PRODUCT "sdk" or "google_sdk" identifies the stock emulator images. On those, no audio
     * is produced and completion is reported from a new thread.
     */
    private static boolean isRunningOnEmulator() {
        final String PRODUCT_SDK = "sdk";
        final String PRODUCT_GOOGLE_SDK = "google_sdk";
        return TextUtils.equals(Build.PRODUCT, PRODUCT_SDK) ||
                TextUtils.equals(Build.PRODUCT, PRODUCT_GOOGLE_SDK);
    }

    /**
     * Any composition is aborted before the engine is shut down. Both references end up null, so
     * getSelectedEngine then returns null.
     */
    private synchronized void unselectEngine() {
        mLogger.debug("<{}:{}>unselectEngine() enter",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId());

        if (mComposer != null) {
            mLogger.debug("<{}:{}>unselectEngine() mComposer dispose",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId());
            // Unlike the replacement path in selectEngine, this abort runs with
            // mIsInternalAborting false, so its abort callback is not suppressed.
            mComposer.abort();
            mComposer = null;
        }

        if (mEngine != null) {
            mLogger.debug("<{}:{}>unselectEngine() mEngine dispose",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId());
            mEngine.shutdown();
            mEngine = null;
        }

        mLogger.debug("<{}:{}>unselectEngine() leave",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId());
    }

    /**
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
        mLogger.debug("<{}:{}>close() enter", Integer.toHexString(hashCode()), Thread.currentThread()
                      .getId());

        // A second close does nothing more, since both references are already null.
        unselectEngine();

        mLogger.debug("<{}:{}>close() leave", Integer.toHexString(hashCode()), Thread.currentThread()
                      .getId());
    }

    /**
     * Returns null when no known engine is selected.
     */
    public synchronized EngineType getSelectedEngine() {
        // Engines of any other subclass also yield null.
        if (mEngine instanceof GoogleTextToSpeechExEngine) {
            return EngineType.GOOGLE;
        }

        if (mEngine instanceof ToshibaTextToSpeechExEngine) {
            return EngineType.TOSHIBA;
        }

        return null;
    }

    /**
     * Returned value will never be null.
     */
    public synchronized String getSelectedEnginePackageName() {
        if (mEngine == null) {
            return "";
        }
        return mEngine.getEnginePackageName();
    }

    /**
     * If engineType is null, the current engine will be unselected.<br>
     * */
    public synchronized void selectEngine(EngineType engineType, Locale localeForPreload,
            SelectEngineListener listener) {
        mLogger.debug("<{}:{}>selectEngine(engineType:{}, localeForPreload:{}) enter",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId(), engineType, localeForPreload);

        // Recorded before branching, so even the immediate completion callbacks below go to this
        // listener.
        mLatestSelectEngineListener = listener;

        // A null type unselects the engine and reports completion with preloaded=false.
        if (engineType == null) {
            unselectEngine();
            callbackOnSelectEngineCompleted(false);
        } else {
            if (mEngine != null) {
                // Use selected engine as possible.
                if (engineType.equals(mEngine.getEngineType()) &&
                        (localeForPreload == null || localeForPreload.equals(mEngine.getLastUtteranceLocale()))) {
                    callbackOnSelectEngineCompleted(true);
                } else {
                    // Otherwise the current engine is shut down before a new one is composed.
                    mEngine.shutdown();
                    mEngine = null;
                    composeEngine(engineType, localeForPreload);
                }
            } else {
                if (mComposer != null) {
                    // Use engine being preloaded as possible.
                    if (engineType.equals(mComposer.getEngineType()) &&
                            (localeForPreload == null || localeForPreload.equals(mComposer.getLocaleForPreload()))) {
                        mLogger.debug("<{}:{}>selectEngine() no operation",
                                      Integer.toHexString(hashCode()), Thread.currentThread().getId());
                    } else {
                        // The flag brackets the abort so that the replaced composer's abort
                        // callback is not posted. It is cleared again before the new composition
                        // starts.
                        mIsInternalAborting = true;
                        mComposer.abort();
                        mComposer = null;
                        mIsInternalAborting = false;
                        composeEngine(engineType, localeForPreload);
                    }
                } else {
                    composeEngine(engineType, localeForPreload);
                }
            }
        }

        mLogger.debug("<{}:{}>selectEngine() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
    }

    /**
     * The control returns immediately.<br>
     * The give listener will run on not the main thread but another thread.
     * Please keep in mind this fact.<br>
     *
     */
    public synchronized void startPlaySilence(long durationInMillis,
            BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        try {
            mLogger.debug("<{}:{}>startPlaySilence({}) enter",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId(), durationInMillis);

            // Without an engine, NotSelected is thrown even while a composition is running; the
            // composing check comes second.
            if (mEngine == null) {
                throw new TextToSpeechExEngineNotSelectedException();
            }

            if (mComposer != null) {
                throw new TextToSpeechExEngineException(mEngine.toString());
            }

            // On the emulator no silence is played; completion is reported from a new thread
            // instead.
            if (isRunningOnEmulator()) {
                new Thread(new UtteranceCompletedTask(this, listener)).start();
            } else {
                mEngine.startPlaySilence(durationInMillis, listener);
            }

        } finally {
            mLogger.debug("<{}:{}>startPlaySilence() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
        }
    }

    /**
     * The control returns immediately.<br>
     * The give listener will run on not the main thread but another thread.<br>
     * Please keep in mind this fact.<br>
     * */
    public synchronized void startSpeak(Locale locale, String nonPhoneticText,
            TextToSpeechExSpeakParam param, TextToSpeechExLex lex, int queueMode,
            BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        try {
            mLogger.debug("<{}:{}>startSpeak({}, \"{}\") enter",
                          Integer.toHexString(hashCode()), Thread.currentThread().getId(), locale, nonPhoneticText);

            if (mEngine == null) {
                throw new TextToSpeechExEngineNotSelectedException();
            }

            if (mComposer != null) {
                throw new TextToSpeechExEngineException(mEngine.toString());
            }

            if (isRunningOnEmulator()) {
                new Thread(new UtteranceCompletedRunnable(this, listener)).start();
            } else {
                mEngine.startSpeak(locale, nonPhoneticText, param, lex, queueMode, listener);
            }
        } finally {
            mLogger.debug("<{}:{}>startSpeak() leave", Integer.toHexString(hashCode()), Thread.currentThread().getId());
        }

    }

    /**
     *
     * If this method is called while no engine is selected,
     * TextToSpeechExEngineNotSelectedException is thrown.<br>
     * If this method is called while the engine is being composed,
     * TextToSpeechExEngineException is thrown.<br>
     */
    public synchronized void startSynthesizeToFile(Locale locale, String phoneticExpression,
            TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            String filePathToSynthesize,
            BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        if (mEngine == null) {
            throw new TextToSpeechExEngineNotSelectedException();
        }

        if (mComposer != null) {
            throw new TextToSpeechExEngineException(mEngine.toString());
        }

        // There is no emulator shortcut here: synthesis always goes to the engine.
        mEngine.startSynthesizeToFile(locale, phoneticExpression, param, lex, filePathToSynthesize, listener);
    }

    /**
     * If this method is called while no engine is selected,
     * TextToSpeechExEngineNotSelectedException is thrown.<br>
     * If this method is called while the engine is being composed,
     * TextToSpeechExEngineException is thrown.<br>
     * */
    public synchronized void startSynthesizeToFilePhonetic(Locale locale, String phoneticExpression,
            TextToSpeechExSpeakParam param, TextToSpeechExLex lex,
            String filePathToSynthesize,
            BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
        if (mEngine == null) {
            throw new TextToSpeechExEngineNotSelectedException();
        }

        if (mComposer != null) {
            throw new TextToSpeechExEngineException(mEngine.toString());
        }

        mEngine.startSynthesizeToFilePhonetic(locale, phoneticExpression, param, lex, filePathToSynthesize, listener);
    }

    public synchronized void stop() {
        mLogger.debug("<{}:{}>stop() enter",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId());

        // Without an engine this does nothing; stopping never unselects the engine.
        if (mEngine != null) {
            mEngine.stop();
        }

        mLogger.debug("<{}:{}>stop() leave",
                      Integer.toHexString(hashCode()), Thread.currentThread().getId());
    }

}
