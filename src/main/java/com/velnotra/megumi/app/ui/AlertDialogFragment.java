/*
 * A builder-style dialog fragment: the setters store texts and resource IDs in the arguments
 * bundle and keep listeners and a custom View in fields, and onCreateDialog copies them into a
 * MyAlertDialog. The setters call getArguments() and write into it, so they expect arguments to
 * exist already, which newInstance provides. When both a string and a resource ID are set for one
 * part, the message and both buttons prefer the string while the title ends up with the resource
 * ID. Cancel and dismiss listeners are called before the base handling.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

public class AlertDialogFragment extends DialogFragmentBase {

    /**
     * Held only in a field, and used only when no layout resource ID was stored.
     */
    private View mView;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Both button listeners are cleared once the dialog is built, so each is handed to one dialog
     * only.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public static AlertDialogFragment newInstance() {
        Bundle args = new Bundle();
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applied after any string title in onCreateDialog, so this ID replaces a title set with
     * setTitle(String).
     */
    public AlertDialogFragment setTitle(@StringRes int resId) {
        Bundle args = getArguments();
        args.putInt(Key.TITLE_ID.getKey(), resId);
        setArguments(args);
        return this;
    }

    public AlertDialogFragment setTitle(String title) {
        Bundle args = getArguments();
        args.putString(Key.TITLE.getKey(), title);
        setArguments(args);
        return this;
    }

    /**
     * A message string set with setMessage(String) wins over this ID in onCreateDialog.
     */
    public AlertDialogFragment setMessage(@StringRes int resId) {
        Bundle args = getArguments();
        args.putInt(Key.MESSAGE_ID.getKey(), resId);
        setArguments(args);
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        Bundle args = getArguments();
        args.putString(Key.MESSAGE.getKey(), message);
        setArguments(args);
        return this;
    }

    public AlertDialogFragment setIcon(Icon icon) {
        return setIcon(icon.getId());
    }

    public AlertDialogFragment setIcon(@DrawableRes int resId) {
        Bundle args = getArguments();
        args.putInt(Key.ICON.getKey(), resId);
        setArguments(args);
        return this;
    }

    public AlertDialogFragment setView(@LayoutRes int layoutResId) {
        Bundle args = getArguments();
        args.putInt(Key.VIEW.getKey(), layoutResId);
        setArguments(args);
        return this;
    }

    /**
     * Ignored when a layout resource ID was also set with setView(int).
     */
    public AlertDialogFragment setView(View view) {
        mView = view;
        return this;
    }

    /**
     * The listener may be null, and the button is still shown.
     */
    public AlertDialogFragment setPositiveButton(@StringRes int resId, @Nullable DialogInterface.OnClickListener listener) {
        Bundle args = getArguments();
        args.putInt(Key.POSITIVE_ID.getKey(), resId);
        setArguments(args);
        positiveListener = listener;
        return this;
    }

    /**
     * This label wins over a resource ID from the other overload.
     */
    public AlertDialogFragment setPositiveButton(String message, @Nullable DialogInterface.OnClickListener listener) {
        Bundle args = getArguments();
        args.putString(Key.POSITIVE.getKey(), message);
        setArguments(args);
        positiveListener = listener;
        return this;
    }

    public AlertDialogFragment setNegativeButton(@StringRes int resId, @Nullable DialogInterface.OnClickListener listener) {
        Bundle args = getArguments();
        args.putInt(Key.NEGATIVE_ID.getKey(), resId);
        setArguments(args);
        negativeListener = listener;
        return this;
    }

    public AlertDialogFragment setNegativeButton(String message, @Nullable DialogInterface.OnClickListener listener) {
        Bundle args = getArguments();
        args.putString(Key.NEGATIVE.getKey(), message);
        setArguments(args);
        negativeListener = listener;
        return this;
    }

    public AlertDialogFragment setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AlertDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        getTag();

        final MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
        Bundle args = getArguments();
        // Absent int keys read as -1 and absent strings as empty, and both mean "not set".
        int id = args.getInt(Key.ICON.getKey(), -1);
        if (id != -1) alertDialog.setIcon(id);
        // An empty title string counts as unset, so setTitle("") shows no title.
        String title = args.getString(Key.TITLE.getKey(), "");
        if (!title.isEmpty()) alertDialog.setTitle(title);
        id = args.getInt(Key.TITLE_ID.getKey(), -1);
        if (id != -1) alertDialog.setTitle(getString(id));
        String message = args.getString(Key.MESSAGE.getKey(), "");
        id = args.getInt(Key.MESSAGE_ID.getKey(), -1);
        if (!message.isEmpty()) {
            alertDialog.setMessage(message);
        } else if (id != -1) {
            alertDialog.setMessage(getString(id));
        }

        // Buttons follow the message rule: a non-empty label first, then the resource ID,
        // otherwise no button.
        message = args.getString(Key.POSITIVE.getKey(), "");
        id = args.getInt(Key.POSITIVE_ID.getKey(), -1);
        if (!message.isEmpty()) {
            alertDialog.setPositiveButton(message, positiveListener);
        } else if (id != -1) {
            alertDialog.setPositiveButton(getString(id), positiveListener);
        }

        message = args.getString(Key.NEGATIVE.getKey(), "");
        id = args.getInt(Key.NEGATIVE_ID.getKey(), -1);
        if (!message.isEmpty()) {
            alertDialog.setNegativeButton(message, negativeListener);
        } else if (id != -1) {
            alertDialog.setNegativeButton(getString(id), negativeListener);
        }

        // A layout resource ID takes priority over the View from setView(View).
        id = args.getInt(Key.VIEW.getKey(), -1);
        if (id != -1) {
            alertDialog.setView(id);
        } else if (mView != null) {
            alertDialog.setView(mView);
        }

        // If onCreateDialog runs again, the buttons get null listeners unless the setters are
        // called again.
        positiveListener = null;
        negativeListener = null;

        return alertDialog.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The caller's listener runs before the base class handles the cancel.
        if (cancelListener != null) cancelListener.onCancel(dialog);
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the base class handles the dismissal.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

}
