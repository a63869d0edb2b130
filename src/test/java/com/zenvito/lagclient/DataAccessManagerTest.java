/*
 * Exercises lagclient's DataAccessManager and ClientManager against the server started by
 * StandInServer.start(), with a plain Robolectric Activity as the context. Every call answers
 * asynchronously. Listeners write into a one-element int array that starts at Integer.MIN_VALUE,
 * and await pumps the main looper until that slot changes. setUp runs in a fixed order: server,
 * activity, PersistentDataManager.setup, then register, and tearDown unregisters the activity. The
 * item, event and gacha tests start a session first, while the last two tests send raw requests
 * through send.
 */
package com.zenvito.lagclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenvito.lagclient.access.DataAccessManager;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.GachaType;
import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.ResultCodes;
import com.zenvito.lagclient.spec.ServerDateTimeGet;
import com.zenvito.lagclient.spec.WordGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** lagclient against the stand-in game server, through the API the screens use. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessManagerTest {
    /**
     * Kept so that tearDown can unregister it and so that requests have a context.
     */
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).create().get();
        PersistentDataManager.setup(mActivity);
        DataAccessManager.register(mActivity);
    }

    @After
    public void tearDown() {
        if (mActivity != null) {
            DataAccessManager.unregister(mActivity);
        }
    }

    /** Runs the main looper until the listener has been called; returns its result. */
    private static int await(int[] result) throws InterruptedException {
        // After 20000 ms the loop gives up and returns the Integer.MIN_VALUE sentinel, so a
        // listener that is never called fails the assertion instead of hanging the test.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper, which is where the listeners are
            // called; the short sleep lets work on other threads advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[0];
    }

    private static void startSession() throws InterruptedException {
        final int[] session = {Integer.MIN_VALUE};
        DataAccessManager.startSession(new DataAccessManager.SessionAccessListener() {
            @Override
            public void onAccess(int result) {
                session[0] = result;
            }
        });
        // A successful session also stores its id in PersistentDataManager.
        assertEquals(DataAccessManager.RESULT_OK, await(session));
    }

    /** ClientManager holds its listener weakly, so the test keeps it until the response. */
    private static ClientManager.OnResponseListener sResponseListener;

    private static RequestResponse send(RequestResponse rr) throws InterruptedException {
        final int[] done = {Integer.MIN_VALUE};
        sResponseListener = new ClientManager.OnResponseListener() {
            @Override
            public void onResponse(RequestResponse r) {
                // Any call sets 0, which is the value send waits for.
                done[0] = 0;
            }
        };
        // The static field is replaced on each call, so it keeps only the latest listener
        // reachable; send therefore waits for each response before returning.
        ClientManager.startRequest(sResponseListener, rr);
        assertEquals(0, await(done));
        // The same object is returned, now filled in with the result codes and fields.
        return rr;
    }

    @Test
    public void sessionStartAndItemPurchaseAreStoredAndSentToTheServer() throws Exception {
        startSession();
        assertNotNull(PersistentDataManager.getSessionId());

        final int[] init = {Integer.MIN_VALUE};
        // The two arrays are parallel, pairing item id 10201 with 5.
        DataAccessManager.initItems(new int[]{10201}, new int[]{5}, new DataAccessManager.ItemResultListener() {
            @Override
            public void onAccess(int result) {
                init[0] = result;
            }
        });
        assertEquals(DataAccessManager.RESULT_OK, await(init));
        // The count is read back after init instead of assuming 5, so the test depends only on
        // what initItems stored.
        int before = PersistentDataManager.findItemNumById(10201);

        final int[] purchase = {Integer.MIN_VALUE};
        DataAccessManager.ItemResultListener listener = new DataAccessManager.ItemResultListener() {
            @Override
            public void onAccess(int result) {
                purchase[0] = result;
            }
        };
        DataAccessManager.purchaseItem(10201, listener, false);
        assertEquals(DataAccessManager.RESULT_OK, await(purchase));
        assertTrue(ClientManager.isLastResultSuccess());
        assertEquals(before + 1, (int) PersistentDataManager.findItemNumById(10201));
        // The listener's own item list must agree with the persistent store.
        assertEquals(before + 1, (int) listener.mItemList.findItemById(10201).getNum());
    }

    @Test
    public void eventInitTakesEachWordFromTheServer() throws Exception {
        startSession();

        final int[] init = {Integer.MIN_VALUE};
        DataAccessManager.EventResultListener listener = new DataAccessManager.EventResultListener() {
            @Override
            public void onAccess(int result) {
                init[0] = result;
            }
        };
        DataAccessManager.initEventsAndWords(listener);
        assertEquals(DataAccessManager.RESULT_OK, await(init));
        assertNotNull(listener.mEventList);
        // the stand-in's event: word 1 "apple" is event 1's right answer
        assertEquals("apple", PersistentDataManager.findWordById(1, 1).getWord());
        assertEquals(WordAnswerType.RIGHT_ANSWER, PersistentDataManager.findWordById(1, 1).getWordAnswerType());
    }

    @Test
    public void theFreeGachaDrawsOnceADay() throws Exception {
        startSession();

        final int[] first = {Integer.MIN_VALUE};
        DataAccessManager.GachaResultListener listener = new DataAccessManager.GachaResultListener() {
            @Override
            public void onAccess(int result) {
                first[0] = result;
            }
        };
        // One free draw is requested; the last argument is passed as null.
        DataAccessManager.requestGacha(GachaType.FREE, 1, listener, null);
        assertEquals(DataAccessManager.RESULT_OK, await(first));
        assertEquals(1, listener.mDraw.length);
        // The first draw records its date, which makes a second free draw on the same day come
        // back as RESULT_FAILURE.
        assertNotNull(PersistentDataManager.getDateLastFreeGachaDrew());

        final int[] second = {Integer.MIN_VALUE};
        DataAccessManager.requestGacha(GachaType.FREE, 1, new DataAccessManager.GachaResultListener() {
            @Override
            public void onAccess(int result) {
                second[0] = result;
            }
        }, null);
        assertEquals(DataAccessManager.RESULT_FAILURE, await(second));
    }

    @Test
    public void requestsBreakingTheirFieldRulesAreRefusedBeforeSending() throws Exception {
        // session_id is MustSpecify
        RequestResponse missing = send(new ServerDateTimeGet(mActivity, null));
        assertEquals(ResultCodes.CLIENT_ERROR, missing.getErrorCode());
        // Both the result code and the HTTP code remain INVALID, which shows that nothing reached
        // the server.
        assertEquals(ResultCodes.INVALID, missing.getResponseResultCode());
        assertEquals(ResultCodes.INVALID, missing.getHttpResponseCode());
        // AlphaNum(64) and Digit(5)
        assertEquals(ResultCodes.CLIENT_ERROR, send(new ServerDateTimeGet(mActivity, "no-dash")).getErrorCode());
        // 123456 has six digits, one more than Digit(5) allows.
        assertEquals(ResultCodes.CLIENT_ERROR, send(new WordGet(mActivity, "abc", 123456)).getErrorCode());
    }

    @Test
    public void aServerRefusalIsAResultWithoutItsSuccessFields() throws Exception {
        ServerDateTimeGet unknown = (ServerDateTimeGet) send(new ServerDateTimeGet(mActivity, "nosuchsession"));
        // The exchange itself succeeds, so the error code is RESULT_OK, while the server's answer
        // carries INVALID_SESSION_ID and leaves the date time unset.
        assertEquals(ResultCodes.RESULT_OK, unknown.getErrorCode());
        assertEquals(ResultCodes.INVALID_SESSION_ID, unknown.getResponseResultCode());
        assertEquals(null, unknown.getDateTime());
        // The last result message is the text the server sent with the refusal.
        assertEquals("無効なセッション ID です", ClientManager.getLastResultMessage());
    }
}
