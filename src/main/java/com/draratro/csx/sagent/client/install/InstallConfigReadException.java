package com.draratro.csx.sagent.client.install;

/**
 * A description file in XML format cannot be read with a successful result.
 */
public final class InstallConfigReadException extends InstallConfigException {
    /**
     * The underlying read failure is carried as the cause.
     */
    public InstallConfigReadException(Throwable cause) {
        super(cause);
    }
}
