package com.draratro.csx.sagent.mail.service;

/**
 * リストナー
 */
public interface ConnectionListener {

    /** 接続通知 */
    void onConnected();
}
