/*
 * Returns one fixed logging tag whatever component identifier is passed in.
 */
package com.draratro.csx.sagent.client.logger.config.impl;

import com.draratro.csx.sagent.client.logger.config.SAgentLoggerConfig;

/**
 * タグ設定のインターフェース実装です。
 *
 */
public class SAgentLoggerConfigDefault implements SAgentLoggerConfig {

    private static final String TAG = "sagent";

    @Override
    public String getTag(String componentId) {
        // The componentId argument is ignored, so every component shares the same tag.
        return TAG;
    }

}
