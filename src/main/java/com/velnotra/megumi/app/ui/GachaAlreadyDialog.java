/*
 * Shows a two-button dialog from the gacha_already_dialog layout. Both buttons share one listener
 * that dismisses the dialog and, when the host is VelnotraMegumiMainActivity, opens either the
 * event item menu or the event menu.
 */
package com.velnotra.megumi.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;

public class GachaAlreadyDialog extends DialogFragment {

    /**
     * No arguments are set; the dialog carries no state.
     */
    public static GachaAlreadyDialog newInstance() {
        GachaAlreadyDialog fragment = new GachaAlreadyDialog();

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.gacha_already_dialog, null, false);
        view.findViewById(R.id.d_btn_go_item_menu).setOnClickListener(dialogClickListener);
        view.findViewById(R.id.d_btn_go_game_create).setOnClickListener(dialogClickListener);

        // The custom select style is applied to the builder that wraps the inflated view.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog_CustomSelectDialog);
        alertDialog.setView(view);
        return alertDialog.create();
    }

    /**
     * Clicks with any other view id do nothing.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.d_btn_go_item_menu: {
                    // The dialog always closes. Navigation happens only when the host is
                    // VelnotraMegumiMainActivity, so other hosts just see it close.
                    dismiss();
                    if (getActivity() instanceof VelnotraMegumiMainActivity) {
                        ((VelnotraMegumiMainActivity) getActivity()).openEventItemMenu();
                    }
                    break;
                }
                case R.id.d_btn_go_game_create: {
                    dismiss();
                    if (getActivity() instanceof VelnotraMegumiMainActivity) {
                        ((VelnotraMegumiMainActivity) getActivity()).openEventMenu();
                    }
                    break;
                }
            }
        }
    };
}
