/*
 * Callback contract for dialog results: positive choice, negative choice, or dismissal without
 * choosing.
 */
package com.velnotra.megumi.app.ui;

import java.util.EventListener;

public interface DialogListener extends EventListener {

    // 決定
    public void doPositiveClick();

    // 取消
    public void doNegativeClick();

    // 未選択
    public void doCancel();

}
