/*
 * Receives the serial code typed into the SerialCodeDialog input box.
 */
package com.velnotra.megumi.app.ui;

public interface SerialCodeDialogListener {
    public void inputtedSerialCode(String code);
}
