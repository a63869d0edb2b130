/*
 * Exercises engine selection and speech through TextToSpeechExManager under Robolectric, with one
 * engine over the shadow of the platform TextToSpeech and another bound to an in-process service.
 * Selection reports its end through a listener and engines come up on worker threads, so each step
 * is followed by waitFor until the recorded outcome appears. The first test completes selection by
 * calling the shadow's init listener itself, then checks that a lexicon rewrites the spoken text.
 * The second checks that selecting the bound engine fails and that its client reports ERROR from
 * init and from speak.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLex;
import com.draratro.csx.sagent.text_to_speech_ex_lex.TextToSpeechExLexItem;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.selletor.tospeakg3v1.jp.exts.ToSpeakTtsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Engine selection and speech through the TTS facade, as the client service drives it. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechExManagerTest {

    /** Runs the main looper until the condition holds (engines are composed on worker threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 seconds; the
        // final assertTrue turns a timeout into a test failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Maps each selection outcome to a fixed string so a test can wait for any outcome and then
     * assert which one it was; the preloaded flag is ignored.
     */
    private static TextToSpeechExManager.SelectEngineListener recordInto(final AtomicReference<String> result) {
        return new TextToSpeechExManager.SelectEngineListener() {
            @Override
            public void onSelectEngineCompleted(boolean preloaded) {
                result.set("completed");
            }

            @Override
            public void onSelectEngineAborted() {
                result.set("aborted");
            }

            @Override
            public void onSelectEngineFailed() {
                result.set("failed");
            }
        };
    }

    @Test
    public void googleSpeakReachesAndroidTtsWithTheLexiconAppliedAndCompletes() throws Exception {
        // Marks US English as available in the shadow engine before selection.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeechExManager manager = new TextToSpeechExManager(RuntimeEnvironment.getApplication());
        AtomicReference<String> selected = new AtomicReference<String>();

        manager.selectEngine(EngineType.GOOGLE, null, recordInto(selected));
        // Selection creates the platform TextToSpeech on another thread; the wait ends once the
        // shadow records an instance.
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // the device's engine finishes binding
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> selected.get() != null);
        assertEquals("completed", selected.get());
        assertEquals(EngineType.GOOGLE, manager.getSelectedEngine());

        TextToSpeechExLex lex = new TextToSpeechExLex();
        // The item's first string is replaced by its second in the text sent to the engine, as the
        // spoken text asserted below shows.
        lex.add(new TextToSpeechExLexItem("Megumi", "Me goo me"));
        AtomicBoolean completed = new AtomicBoolean();
        manager.startSpeak(Locale.US, "Good morning, Megumi", null, lex, AudioManager.STREAM_MUSIC,
                utteranceId -> completed.set(true));
        waitFor(completed::get);
        assertEquals("Good morning, Me goo me",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void toshibaEndsInTheLicenceRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToSpeakTtsService service = Robolectric.buildService(ToSpeakTtsService.class).create().get();
        Intent bind = new Intent("SAGENT_START_TOSPEAK_TTS_SERVICE_G2V3_JP").addCategory("TOSPEAK_TTS")
                .setPackage(app.getPackageName());
        // Binding an intent with this action, category and package is routed to the service built
        // above, so the manager reaches that in-process service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ToSpeakTtsService.class), service.onBind(bind));

        TextToSpeechExManager manager = new TextToSpeechExManager(app);
        AtomicReference<String> selected = new AtomicReference<String>();
        manager.selectEngine(EngineType.TOSHIBA, null, recordInto(selected));
        waitFor(() -> selected.get() != null);
        assertEquals("failed", selected.get());

        // the engine client itself: init reports ERROR and speech is refused
        AtomicInteger status = new AtomicInteger(Integer.MIN_VALUE);
        jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech client =
                new jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech(app, status::set);
        // The status starts at Integer.MIN_VALUE to mark that init has not reported yet, because
        // ERROR is itself a status value the test waits for.
        waitFor(() -> status.get() != Integer.MIN_VALUE);
        assertEquals(jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech.ERROR, status.get());
        assertEquals(jp.co.selletor.tospeakg3v1.jp.exts.TextToSpeech.ERROR,
                client.speak("こんにちは", TextToSpeech.QUEUE_ADD, null));
    }
}
