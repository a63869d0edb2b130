/*
 * Tells the manager's notify listener that the recognizer is ready for speech, and does nothing if
 * no listener is set.
 */
package com.draratro.csx.sagent.client.ooy_manager;

class ReadyForSpeechNotifier implements Runnable {

    final OoyClientManagerImpl manager;

    ReadyForSpeechNotifier(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onRecognizerReadyForSpeech();
        }
    }

}
