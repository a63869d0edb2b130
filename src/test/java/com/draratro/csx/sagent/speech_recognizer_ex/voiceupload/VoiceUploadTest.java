/*
 * Follows the voice uploader from boot to its next scheduled run, against a local HTTP server that
 * answers the S3 requests. With a charging battery broadcast sticky and one voice file on disk,
 * the boot broadcast must start VoiceUploaderService. Running that service uploads the file's
 * bytes under a key built from its name, deletes the file, and then sets an hourly repeating alarm
 * whose firing starts the service again. The upload runs off the main thread, so the test polls
 * with bounded waits.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.amazon.s3.AWSAuthConnection;
import com.draratro.csx.sagent.speech_recognizer_ex.VoiceDirectory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.S3BucketHandler;
import standin.StandInServer;

/** Boot starts the voice uploader: while charging and online, each voice file goes to S3 and is removed. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadTest {

    @Test
    public void voiceFilesAreUploadedToTheBucketAndDeletedThenTheNextRunIsScheduled() throws Exception {
        StandInServer.start();
        // Set before the service runs, so that the S3 connection is pointed at the local server.
        System.setProperty(AWSAuthConnection.ENDPOINT_PROPERTY, "http://127.0.0.1:" + StandInServer.PORT + "/s3");
        Application app = RuntimeEnvironment.getApplication();
        // the phone's battery: 80 %, on the charger
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // The file name decides the object key: the assertion below expects x.12345678901.spx
        // under voice/x/12345678/.
        File voice = new File(VoiceDirectory.getPath(app), "x.12345678901.spx");
        voice.getParentFile().mkdirs();
        byte[] speech = "speex frames".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(voice);
        out.write(speech);
        out.close();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot receiver's effect shows only as a started-service intent, which the next step
        // hands to the service it names.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VoiceUploaderService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(VoiceUploaderService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 200 times 50 ms, about 10 seconds, for the upload to finish and delete the
        // file.
        for (int i = 0; i < 200 && voice.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(voice.exists());
        assertArrayEquals(speech, S3BucketHandler.object("voice-upload", "voice/x/12345678/x.12345678901.spx"));

        // the finished run sets the hourly alarm; when it fires, the receiver starts the uploader again
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // The alarm is set once the run ends off the main thread, so the looper is idled between
        // checks for up to about 2 seconds.
        for (int i = 0; i < 200 && alarm == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            alarm = alarms.getNextScheduledAlarm();
        }
        // 60 * 60 * 1000 ms is one hour.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoiceUploaderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
