/*
 * Shows a spinner ProgressDialog that the user cannot cancel, with a title and message that
 * newInstance puts in the fragment arguments. onCreateDialog builds the dialog and caches it in a
 * field. getDialog returns that field, and onDestroy clears it, so a new fragment instance builds
 * a fresh dialog.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Each instance holds its own ProgressDialog until onDestroy runs.
 */
public class MyProgressDialogFragment extends DialogFragment {

    /**
     * プログレスダイアログ
     */
    private ProgressDialog progressDialog = null;

    /**
     * インスタンス.
     *
     * @param tag
     * @param title
     * @param msg
     * @return
     */
    public static MyProgressDialogFragment newInstance(String tag, String title, String msg) {

        MyProgressDialogFragment fragment = new MyProgressDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", msg);
        // The tag is stored in the arguments, but no code here reads it back.
        args.putString("tag", tag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 既存のダイアログがあればそれを使い回す
        if (progressDialog != null) {
            // While one exists, this instance reuses it.
            return progressDialog;
        }
        // getArguments is null unless the fragment came from newInstance, so creating it any other
        // way fails here.
        String title = getArguments().getString("title");
        String msg = getArguments().getString("message");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Set on the fragment rather than the dialog, so back presses and touches outside do not
        // dismiss it.
        setCancelable(false);
        return progressDialog;
    }

    @Override
    public Dialog getDialog() {
        // Returns this instance's progress dialog.
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        progressDialog = null;
        super.onDestroy();
    }
}
