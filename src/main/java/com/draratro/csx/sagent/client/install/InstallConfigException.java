package com.draratro.csx.sagent.client.install;

/**
 * A base class for exceptions related to a Data install config.
 * <p>
 * Data configに関する例外の継承用クラス
 */
public class InstallConfigException extends Exception {
    /**
     * The no-argument form is thrown for structural errors such as missing attributes or a bad
     * location.
     */
    public InstallConfigException() {
    }

    public InstallConfigException(Throwable cause) {
        super(cause);
    }
}
