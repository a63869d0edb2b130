/*
 * Drives OoyClientManager end to end. setUp pins the default time zone to Tokyo, starts
 * StandInServer and makes bindService reach the app's SAgentClientService and KyodoWeatherService
 * binders. It then creates the manager through OoyClientManagerFactory with a reflective listener
 * that logs every call into mCalls. Results arrive asynchronously, so await polls that log while
 * hostStep runs the main looper and completes each new TTS engine's initialization. The tests
 * cover the status gate on sentences, an event request, forecasts, alarms, importing another app's
 * alarms and ClientDebug preferences. tearDown restores the time zone and status, disposes the
 * manager and clears the database helper singleton.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.draratro.csx.ooy_service_lib.common.OoyActionPath;
import com.draratro.csx.ooy_service_lib.common.database.OoyDatabaseHelper;
import com.draratro.csx.ooy_service_lib.ooy_alarm.AlarmState;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_alarm.model.WeekHolder;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;
import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.client_debug.ClientDebug;
import com.draratro.csx.sagent.client.client_debug.ClientDebugFactory;
import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoLocation;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.client.ooy_manager.weather.resource.KyodoResources;
import com.draratro.csx.sagent.client.ooy_manager.weather.service.KyodoWeatherService;
import com.draratro.csx.sagent.client.service.lib.SAgentClientService;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.StatePresentation;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiPresentation;
import com.draratro.csx.sagent.recipe.common.component_config.AndroidComponentConfigLoader;
import com.draratro.csx.sagent.util.common.ServiceStatus;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.StandInServer;
import standin.StatusServer;

/**
 * The app's client manager as VelnotraMegumiMainActivity and OoyViewModel use it: created by the
 * factory, bound to the client service, initialized, then asked for dialog, events, weather and
 * alarms against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OoyClientManagerTest.ShadowBindingTextToSpeech.class)
public class OoyClientManagerTest {

    /** Every listener call: the method name, then its arguments. */
    private final BlockingQueue<Object[]> mCalls = new LinkedBlockingQueue<Object[]>();
    /**
     * Engines whose onInit has already been delivered; Set.add returns false for a repeat, so each
     * listener is called once.
     */
    private final Set<TextToSpeech> mBoundEngines = new HashSet<TextToSpeech>();
    private Application mApp;
    private OoyClientManager mManager;
    private OoyClientManagerNotifyListener mListener;
    /**
     * Kept so tearDown can restore it, since TimeZone.setDefault changes the whole JVM and would
     * carry over into other tests.
     */
    private TimeZone mHostZone;

    @Before
    public void setUp() throws Exception {
        // the device is in Japan, like the app's users: its clock reads Tokyo time
        mHostZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        StandInServer.start();
        // A static field shared with StatusServer; it is reset in both setUp and tearDown so a
        // test that sets SERVICE_OUTAGE cannot affect the next one.
        StatusServer.sStatusType = "NO_ISSUES";
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        mApp = RuntimeEnvironment.getApplication();
        // the device's TTS engine speaks US English
        ShadowBindingTextToSpeech.sCreated.clear();
        // The shadow engine reports US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);

        // the host's part: bindService reaches the app's own services
        final Intent client = new Intent(IClientManagerService.class.getName()).setPackage(mApp.getPackageName());
        // The service is created before onBind, so the binder comes from a service whose onCreate
        // has already run.
        final SAgentClientService service = Robolectric.buildService(SAgentClientService.class, client).create().get();
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(client,
                new ComponentName(mApp, SAgentClientService.class), service.onBind(client));
        final Intent weather = new Intent(mApp, KyodoWeatherService.class);
        final KyodoWeatherService weatherService = Robolectric.buildService(KyodoWeatherService.class, weather).create().get();
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(weather,
                new ComponentName(mApp, KyodoWeatherService.class), weatherService.onBind(weather));

        // A dynamic proxy implements every listener method by logging the name and arguments and
        // returning null.
        mListener = (OoyClientManagerNotifyListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {OoyClientManagerNotifyListener.class},
                (proxy, method, args) -> {
                    // args is null for a method without parameters: onAttached() is logged as
                    // {"onAttached"} and onResult(list) as {"onResult", list}.
                    Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    mCalls.add(call);
                    return null;
                });
        mManager = OoyClientManagerFactory.createClientManager(mApp, mApp.getPackageName(),
                AndroidComponentConfigLoader.getDefault().load(mApp, "component_config-ooykmegumi"), mListener);
        // Every test starts with the manager attached but not initialized; tests that need it call
        // initialize themselves.
        await("onAttached");
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(mHostZone);
        StatusServer.sStatusType = "NO_ISSUES";
        // Disposing lets the next createClientManager for the same package start from scratch.
        OoyClientManagerFactory.disposeClientManager(mApp.getPackageName());
        // the host's part: the next test is a new app process, whose ooy providers open a new
        // database (the helper is a process-wide singleton)
        final Field helper = OoyDatabaseHelper.class.getDeclaredField("INSTANCE");
        // Lets the reflective write go through regardless of the field's access modifier.
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private void initialize() throws InterruptedException {
        // All three locales are US, the one language setUp makes the shadow engine report as
        // available.
        mManager.initialize(new OoyClientManagerInitializeParam(Locale.US, Locale.US, Locale.US, "OOY_KMEGUMI"));
        await("onInitializeCompleted");
    }

    /** The device's TTS service: every TextToSpeech the app creates is remembered until it binds. */
    @Implements(TextToSpeech.class)
    public static class ShadowBindingTextToSpeech extends ShadowTextToSpeech {
        /**
         * A copy-on-write list, because engines may be added from other threads while hostStep
         * iterates it.
         */
        static final List<TextToSpeech> sCreated = new CopyOnWriteArrayList<TextToSpeech>();

        @RealObject
        private TextToSpeech mReal;

        @Implementation
        @Override
        protected int initTts() {
            // The engine is recorded and reports SUCCESS without binding; its onInit is delivered
            // only later, when hostStep runs.
            sCreated.add(mReal);
            return TextToSpeech.SUCCESS;
        }
    }

    /** The host's part: the main looper runs, and each TTS engine the app created finishes binding. */
    private void hostStep() {
        // Runs every task already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (TextToSpeech tts : ShadowBindingTextToSpeech.sCreated) {
            // an engine made on another thread may not have its listener yet
            if (shadowOf(tts).getOnInitListener() != null && mBoundEngines.add(tts)) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        }
    }

    /** Runs the main looper until the listener hears the named call; an onError fails. */
    private Object[] await(String name) throws InterruptedException {
        // A thirty-second wall-clock limit for the whole wait.
        final long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            hostStep();
            // Each 20 ms poll alternates with a looper run; calls of other names are consumed and
            // dropped, so a later await cannot see them.
            final Object[] call = mCalls.poll(20, TimeUnit.MILLISECONDS);
            if (call == null) {
                continue;
            }
            if (call[0].equals("onError")) {
                fail("onError " + call[1] + " while waiting for " + name);
            }
            if (call[0].equals(name)) {
                return call;
            }
        }
        // fail throws, so this return is never reached; Java only needs it for the return type.
        fail("no " + name);
        return null;
    }

    /** Runs the main looper for a while and returns the first call of that name, or null. */
    private Object[] callWithin(String name, long millis) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            hostStep();
            final Object[] call = mCalls.poll(20, TimeUnit.MILLISECONDS);
            if (call != null && call[0].equals(name)) {
                return call;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Presentation> presentationsOf(Object[] onResult) {
        // Index 1 holds onResult's first argument, the presentation list.
        return (List<Presentation>) onResult[1];
    }

    @Test
    public void sentencePassesTheStatusGateAndIsAnsweredByTheDialogServer() throws Exception {
        initialize();
        mManager.putSentence("hello", null);

        final List<Presentation> presentations = presentationsOf(await("onResult"));
        assertTrue(presentations.get(0) instanceof SimplePresentation);
        // The reply is the input sentence wrapped in double quotes: hello becomes "hello".
        assertEquals("\"hello\"", presentations.get(0).getMessages().get(0).getSentence());
    }

    @Test
    public void statusOtherThanNoIssuesStopsAGatedCallAndReachesTheListener() throws Exception {
        initialize();
        // Set after initialize, so initialization passes the status check and only the later
        // putSentence meets the outage.
        StatusServer.sStatusType = "SERVICE_OUTAGE";
        mManager.putSentence("hello", null);

        // Index 1 holds the ServiceStatus passed to onServiceStatus.
        final ServiceStatus status = (ServiceStatus) await("onServiceStatus")[1];
        assertEquals(ServiceStatus.StatusType.SERVICE_OUTAGE, status.getStatusType());
        // the dialog server itself is in service: only the gate kept the sentence from it
        assertNull(callWithin("onResult", 1500));
    }

    @Test
    public void ooykmegumiEventIsAnsweredWithThatEventsPresentation() throws Exception {
        initialize();
        mManager.requestEventForOoykmegumi(OoykmegumiEventType.QUESTION1);

        final Presentation presentation = presentationsOf(await("onResult")).get(0);
        // The result must be the event-specific presentation type carrying the requested event's
        // type.
        assertEquals(OoykmegumiEventType.QUESTION1.getEventType(), ((OoykmegumiPresentation) presentation).getEventType());
    }

    @Test
    public void kyodoForecastOfAPointIsToldFromTheServersWeatherText() throws Exception {
        initialize();
        final KyodoLocation location = KyodoLocation.getKyodoLocation("134401");
        // The point's use type is asserted first, so a change in the location table fails here
        // rather than in the sentence checks.
        assertEquals(KyodoLocation.TYPE_FCST, location.getUseType());
        final KyodoParam param = new KyodoParam();
        param.setPointCode(location.getPointCode());
        param.setForecastDate(KyodoParam.DATE_TODAY);
        mManager.requestKyodoForecast(param);

        final List<Presentation> presentations = presentationsOf(await("onResult"));
        // Two presentations: the spoken forecast first, then a StatePresentation in the DONE
        // state.
        assertEquals(2, presentations.size());
        assertEquals(StatePresentation.State.DONE, ((StatePresentation) presentations.get(1)).getState());
        final String sentence = presentations.get(0).getMessages().get(0).getSentence();
        // the point's name and the stand-in's forecast (code 100, maximum 20 °C) in the US wording
        assertTrue(sentence, sentence.contains(KyodoResources.get(Locale.US, "TALK", location.name())));
        assertTrue(sentence, sentence.contains(KyodoResources.get(Locale.US, "TALK", "FORECAST_100")));
        assertTrue(sentence, sentence.contains("20"));

        // a world point tomorrow comes from the world list (minimum 10 °C, maximum 20 °C)
        final KyodoLocation world = KyodoLocation.getKyodoLocation("1001001");
        assertEquals(KyodoLocation.TYPE_WORLD, world.getUseType());
        // The same param object is reused, so both the point code and the date are set again.
        param.setPointCode(world.getPointCode());
        param.setForecastDate(KyodoParam.DATE_TOMORROW);
        mManager.requestKyodoForecast(param);
        final String worldSentence = presentationsOf(await("onResult")).get(0).getMessages().get(0).getSentence();
        assertTrue(worldSentence, worldSentence.contains(KyodoResources.get(Locale.US, "TALK", world.name())));
        assertTrue(worldSentence, worldSentence.contains("10") && worldSentence.contains("20"));
    }

    @Test
    public void alarmSetThroughTheClientIsScheduledAndCancellingItUnschedulesIt() {
        // alarmReadForOneData and the rest run without initialize; the attached manager is enough
        // for alarms.
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(AlarmManager.class));
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        final AlarmDto alarm = mManager.newData();
        alarm.setTitle("wake");
        alarm.setHour("7");
        alarm.setMinute("30");
        final WeekHolder week = new WeekHolder();
        week.setCheck(tomorrow.get(Calendar.DAY_OF_WEEK));
        alarm.setWeekOfDay(week);
        final long id = mManager.alarmInsert(mApp, alarm);
        assertTrue(id > 0);
        final AlarmDto stored = mManager.alarmReadForOneData(id);

        // setAlarm keeps the stored row in WAIT_STATE and schedules the START_ALARM intent.
        mManager.setAlarm(stored);
        assertEquals(AlarmState.WAIT_STATE.name(), mManager.alarmReadForOneData(id).getActionState());
        final ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertNotNull(scheduled);
        assertEquals(OoyActionPath.START_ALARM.getPath(), shadowOf(scheduled.operation).getSavedIntent().getAction());
        tomorrow.set(Calendar.HOUR_OF_DAY, 7);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        // The residual milliseconds of getInstance are ignored by comparing whole seconds.
        assertEquals(tomorrow.getTimeInMillis() / 1000, scheduled.getTriggerAtMs() / 1000);

        // Cancelling keeps the row but moves it to STOP_STATE and removes the schedule, unlike
        // deleting.
        mManager.cancelAlarm(stored);
        assertEquals(AlarmState.STOP_STATE.name(), mManager.alarmReadForOneData(id).getActionState());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** The other ooy app's alarm provider: the rows it was given. */
    public static class OtherAppAlarms extends ContentProvider {
        /**
         * Static, so the test fills the rows before the provider is created; sColumns must also be
         * set before any query.
         */
        static final List<Object[]> ROWS = new CopyOnWriteArrayList<Object[]>();
        static String[] sColumns;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every argument is ignored: each query returns all rows under sColumns.
            final MatrixCursor cursor = new MatrixCursor(sColumns);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored with a null uri and zero counts; the other app's provider is only
            // read.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void atStartTheAlarmsOfTheOoyAppLastUsedReplaceThisAppsOwn() throws Exception {
        final long[] ids = new long[2];
        for (int i = 0; i < ids.length; i++) {
            final AlarmDto alarm = mManager.newData();
            alarm.setHour("7");
            alarm.setMinute("30");
            // Both alarms have an empty WeekHolder, with no day checked.
            alarm.setWeekOfDay(new WeekHolder());
            ids[i] = mManager.alarmInsert(mApp, alarm);
        }
        final long kept = ids[0];
        final long gone = ids[1];
        // the other app has the first alarm, renamed, and not the second; it was used last
        final Cursor own = mApp.getContentResolver().query(
                Uri.parse("content://" + mApp.getPackageName() + ".ooy_alarm"), null, null, null, null);
        OtherAppAlarms.sColumns = own.getColumnNames();
        while (own.moveToNext()) {
            // Column 0 is compared with the alarm id, and column 1 is overwritten with the title
            // the import should bring back.
            if (own.getLong(0) == kept) {
                final Object[] row = new Object[own.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every value is copied as a string.
                    row[i] = own.getString(i);
                }
                row[1] = "morning";
                OtherAppAlarms.ROWS.add(row);
            }
        }
        own.close();
        // The authority follows the same "<package>.ooy_alarm" form as this app's own provider and
        // matches the app info name below.
        Robolectric.buildContentProvider(OtherAppAlarms.class).create("com.example.otherooy.ooy_alarm");
        final AppInfoDto other = new AppInfoDto();
        other.setName("com.example.otherooy");
        // A far-future update time makes this app the one used last.
        other.setUpdatedAt("2099-01-01 00:00:00");
        new AppInfoDataStore(mApp).appInfoInsert(mApp, other);

        // the client starts again
        OoyClientManagerFactory.disposeClientManager(mApp.getPackageName());
        mManager = OoyClientManagerFactory.createClientManager(mApp, mApp.getPackageName(),
                AndroidComponentConfigLoader.getDefault().load(mApp, "component_config-ooykmegumi"), mListener);
        await("onAttached");
        assertEquals("morning", mManager.alarmReadForOneData(kept).getTitle());
        // The second alarm is absent because the other app's rows did not include it.
        assertNull(mManager.alarmReadForOneData(gone));
    }

    @Test
    public void clientDebugSetsAServicePreferenceAndReadsItBack() throws Exception {
        final ClientDebug[] attached = new ClientDebug[1];
        ClientDebugFactory.createClientDebug(mApp, mApp.getPackageName(), debug -> attached[0] = debug);
        // At most 100 host steps, stopping as soon as the attach callback has stored the debug
        // object.
        for (int i = 0; i < 100 && attached[0] == null; i++) {
            hostStep();
        }
        try {
            attached[0].setPrefStringValue(DebugPreference.class, DebugPreference.TTS_LEX_TEST_SENTENCE, "test sentence");
            assertEquals("test sentence",
                    attached[0].getPrefStringValue(DebugPreference.class, DebugPreference.TTS_LEX_TEST_SENTENCE));
        } finally {
            // Disposed in finally, so the debug client is released even when an assertion fails.
            ClientDebugFactory.disposeClientDebug(mApp.getPackageName());
        }
    }
}
