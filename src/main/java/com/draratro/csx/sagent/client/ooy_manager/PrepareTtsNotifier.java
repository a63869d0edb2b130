/*
 * Ends debug method tracing, then tells the listener that the text-to-speech engine is ready,
 * passing along the locale taken from the stored parcelable.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.client.aidl.LocaleParcelable;
import com.draratro.csx.sagent.common.util.DebugTraces;

import java.util.Locale;

class PrepareTtsNotifier implements Runnable {

    final OoyClientManagerImpl manager;
    final LocaleParcelable localeParcelableForAgentSpeech;

    PrepareTtsNotifier(OoyClientManagerImpl manager, LocaleParcelable localeParcelable) {
        this.manager = manager;
        this.localeParcelableForAgentSpeech = localeParcelable;
    }

    @Override
    public void run() {
        // -------------------------------------- Debug  -------------------------------------->>
        DebugTraces.stopMethodTracing(manager.mContext);
        // -------------------------------------- Debug  --------------------------------------<<
        if (manager.mNotifyListener != null) {
            // The locale is taken out only when a listener exists; in that case the parcelable
            // must not be null.
            Locale locale = localeParcelableForAgentSpeech.getLocale();
            manager.mNotifyListener.onPrepareTextToSpeechEngineCompleted(locale);
        }
    }

}
