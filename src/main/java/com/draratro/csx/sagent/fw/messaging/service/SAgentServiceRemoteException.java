/*
 * Unchecked exception that service proxies throw when the message layer fails; it only adds
 * constructors to RuntimeException.
 */
package com.draratro.csx.sagent.fw.messaging.service;

public class SAgentServiceRemoteException extends RuntimeException {

    private static final long serialVersionUID = 4113355357196590036L;

    public SAgentServiceRemoteException(String message) {
        super(message);
    }

    public SAgentServiceRemoteException(String message, Throwable cause) {
        super(message, cause);
    }

    public SAgentServiceRemoteException(Throwable cause) {
        super(cause);
    }

}
