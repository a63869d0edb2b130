/*
 * Delivers the aborted notice to the manager's latest selection listener. It reads and calls the
 * listener while holding the manager's lock, so the check and the call happen as one step relative
 * to other code locked on the manager. With no listener, the notice is only logged.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

class SelectEngineAbortedNotifier implements Runnable {
    final TextToSpeechExManager manager;

    SelectEngineAbortedNotifier(TextToSpeechExManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineAborted() run enter", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
        synchronized (manager) {
            if (manager.mLatestSelectEngineListener != null) {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineAborted() run callback", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
                manager.mLatestSelectEngineListener.onSelectEngineAborted();
            } else {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineAborted() run callback is null", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
            }
        }
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineAborted() run leave", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
    }
}
