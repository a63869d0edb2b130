/*
 * Runs the menu screen for moving to another robot: issuing a transfer code and copying it to the
 * clipboard, entering a transfer code or a serial key through dialogs, and opening a help page
 * chosen by UI locale. The activity passes itself to each dialog's factory and implements the
 * dialogs' three listener interfaces, so dialog input comes back through inputtedModelChangeCode,
 * inputtedSerialCode, modelChangeCodeIssuing and modelChangeSuccess. One persisted flag,
 * "model_change_mode_flag", is the shared state. Once a code is issued, updateUI reads it to lock
 * the back button, the code-entry area and the serial-key area, and onBackPressed reads it to
 * ignore back. Every click goes to onClick, which hands ids it does not handle to
 * MenuBaseActivity.
 */
package com.velnotra.megumi.app.ui;

import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotra.common.Common;
import com.velnotra.common.SettingFlagInfo;
import com.velnotra.megumi.VelnotraMegumiMainActivity;
import com.velnotra.megumi.R;

/**
 * Implementing the three listeners lets the dialogs created with newInstance(this) report back
 * into this activity.
 */
public class ModelChangeMenuActivity extends MenuBaseActivity
        implements  CodeIssuingDialogListener, ModelChangeDialogListener, SerialCodeDialogListener  {

    /**
     * ボタンオブジェクト.
     */
    // ロボット移行についてくわしく
    private       Button      modelChangeMoreBtn  = null;
    // 移行コード発行
    private       Button      codeIssuingBtn      = null;
    // コードコピー
    private       Button      codeCopyBtn         = null;

    /**
     * テキスト表示.
     */
    private TextView codeIssuingTxt     = null;
    private TextView codeIssuingExpTxt  = null;

    /**
     * ロボット移行.
     */
    private RelativeLayout  changeModelLyt  = null;
    private Button          changeModelBtn  = null;
    private TextView        changeModelCodeTxt  = null;

    /**
     * 反る番キー.
     */
    private RelativeLayout     serialCodeLyt    = null;
    private Button             serialCodeUseBtn = null;
    private TextView           serialCodeTxt    = null;

    /**
     * DEBUG ロック解除.
     */
    private       Button      debug_modeRelease  = null;

    /**
     * onCreate
     * @param savedInstanceState    outState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent and passed to the base class. uiInitialize runs
        // after that, so its id lookups happen once the base class has handled the layout.
        View layout = getLayoutInflater().inflate(R.layout.model_change_menu, null);
        mainLayoutViewResize(layout);

        uiInitialize();
    }

    /**
     * onCreateで呼ばれるUI初期設定
     */
    private void uiInitialize() {
        // ロボット移行についてくわしく
        modelChangeMoreBtn = (Button) findViewById(R.id.btn_model_change_more);
        // Each button and tappable text registers this activity, so every tap on this screen is
        // routed through the onClick switch.
        modelChangeMoreBtn.setOnClickListener(this);

        // 移行コード発行
        codeIssuingBtn = (Button) findViewById(R.id.btn_code_issuing);
        codeIssuingBtn.setOnClickListener(this);

        // コードコピー
        codeCopyBtn = (Button) findViewById(R.id.btn_code_copy);
        codeCopyBtn.setOnClickListener(this);

        // コード表示,ボタン控えめ説明
        codeIssuingTxt    = (TextView) findViewById(R.id.text_issuing_code_view);
        codeIssuingExpTxt = (TextView) findViewById(R.id.text_issuing_code_exp);

        // ロボット移行.
        changeModelLyt  = (RelativeLayout) findViewById(R.id.layout_model_change);
        changeModelBtn  = (Button) findViewById(R.id.btn_model_change);
        changeModelBtn.setOnClickListener(this);
        changeModelCodeTxt  = (TextView) findViewById(R.id.text_input_model_change_code);
        // The code text works as a button: tapping it opens the entry dialog filled with the text
        // it already shows.
        changeModelCodeTxt.setOnClickListener(this);

        // 反る番キー
        serialCodeLyt   = (RelativeLayout) findViewById(R.id.layout_serial_code);
        serialCodeUseBtn = (Button) findViewById(R.id.btn_use_serial_code);
        serialCodeUseBtn.setOnClickListener(this);
        serialCodeTxt   = (TextView) findViewById(R.id.text_serial_code_view);
        serialCodeTxt.setOnClickListener(this);

        // Only looked up here. updateUI hides it on every refresh.
        debug_modeRelease = (Button) findViewById(R.id.btn_debug_mode_release);
        // Runs last, after every field has been assigned, because updateUI reads nearly all of
        // them.
        updateUI();
    }

    /**
     * ボタンUIの更新
     */
    private void updateUI() {
        // State is re-read from mData on each call, so the screen shows the stored flag and code
        // rather than anything cached in the activity.
        SettingFlagInfo flagInfo = mData.settingFlagInfo();

        // 移行コードのセット
        String  code    = mData.getInheritedCode();
        codeIssuingTxt.setText(code);

        // false means no code has been issued yet and everything is usable. true means a code was
        // issued and the screen locks until the flag is cleared.
        boolean model_change_mode_flag = flagInfo.getFlag("model_change_mode_flag");
        int         btn_index;
        debug_modeRelease.setVisibility(View.GONE);

        if (!model_change_mode_flag) {
            /**
             * 未発行
             */
            // 次のロボットへ移行ボタン
            codeIssuingBtn.setVisibility(View.VISIBLE);
            // コード発行しないとコピーも無効
            codeCopyBtn.setVisibility(View.GONE);
            // BACK ボタン
            btn_index                        = MenuBaseActivity.eBTN_BMP_INFO.BTN_BACK.ordinal();
            // The ordinal of BTN_BACK indexes the base class's mBtn array to reach the shared BACK
            // button.
            mBtn[btn_index].setEnabled(true);
            mBtn[btn_index].setAlpha(1.0F);
            codeIssuingExpTxt.setText(getString(R.string.modelchange_exp_code_issuing));
            changeModelLyt.setAlpha(1.0F);
            changeModelBtn.setEnabled(true);
            changeModelCodeTxt.setEnabled(true);

            serialCodeLyt.setAlpha(1.0F);
            serialCodeUseBtn.setEnabled(true);
            serialCodeTxt.setEnabled(true);

        } else {
            /**
             *  発行後
             */
            codeIssuingBtn.setVisibility(View.GONE);
            codeCopyBtn.setVisibility(View.VISIBLE);

            // BACK ボタン
            btn_index           = MenuBaseActivity.eBTN_BMP_INFO.BTN_BACK.ordinal();
            // Disabling BACK here, together with the flag check in onBackPressed, keeps the user
            // on this screen after a code is issued.
            mBtn[btn_index].setEnabled(false);
            mBtn[btn_index].setAlpha(0.4F);
            codeIssuingExpTxt.setText(getString(R.string.modelchange_exp_code_issuing_another));

            // The 0.4 alpha only dims the area. The button and text are also disabled, so no code
            // or serial key can be entered while locked.
            changeModelLyt.setAlpha(0.4F);
            changeModelBtn.setEnabled(false);
            changeModelCodeTxt.setEnabled(false);

            serialCodeLyt.setAlpha(0.4F);
            serialCodeUseBtn.setEnabled(false);
            serialCodeTxt.setEnabled(false);
        }
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        // Only calls super, so the UI is not refreshed on resume. It is refreshed from
        // uiInitialize, after issuing a code, and after the debug release.
        super.onResume();
    }

    /**
     * showCodeIssuingDialog
     *
     * @param tag
     */
    public void showCodeIssuingDialog(String tag) {

        FragmentManager fm = getFragmentManager();
        // The tag is the only thing that differs between calls: "code_issuing_confirm" from the
        // issue button and "code_issuing_success" after issuing.
        CodeIssuingDialog dialog = CodeIssuingDialog.newInstance(this);
        dialog.show( fm, tag);
    }

    /**
     * modelChangeCodeIssuing
     * OKボタンが押されたときのリスナー
     */
    @Override
    public void modelChangeCodeIssuing() {
        // コード発行セット
        saveModelChangeCode("1234567890");
        // 発行しましたダイアログを表示
        showCodeIssuingDialog( "code_issuing_success" );

        // DATAセット 一度セットすると移行後入力するまで設定できないように
        setRestricted(true);

        // UI 更新
        updateUI();
    }

    /**
     * saveModelChangeCode
     *
     * @param modelChangeCode
     * コード発行コードのセーブ
     */
    public void saveModelChangeCode(String modelChangeCode) {
        // Stored through mData with the application context. updateUI then reads it back with
        // getInheritedCode.
        mData.setInheritedCode( getApplicationContext(), modelChangeCode );
    }

    /**
     * setRestricted
     *
     * @param restricted セットフラグ
     */
    public void setRestricted( boolean restricted ) {

        SettingFlagInfo flagInfo = mData.settingFlagInfo();

        // true is set after issuing and locks the screen. false comes only from the debug release
        // branch in onClick.
        flagInfo.setFlag("model_change_mode_flag", restricted);

        // Saved right away, so the lock is stored alongside the code that saveModelChangeCode has
        // just written.
        mData.saveBaseData( this );
    }

    /**
     * showModelChangeDialog
     *
     * @param tag
     */
    public void showModelChangeDialog(String tag) {
        // With an empty code, the dialog opens with no prefilled text.
        showModelChangeDialog( tag, "" );
    }

    /**
     * showModelChangeDialog
     *
     * @param tag
     * @param code
     */
    public void showModelChangeDialog(String tag, String code) {
        FragmentManager fm = getFragmentManager();
        // The code prefills the dialog. For the input tag, it is the text the field currently
        // shows.
        ModelChangeDialog dialog = ModelChangeDialog.newInstance(this, code);
        dialog.show( fm, tag );
    }

    /**
     * inputtedModelChangeCode
     *
     * @param code
     */
    @Override
    public void inputtedModelChangeCode(String code) {
        // Shows the dialog's input in the field. The next tap on the field sends this text back to
        // the dialog as its starting value.
        changeModelCodeTxt.setText(code);
    }

    @Override
    public void modelChangeSuccess( ) {

        // TOP ACTIVITYへ
        Intent intent = new Intent( getApplicationContext(), VelnotraMegumiMainActivity.class);
        intent.setAction( Intent.ACTION_MAIN );
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the main activity, including this
        // menu, when the main activity is already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

    }


    /**
     * showSerialCodeDialog
     *
     * @param tag
     */
    public void showSerialCodeDialog(String tag) {
        // Same empty-prefill default as showModelChangeDialog.
        showSerialCodeDialog( tag, "" );
    }

    public void showSerialCodeDialog( String tag, String code ) {
        FragmentManager fm = getFragmentManager();
        SerialCodeDialog dialog = SerialCodeDialog.newInstance(this, code);
        dialog.show( fm, tag );
    }

    @Override
    public void inputtedSerialCode(String code) {
        // Stores the entered key in the field, which feeds the next serial_code_input dialog.
        serialCodeTxt.setText(code);
    }


    @Override
    public void onBackPressed() {
        SettingFlagInfo flagInfo = mData.settingFlagInfo();
        // While the flag is set, back is swallowed and super is skipped, matching the disabled
        // BACK button.
        boolean model_change_mode_flag = flagInfo.getFlag("model_change_mode_flag");
        if (!model_change_mode_flag) {
            // スーパークラスのイベントを発生させる場合
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Ids not listed here, such as the base class's mBtn buttons, go to
        // super.onClick.
        switch (v.getId()) {
            case R.id.btn_model_change_more:
                openModelChangeHelpPage();
                break;

            case R.id.btn_code_issuing:
                showCodeIssuingDialog("code_issuing_confirm");
                break;

            case R.id.btn_code_copy:

                // コードコピーボタン
                if( codeIssuingTxt.getText() == null ) break;

                // An empty text skips both the copy and the toast. The debug release branch below
                // is one way this happens, since it saves "" as the code.
                String codeStr = codeIssuingTxt.getText().toString();
                if( !codeStr.isEmpty() ) {
                    // ClipDataの生成
                    ClipData cd = ClipData.newPlainText("model_change_code", codeStr);
                    // The clip label "model_change_code" is metadata only. The copied content is
                    // codeStr.
                    ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    /// コピーする
                    cm.setPrimaryClip(cd);
                    // 簡単な通知を行う
                    Toast.makeText(this, "クリップボードにコピーしました", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btn_model_change:
                // モデルチェンジsuccess ダイアログの表示
                showModelChangeDialog("model_change_code_success");

                break;

            case R.id.text_input_model_change_code:
                // モデルチェンジコード　入力欄
                String mcCode = changeModelCodeTxt.getText().toString();
                // Passes the current field text so the dialog reopens with the previous entry.
                showModelChangeDialog("model_change_code_input", mcCode);
                break;

            case R.id.btn_use_serial_code:
                // 反る番キー使用確認  & 反る番キー使用成功, ミッション失敗
                showSerialCodeDialog("serial_code_success");
                break;

            case R.id.text_serial_code_view:
                // 反る番キー入力フォーム
                String serialCode = serialCodeTxt.getText().toString();
                showSerialCodeDialog("serial_code_input", serialCode);
                break;

            // Undoes issuing: clears the flag, saves an empty code, then refreshes. After this,
            // updateUI shows the issue button again and re-enables both entry areas.
            case R.id.btn_debug_mode_release:
                // DEBUG
                // ロック解除ボタン　レアードモードの解除
                setRestricted(false);
                saveModelChangeCode("");
                updateUI();
                break;

            default:
                super.onClick( v );
                break;
        }
    }

    /**
     * openModelChangeHelpPage
     */
    public void openModelChangeHelpPage() { // 最新ヘルプページ
        String url;
        // Locale id 1 selects the second page. Id 0 and any other value fall to the first.
        switch (Common.getUILocaleID( getApplicationContext() )) {
            case 0:
                url = "http://vendor.example/app/change/";
                break;
            case 1:
                url = "http://vendor.example/app-en/change/";
                break;
            default:
                url = "http://vendor.example/app/change/";
                break;
        }

        Uri uri = Uri.parse(url);
        // ACTION_VIEW hands the page to whichever app on the device handles that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
