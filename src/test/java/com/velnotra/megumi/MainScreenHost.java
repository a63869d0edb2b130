package com.velnotra.megumi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognitionService;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.service.lib.SAgentClientService;
import com.velnotra.common.DataManager;
import com.velnotra.eula.Eula;
import com.velnotra.megumi.app.MyApplication;
import jp.co.selletor.tospeakg3v1.jp.exts.ToSpeakTtsService;
import com.velnotra.eula.EulaChackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.StandInServer;

/**
 * Starts the main screen on this host: the host's part of a phone (the app's client service bound,
 * the TTS engine ready), the stand-in servers, the launcher (refused by the device check), then
 * VelnotraMegumiMainActivity as EulaChackActivity.StartMainActivity starts it once the EULA is
 * accepted through the app's own Eula.
 */
final class MainScreenHost {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<VelnotraMegumiMainActivity> controller;
    VelnotraMegumiMainActivity activity;
    Activity launcher;

    /**
     * English: the OOY voice and subtitles in English, written into the save data (the language menu
     * hides English, an add-on, until it is bought), so the agent speaks through Android's TTS;
     * Japanese ends at the ToSpeak licence refusal.
     */
    static MainScreenHost start(boolean english) throws Exception {
        return start(english, new android.os.Bundle());
    }

    /** Starts the main screen with these extras in its intent (as AlarmBootActivity forwards them). */
    static MainScreenHost start(boolean english, android.os.Bundle extras) throws Exception {
        MainScreenHost host = new MainScreenHost();
        host.startMain(english, extras);
        return host;
    }

    private void startMain(boolean english, android.os.Bundle extras) throws Exception {
        StandInServer.start();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
        // the device's media player: every sound file plays for a second and a half
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // the device's speech recognizer
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Intent bind = new Intent(IClientManagerService.class.getName()).setPackage(app.getPackageName());
        SAgentClientService service = Robolectric.buildService(SAgentClientService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, SAgentClientService.class), service.onBind(bind));
        ToSpeakTtsService toSpeak = Robolectric.buildService(ToSpeakTtsService.class).create().get();
        Intent toSpeakBind = new Intent("SAGENT_START_TOSPEAK_TTS_SERVICE_G2V3_JP").addCategory("TOSPEAK_TTS")
                .setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toSpeakBind,
                new ComponentName(app, ToSpeakTtsService.class), toSpeak.onBind(toSpeakBind));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher = Robolectric.buildActivity(EulaChackActivity.class, launch).setup().get();
        new Eula(launcher).setEula();
        if (english) {
            DataManager data = MyApplication.getDataManager();
            data.create(app, true);
            data.settingParameterInfo().setParam("ooy_locale_setting", 1);
            data.settingParameterInfo().setParam("subtitle_setting", 1);
            data.saveBaseData(app);
        }
        controller = Robolectric.buildActivity(VelnotraMegumiMainActivity.class,
                new Intent(launcher, VelnotraMegumiMainActivity.class).putExtras(extras)).setup().visible();
        activity = controller.get();
        sMainScreenStarted = true;
    }

    /** The device's TTS engine: each TextToSpeech finishes binding and reports ready. */
    @Implements(TextToSpeech.class)
    public static class DeviceTts extends ShadowTextToSpeech {
        @Implementation
        @Override
        protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
                String packageName, boolean useFallback) {
            super.__constructor__(context, listener, engine, packageName, useFallback);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }

        /** What any engine instance spoke. */
        static final List<String> SPOKEN = new java.util.concurrent.CopyOnWriteArrayList<String>();

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, android.os.Bundle params, String utteranceId) {
            SPOKEN.add(text.toString());
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    /** Leaves the main screen as the user does (pause, stop, destroy). */
    void close() throws Exception {
        controller.pause().stop().destroy();
        newDatabaseAndGameData();
    }

    /**
     * The next test is a new app process: its ooy providers open a new database and it loads its game
     * data anew (both are process-wide singletons).
     */
    private static void newDatabaseAndGameData() throws Exception {
        forget(com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper.class, "INSTANCE");
        forget(com.zenvito.lagclient.data.PersistentDataManager.class, "sInstance");
    }

    /**
     * Starts a test as a new app process, whatever an earlier test left open: also forgets the
     * receiver registration a main screen left in the statics and the app's data managers.
     */
    static void newProcess() throws Exception {
        forget(com.velnotra.common.ConnectivityActionReceiver.class, "sRegisteringActivity");
        newDatabaseAndGameData();
        forget(com.velnotra.megumi.app.MyApplication.class, "dataMgr");
        forget(com.velnotra.megumi.app.MyApplication.class, "saveDataMgr");
        // PajamaMode keeps the process's data manager in a static, taken when a main screen first
        // loaded the class
        if (sMainScreenStarted) {
            set(com.velnotra.megumi.app.ui.PajamaMode.class, "mData", com.velnotra.megumi.app.MyApplication.getDataManager());
        }
    }

    private static boolean sMainScreenStarted;

    private static void forget(Class<?> owner, String field) throws Exception {
        set(owner, field, null);
    }

    private static void set(Class<?> owner, String field, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the activity that {@code from} started last, with that intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The view and every view below it, in view order. */
    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper until the condition holds. */
    boolean runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The subtitle on screen, or null while none shows. */
    String subtitle() {
        View scroll = activity.findViewById(R.id.scroll_view);
        TextView text = (TextView) activity.findViewById(R.id.text_subtitle);
        return scroll != null && scroll.isShown() && text.getText().length() > 0 ? text.getText().toString() : null;
    }

    /** The subtitle text last set, shown or not. */
    String subtitleText() {
        return ((TextView) activity.findViewById(R.id.text_subtitle)).getText().toString();
    }

    /** Whether a scenario runs (its skip button shows). */
    boolean scenarioPlaying() {
        return activity.findViewById(R.id.scenario_skip_button).isShown();
    }

    /** The texts shown on the screen, in view order. */
    List<String> texts() {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
