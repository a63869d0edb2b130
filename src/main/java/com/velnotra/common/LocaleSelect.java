/*
 * Applies a chosen UI language and saves it, and shows a modal two-button dialog for picking it.
 * setUILocale changes the process default locale and the resources' configuration and records that
 * a choice was made. saveUILocale then stores that choice through Common, or calls Common's
 * one-argument setUILocale when no choice was made on this instance, so setUILocale must run first
 * for a pick to be saved. The dialog hands each button press to listener callbacks supplied by the
 * caller.
 */
package com.velnotra.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velnotra.megumi.R;
import com.velnotra.megumi.app.ui.DialogFragmentBase;

import java.util.Locale;

public class LocaleSelect {

    /**
     * Stays Japan until setUILocale replaces it; mSetLocale tells saveUILocale whether this holds
     * a real choice or only the initial value.
     */
    private Locale   mLocale = Locale.JAPAN;
    private boolean  mSetLocale = false;

    /**
     * 言語設定確認
     * @param context
     * @return 設定ずみはtrue 未設定はfalse
     */
    public boolean checkSetUILocale( Context context ) {
        return Common.isSetUILocale( context );
    }
    /**
     * 指定のロケールをUIの言語として設定する
     * @param  context 現在のコンテキスト
     * @param  locale 設定するロケール
     * @return なし
     */

    public void setUILocale( Context context, Locale locale ) {

        mLocale = locale;
        Locale.setDefault(mLocale);

        Configuration config = new Configuration();
        config.locale = mLocale;
        context.getResources().updateConfiguration(config, null);

        mSetLocale = true;
    }

    /**
     * 言語設定を保存する
     * @param  context 現在のコンテキスト
     * @return なし
     */
    public void saveUILocale( Context context ) {
        if ( mSetLocale ) {
            Common.setUILocale( context, mLocale, true );
        } else {
            Common.setUILocale( context );
        }
    }

    // 言語設定ダイアログ
    public void showLocaleSelectDialog( Activity context
                    , DialogInterface.OnClickListener jpListener
                    , DialogInterface.OnClickListener enListener ) {

        FragmentManager fm = context.getFragmentManager();
        LocaleSelectDialog alert = LocaleSelectDialog.newInstance( jpListener, enListener );
        // Returns as soon as the dialog is shown; the user's choice reaches the caller only
        // through the listeners.
        alert.show(fm, "");
    }

    /**
     * 言語選択ダイアログ
     */
    public static class LocaleSelectDialog extends DialogFragmentBase {

        private DialogInterface.OnClickListener jpListener = null;
        private DialogInterface.OnClickListener enListener = null;

        // 新しいインスタンスを作成.
        public static LocaleSelectDialog newInstance( DialogInterface.OnClickListener jpListener
                                                     ,DialogInterface.OnClickListener enListener ) {

            // The Bundle stays empty and the listeners live only in fields, so nothing about them
            // survives into a framework-recreated instance.
            Bundle args = new Bundle();
            LocaleSelectDialog f = new LocaleSelectDialog();
            f.setArguments(args);
            f.jpListener = jpListener;
            f.enListener = enListener;

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An instance the framework recreates, as when the device is turned, has no listeners,
            // so it would show no button and could not be closed: it is closed at once.
            if (jpListener == null && enListener == null) {
                dismiss();
            }
        }

        // ダイアログ生成時に呼び出される.
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            DialogFragmentBase.MyAlertDialog builder = new DialogFragmentBase.MyAlertDialog( getActivity() );

            builder.setMessage( getActivity().getString(R.string.locale_select_info) );

            // The Japanese choice is the positive button and English the negative one. A null
            // listener leaves its button out.
            if ( jpListener != null ) {
                builder.setPositiveButton( R.string.language_jp, jpListener );
            }

            if ( enListener != null ) {
                builder.setNegativeButton( R.string.language_en, enListener );
            }

            // 戻る・検索キーを無効にする
            builder.setOnKeyListener( new DialogInterface.OnKeyListener(){

                @Override
                public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Returning true consumes Back and Search so they cannot close the dialog;
                    // every other key falls through to default handling.
                    boolean ret = false;
                    switch( keyCode ) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_SEARCH:
                        ret = true;
                    }
                    return ret;
                }
            });

            // Together with the key listener, this keeps the dialog open until one of its buttons
            // is pressed.
            setCancelable( false );

            return builder.create();
        }
    }
}
