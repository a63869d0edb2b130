/*
 * Builds an alert dialog from optional parts. Every newInstance overload passes its values, with
 * null or -1 for the rest, to the nine-argument version. That version puts the texts and icon into
 * the arguments bundle and keeps the click listener, key listener and custom view in fields.
 * onCreateDialog adds each part only when it is present, then clears those fields.
 */
package com.velnotra.megumi.app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 各画面で利用する汎用的なDialog
 */
public class GeneralPurposeDialogFragment extends DialogFragmentBase {
    /**
     * Keys into the arguments bundle, where the texts and icon are stored.
     */
    private static final String ARG_TITLE    = "_title";
    private static final String ARG_MESSAGE  = "_message";
    private static final String ARG_POSITIVE = "_positive";
    private static final String ARG_NEGATIVE = "_negative";
    private static final String ARG_NEUTRAL  = "_neutral";
    private static final String ARG_ICON     = "_icon";

    private DialogInterface.OnClickListener mListener;
    private DialogInterface.OnKeyListener   mKeyListener;
    private View                            mCustomView;

    public static GeneralPurposeDialogFragment newInstance() {
        // All parts are null and the icon is -1, so the dialog has no title, buttons or icon.
        return newInstance(null, null, null, null, null, null, null, null, -1);
    }
    public static GeneralPurposeDialogFragment newInstance(@Nullable String message, @Nullable String positive,
                                                           @Nullable String negative, @Nullable DialogInterface.OnClickListener listener) {
        return newInstance(null, message, positive, negative, null, null, listener, null, -1);
    }
    public static GeneralPurposeDialogFragment newInstance(@Nullable String message, @Nullable String positive,
                                                           @Nullable String negative, @Nullable DialogInterface.OnClickListener listener,
                                                           @Nullable DialogInterface.OnKeyListener keyListener) {
        return newInstance(null, message, positive, negative, null, null, listener, keyListener, -1);
    }
    public static GeneralPurposeDialogFragment newInstance(@Nullable String title, @Nullable String message,
                                                           @Nullable String positive, @Nullable String negative,
                                                           @Nullable DialogInterface.OnClickListener listener,
                                                           @Nullable DialogInterface.OnKeyListener   keyListener) {
        return newInstance(title, message, positive, negative, null, null, listener, keyListener, -1);
    }

    public static GeneralPurposeDialogFragment newInstance(@Nullable String title, @Nullable String message,
                                                           @Nullable String positive, @Nullable String negative,
                                                           @Nullable DialogInterface.OnClickListener listener,
                                                           @Nullable DialogInterface.OnKeyListener   keyListener,
                                                           @DrawableRes int icon) {
        return newInstance(title, message, positive, negative, null, null, listener, keyListener, icon);
    }

    public static GeneralPurposeDialogFragment newInstance(@Nullable String title, @Nullable String message,
                                                           @Nullable String positive, @Nullable String negative,
                                                           @Nullable String neutral, @Nullable View customView,
                                                           @Nullable DialogInterface.OnClickListener listener,
                                                           @Nullable DialogInterface.OnKeyListener   keyListener,
                                                           @DrawableRes int icon) {
        GeneralPurposeDialogFragment instance = new GeneralPurposeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        args.putString(ARG_NEUTRAL, neutral);
        // -1 marks that there is no icon.
        args.putInt(ARG_ICON, icon);
        instance.setArguments(args);
        // Listeners and the custom view are kept only in fields, not in the bundle.
        instance.mCustomView = customView;
        instance.mListener   = listener;
        instance.mKeyListener= keyListener;
        return instance;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MyAlertDialog  builder = new MyAlertDialog(getActivity());

        Bundle args = getArguments();
        String title    = args.getString(ARG_TITLE);
        String message  = args.getString(ARG_MESSAGE);
        String positive = args.getString(ARG_POSITIVE);
        String negative = args.getString(ARG_NEGATIVE);
        String neutral  = args.getString(ARG_NEUTRAL);
        // The default of -1 matches the no-icon value when the key is missing.
        int    icon     = args.getInt(ARG_ICON, -1);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positive!= null) {
            // The same mListener is given to all three buttons.
            builder.setPositiveButton(positive, mListener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, mListener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, mListener);
        }
        if (mKeyListener != null) {
            builder.setOnKeyListener(mKeyListener);
        }
        // A real drawable id is set as the icon; -1 skips this step.
        if (icon != -1) {
            builder.setIcon(icon);
        }
        if (mCustomView != null) {
            builder.setView(mCustomView);
        }

        // Once cleared, a later onCreateDialog on this instance still gets the texts and icon from
        // the arguments but no listeners or custom view. A fragment the framework recreates
        // likewise starts with these fields null.
        mListener = null;
        mKeyListener = null;
        mCustomView  = null;
        return builder.create();
    }
}
