/*
 * Callbacks the host activity receives from the model change dialogs.
 */
package com.velnotra.megumi.app.ui;

public interface ModelChangeDialogListener {

	// 型番入力完了時処理
	void inputtedModelChangeCode(String newCode);

	// 型番変更成功時処理
	void modelChangeSuccess();
}
