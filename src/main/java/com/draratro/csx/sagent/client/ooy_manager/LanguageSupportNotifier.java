package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.util.common.LanguageSupport;

/**
 * Runnable when onLanguageSupport.
 * <p>
 * Instances of this class are instantiated and used by instances of {@link OoyClientManagerImpl}.
 * </p>
 */
class LanguageSupportNotifier implements Runnable {

    /**
     * The manager.
     */
    final OoyClientManagerImpl manager;

    /**
     * The language support.
     */
    final LanguageSupport languageSupport;

    /**
     * Instantiates a new language support notifier.
     *
     * @param manager
     *            the manager
     * @param languageSupport
     *            the language support
     */
    LanguageSupportNotifier(final OoyClientManagerImpl manager, final LanguageSupport languageSupport) {
        this.manager = manager;
        this.languageSupport = languageSupport;
    }

    /**
     * Raises the language support event.
     */
    @Override
    public void run() {
        // The listener is checked when this runs, not when it was queued. A null listener means
        // the language support result is dropped.
        if (manager.mNotifyListener != null) {
            manager.mNotifyListener.onLanguageSupport(languageSupport);
        }
    }
}
