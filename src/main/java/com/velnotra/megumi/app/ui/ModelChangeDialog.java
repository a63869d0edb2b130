/*
 * Dialog fragment for changing the model code. It shows one of three dialogs, chosen by the tag it
 * is shown under: a 16-character text input, a success notice or an error notice. The input dialog
 * is prefilled from the code stored by newInstance(activity, code) and passes the entered text to
 * the host's inputtedModelChangeCode. The success dialog cannot be cancelled and reports through
 * modelChangeSuccess. The listener is the hosting activity whenever that activity implements
 * ModelChangeDialogListener.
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

/**
 * 型番変更 Dialog
 *
 */
public class ModelChangeDialog extends DialogFragmentBase {

	/**
	 * Callers show the dialog under one of these three tags, and onCreateDialog compares getTag
	 * against them.
	 */
	public static final String MODEL_CHANGE_CODE_INPUT = "model_change_code_input";
	public static final String MODEL_CHANGE_CODE_SUCCESS = "model_change_code_success";
	public static final String MODEL_CHANGE_CODE_ERROR = "model_change_code_error";
	
	private static final String ARG_KEY_CODE = "arg_key_code";

	private ModelChangeDialogListener listener = null;

	public ModelChangeDialog() {}

	/**
	 * コードのセットが必要なインスタンス取得
	 *
	 * @return DialogFragmentインスタンス
	 */
	public static ModelChangeDialog newInstance(Activity activity, String code)
	{
		// The one-argument overload always sets an arguments Bundle, so getArguments here is never
		// null.
		ModelChangeDialog f = newInstance(activity);
		Bundle arg = f.getArguments();
		arg.putString(ARG_KEY_CODE, code);
		f.setArguments(arg);
		
		return f;
	}
	/**
	 * インスタンス取得
	 *
	 * @return DialogFragmentインスタンス
	 */
	public static ModelChangeDialog newInstance(Activity activity)
	{
		ModelChangeDialog i = new ModelChangeDialog();
		
		// An activity that does not implement the listener leaves the listener unset.
		if (activity instanceof ModelChangeDialogListener) {
			i.listener = (ModelChangeDialogListener) activity;
		}
		
		Bundle arg = new Bundle();
		i.setArguments(arg);
		
		return i;
	}
	
    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is set in newInstance and again from the host activity when the dialog
        // is created, so an instance created by the framework also has it.
        this.listener = null;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        final String tag = getTag();
		if (listener == null && getActivity() instanceof ModelChangeDialogListener) {
			listener = (ModelChangeDialogListener) getActivity();
		}
		
		final MyAlertDialog alertDialog = new MyAlertDialog(getActivity());
		// 入力ダイアログ
		if (MODEL_CHANGE_CODE_INPUT.equals(tag)) {
			final EditText editText = new EditText(getActivity());
			
			// EditTextに文字数入力制限のフィルタ適用（バイト数ではなく文字長）
			InputFilter[] filter = {new InputFilter.LengthFilter(16)};
			editText.setFilters(filter);
			
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
			// Falls back to an empty field when no code was passed.
			String code = getArguments().getString(ARG_KEY_CODE, "");
			
			editText.setText(code);
			
			alertDialog.setTitle(getString(R.string.modelchange_dialog_model_change_input))
				.setView(editText)
				.setPositiveButton(
						getString(R.string.message_change),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// The text is read only when the positive button is pressed, so
								// the listener gets the field's final contents.
								SpannableStringBuilder sb = (SpannableStringBuilder) editText.getText();
								String str = sb.toString();
								listener.inputtedModelChangeCode(str);
							}
						}
					)
				.setNegativeButton(getString(R.string.message_cancel), null);
		}
		// 成功時ダイアログ
		else if (MODEL_CHANGE_CODE_SUCCESS.equals(tag)) {
			alertDialog.setIcon(R.drawable.dialog_icon_exctramation)
				.setMessage(getString(R.string.modelchange_dialog_model_change_success))
				.setPositiveButton(
						R.string.message_positive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// The listener is told only after the user confirms, so the host's
								// follow-up waits for the click.
								listener.modelChangeSuccess();
							}
						}
					);
			// 戻り時はキャンセル不可
			setCancelable(false);
		}
		// エラーダイアログ
		else if (MODEL_CHANGE_CODE_ERROR.equals(tag)) {
			// The error dialog has no callback; pressing its button only closes the dialog.
			alertDialog.setIcon(R.drawable.dialog_icon_exctramation)
				.setMessage(getString(R.string.modelchange_dialog_model_change_error))
				.setPositiveButton(
						R.string.message_positive,
						null
					);
		}
		
		// A tag matching none of the three constants produces a dialog with nothing set on it.
		return alertDialog.create();
	}
}
