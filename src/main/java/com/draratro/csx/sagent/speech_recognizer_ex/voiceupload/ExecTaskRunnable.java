/*
 * Wraps one upload task so the uploader's handler can run it later on its background thread, where
 * it reaches the base execution path.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import com.draratro.csx.sagent.client.scheduler.TaskListener;

class ExecTaskRunnable implements Runnable {

    final ThreadedVoiceUploader owner;
    final TaskListener task;

    ExecTaskRunnable(ThreadedVoiceUploader owner, TaskListener task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.executeDirectly(task);
    }
}
