/*
 * Dialog fragment showing an inheriting code inside an HTML-formatted message, with three buttons.
 * newInstance stores the code in the arguments under Key.MESSAGE, and onCreateDialog reads it
 * back, formats it into the message string and wires each button to the listener given to
 * setListener. Download and copy only call back and leave the dialog open, while close calls back
 * and then dismisses it. The dialog isn't cancelable, so back presses and outside taps don't close
 * it.
 */
package com.velnotra.megumi.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnotra.megumi.R;

import java.lang.ref.WeakReference;

/**
 * 引き継ぎコードダイアログ.
 */
public class InheritingDialogFragment extends DialogFragmentBase {

    /**
     * Host callbacks, one per dialog button.
     */
    interface onClickListener {
        void onProductDownload();
        void onClose();
        void onCopy();
    }

    /** 親へのリスナ. */
    private WeakReference<onClickListener> mListener;

    /**
     * インスタンスを生成.
     * @param code 引き継ぎコード
     * @return 本クラスのインスタンス
     */
    public static InheritingDialogFragment newInstance(String code) {
        // Arguments survive fragment re-creation, unlike constructor parameters, so the code is
        // stored there.
        Bundle args = new Bundle();
        InheritingDialogFragment fragment = new InheritingDialogFragment();
        args.putString(Key.MESSAGE.getKey(), code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * リスナのセット.
     * 
     * @param listener リスナー
     * @return 自分自身
     */
    public InheritingDialogFragment setListener(onClickListener listener) {
        // Held weakly, so the caller must keep its own reference. Download and copy skip their
        // callback when it is unset or collected; close needs it, as it ends the app.
        mListener = new WeakReference<onClickListener>(listener);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_inheriting, null);
        final Bundle args = getArguments();

        TextView message = (TextView) view.findViewById(R.id.message);
        // The code is formatted into the string resource, and fromHtml renders that resource's
        // markup; if the argument is missing, an empty string is used.
        final CharSequence text
            = Html.fromHtml(getString(R.string.free_only_ending_dialog,
                                                      args.getString(Key.MESSAGE.getKey(), "")));
        message.setText(text);

        // 本製品に移行
        Button button1 = (Button) view.findViewById(R.id.button1);
        button1.setText(R.string.free_only_btn_product_download2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final onClickListener listener = mListener != null ? mListener.get() : null;
                if (listener != null) listener.onProductDownload();
            }
        });

        // 引き継ぎコードをコピー
        Button button3 = (Button) view.findViewById(R.id.button3);
        button3.setText(R.string.free_only_btn_inheriting_code_copy);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final onClickListener listener = mListener != null ? mListener.get() : null;
                if (listener != null) listener.onCopy();
            }
        });

        // 閉じる
        Button button2 = (Button) view.findViewById(R.id.button2);
        button2.setText(R.string.message_close);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final onClickListener listener = mListener.get();
                listener.onClose();
                // Dismissal comes after the callback, so the host runs onClose while the dialog is
                // still showing.
                dismiss();
            }
        });

        // Back-key and outside-touch dismissal are blocked, so only the buttons act.
        setCancelable(false);

        // 本クラスのメインレイアウトからなる View を含む AlertDialog を生成
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(getActivity(), R.style.CustomDialog_CustomSelectDialog);
        // The custom layout replaces the standard AlertDialog content, and the style passed to the
        // builder sets its look.
        alertDialog.setView(view);
        return alertDialog.create();
    }
}
