/*
 * Drives a DataInstallManager for the target "tts" through check, download, update, check and
 * remove, asserting the install state that checkConfig reports between steps and the files under
 * filesDir/tts-data-ja. Each operation finishes asynchronously, so a listener turns every callback
 * into a string in a blocking queue. awaitEvent then consumes that queue in order until the
 * expected event arrives. setUp starts StandInServer, registers free-space figures and attaches
 * the listener before any operation; tearDown closes the manager.
 */
package com.draratro.csx.sagent.client.install2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draratro.csx.sagent.client.api.update.InstallState;
import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.install.state.InstallPlan;
import com.draratro.csx.sagent.client.service.lib.tts.TtsDataTestServerSource;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

/** TTS voice data: check, ranged download, install and removal against the stand-in data server. */
@RunWith(RobolectricTestRunner.class)
public class DataInstallManagerTest {

    /**
     * Filled from the manager's callback threads and drained by the test thread; the blocking
     * queue lets the test wait with a timeout.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private DataInstallManager manager;
    private File installed;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the free space the phone reports
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Context context = RuntimeEnvironment.getApplication();
        installed = new File(context.getFilesDir(), "tts-data-ja");
        manager = new TtsDataTestServerSource(context, context);
        // Added before any start call so that no event of the first operation is missed.
        manager.addListener(new RecordingListener(events));
    }

    @After
    public void tearDown() {
        manager.close();
    }

    /**
     * Skips intermediate events until an exact match, e.g. while waiting for onDownloadCompleted
     * it drops "onDownloadStarted" and "onDownloadProgress 50". It fails on a 60-second timeout
     * (poll returns null) or on any event containing "Error" or "Aborted"; the null check runs
     * before equals, so the loop condition never sees null.
     */
    private void awaitEvent(String expected) throws InterruptedException {
        String event;
        do {
            event = events.poll(60, TimeUnit.SECONDS);
            assertFalse("failed before " + expected + ": " + event,
                    event == null || event.contains("Error") || event.contains("Aborted"));
        } while (!event.equals(expected));
    }

    @Test
    public void dataIsDownloadedInRangesInstalledAndRemoved() throws Exception {
        // Before anything is fetched the data must be downloaded; after the download it must still
        // be installed, hence NOT_INSTALLED_MUST_UPDATE.
        assertEquals(InstallState.NOT_INSTALLED_MUST_DOWNLOAD, manager.checkConfig(true, true).getState());

        manager.startDownload("tts");
        awaitEvent("onDownloadCompleted");
        assertEquals(InstallState.NOT_INSTALLED_MUST_UPDATE, manager.checkConfig(true, true).getState());

        manager.startUpdate("tts");
        awaitEvent("onUpdateCompleted");
        manager.startCheck("tts", true, true);
        // The check result is only known through the callback, so the state is part of the event
        // string that has to match.
        awaitEvent("onCheckCompleted " + InstallState.INSTALLED_NO_DOWNLOAD);
        // 150 * 1024 = 153600 bytes and 2 * 1024 = 2048 bytes: the files must arrive whole after
        // the ranged download, and the dic subdirectory must be kept.
        assertEquals(150 * 1024, new File(installed, "voice.dat").length());
        assertEquals(2 * 1024, new File(installed, "dic/lex.dic").length());
        assertTrue(new File(installed, "data-install-config").isFile());

        manager.startRemove("tts");
        awaitEvent("onRemoveCompleted");
        assertFalse(new File(installed, "voice.dat").exists());
        // Removal deletes the files and returns checkConfig to the state it reported at the start.
        assertEquals(InstallState.NOT_INSTALLED_MUST_DOWNLOAD, manager.checkConfig(true, true).getState());
    }

    /** Records each callback as its name (and the progress value). */
    private static final class RecordingListener implements DataInstallManager.Listener {
        private final BlockingQueue<String> events;

        RecordingListener(BlockingQueue<String> events) {
            this.events = events;
        }

        public void onCheckStarted(String target) { events.add("onCheckStarted"); }
        public void onCheckAborted(String target) { events.add("onCheckAborted"); }
        public void onDownloadStarted(String target) { events.add("onDownloadStarted"); }
        public void onDownloadAborted(String target) { events.add("onDownloadAborted"); }
        public void onUpdateStarted(String target) { events.add("onUpdateStarted"); }
        public void onUpdateAborted(String target) { events.add("onUpdateAborted"); }
        public void onRemoveStarted(String target) { events.add("onRemoveStarted"); }
        public void onRemoveAborted(String target) { events.add("onRemoveAborted"); }
        /**
         * Only the check completion carries the plan's state, so awaitEvent can wait for one
         * particular outcome.
         */
        public void onCheckCompleted(String target, InstallPlan plan) { events.add("onCheckCompleted " + plan.getState()); }
        /**
         * Every error event contains "Error" and every abort "Aborted", so awaitEvent fails fast
         * on any of them.
         */
        public void onCheckError(String target, UpdateError error) { events.add("onCheckError " + error); }
        /**
         * Progress events carry the percentage, which makes them distinct strings that awaitEvent
         * skips.
         */
        public void onDownloadProgress(String target, int percentage) { events.add("onDownloadProgress " + percentage); }
        public void onDownloadError(String target, UpdateError error) { events.add("onDownloadError " + error); }
        public void onUpdateError(String target, UpdateError error) { events.add("onUpdateError " + error); }
        public void onRemoveError(String target, UpdateError error) { events.add("onRemoveError " + error); }
        public void onDownloadCompleted(String target) { events.add("onDownloadCompleted"); }
        public void onUpdateCompleted(String target) { events.add("onUpdateCompleted"); }
        public void onRemoveCompleted(String target) { events.add("onRemoveCompleted"); }
    }
}
