package com.draratro.csx.sagent.client.ooy_manager;

/**
 * \~japanese
 * @brief イベント種別を提供する
 */
public interface EventTypeProvider {

    /**
     * \~japanese
     * @return イベント種別を表す文字列
     */
    public String getEventType();
}
