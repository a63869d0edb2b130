/*
 * Shows a dialog built from the word_window_short_main layout, with a title and message taken from
 * its arguments. It plays a typing sound on the shared Common player while the dialog is resumed.
 * newInstance stores the texts under Key names, onCreateDialog copies them into the layout,
 * onResume starts the sound and onDismiss stops it. One button dismisses and then opens the event
 * menu when the host is VelnotraMegumiMainActivity, and the other only dismisses.
 */
package com.velnotra.megumi.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnotra.common.Common;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;
import com.velnotra.megumi.app.MyApplication;

public class DrawGachaDialog extends DialogFragmentBase {


    /**
     * The argument bundle is empty, so onCreateDialog shows empty title and message texts.
     */
    public static DrawGachaDialog newInstance () {
        Bundle args = new Bundle();

        DrawGachaDialog fragment = new DrawGachaDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public static DrawGachaDialog newInstance(String title ,String message) {
        Bundle args = new Bundle();
        args.putString(DialogFragmentBase.Key.TITLE.getKey(), title);
        args.putString(DialogFragmentBase.Key.MESSAGE.getKey(), message);

        DrawGachaDialog fragment = new DrawGachaDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show() run even after the activity has saved its state, but
        // the added fragment is then lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        Common cmn = MyApplication.getCommon();
        // Runs on every resume; onPause leaves the sound running, and only onDismiss stops it.
        cmn.m_SPBgm.soundPlay(getActivity().getApplicationContext(), "bgm/keyboard_typing.ogg", 1.0f, null, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // レイアウト読み込み
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.word_window_short_main, null, false);
        // Both buttons share dialogClickListener, a field initializer that is already set when
        // this runs.
        layout.findViewById(R.id.d_btn_go_game_create).setOnClickListener(dialogClickListener);
        layout.findViewById(R.id.d_btn_ok).setOnClickListener(dialogClickListener);

        // AlertDialog.Builder生成
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.CustomDialog_CustomSelectDialog);
        Bundle args = getArguments();
        // Reached only when setArguments was never called, because both newInstance methods set a
        // bundle; the dialog then has no content view.
        if(args == null) {
            return alertDialog.create();
        }

        TextView title = (TextView)layout.findViewById(R.id.d_text_event_chapter_theme);
        // A missing key falls back to empty text.
        title.setText(args.getString(DialogFragmentBase.Key.TITLE.getKey(), ""));
        TextView message = (TextView)layout.findViewById(R.id.d_text_event_word_list);
        message.setText(args.getString(DialogFragmentBase.Key.MESSAGE.getKey(), ""));


        alertDialog.setView(layout);
        // アラートダイアログ生成
        AlertDialog dialog = alertDialog.create();

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Common cmn = MyApplication.getCommon();
        // Stops the sound started in onResume, however the dialog was closed.
        cmn.m_SPBgm.soundStop(false);

    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.d_btn_go_game_create:
                    dismiss();
                    // The menu opens only when the host is the main activity; otherwise this
                    // button just dismisses.
                    if(getActivity() instanceof VelnotraMegumiMainActivity){
                        ((VelnotraMegumiMainActivity)getActivity()).openEventMenu();
                    }
                    break;

                case R.id.d_btn_ok:
                    dismiss();
            }
        }
    };
}
