/*
 * Declares how a component identifier is turned into the tag used for logging.
 */
package com.draratro.csx.sagent.client.logger.config;

/**
 * タグ設定のインターフェースクラスです。
 *
 */
public interface SAgentLoggerConfig {

    public String getTag(String componentId);

}
