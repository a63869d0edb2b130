/*
 * Runnable that, when run, passes a stored recognizer error string unchanged to the client
 * manager's current notify listener.
 */
package com.draratro.csx.sagent.client.ooy_manager;

/*
 * \~japanese
 * @brief
 *     音声認識のErrorを通知する
 */
class RecognizerErrorNotifier implements Runnable {

    final OoyClientManagerImpl clientManager;
    final String error;

    RecognizerErrorNotifier(OoyClientManagerImpl clientManager, String error) {
        this.clientManager = clientManager;
        this.error = error;
    }

    @Override
    public void run() {
        // Checked when this runs, not when it is built; if no listener is set at that point, the
        // error is discarded.
        if (clientManager.mNotifyListener != null) {
            clientManager.mNotifyListener.onRecognizerError(error);
        }
    }
}
