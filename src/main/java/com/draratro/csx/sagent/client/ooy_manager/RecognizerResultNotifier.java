/*
 * Passes a recognition result ID and its sentence to the manager's notify listener, and does
 * nothing if no listener is set.
 */
package com.draratro.csx.sagent.client.ooy_manager;

class RecognizerResultNotifier implements Runnable {

    final OoyClientManagerImpl manager;
    final String resultId;
    final String sentence;

    RecognizerResultNotifier(OoyClientManagerImpl manager, String resultId, String sentence) {
        this.manager = manager;
        this.resultId = resultId;
        this.sentence = sentence;
    }

    @Override
    public void run() {
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onRecognizerResult(resultId, sentence);
        }
    }

}
