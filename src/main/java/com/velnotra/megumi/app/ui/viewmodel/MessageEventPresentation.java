/*
 * Message event holding an array of presentation strings. The constructor and the getter each
 * clone it, so no caller shares the stored array, and a null array stays null.
 */
package com.velnotra.megumi.app.ui.viewmodel;

public class MessageEventPresentation extends MessageEvent {
    private String[] mPresentations;

    public MessageEventPresentation(String[] p) {
        if (p == null)
            mPresentations = null;
        else
            mPresentations = p.clone();
    }

    public String[] getPresentations() {
        if (mPresentations == null)
            return null;
        return mPresentations.clone();
    }
}
