/*
 * Prefixes device details (brand, model, SDK level and TTS engine name) to the additional field of
 * logs whose event is one of two fixed names, and leaves all other logs unchanged.
 */
package com.draratro.csx.sagent.client.service.lib.logging;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;

/**
 * ロギング時にadditionalカラムに必要情報を追記する機能を提供するユーティリティ。
 */
public final class LogAdditionalAppender {

    private static final String APP_START_EVENT = "CLIENT_APP_START";
    private static final String NOTICE_EVENT = "READ_SERVICE_NOTICE";
    /**
     * isTargetEvent checks the log's event against this list, so adding a name here makes those
     * logs receive device info too.
     */
    private static final String[] EVENTS = new String[] {
        APP_START_EVENT,
        NOTICE_EVENT
    };

    private LogAdditionalAppender() {
    }

    /**
     * additionalカラムに端末情報を追記する。
     * 
     * @param log 対象となるlogオブジェクト
     * @param ttsEngine TTSエンジン種別名
     */
    public static void appendDeviceInfo(SAgentClientLoggingLog log, String ttsEngine) {
        if (isTargetEvent(log)) {
            String deviceInfo = buildDeviceInfo(ttsEngine);
            String additional = log.getAdditional();
            if (StringUtil.isNotEmpty(additional)) {
                // Device info goes first, then a comma, then the old text: an existing "x=1"
                // becomes "Build.BRAND:…,Build.MODEL:…,Build.VERSION.SDK_INT:…,TTS.ENGINE:…,x=1".
                additional = deviceInfo + "," + additional;
            } else {
                additional = deviceInfo;
            }
            log.setAdditional(additional);
        }
    }

    /**
     * @param log 対象
     * @return logがロギング対象イベントの場合はtrue、そうでない場合はfalse
     */
    private static boolean isTargetEvent(SAgentClientLoggingLog log) {
        for (String event : EVENTS) {
            // The constant is the receiver, so a log with a null event just fails to match instead
            // of throwing.
            if (event.equals(log.getEvent())) {
                return true;
            }
        }
        return false;
    }

    /*
     * 端末情報を取得して文字列化して返す。
     */
    private static String buildDeviceInfo(String ttsEngine) {
        StringBuilder builder = new StringBuilder();
        builder.append("Build.BRAND:").append(android.os.Build.BRAND).append(",");
        builder.append("Build.MODEL:").append(android.os.Build.MODEL).append(",");
        builder.append("Build.VERSION.SDK_INT:").append(android.os.Build.VERSION.SDK_INT).append(",");
        // A TTS name that StringUtil.isNotEmpty rejects is written as "Unknown", so the TTS.ENGINE
        // key always has a value.
        if (!StringUtil.isNotEmpty(ttsEngine)) {
            ttsEngine = "Unknown";
        }
        builder.append("TTS.ENGINE:").append(ttsEngine);
        return builder.toString();
    }
}
