/*
 * A presentation that holds only plain speech messages; setSpeechMessages clears the list from
 * getMessages and refills it in place, so passing null just empties it.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

import java.util.List;

/**
 * 単純なメッセージのみのPresentationクラスです。
 */
public class SimplePresentation extends BasePresentation {

    public SimplePresentation() {
        super();
    }

    /**
     * メッセージを置き換えます. 言語別のメッセージは残ります。
     * 
     * @param messages 発話メッセージ
     */
    public void setSpeechMessages(List<SpeechPresentationMessage> messages) {
        getMessages().clear();
        if (messages != null) {
            getMessages().addAll(messages);
        }
    }
}
