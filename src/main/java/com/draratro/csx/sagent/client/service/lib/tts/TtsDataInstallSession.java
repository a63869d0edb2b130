/*
 * Relays the events of a shared TTS data install manager to one client's AIDL callback. The
 * constructor gives the session name and manager class to ManagedService, then installs a listener
 * whose methods all go through post. post works out launchBySelf from the event's target, wraps
 * the matching client call in a Runnable and queues it on the given Handler, so client calls run
 * on that handler's thread in the order the events were posted. Plans and errors are wrapped in
 * parcelables so they can cross the binder.
 */
package com.draratro.csx.sagent.client.service.lib.tts;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.DataInstallErrorParcelable;
import com.draratro.csx.sagent.client.aidl.DataInstallStateParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback;
import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.install.state.InstallPlan;
import com.draratro.csx.sagent.client.install2.DataInstallManager;
import com.draratro.csx.sagent.client.service.ManagedService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One session's view of the shared TTS data install manager. The session name is the target of
 * each operation it starts; every manager event is handed to the session thread and forwarded to
 * the client's onTtsDataInstall* callbacks, with launchBySelf true when this session started it.
 */
public class TtsDataInstallSession extends ManagedService {

    /**
     * The logger is named by the simple class name, so log output shows "TtsDataInstallSession"
     * without the package.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TtsDataInstallSession.class.getSimpleName());

    public TtsDataInstallSession(final Context localContext, final Context globalContext, final String sessionName,
            final IClientManagerServiceCallback callback, final Handler handler,
            final Class<? extends DataInstallManager> managerClass) {
        super(localContext, globalContext, sessionName, managerClass);
        // The listener captures only callback, handler and sessionName from the constructor
        // arguments and keeps no state of its own between events.
        setListener(new DataInstallManager.Listener() {

            /** Runs the call on the session thread; a failed remote call is only logged. */
            private void post(final String target, final Call call) {
                // Worked out on the thread that delivers the event, not when the Runnable runs.
                // equals returns false for a null target, so such an event reaches the client with
                // launchBySelf false.
                final boolean launchBySelf = sessionName.equals(target);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only RemoteException is caught inside the Runnable; any other
                            // exception thrown by the callback goes up on the handler's thread.
                            call.run(launchBySelf);
                        } catch (RemoteException e) {
                            LOGGER.error("TTS data install callback failed.", e);
                        }
                    }
                });
            }

            @Override
            public void onCheckStarted(String target) {
                // Each listener method maps one manager event to the client call of the same
                // phase. Check, update and remove each have started, aborted, error and completed
                // events; download has those four plus progress.
                post(target, self -> callback.onTtsDataInstallCheckStarted(self));
            }

            @Override
            public void onCheckAborted(String target) {
                post(target, self -> callback.onTtsDataInstallCheckAborted(self));
            }

            @Override
            public void onCheckCompleted(String target, final InstallPlan plan) {
                // The lambda body runs later, so plan.getState() is read on the handler thread
                // when the call runs, not when the event arrives; a null plan throws there, not
                // here.
                post(target, self -> callback.onTtsDataInstallCheckCompleted(self, new DataInstallStateParcelable(plan.getState())));
            }

            @Override
            public void onCheckError(String target, final UpdateError error) {
                // Each Error event reaches the client as the matching *Failed callback, with the
                // UpdateError wrapped in a DataInstallErrorParcelable.
                post(target, self -> callback.onTtsDataInstallCheckFailed(self, new DataInstallErrorParcelable(error)));
            }

            @Override
            public void onDownloadStarted(String target) {
                post(target, self -> callback.onTtsDataInstallDownloadStarted(self));
            }

            @Override
            public void onDownloadAborted(String target) {
                post(target, self -> callback.onTtsDataInstallDownloadAborted(self));
            }

            @Override
            public void onDownloadProgress(String target, final int percentage) {
                // percentage goes to the client unchanged; this class adds no range check or
                // throttling.
                post(target, self -> callback.onTtsDataInstallDownloadProgress(self, percentage));
            }

            @Override
            public void onDownloadError(String target, final UpdateError error) {
                post(target, self -> callback.onTtsDataInstallDownloadFailed(self, new DataInstallErrorParcelable(error)));
            }

            @Override
            public void onDownloadCompleted(String target) {
                post(target, self -> callback.onTtsDataInstallDownloadCompleted(self));
            }

            @Override
            public void onUpdateStarted(String target) {
                post(target, self -> callback.onTtsDataInstallUpdateStarted(self));
            }

            @Override
            public void onUpdateAborted(String target) {
                post(target, self -> callback.onTtsDataInstallUpdateAborted(self));
            }

            @Override
            public void onUpdateError(String target, final UpdateError error) {
                post(target, self -> callback.onTtsDataInstallUpdateFailed(self, new DataInstallErrorParcelable(error)));
            }

            @Override
            public void onUpdateCompleted(String target) {
                post(target, self -> callback.onTtsDataInstallUpdateCompleted(self));
            }

            @Override
            public void onRemoveStarted(String target) {
                post(target, self -> callback.onTtsDataInstallRemoveStarted(self));
            }

            @Override
            public void onRemoveAborted(String target) {
                post(target, self -> callback.onTtsDataInstallRemoveAborted(self));
            }

            @Override
            public void onRemoveError(String target, final UpdateError error) {
                post(target, self -> callback.onTtsDataInstallRemoveFailed(self, new DataInstallErrorParcelable(error)));
            }

            @Override
            public void onRemoveCompleted(String target) {
                post(target, self -> callback.onTtsDataInstallRemoveCompleted(self));
            }
        });
    }

    /** One forwarded callback, given whether this session started the operation. */
    private interface Call {
        /**
         * Declares RemoteException so the lambdas can call the AIDL methods directly; post is
         * where it is caught and logged.
         */
        void run(boolean launchBySelf) throws RemoteException;
    }
}
