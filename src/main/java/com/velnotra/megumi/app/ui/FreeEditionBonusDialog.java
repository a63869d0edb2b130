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

        Activity activity = getActivity();
        AlertDialogFragment nextDialog = AlertDialogFragment.newInstance()
            .setMessage(activity.getString(R.string.free_only_trial_present))
            .setPositiveButton(R.string.message_ok, null)
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // setListener must have been called before this runs, because mListener itself
                    // is not null-checked.
                    OnDialogFinishedListener listener = mListener.get();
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
