package com.draratro.csx.sagent.client.ooy_manager;

/**
 * \~japanese
 * @brief キーとなる発話文を提供する
 */
public interface SentenceProvider {

    /**
     * \~japanese
     * @return 発話文言
     */
    public String getSentence();
}
