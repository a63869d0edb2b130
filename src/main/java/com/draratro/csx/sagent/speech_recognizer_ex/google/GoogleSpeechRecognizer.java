/*
 * Runs Android's platform SpeechRecognizer for one recognition session at a time and passes its
 * callbacks on to a RecognitionListener2. start stops any previous session, creates a recognizer
 * and a RecognitionCallback bound to it, and starts listening with a free-form intent that asks
 * for partial results. The callback translates platform error codes and can buffer raw audio,
 * writing it to a WAV file when speech ends. If no final result arrives within a delay, it turns
 * the last non-empty partial result into the final result. stop and close destroy the recognizer
 * and clear the shared recognizer field, and the callback's timeout task checks that field before
 * acting.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerApi;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerApi.RecognitionListener2;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerBase;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerEngineType;
import com.draratro.csx.sagent.speech_recognizer_ex.RecognizerException;
import com.draratro.csx.sagent.speech_recognizer_ex.WavHeaders;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.draratro.csx.sagent.speech_recognizer_ex.RecognizerApi.ErrorCode.*;

public final class GoogleSpeechRecognizer extends RecognizerBase {

    // ---------------------------------------------------------------------------------------------
    // ■内部クラス
    // ---------------------------------------------------------------------------------------------

    public class RecognitionCallback implements RecognitionListener {
        /**
         * PartialResult タイムアウト時に、保持している部分結果を認識結果として返す処理
         *
         */
        private final class PartialResultsTimeoutTask implements Runnable {

            public PartialResultsTimeoutTask() {
            }

            /**
             * Returns without acting when the outer recognizer field no longer matches this
             * session, which happens after stop nulls it or a later start replaces it. Otherwise
             * it stops the session and delivers the held partial sentences and confidences as the
             * final result.
             */
            @Override
            public void run() {
                LOGGER.debug("RecognitionListener.PartialResultsRunnable#run() enter");
                if (recognizer != sessionRecognizer) {
                    return;
                }
                stop();
                logResults("PartialResultsTimeout", sentences, confidences);
                listener.onResult(sentences, confidences);
                LOGGER.debug("RecognitionListener.PartialResultsRunnable#run() leave");
            }
        }

        private final File saveFile;
        private final String saveFileName;
        private final RecognitionListener2 listener;

        /**
         * Non-null only when a save file was requested: onReadyForSpeech creates it and
         * onBufferReceived appends to it.
         */
        private ByteArrayOutputStream audioBuffer;
        private final Runnable partialResultsTask = new PartialResultsTimeoutTask();
        /**
         * Created with the Looper of the thread that constructs the callback, so the timeout task
         * runs on that thread.
         */
        private final Handler handler = new Handler();
        /**
         * Recognizer of the session this callback was built for. The timeout task does nothing
         * once that recognizer has been stopped or replaced.
         */
        private final SpeechRecognizer sessionRecognizer = recognizer;
        /**
         * How long after the latest non-empty partial result it is turned into a final result. A
         * negative value turns this off in onPartialResults.
         */
        private long partialResultsDelayMs = 2 * DateUtils.SECOND_IN_MILLIS;
        /**
         * Latest non-empty partial result and its scores, which the timeout task reads when it
         * fires.
         */
        private List<String> sentences;
        private List<Integer> confidences;

        /**
         * A null saveFileName leaves saveFile null, and onReadyForSpeech then creates no audio
         * buffer.
         */
        public RecognitionCallback(RecognitionListener2 listener, String saveFileName) {
            this.listener = listener;
            this.saveFile = saveFileName == null ? null : new File(saveFileName);
            this.saveFileName = saveFileName;
        }

        /**
         * Returns a holder whose value stays null when the file cannot be created. writeAudio and
         * closeSaveFile skip such a holder, so the only effect of the failure is a toast.
         */
        private ErrorCodeHolder<FileOutputStream> openSaveFile(File file) {
            ErrorCodeHolder<FileOutputStream> output = new ErrorCodeHolder<FileOutputStream>(null);
            ensureParentDirectory(file);
            try {
                output.setValue(new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                Toast.makeText(mContext, String.format("録音ファイル %s を作成できません。", saveFileName),
                        Toast.LENGTH_LONG).show();
            }
            return output;
        }

        /**
         * 音声認識結果の信頼度スコアを抽出します。
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private List<Integer> confidenceScores(Bundle results) {
            List<Integer> confidences = new ArrayList<Integer>();

            float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
            if (scores != null) {
                // Scales each score to an integer in thousandths, e.g. 0.853 becomes 853, and maps
                // negative scores to -1. A missing score array gives an empty list, which can then
                // be shorter than the sentence list.
                for (int i = 0; i < scores.length; ++i) {
                    Integer score = -1;
                    if (scores[i] >= 0) {
                        score = (int)(scores[i] * 1000);
                    }
                    confidences.add(score);
                }
            }

            return (confidences);
        }

        /**
         * Writes the header built from 8000 and the buffered byte count, then the buffered bytes,
         * so the header comes first in the file.
         */
        private void writeAudio(ErrorCodeHolder<FileOutputStream> output) {
            if (output == null || output.getValue() == null)
                return;
            try {
                output.getValue().write(
                        WavHeaders.createHeader(8000, audioBuffer.size()));
                output.getValue().write(audioBuffer.toByteArray());
                audioBuffer.close();
            } catch (IOException e) {
                Toast.makeText(mContext, String.format("録音ファイル %s に書き込めません。", saveFileName),
                        Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Logs both counts, then each sentence with its confidence, printing "not present" where
         * the confidence list is shorter than the sentence list.
         */
        private void logResults(String tag, List<String> sentences, List<Integer> confidences) {
            LOGGER.debug("{} sentences:{} confidences:{}",
                    tag,
                    sentences == null ? null : sentences.size(),
                    confidences == null ? null : confidences.size());
            for (int i = 0; sentences != null && i < sentences.size(); ++i) {
                LOGGER.debug("{}[{}] sentence:\"{}\" confidence:{}",
                        tag,
                        i,
                        sentences.get(i),
                        confidences == null ? null : confidences.size() <= i ?
                                "not present" : (Serializable) confidences.get(i));
            }
        }

        /**
         * Clears the holder after closing, so a second call with the same holder does nothing.
         */
        private void closeSaveFile(ErrorCodeHolder<FileOutputStream> output) {
            if (output == null || output.getValue() == null)
                return;
            try {
                output.getValue().close();
            } catch (IOException e) {
                Toast.makeText(mContext, String.format("録音ファイル %s をクローズできません。", saveFileName),
                        Toast.LENGTH_LONG).show();
            }
            output.setValue(null);
        }

        /**
         * Creates any missing parent directories before the file is opened; a failed mkdirs is not
         * reported here.
         */
        private void ensureParentDirectory(File file) {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                }
            }
        }

        //----------------------
        // RecognitionListener
        //----------------------

        @Override
        public void onBeginningOfSpeech() {
            LOGGER.debug("RecognitionListener#onBeginningOfSpeech()");
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_onBeginningOfSpeech);
            listener.onBeginningOfSpeech();
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            // Audio is kept only when onReadyForSpeech created a buffer, that is, when a save file
            // was requested.
            if (audioBuffer != null) {
                try {
                    audioBuffer.write(buffer);
                } catch (IOException e) {
                    Toast.makeText(mContext, String.format("音声をバッファに保存できません。"), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onEndOfSpeech() {
            LOGGER.debug("RecognitionListener#onEndOfSpeech()");
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_onEndOfSpeech);
            listener.onEndOfSpeech();
            // The file is opened, written and closed within this one call each time speech ends
            // with buffered audio.
            if (audioBuffer != null && audioBuffer.size() > 0) {
                ErrorCodeHolder<FileOutputStream> output = openSaveFile(saveFile);
                writeAudio(output);
                closeSaveFile(output);
            }
        }

        @Override
        public void onError(int error) {
            LOGGER.debug("RecognitionListener#onError({})", toErrorCode(error));
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_onError);
            // Cancels any pending timeout task, so the listener does not receive a result after
            // this error.
            handler.removeCallbacks(partialResultsTask);
            stop();
            listener.onError(toErrorCode(error));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            LOGGER.debug("RecognitionListener#onPartialResults() enter");
            final List<String> sentences =
                    partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            final List<Integer> confidences = confidenceScores(partialResults);

            logResults("PartialResults", sentences, confidences);

            // Only a list with at least one non-empty sentence is kept, and each such arrival
            // restarts the timer. Example with the 2-second delay: partials at 0 s and 1.5 s with
            // no final result make the task fire at 3.5 s with the second list.
            if (0 <= partialResultsDelayMs && sentences != null) {
                for (int i = 0; i < sentences.size(); ++i) {
                    String sentence = sentences.get(i);
                    if (sentence != null && sentence.length() > 0) {
                        this.sentences = sentences;
                        this.confidences = confidences;
                        handler.removeCallbacks(partialResultsTask);
                        logResults("PartialResultsPost", this.sentences, this.confidences);
                        handler.postDelayed(partialResultsTask, partialResultsDelayMs);
                        break;
                    }
                }
            }
            LOGGER.debug("RecognitionListener#onPartialResults() leave");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            LOGGER.debug("RecognitionListener#onReadyForSpeech()");
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_onReadyForSpeech);
            listener.onReadyForSpeech();
            // Resets the buffer at the start of every listening phase, so audio from an earlier
            // phase is not saved again.
            audioBuffer = null;
            if (saveFile != null) {
                audioBuffer = new ByteArrayOutputStream();
            }
        }

        @Override
        public void onResults(Bundle results) {
            LOGGER.debug("RecognitionListener#onResults()");
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_onResults);
            // Removing the pending task before stop keeps the held partial result from being
            // delivered in addition to this final one.
            handler.removeCallbacks(partialResultsTask);
            final List<String> sentences =
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            final List<Integer> confidences = confidenceScores(results);
            stop();
            // An empty or missing sentence list is reported as ERROR_NO_MATCH rather than as an
            // empty result.
            if (sentences != null && sentences.size() != 0) {
                listener.onResult(sentences, confidences);
            } else {
                LOGGER.debug("RecognitionListener#onResults() sentences is null or size zero."
                        + " callback onError({})", RecognizerApi.ErrorCode.ERROR_NO_MATCH);
                listener.onError(RecognizerApi.ErrorCode.ERROR_NO_MATCH);
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // The cast truncates toward zero, e.g. -2.7 becomes -2.
            listener.onRmsChanged((int)rmsdB);
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(GoogleSpeechRecognizer.class
            .getSimpleName());

    private final Context mContext;
    private final RecognizerEngineType type;
    /**
     * Recognizer of the current session, or null when none is active. Each callback compares it
     * with its own session recognizer.
     */
    private SpeechRecognizer recognizer;
    /**
     * Base path that resolveSaveFileName combines with the save file name given to each start
     * call.
     */
    private String saveFilePath;

    /**
     * Accepts only the GOOGLE engine type; any other type throws RecognizerException carrying the
     * type name.
     */
    public GoogleSpeechRecognizer(Context context, RecognizerEngineType type) {
        switch (type) {
            case GOOGLE:
                mContext = context;
                this.type = type;
                break;
            default:
                throw new RecognizerException(type.toString());
        }
    }

    /**
     * Maps the listed platform error codes one to one and falls back to ERROR_UNKNOWN for any
     * other code.
     */
    private static RecognizerApi.ErrorCode toErrorCode(int error) {
        RecognizerApi.ErrorCode value = ERROR_UNKNOWN;
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                value = ERROR_AUDIO;
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                value = ERROR_CLIENT;
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                value = ERROR_INSUFFICIENT_PERMISSIONS;
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                value = ERROR_NETWORK;
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                value = ERROR_NETWORK_TIMEOUT;
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                value = ERROR_NO_MATCH;
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                value = ERROR_RECOGNIZER_BUSY;
                break;
            case SpeechRecognizer.ERROR_SERVER:
                value = ERROR_SERVER;
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                value = ERROR_SPEECH_TIMEOUT;
                break;
        }
        return value;
    }

    /**
     * onPreRecognition is always called first. When recognition is unavailable, the listener gets
     * ERROR_CLIENT and no recognizer is created.
     */
    private void startRecognition(
            Locale locale,
            final RecognitionListener2 listener,
            String saveFileName) {
        listener.onPreRecognition();
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            listener.onError(ERROR_CLIENT);
        } else {
            // The field must be assigned before the callback is built, because the callback copies
            // it as its session recognizer.
            recognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            saveFileName = resolveSaveFileName(saveFilePath, saveFileName);
            RecognitionCallback callback = new RecognitionCallback(listener, saveFileName);
            recognizer.setRecognitionListener(callback);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, localeTag(locale));
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    mContext.getPackageName());
            // Partial results drive the timeout in RecognitionCallback that turns them into a
            // final result.
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            if (isAdditionalLanguagesSupported(mContext)) {
                intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
            }
            PerformanceLog.logEntry(TracePoint.C_MyRecognitionListener_startRecognize);
            // A SecurityException from startListening is reported as ERROR_CLIENT, and the
            // recognizer stays assigned until the next stop.
            try {
                recognizer.startListening(intent);
            } catch (SecurityException e) {
                LOGGER.debug("SpeechRecognizer.startRecognize() throw SequrityException");
                listener.onError(ERROR_CLIENT);
            }
        }
    }

    /**
     * Builds "language-country", e.g. ja and JP give "ja-JP". A locale with no language gives an
     * empty string even when a country is set.
     */
    private static String localeTag(Locale locale) {
        StringBuilder builder = new StringBuilder();
        String language = locale.getLanguage();
        if (language != null && language.length() > 0) {
            builder.append(language);
            String country = locale.getCountry();
            if (country != null && country.length() > 0) {
                builder.append('-');
                builder.append(country);
            }
        }
        return builder.toString();
    }

    /**
     * Compares the installed version code of the named package with a fixed minimum; if the
     * package is absent the result is false.
     */
    public static boolean isAdditionalLanguagesSupported(Context context) {
        String packageName = "com.google.android.googlequicksearchbox";
        int biteVersion = 300306140;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            boolean result = biteVersion <= packageInfo.versionCode;
            LOGGER.debug("isAdditionalLangaugesSupported() {} version:{} result:{}",
                    packageName, packageInfo.versionCode, result);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.debug("isAdditionalLangaugesSupported() {} is not installed. result:false",
                    packageName);
            return false;
        }
    }

    @Override
    public RecognizerEngineType getType() {
        return type;
    }

    @Override
    public void close() {
        LOGGER.debug("close()");
        stop();
    }

    @Override
    public String getSaveFilePathName() {
        return saveFilePath;
    }

    @Override
    public void setSaveFilePathName(String pathName) {
        saveFilePath = pathName;
    }

    @Override
    public void start(Locale locale, String saveFileName, RecognitionListener2 listener) {
        LOGGER.debug("start({})", localeTag(locale));
        // Tears down any previous session first, so only one recognizer is alive at a time.
        stop();
        startRecognition(
                locale,
                listener,
                saveFileName);
    }

    @Override
    public void stop() {
        LOGGER.debug("stop()");
        // Nulling the field afterwards makes repeated calls do nothing and stops any pending
        // timeout task of the old session from acting.
        if (recognizer != null) {
            recognizer.stopListening();
            try {
                recognizer.destroy();
            } catch (IllegalArgumentException e) {
                LOGGER.debug("SpeechRecognizer.destroy() throw IllegalArgumentException");
            }
            recognizer = null;
        }
    }

}
