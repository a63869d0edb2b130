package com.velnotra.megumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.velnotra.eula.EulaChackActivity;
import com.velnotra.megumi.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher's device check, then the main screen behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenHost.DeviceTts.class)
public class AppStartTest {
    private MainScreenHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) {
            mHost.close();
        }
    }

    @Test
    public void theLauncherRefusesThisDeviceAndNeverReachesTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity eula = Robolectric.buildActivity(EulaChackActivity.class, launch).setup().get();

        assertTrue(eula.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("起動できません"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMainScreenStartedBehindTheCheckPlaysTheGreeting() throws Exception {
        MainScreenHost host = mHost = MainScreenHost.start(true);
        // the first boot's greeting scenario (pre_boot_fast), its subtitle in English as set
        assertTrue("no greeting subtitle: " + host.texts(), host.runUntil(() -> host.subtitle() != null, 20000));
        assertEquals(MyApplication.getDataManager().subtitleTextList().getSubtitleTextInfo("boot_first_01").subtitleEn(),
                host.subtitle());
    }

    @Test
    public void theSpotButtonListensAndTheAnswerComesBackAsSubtitleAndSpeech() throws Exception {
        MainScreenHost host = mHost = MainScreenHost.start(true);
        host.runUntil(host::scenarioPlaying, 20000);
        assertTrue(host.runUntil(() -> !host.scenarioPlaying(), 30000));

        host.activity.findViewById(R.id.btn_spot).performClick();
        assertTrue(host.runUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null, 10000));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("good morning")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);

        // the dialog stand-in's answer is shown and spoken in English by the device's TTS
        assertTrue("no answer: " + host.subtitleText(),
                host.runUntil(() -> host.subtitleText().contains("good morning"), 20000));
        assertTrue(MainScreenHost.DeviceTts.SPOKEN.stream().anyMatch(t -> t.contains("good morning")));
    }
}
