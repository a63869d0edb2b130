/*
 * Android service that hosts one background voice uploader for the scheduling framework. onCreate
 * builds a ThreadedVoiceUploader, and getTaskScheduler hands it to the base class. onDestroy
 * closes it before the base teardown, and getReceiverClass names the receiver class that lists
 * this service.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import com.draratro.csx.sagent.client.scheduler.ScheduledTaskReceiver;
import com.draratro.csx.sagent.client.scheduler.ScheduledTaskService;
import com.draratro.csx.sagent.client.scheduler.TaskScheduler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceUploaderService extends ScheduledTaskService {

    private final Logger mLogger = LoggerFactory.getLogger(VoiceUploaderService.class);

    private VoiceUploader uploader;

    @Override
    protected TaskScheduler getTaskScheduler() {
        // Null until onCreate has run.
        return uploader;
    }

    @Override
    protected Class<? extends ScheduledTaskReceiver> getReceiverClass() {
        return VoiceUploaderServiceBase.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLogger.debug("VoiceUploaderService.onCreate()");
        uploader = new ThreadedVoiceUploader(getSystemContext());
    }

    @Override
    public void onDestroy() {
        mLogger.debug("VoiceUploaderService.onDestroy()");
        if (uploader != null) {
            uploader.close();
        }
        super.onDestroy();
    }
}
