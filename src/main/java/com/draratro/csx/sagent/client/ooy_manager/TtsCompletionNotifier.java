package com.draratro.csx.sagent.client.ooy_manager;

/**
 * Runnable when onTtsUtteranceCompleted.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class TtsCompletionNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * Instantiates a new tts completion notifier.
     *
     * @param manager
     *            the manager
     */
    TtsCompletionNotifier(final OoyClientManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Raises the Tts Utterance Completed event.
     */
    @Override
    public void run() {
        // The listener is looked up at run time. If it has been cleared, the completion is
        // silently dropped.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onTtsUtteranceCompleted();
        }
    }
}
