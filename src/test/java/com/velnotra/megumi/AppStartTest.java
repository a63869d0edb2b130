package com.velnotra.megumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnotra.common.DataManager;
import com.velnotra.eula.EulaChackActivity;
import com.velnotra.megumi.app.LAppView;
import com.velnotra.megumi.app.MyApplication;
import com.velnotra.script.SubtitleTextList;
import com.zenvito.lagclient.data.PersistentDataManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher's device check, then the main screen behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenHost.DeviceTts.class)
public class AppStartTest {
    private MainScreenHost mHost;

    @After
    public void tearDown() throws Exception {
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

        // the tutorial's end: the free edition's first bonus message, and the phone is turned
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        host.controller.recreate();
        host.activity = host.controller.get();
        for (int message : new int[] {R.string.free_only_trial_info, R.string.free_only_trial_present}) {
            assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                            .equals(host.activity.getString(message)), 5000));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        host.runUntil(() -> false, 300);
    }

    @Test
    public void theFreeEditionFromDaySevenAsksTheServerForTheChangeCodeAndEntersModelChangeMode() throws Exception {
        // first boot six days back (today is day 7), kept in the app's own save data
        Application app = RuntimeEnvironment.getApplication();
        DataManager data = MyApplication.getDataManager();
        data.create(app, true);
        data.setFirstBoot(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        data.saveBaseData(app);
        assertFalse(DataManager.getModelChangeMode(app));

        MainScreenHost host = mHost = MainScreenHost.start(true);
        // the backups, then the game server stand-in issues the session's change code
        assertTrue(host.runUntil(() -> DataManager.getModelChangeMode(app), 20000));
        assertFalse(PersistentDataManager.getSessionChangeCode().isEmpty());
    }

    @Test
    public void anAlarmStartRingsAndAsksAndGettingUpStopsIt() throws Exception {
        // the extras AlarmBootActivity forwards for an alarm
        Application app = RuntimeEnvironment.getApplication();
        Bundle alarm = new Bundle();
        alarm.putBoolean(app.getString(R.string.boot_alarm), true);
        alarm.putString(app.getString(R.string.start_boot_type), app.getString(R.string.start_alarm_boot));
        alarm.putInt(app.getString(R.string.alarm_dto), 1);
        MainScreenHost host = mHost = MainScreenHost.start(true, alarm);
        // the alarm music rings a minute (its end would answer the question with a snooze)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        // alarm_receiver (not the greeting) rings and asks: up, or five minutes more
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null, 20000));
        assertTrue(MyApplication.getCommon().m_SPBgm.isSoundPlay());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        // up: the alarm stops and she says good morning
        String morning = MyApplication.getDataManager().subtitleTextList().getSubtitleTextInfo("alarm_wake_01").subtitleEn();
        assertTrue(host.runUntil(() -> morning.equals(host.subtitle()), 10000));
        assertFalse(MyApplication.getCommon().m_SPBgm.isSoundPlay());
    }

    @Test
    public void touchingHerHeadPlaysTheTouchScenario() throws Exception {
        MainScreenHost host = mHost = MainScreenHost.start(true);
        host.runUntil(host::scenarioPlaying, 20000);
        assertTrue(host.runUntil(() -> !host.scenarioPlaying(), 30000));

        // the GL thread's part (no frame is drawn here): the surface comes and one frame loads her
        LAppView view = (LAppView) ((ViewGroup) host.activity.findViewById(R.id.live2DLayout)).getChildAt(0);
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, m, args) -> m.getReturnType() == boolean.class ? (Object) Boolean.FALSE
                        : m.getReturnType() == int.class ? (Object) Integer.valueOf(0)
                        : m.getReturnType() == float.class ? (Object) Float.valueOf(0) : null);
        view.getRenderer().onSurfaceCreated(gl, null);
        view.getRenderer().onSurfaceChanged(gl, 720, 1280);
        view.getRenderer().onDrawFrame(gl);

        // a tap on her head: touch_00 plays one of her touch lines
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 350, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 360, 350, 0));
        assertTrue(host.runUntil(() -> host.subtitle() != null, 5000));
        SubtitleTextList lines = MyApplication.getDataManager().subtitleTextList();
        boolean touchLine = false;
        for (int i = 0; i < lines.getListMax(); i++) {
            touchLine |= lines.getSubtitleTextInfoIndex(i).id().startsWith("touch_")
                    && lines.getSubtitleTextInfoIndex(i).subtitleEn().equals(host.subtitle());
        }
        assertTrue(host.subtitle(), touchLine);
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

    @Test
    public void afterGoingOutTheNextStartShowsTheOutingScreenUntilHerWelcomeBack() throws Exception {
        MainScreenHost first = mHost = MainScreenHost.start(true);
        first.runUntil(first::scenarioPlaying, 20000);
        assertTrue(first.runUntil(() -> !first.scenarioPlaying(), 30000));
        for (int i = 0; i < 2; i++) { // the free edition's two bonus messages
            assertTrue(first.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        first.activity.findViewById(R.id.btn_odekake_mode).performClick();
        first.runUntil(() -> false, 300);
        first.close();

        // the next start: the outing screen, no start scenario
        MainScreenHost host = mHost = MainScreenHost.start(true);
        host.runUntil(() -> false, 3000);
        View outing = host.activity.findViewById(R.id.odekake_mode_screen);
        assertTrue(outing.isShown());
        assertFalse(host.scenarioPlaying());

        // a tap on the balloon: she welcomes him back, the outing ends and is saved so
        host.activity.findViewById(R.id.btn_odekake_hukidashi).performClick();
        String welcome = MyApplication.getDataManager().subtitleTextList().getSubtitleTextInfo("odekake_touch_01").subtitleEn();
        assertTrue(host.runUntil(() -> welcome.equals(host.subtitle()), 10000));
        assertTrue(host.runUntil(() -> !host.scenarioPlaying(), 10000));
        assertFalse(outing.isShown());
        host.activity.findViewById(R.id.btn_spot).performClick();
        assertTrue(host.runUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null, 10000));
        // kept in the save data, so the next start is a normal one
        DataManager saved = new DataManager();
        saved.create(host.app, false);
        assertFalse(saved.settingFlagInfo().getFlag("flag_odekake_mode"));
    }

    @Test
    public void theMainScreensButtonsActAsTheViewSays() throws Exception {
        MainScreenHost host = mHost = MainScreenHost.start(true);
        DataManager data = MyApplication.getDataManager();
        String second = data.subtitleTextList().getSubtitleTextInfo("boot_first_02").subtitleEn();
        assertTrue(host.runUntil(() -> host.subtitle() != null, 20000));

        // skip: the voice playing (1.5 s here) is cut and the greeting goes on to its next line
        long skipped = SystemClock.uptimeMillis();
        host.activity.findViewById(R.id.scenario_skip_button).performClick();
        assertTrue(host.runUntil(() -> second.equals(host.subtitleText()), 10000));
        assertTrue(SystemClock.uptimeMillis() - skipped < 1500);
        // cancel: the scenario ends
        host.activity.findViewById(R.id.scenario_cancel_button).performClick();
        assertTrue(host.runUntil(() -> !host.scenarioPlaying(), 1000));

        // going out: outing mode on, kept in the save data, its button disabled
        host.activity.findViewById(R.id.btn_odekake_mode).performClick();
        host.runUntil(() -> false, 300);
        assertTrue(data.settingFlagInfo().getFlag("flag_odekake_mode"));
        assertFalse(host.activity.findViewById(R.id.btn_odekake_mode).isEnabled());

        // back from night mode: the comeback scenario plays
        data.settingFlagInfo().setFlag("flag_night_mode", true);
        host.activity.findViewById(R.id.btn_night_mode).performClick();
        assertFalse(data.settingFlagInfo().getFlag("flag_night_mode"));
        assertTrue(host.runUntil(host::scenarioPlaying, 5000));
    }
}
