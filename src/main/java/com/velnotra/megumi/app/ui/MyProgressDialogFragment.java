package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The dialog is held in a static field, so all instances share one ProgressDialog until onDestroy
 * runs.
 */
public class MyProgressDialogFragment extends DialogFragment {

    /**
     * プログレスダイアログ
     */
    private static ProgressDialog progressDialog = null;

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
        args.putString("tag", tag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 既存のダイアログがあればそれを使い回す
        if (progressDialog != null) {
            // While one exists, it is reused, so a later instance's title and message are ignored.
            return progressDialog;
        }
        String title = getArguments().getString("title");
        String msg = getArguments().getString("message");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be dismissed with Back or an outside touch. It must be closed in
        // code.
        setCancelable(false);
        return progressDialog;
    }

    @Override
    public Dialog getDialog() {
        // Returns the shared static dialog rather than the fragment's own.
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        progressDialog = null;
        super.onDestroy();
    }
}
