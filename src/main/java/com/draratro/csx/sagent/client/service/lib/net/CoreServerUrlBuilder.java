/*
 * Builds the core server base URL, letting values from the debug preference override the app
 * config. A debug URL containing 'sagent-core-server' is sent over plain http with the debug port
 * and no API key. Any other debug URL gets https and the '?ak=' key. With no debug URL, the
 * configured CORE_SERVER_URI plus the key is used.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.util.AppConfig;

public class CoreServerUrlBuilder {

    private static final String AK_QUERY_PREFIX = "?ak=";

    private final DebugPreference debugPreference; // 検査用

    private final AppConfig mConfig;

    /**
     * Set to true only when a non-empty debug URL is seen and never reset, so it stays true for
     * the rest of this builder's life.
     */
    private boolean usingSagentCore;

    public CoreServerUrlBuilder(final DebugPreference debugPreference, final AppConfig config) {
        this.debugPreference = debugPreference;
        this.mConfig = config;
    }

    public boolean isUsingSagentCore() {
        return usingSagentCore;
    }

    public String buildCoreServerUrl() {
        final String coreServerUrl = this.debugPreference.getStringValue("core_server_url_key");
        final String coreServerPort = this.debugPreference.getStringValue("core_server_port_key");
        final String coreServerBaseUrl;
        final String apiKey = this.mConfig.get("API_KEY.SPOT");
        // 検査用ツールでコアサーバ URL が設定されていればそれを送信先として使用する
        // （sagent-core-server の場合はポート番号も URL に追加）
        final StringBuilder builder = new StringBuilder();
        if (StringUtil.isNotEmpty(coreServerUrl)) {
            this.usingSagentCore = true;
            final String[] splits = coreServerUrl.split("/");
            if (coreServerUrl.contains("sagent-core-server")) {
                builder.append("http://");
                builder.append(splits[0]);
                builder.append(":");
                builder.append(coreServerPort);
                for (int i = 1; i < splits.length; i++) {
                    builder.append("/");
                    builder.append(splits[i]);
                }
            } else {
                builder.append("https://").append(coreServerUrl).append(AK_QUERY_PREFIX).append(apiKey);
            }
            coreServerBaseUrl = builder.toString();
        } else {
            builder.append(this.mConfig.get("CORE_SERVER_URI"));
            builder.append(AK_QUERY_PREFIX).append(apiKey);
            coreServerBaseUrl = builder.toString();
        }

        return coreServerBaseUrl;
    }

    public String getServiceStatusUrl() {

        final String serviceStatusUrl =
                this.mConfig.get("INFO_SERVER_STATUS_URI");

        final String debugServerUrl =
                this.debugPreference.getStringValue("service_status_url_key");

        // A non-empty debug value wins over the configured status URL.
        return StringUtil.isNotEmpty(debugServerUrl) ? debugServerUrl : serviceStatusUrl;
    }
}
