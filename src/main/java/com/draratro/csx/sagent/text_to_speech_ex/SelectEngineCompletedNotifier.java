/*
 * Delivers the completed notice to the manager's latest selection listener, carrying the preload
 * result captured at construction.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

class SelectEngineCompletedNotifier implements Runnable {
    final TextToSpeechExManager manager;
    final boolean preloaded;

    SelectEngineCompletedNotifier(TextToSpeechExManager manager, boolean preloaded) {
        this.manager = manager;
        this.preloaded = preloaded;
    }

    @Override
    public void run() {
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineCompleted(preloaded:{}) run enter", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId(), preloaded);
        // The listener is checked and called while holding the manager's lock, so both happen
        // together relative to other code locked on the manager. With no listener, the notice is
        // only logged.
        synchronized (manager) {
            if (manager.mLatestSelectEngineListener != null) {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineCompleted() run callback", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
                manager.mLatestSelectEngineListener.onSelectEngineCompleted(preloaded);
            } else {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineCompleted() run callback is null", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
            }
        }
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineCompleted() run leave", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
    }
}
