/*
 * Drives the static recognition manager against Robolectric's shadow of the platform
 * SpeechRecognizer. A recognition service is registered so the platform finds one, an engine is
 * selected, and each recognition is started and then answered from the shadow with results or an
 * error. Callbacks run through the main looper, so each trigger is followed by idling it before
 * the Recorder is read. The test checks the language passed to the platform, the hand-over of
 * results and scores, the error mapping, that recognizing ends after either outcome, and that an
 * engine without code is refused.
 */
package com.draratro.csx.sagent.speech_recognizer_ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Recognition through the static facade the client service calls, over the platform recognizer. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerExManagerTest {

    /**
     * Keeps only the last results and the last error; the other callbacks stay empty because
     * nothing here checks them.
     */
    private static final class Recorder implements RecognizerApi.RecognitionListener2 {
        List<String> sentences;
        List<Integer> confidences;
        RecognizerApi.ErrorCode error;

        @Override
        public void onPreRecognition() {
        }

        @Override
        public void onReadyForSpeech() {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(RecognizerApi.ErrorCode errorCode) {
            error = errorCode;
        }

        @Override
        public void onResult(List<String> sentences, List<Integer> confidences) {
            this.sentences = sentences;
            this.confidences = confidences;
        }

        @Override
        public void onRmsChanged(int rmsdB) {
        }
    }

    @Test
    public void googleRecognitionDeliversResultsAndMapsPlatformErrors() {
        Application app = RuntimeEnvironment.getApplication();
        // the device has a recognition service
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        // The intent filter for RecognitionService.SERVICE_INTERFACE is what lets the platform
        // find the registered component as a recognizer.
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        SpeechRecognizerExManager.setSaveFilePathName(null);
        SpeechRecognizerExManager.selectEngine(app, RecognizerEngineType.GOOGLE, false);
        Recorder listener = new Recorder();
        SpeechRecognizerExManager.startRecognition(Locale.US, listener);
        assertTrue(SpeechRecognizerExManager.isRecognizing());
        ShadowSpeechRecognizer platform = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Locale.US reaches the platform intent as the language tag en-US.
        assertEquals("en-US", platform.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("good morning", "good mourning")));
        // Float scores reach the listener as integers scaled by 1000: 0.5 becomes 500 and 0.25
        // becomes 250, as the assertion below expects.
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] { 0.5f, 0.25f });
        platform.triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("good morning", "good mourning"), listener.sentences);
        assertEquals(Arrays.asList(500, 250), listener.confidences);
        assertFalse(SpeechRecognizerExManager.isRecognizing());

        SpeechRecognizerExManager.startRecognition(Locale.JAPAN, listener);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        shadowOf(Looper.getMainLooper()).idle();
        // The platform's ERROR_SPEECH_TIMEOUT code is mapped to the listener's enum constant of
        // the same name.
        assertEquals(RecognizerApi.ErrorCode.ERROR_SPEECH_TIMEOUT, listener.error);
        assertFalse(SpeechRecognizerExManager.isRecognizing());

        // the server engine has no code here: selecting it is refused
        try {
            SpeechRecognizerExManager.selectEngine(app, RecognizerEngineType.NUANCE_NORMAL, false);
            fail();
        } catch (RecognizerException expected) {
        }
    }
}
