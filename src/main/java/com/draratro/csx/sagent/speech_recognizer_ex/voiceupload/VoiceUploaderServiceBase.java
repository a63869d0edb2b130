/*
 * Scheduled receiver that names exactly one task service, the voice uploader service, through
 * getTaskClasses.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import com.draratro.csx.sagent.client.scheduler.ScheduledTaskReceiver;
import com.draratro.csx.sagent.client.scheduler.ScheduledTaskService;

public class VoiceUploaderServiceBase extends ScheduledTaskReceiver {

    @Override
    protected Class<? extends ScheduledTaskService>[] getTaskClasses() {
        return new Class[] {
            VoiceUploaderService.class,
        };
    }
}
