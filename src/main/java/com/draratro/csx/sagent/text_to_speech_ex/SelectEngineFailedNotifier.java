/*
 * Delivers the failure notice to the manager's latest selection listener while holding the
 * manager's lock. This keeps the null check and the call from being split by other code locked on
 * the manager. With no listener, the notice is only logged.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

class SelectEngineFailedNotifier implements Runnable {
    final TextToSpeechExManager manager;

    SelectEngineFailedNotifier(TextToSpeechExManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineFailed() run enter", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
        synchronized (manager) {
            if (manager.mLatestSelectEngineListener != null) {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineFailed() run callback", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
                manager.mLatestSelectEngineListener.onSelectEngineFailed();
            } else {
                manager.mLogger.debug("<{}:{}>callbackOnSelectEngineFailed() run callback is null", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
            }
        }
        manager.mLogger.debug("<{}:{}>callbackOnSelectEngineFailed() run leave", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
    }
}
