/*
 * Shows one of three dialogs for issuing a handover code from the model change screen, chosen by
 * the fragment tag; only the confirmation's positive button reports back. The listener comes from
 * the activity, set both in newInstance and in onAttach when the activity implements
 * CodeIssuingDialogListener. onDetach clears it, so a detached fragment keeps no reference to its
 * activity.
 */
package com.velnotra.megumi.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velnotra.megumi.R;

// Model変更画面 引継ぎコード発行用ダイアログ
public class CodeIssuingDialog extends DialogFragmentBase {
    /**
     * Tags passed to show(); onCreateDialog compares getTag() against them to pick the message.
     */
    public static final String CODE_ISSUING_CONFIRM = "code_issuing_confirm";
    public static final String CODE_ISSUING_SUCCESS = "code_issuing_success";
    public static final String CODE_ISSUING_ERROR   = "code_issuing_error";

    private CodeIssuingDialogListener listener = null;

    /**
     * @brief        リスナーを設定したCodeIssuingDialogを生成する
     * @param[in]    コールバックを受ける元（Activity）
     * @param[out]   CodeIssuingDialog 生成したダイアログ
     */
    public static CodeIssuingDialog newInstance(Activity activity) {
        CodeIssuingDialog dialog = new CodeIssuingDialog();
        // An activity that does not implement the listener leaves it null, and the confirmation's
        // positive button then does nothing.
        if (activity instanceof CodeIssuingDialogListener) {
            dialog.listener = (CodeIssuingDialogListener) activity;
        }

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the listener again when the fragment is re-created and re-attached.
        if (activity instanceof CodeIssuingDialogListener) {
            listener = (CodeIssuingDialogListener) activity;
        }
    }

    /**
     * @brief    デタッチ（リスナーを解除）
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // onAttach sets the listener again when the instance is attached to an activity.
        listener = null;
    }

    /**
     * @brief        ダイアログ生成
     * @param[in]    savedInstanceState
     * @param[out]   Dialog 生成したダイアログ
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null or unknown tag matches no branch and yields a dialog with no icon, message or
        // buttons.
        String tag = getTag();
        MyAlertDialog alertDialog = new MyAlertDialog(getActivity());

        if(CODE_ISSUING_CONFIRM.equals(tag)){
            alertDialog.setIcon(R.drawable.dialog_icon_exctramation)
                       .setMessage(getString(R.string.modelchange_dialog_code_issuing_confirm))
                       .setPositiveButton(R.string.message_positive, new android.content.DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               // Guarded because the listener is null when detached or when the
                               // activity does not implement the interface.
                               if (listener != null) {
                                   listener.modelChangeCodeIssuing();
                               }
                           }
                       })
                       .setNegativeButton(R.string.message_negative, null);
        } else if(CODE_ISSUING_SUCCESS.equals(tag)){
            alertDialog.setIcon(R.drawable.dialog_icon_exctramation)
                       .setMessage(getString(R.string.modelchange_dialog_code_issuing_success))
                       .setPositiveButton(R.string.message_positive, null);
        } else if(CODE_ISSUING_ERROR.equals(tag)){
            alertDialog.setIcon(R.drawable.dialog_icon_exctramation)
                       .setMessage(getString(R.string.modelchange_dialog_code_issuing_error))
                       .setPositiveButton(R.string.message_positive, null);
        }

        Dialog dialog = alertDialog.create();

        return dialog;
    }
}
