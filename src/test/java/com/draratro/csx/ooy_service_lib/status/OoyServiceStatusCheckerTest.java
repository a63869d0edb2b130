/*
 * Checks that OoyServiceStatusChecker, built from the settings that OoySettingsLoader reads
 * through the app context, first fetches a status over the network and then answers a repeated
 * request from its cache. The first request completes asynchronously, so the test waits on a latch
 * in the callback. The second request must already have completed by the time requestStatus
 * returns.
 */
package com.draratro.csx.ooy_service_lib.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.draratro.csx.ooy_service_lib.settings.OoyServiceSettings;
import com.draratro.csx.ooy_service_lib.settings.OoySettingsLoader;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.network.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The OOY settings asset points the status checker at the stand-in status server. */
@RunWith(RobolectricTestRunner.class)
public class OoyServiceStatusCheckerTest {

    /**
     * The latch counts down on success and on error alike, so a wait ends either way; after an
     * error status stays null and the later getStatusType call throws.
     */
    private static final class Callback implements StatusChecker.StatusCallback {
        final CountDownLatch done = new CountDownLatch(1);
        ServiceStatus status;

        @Override
        public void onStatus(ServiceStatus s) {
            status = s;
            done.countDown();
        }

        @Override
        public void onError() {
            done.countDown();
        }
    }

    @Test
    public void statusIsFetchedFromTheSettingsServerAndThenServedFromTheCache() throws Exception {
        StandInServer.start();
        SystemContext sc = new SystemContextAndroid(RuntimeEnvironment.getApplication());
        OoyServiceSettings settings = OoySettingsLoader.load(sc);
        // 15 * 60 * 1000 = 900000 ms, a fifteen-minute window that the immediate second request
        // falls well inside.
        assertEquals(15 * 60 * 1000L, settings.accessCheckDurationMillis());
        OoyServiceStatusChecker checker = new OoyServiceStatusChecker(new NetworkUtils(sc), settings);

        Callback first = new Callback();
        checker.requestStatus(Locale.JAPAN, first);
        // The ten-second bound turns a request that never answers into a failure instead of a
        // hang.
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertEquals(ServiceStatus.StatusType.NO_ISSUES, first.status.getStatusType());

        // within the cache time the answer comes at once, on the caller's thread
        Callback second = new Callback();
        checker.requestStatus(Locale.JAPAN, second);
        // A count of zero right after the call shows the callback ran before requestStatus
        // returned, and assertSame shows the cached object was handed back rather than a new one.
        assertEquals(0, second.done.getCount());
        assertSame(first.status, second.status);
    }
}
