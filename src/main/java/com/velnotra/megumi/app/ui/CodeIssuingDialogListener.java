/*
 * Callback that CodeIssuingDialog invokes when code issuing is confirmed.
 */
package com.velnotra.megumi.app.ui;

public interface CodeIssuingDialogListener {
    void modelChangeCodeIssuing();
}
