package com.draratro.csx.sagent.client.install;

/**
 * XML形式のconfig-fileの読み込み時のソース失敗によるエラー
 */
public final class InstallConfigSourceException extends InstallConfigException {
    /**
     * Thrown by load when the network is unavailable.
     */
    public InstallConfigSourceException(Throwable cause) {
        super(cause);
    }
}
