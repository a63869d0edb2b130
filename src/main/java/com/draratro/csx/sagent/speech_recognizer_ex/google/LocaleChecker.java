/*
 * Decides whether a requested locale matches the speech recognizer's default language. When the
 * additional-languages check passes, it sends an ordered ACTION_GET_LANGUAGE_DETAILS broadcast
 * whose result receiver runs on a private HandlerThread. It blocks until that receiver quits the
 * thread, then compares the reported locale with the requested one. When the check fails, every
 * locale counts as valid.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.google;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.RecognizerIntent;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LocaleChecker {

    private static final class LocaleFetcher extends BroadcastReceiver {
        private final Context mContext;
        private Locale locale;
        private HandlerThread mHandlerThread;

        private LocaleFetcher(Context context) {
            mContext = context;
        }

        /**
         * Blocks the caller, because join returns only after onReceive quits the handler thread.
         * The locale starts as Locale.ROOT and keeps that value when no preference is reported.
         */
        private Locale fetchDefaultLocale() throws InterruptedException {
            Intent intent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
            mHandlerThread = new HandlerThread(getClass().getSimpleName());
            mHandlerThread.start();
            Handler handler = new Handler(mHandlerThread.getLooper());
            locale = Locale.ROOT;
            mContext.sendOrderedBroadcast(intent, null, this, handler,
                    Activity.RESULT_OK, null, null);
            mHandlerThread.join();
            return locale;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = getResultExtras(true);
            // Splits the preference on '-': "en-US" gives Locale("en", "US") and "en" gives
            // Locale("en"). Three or more parts leave the current value unchanged.
            if (bundle.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                String[] elements = bundle.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)
                        .split("-");
                if (elements.length == 2) {
                    locale = new Locale(elements[0], elements[1]);
                } else if (elements.length == 1) {
                    locale = new Locale(elements[0]);
                }
            }
            mHandlerThread.quit();
        }
    }

    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());

    private final Context mContext;

    public LocaleChecker(Context context) {
        mContext = context;
    }

    public boolean isValidLocale(Locale locale) {
        boolean valid = true;
        if (GoogleSpeechRecognizer.isAdditionalLanguagesSupported(mContext)) {
            try {
                Locale defaultLocale = new LocaleFetcher(mContext).fetchDefaultLocale();
                // Uses Locale.equals, so "ja" and "ja-JP" count as different locales.
                valid = defaultLocale.equals(locale);
                mLogger.debug("isValidLocaleForSpeechRecognition({}) defaultLocale:{}"
                        + " result:{}", locale, defaultLocale, valid);
            } catch (InterruptedException e) {
                valid = false;
            }
        }
        return valid;
    }
}
