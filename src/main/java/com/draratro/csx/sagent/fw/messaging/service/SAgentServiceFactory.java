/*
 * Declares a lookup that returns an implementation of a requested service interface.
 */
package com.draratro.csx.sagent.fw.messaging.service;

public interface SAgentServiceFactory {

    public static class AcquireingFailedException extends RuntimeException {

        private static final long serialVersionUID = 4808020642911910408L;

        private final Class<? extends SAgentService> mServiceType;

        /**
         * The message is the type's class name, or "null" when no type is given.
         */
        public AcquireingFailedException(Class<? extends SAgentService> type) {
            super(type == null ? "null" : type.getName());
            mServiceType = type;
        }

        public Class<? extends SAgentService> getServiceType() {
            return mServiceType;
        }

    }

    <S extends SAgentService> S getService(Class<S> klass);
}
