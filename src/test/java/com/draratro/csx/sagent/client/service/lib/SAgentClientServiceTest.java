/*
 * Binds SAgentClientService through its IClientManagerService action the way a client app would,
 * using the package name as the session, and drives it over AIDL against StandInServer. setUp
 * attaches a recording callback proxy, initializes the session and waits for that to finish. Each
 * test then issues service calls and uses await to pump the main looper until the expected
 * callback arrives. Callbacks land in a shared queue that await drains in order.
 * DialogHandler.sInService is a static switch that the tests flip to make the dialog server report
 * an outage.
 */
package com.draratro.csx.sagent.client.service.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.tts.TextToSpeech;

import com.draratro.csx.sagent.client.aidl.AvailableSpeechRecognizerEngineParcelable;
import com.draratro.csx.sagent.client.aidl.ClientAppInfoParcelable;
import com.draratro.csx.sagent.client.aidl.DataInstallStateParcelable;
import com.draratro.csx.sagent.client.aidl.DialogParamParcelable;
import com.draratro.csx.sagent.client.aidl.EventParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback;
import com.draratro.csx.sagent.client.aidl.JsonParcelable;
import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.client.aidl.ServiceInitParmParcelable;
import com.draratro.csx.sagent.client.api.dialog_param.DialogParam;
import com.draratro.csx.sagent.client.api.speechrecognizer.AvailableSpeechRecognizerEngine;
import com.draratro.csx.sagent.client.api.update.InstallState;
import com.draratro.csx.sagent.recipe.common.api.event.EventBuilder;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiPresentation;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.common.TemperatureUnit;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.DialogHandler;
import standin.StandInServer;

/**
 * A client binds SAgentClientService as the app's client manager does (the action
 * IClientManagerService, session = package name), initializes the session and uses it against the
 * stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SAgentClientServiceTest {

    /** Every callback the service makes: the method name, then its arguments. */
    private final BlockingQueue<Object[]> mCalls = new LinkedBlockingQueue<Object[]>();
    /**
     * The AIDL proxy obtained in onServiceConnected; it stays null if binding fails, which
     * tearDown checks.
     */
    private IClientManagerService mService;
    private String mSession;
    /**
     * The last TextToSpeech instance whose init has been acknowledged, so await completes each
     * instance's init only once.
     */
    private TextToSpeech mBoundTts;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Static flag shared with the dialog handler; forced back to true in case an earlier test
        // left the server out of service.
        DialogHandler.sInService = true;
        // Gives the root filesystem 1,048,576 blocks with 524,288 free and available, so storage
        // queries on "/" see half the space free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // Marks US English as available, so TTS language checks for Locale.US succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);

        final Application app = RuntimeEnvironment.getApplication();
        mSession = app.getPackageName();
        final Intent intent = new Intent(IClientManagerService.class.getName()).setPackage(app.getPackageName());
        final SAgentClientService service = Robolectric.buildService(SAgentClientService.class, intent).create().get();
        // Robolectric does not resolve a bound service by itself, so the shadow maps this intent
        // to the service's own binder; bindService then hands that binder to the connection below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, SAgentClientService.class), service.onBind(intent));
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IClientManagerService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The connection callback is posted to the main looper; idling runs it before mService is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mService);

        // Every callback method except asBinder is recorded as an array of its name followed by
        // its arguments and returns null, so index 1 of a recorded array holds the method's first
        // parameter.
        final IClientManagerServiceCallback callback = (IClientManagerServiceCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IClientManagerServiceCallback.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("asBinder")) {
                        Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                        call[0] = method.getName();
                        if (args != null) {
                            System.arraycopy(args, 0, call, 1, args.length);
                        }
                        mCalls.add(call);
                    }
                    return null;
                });
        assertNoError(mService.attach(mSession, new Binder(), callback));

        final ClientAppInfo appInfo = new ClientAppInfo(1, "1.0", mSession, "SerialId", Locale.US, Locale.US, Locale.US,
                "DEVELOPMENT", "", false, false, new HashMap<String, String>(), TemperatureUnit.CELSIUS,
                ComponentConfigId.fromName("ooykmegumi"));
        assertNoError(mService.initialize(mSession, new ServiceInitParmParcelable(new ClientAppInfoParcelable(appInfo),
                new AvailableSpeechRecognizerEngineParcelable(
                        new AvailableSpeechRecognizerEngine(AvailableSpeechRecognizerEngine.EngineType.GOOGLE)))));
        // await discards the callbacks it passes over, so onWaitStart must be awaited before
        // onInitializeCompleted or it would be lost.
        await("onWaitStart");
        await("onInitializeCompleted");
    }

    @After
    public void tearDown() throws Exception {
        // Restores the static flag so that a test which set it false does not leak into the next
        // test.
        DialogHandler.sInService = true;
        if (mService != null) {
            mService.detach(mSession);
        }
    }

    /**
     * Compares by enum name, so any other code fails with its name in the message.
     */
    private static void assertNoError(SAgentErrorCodeParcelable result) {
        assertEquals("NO_ERROR", result.getErrorCode().name());
    }

    /** Runs the main looper until the service calls the named callback; an onError fails. */
    private Object[] await(String name) throws InterruptedException {
        // 30 s overall budget; each pass waits at most 20 ms for a callback.
        final long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // the device's TTS engine finishes binding (the host's part)
            final TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // Each new engine instance gets onInit(SUCCESS) once, completing the engine bind that
            // the service waits on.
            if (tts != null && tts != mBoundTts) {
                mBoundTts = tts;
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            final Object[] call = mCalls.poll(20, TimeUnit.MILLISECONDS);
            if (call == null) {
                continue;
            }
            // An error fails at once, naming its code and the awaited callback, rather than
            // running out the deadline.
            if (call[0].equals("onError")) {
                fail("onError " + ((SAgentErrorCodeParcelable) call[1]).getErrorCode() + " while waiting for " + name);
            }
            if (call[0].equals(name)) {
                return call;
            }
        }
        fail("no " + name);
        // fail throws, so this return only satisfies the method's return type.
        return null;
    }

    @Test
    public void sentenceIsAnsweredByTheDialogServer() throws Exception {
        assertNoError(mService.putSentence(mSession, "hello", null));

        final Object[] recognized = await("onRecognizerResult");
        // Index 2 is the callback's second argument, the recognized text.
        assertEquals("hello", recognized[2]);
        final List<Presentation> presentations = ((PresentationListParcelable) await("onResult")[1]).getPresentations();
        assertEquals(1, presentations.size());
        assertTrue(presentations.get(0) instanceof SimplePresentation);
        // The dialog server answers with one simple presentation whose sentence is the input
        // wrapped in quotes.
        assertEquals("\"hello\"", presentations.get(0).getMessages().get(0).getSentence());
    }

    @Test
    public void speakingWhileListeningStopsTheListeningAndTheSessionGoesOn() throws Exception {
        // the device has a recognition service
        final ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        // Registering a service for RecognitionService.SERVICE_INTERFACE lets start() find a
        // recognizer and begin listening.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        assertNoError(mService.start(mSession, null, null));
        await("onRecognizerPreRecognition");

        // Speaks while the recognizer is listening; the later putSentence still being answered
        // shows that the session went on.
        assertNoError(mService.startTextToSpeech(mSession, "One moment please"));
        await("onTtsUtteranceCompleted");

        assertNoError(mService.putSentence(mSession, "hello", null));
        assertEquals("hello", await("onRecognizerResult")[2]);
        await("onResult");
    }

    @Test
    public void eventIsAnsweredWithThePresentationOfItsType() throws Exception {
        final DialogParam param = new DialogParam();
        param.setTextToSpeechEnabled(false);
        param.setStopOnWaitForUser(true);
        assertNoError(mService.putEvent(mSession, new EventParcelable(new EventBuilder("ooy_CONFIRM_TALE").build()),
                new DialogParamParcelable(param)));
        final Presentation asked = ((PresentationListParcelable) await("onResult")[1]).getPresentations().get(0);
        // The presentation carries the event type it answers.
        assertEquals("ooy_CONFIRM_TALE", ((OoykmegumiPresentation) asked).getEventType());
    }

    @Test
    public void serverInfoWhileTheServerIsOutOfServiceEndsInServiceStatus() throws Exception {
        assertNoError(mService.getCurrentTime(mSession));
        final JsonParcelable time = (JsonParcelable) await("onCurrentTime")[1];
        // The server's time must be within 60 s of the host clock.
        assertTrue(Math.abs(System.currentTimeMillis()
                - ((com.draratro.csx.sagent.util.common.CurrentTime) time.getObject()).getCurrentTimeMillis()) < 60000);

        // From here on the dialog server reports itself out of service, so a notice request yields
        // an outage status and then a failed notice, awaited in that order.
        DialogHandler.sInService = false;
        assertNoError(mService.getServiceNotice(mSession));

        final ServiceStatus status = ((JsonParcelable) await("onServiceStatus")[1]).getObject();
        assertEquals(ServiceStatus.StatusType.SERVICE_OUTAGE, status.getStatusType());
        final ServiceNotice notice = ((JsonParcelable) await("onServiceNotice")[1]).getObject();
        assertEquals(ServiceNotice.ResultType.FAILED, notice.getResult());
    }

    @Test
    public void ttsDataCheckReportsTheInstallState() throws Exception {
        assertNoError(mService.ttsDataInstallCheck(mSession, true, true));

        await("onTtsDataInstallCheckStarted");
        final Object[] completed = await("onTtsDataInstallCheckCompleted");
        // completed[1] and completed[2] are the callback's first and second arguments.
        assertEquals(Boolean.TRUE, completed[1]);
        assertEquals(InstallState.NOT_INSTALLED_MUST_DOWNLOAD, ((DataInstallStateParcelable) completed[2]).getState());
    }
}
