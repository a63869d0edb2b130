/*
 * Runnable that, when run, tells the client manager's current notify listener that speech input
 * has ended.
 */
package com.draratro.csx.sagent.client.ooy_manager;

/*
 * \~japanese
 * @brief
 *     音声認識の発話終了を通知する
 */
class RecognizerEndOfSpeechNotifier implements Runnable {

    final OoyClientManagerImpl clientManager;

    RecognizerEndOfSpeechNotifier(OoyClientManagerImpl clientManager) {
        this.clientManager = clientManager;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when it is built, so a null listener at that
        // moment drops the notification.
        if (clientManager.mNotifyListener != null) {
            clientManager.mNotifyListener.onRecognizerEndOfSpeech();
        }
    }
}
