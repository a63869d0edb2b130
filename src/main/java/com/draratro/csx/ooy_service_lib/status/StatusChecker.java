package com.draratro.csx.ooy_service_lib.status;

import android.os.Handler;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.util.common.ServiceStatus;

import java.util.Locale;

/**
 * The Interface StatusChecker.
 */
public interface StatusChecker {

    /**
     * Request status.
     * gets service status and notifies to cbt
     * @param locale the locale
     * @param cbt the cbt
     */
    void requestStatus(Locale locale, StatusCallback cbt);

    /**
     * The Interface StatusCallback.
     */
    interface StatusCallback {

        /**
         * On status.
         *
         * @param status the status
         */
        void onStatus(ServiceStatus status);

        /**
         * On error.
         */
        void onError();
    }

    /**
     * The Abstract class HandlerStatusCallback.
     */
    public abstract class HandlerStatusCallback implements StatusCallback {

        /** The handler. */
        private final Handler handler;

        /**
         * Instantiates a new handler callback.
         *
         * @param requestHandler the handler
         */
        public HandlerStatusCallback(Handler requestHandler) {
            handler = Preconditions.checkNotNull(requestHandler);
        }

        /**
         * Delivers client response to post processing.
         *
         * @param status the status
         */
        @Override
        public final void onStatus(final ServiceStatus status) {
            Preconditions.checkNotNull(status);
            // The status is handed to the handler's thread, where StatusNotifyTask calls
            // deliverStatus. This method is final so subclasses cannot skip that thread switch.
            handler.post( new StatusNotifyTask(this, status) );
        }

        /**
         * task to be run in service status response notifying.
         * Subclass responsible for making a message that are to be delivered.
         *
         * @param status the status
         */
        protected abstract void deliverStatus(ServiceStatus status);

        /**
         * Change onError callback to be executed on handler thread.
         */
        @Override
        public void onError() {
            // The error is handed to the handler's thread through CompletionNotifyTask, which
            // calls deliverError. Overriding this without posting would run deliverError on the
            // checker's worker thread.
            handler.post( new CompletionNotifyTask(this) );
        }

        /**
         * This method is executed in handler's thread.
         */
        protected abstract void deliverError();

    }
}
