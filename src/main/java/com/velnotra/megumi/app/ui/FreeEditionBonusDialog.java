package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velnotra.megumi.R;

import java.lang.ref.WeakReference;

/**
 * Shows two non-cancelable messages in sequence. The listener is told only after the second one is
 * dismissed.
 */
public class FreeEditionBonusDialog extends AlertDialogFragment {
    /**
     * Held weakly, so the dialog does not keep the listener alive. If it has been collected,
     * onFinish is skipped.
     */
    private WeakReference<OnDialogFinishedListener> mListener;

    public static FreeEditionBonusDialog newInstance(Activity activity) {
        FreeEditionBonusDialog dialog = new FreeEditionBonusDialog();
        dialog.setArguments(new Bundle());
        dialog.setMessage(activity.getString(R.string.free_only_trial_info));
        dialog.setPositiveButton(R.string.message_ok, null);
        dialog.setCancelable(false);
        return dialog;
    }

    public FreeEditionBonusDialog setListener(OnDialogFinishedListener listener) {
        mListener = new WeakReference<>(listener);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tearing the view down, as when the device is turned or the screen closes, dismisses the
        // dialog too; only the user's OK goes on to the second message. A recreated first message
        // asks again.
        if (!isResumed()) {
            return;
        }

        Activity activity = getActivity();
        AlertDialogFragment nextDialog = AlertDialogFragment.newInstance()
            .setMessage(activity.getString(R.string.free_only_trial_present))
            .setPositiveButton(R.string.message_ok, null)
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A first message the framework recreated has no listener.
                    OnDialogFinishedListener listener = mListener != null ? mListener.get() : null;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        nextDialog.setCancelable(false);
        nextDialog.show(activity.getFragmentManager(), "");
    }

    public interface OnDialogFinishedListener {
        void onFinish();
    }
}
