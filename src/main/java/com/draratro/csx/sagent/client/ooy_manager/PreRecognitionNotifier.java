/*
 * Tells the manager's notify listener that pre-recognition has started, and does nothing if no
 * listener is set.
 */
package com.draratro.csx.sagent.client.ooy_manager;

class PreRecognitionNotifier implements Runnable {

    final OoyClientManagerImpl manager;

    PreRecognitionNotifier(OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onRecognizerPreRecognition();
        }
    }

}
