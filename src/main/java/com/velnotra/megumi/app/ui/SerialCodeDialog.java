/*
 * Serial-code dialog fragment whose content depends on the tag it is shown with: a text box for
 * entering a code, a success notice or an error notice. The factories keep the hosting activity as
 * listener when it implements SerialCodeDialogListener and can put a pre-filled code in the
 * arguments bundle. The positive button of the input variant hands the typed text to that
 * listener, and onDetach drops the listener.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.velnotra.megumi.R;

public class SerialCodeDialog extends DialogFragmentBase {

    /**
     * Tags matched in onCreateDialog to choose which dialog to build.
     */
    public static final String SERIAL_CODE_INPUT = "serial_code_input";
    public static final String SERIAL_CODE_SUCCESS = "serial_code_success";
    public static final String SERIAL_CODE_ERROR = "serial_code_error";
    private static final String ARG_KEY_CODE = "arg_key_code";

    private SerialCodeDialogListener listener = null;

    /**
     * Relies on the other factory always attaching a Bundle, so getArguments is not null here.
     */
    public static SerialCodeDialog newInstance(Activity activity, String code) {
        SerialCodeDialog frgm = newInstance(activity);
        Bundle arg = frgm.getArguments();
        arg.putString(ARG_KEY_CODE, code);
        frgm.setArguments(arg);
        return frgm;
    }

    public static SerialCodeDialog newInstance(Activity activity) {
        SerialCodeDialog frgm = new SerialCodeDialog();
        if (activity instanceof SerialCodeDialogListener) {
            frgm.listener = (SerialCodeDialogListener) activity;
        }
        Bundle arg = new Bundle();
        frgm.setArguments(arg);
        return frgm;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The tag given when the fragment was shown selects the variant.
        String tag = this.getTag();

        Dialog alertDialog;
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        if (SERIAL_CODE_INPUT.equals(tag)) {
            final EditText edittext = new EditText(getActivity());
            // EditText 文字数制限設定
            InputFilter[] filter = new InputFilter[1];
            // Input is cut off at 16 characters.
            filter[0] = new InputFilter.LengthFilter(16);
            edittext.setFilters(filter);
            // INPUT TYPE文字列のみにする
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            // Falls back to an empty box when no code was supplied.
            String code = getArguments().getString(ARG_KEY_CODE, "");
            edittext.setText(code);
            dialog.setTitle(getString(R.string.modelchange_dialog_serial_code_input))
                    .setView(edittext)
                    .setPositiveButton(getString(R.string.message_change), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // If no listener is attached, pressing the button just closes the
                            // dialog without passing the code on.
                            SpannableStringBuilder text = (SpannableStringBuilder) edittext.getText();
                            String str = text.toString();
                            if (listener != null) {
                                listener.inputtedSerialCode(str);
                            }
                        }

                    }).setNegativeButton(getString(R.string.message_cancel), null);
        } else if (SERIAL_CODE_SUCCESS.equals(tag)) {
            dialog.setIcon(R.drawable.dialog_icon_exctramation).setMessage(getString(R.string.modelchange_dialog_serial_code_success))
                    .setPositiveButton(R.string.message_positive, null);
        } else if (SERIAL_CODE_ERROR.equals(tag)) {
            dialog.setIcon(R.drawable.dialog_icon_exctramation).setMessage(getString(R.string.modelchange_dialog_serial_code_error))
                    .setPositiveButton(R.string.message_positive, null);
        }
        // A tag matching none of the three constants yields a dialog with no title, message or
        // buttons.
        alertDialog = dialog.create();

        return (alertDialog);
    }

}
