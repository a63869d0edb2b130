/*
 * Moves upload work off the caller's thread onto one background handler thread. execute posts each
 * task to that thread's queue, and executeDirectly then hands it to the base upload logic there,
 * so tasks run one at a time in posting order. close marks the base closed at once and then queues
 * a quit, so tasks already queued reach the closed check before the looper stops.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.draratro.csx.sagent.client.scheduler.TaskListener;
import com.draratro.csx.sagent.common.util.common.SystemContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadedVoiceUploader extends VoiceUploader {

    private static final String THREAD_NAME = "VoiceUploaderThread";
    private final Logger mLogger = LoggerFactory.getLogger(ThreadedVoiceUploader.class);
    HandlerThread handlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
    private Handler mHandler;

    public ThreadedVoiceUploader(SystemContext context) {
        super(context);
        // The thread is started first because getLooper waits for a started thread's looper to
        // exist.
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs the base task execution; called on the handler thread.
     */
    void executeDirectly(TaskListener task) {
        super.execute(task);
    }

    @Override
    public void execute(TaskListener task) {
        mLogger.debug("VoiceUploaderThread.excecTask()");
        mHandler.post(new ExecTaskRunnable(this, task));
    }

    @Override
    public void close() {
        mLogger.debug("VoiceUploaderThread.close()");
        super.close();
        mHandler.post(new QuitLooperRunnable(this));
    }
}
