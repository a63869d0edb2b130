/*
 * When run, stops the uploader's background looper; runnables posted to that looper before this
 * one still run first.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

class QuitLooperRunnable implements Runnable {

    final ThreadedVoiceUploader owner;

    QuitLooperRunnable(ThreadedVoiceUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handlerThread.getLooper().quit();
    }
}
