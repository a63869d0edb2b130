/*
 * Adds confirmation-screen data, held in a ConfirmUiDocImplement, to a BasePresentation and keeps
 * any selected item index within the range of the confirmation items. The string constructor
 * builds the UI doc from semicolon-separated items. The no-argument constructor leaves the UI doc
 * null, so setUiDoc has to come before any getter or setter that reads it.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

import com.draratro.csx.sagent.recipe.common.uidoc.ConfirmUiDocImplement;

/**
 * Confirmの場合のPresentationクラスです。確認画面のUI情報とメッセージを含みます。
 */
public final class ConfirmPresentation extends BasePresentation {

    /** 確認画面UI生成用の情報を保持したインスタンス */
    private ConfirmUiDocImplement mUiDoc;

    /**
     * コンストラクタ
     */
    public ConfirmPresentation() {
        super();
    }

    /**
     * コンストラクタ
     * 
     * @param confirmationItems 確認項目
     */
    public ConfirmPresentation(String confirmationItems) {
        super();

        // "Yes;No" gives the items ["Yes", "No"]. Because split drops trailing empty strings,
        // "Yes;No;" also gives two items.
        String[] array = confirmationItems.split(";");

        mUiDoc = new ConfirmUiDocImplement(array);
    }

    //
    // public getter/setter
    //

    /**
     * 選択された項目の番号を取得します。
     * 
     * @return
     * null:項目選択が行われていない<br>
     * 0-n:項目選択が行われている
     */
    public Integer getSelectedItemIndex() {
        return mUiDoc.getSelectedItemIndex();
    }

    /**
     * すべての情報が設定されているインスタンスを取得します。
     * @return すべての情報が設定されているインスタンス
     */
    public ConfirmUiDocImplement getUiDoc() {
        return mUiDoc;
    }

    /**
     * 確認項目を設定します。
     * @param confirmationItems 確認項目
     */
    public void setConfirmationItems(String[] confirmationItems) {
        mUiDoc.setConfirmationItems(confirmationItems);
    }
    
    /**
     * 選択された項目の番号を設定します。
     * @param index ユーザーが選択した項目の番号<br>
     * null:項目選択が行われていない<br>
     * 0-n:項目選択が行われている
     */
    public void setSelectedItemIndex(Integer index) {
        // When the UI doc reports it is not editable, the call changes nothing.
        if (mUiDoc.isEditable()) {
            // An index outside the items, or null, clears the selection. With two items, 0 and 1
            // are stored, while 2 or -1 become null.
            if ((index != null) && (index < mUiDoc.getConfirmationItems().length) && (index >= 0)) {
                mUiDoc.setSelectedItemIndex(index);
            } else {
                mUiDoc.setSelectedItemIndex(null);
            }
        }
    }

    /**
     * すべての情報を持ったインスタンスを設定します。
     * @param uiDoc すべての情報を持ったインスタンス
     */
    public void setUiDoc(ConfirmUiDocImplement uiDoc) {
        mUiDoc = uiDoc;
    }
}
