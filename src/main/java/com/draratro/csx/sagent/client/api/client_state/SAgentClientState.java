package com.draratro.csx.sagent.client.api.client_state;

import java.util.EnumSet;

/**
 * Enumuration class which represents sagent-client state.<BR>
 */
public enum SAgentClientState {
    /**
     * This state determines that sagent-client is not initialized.
     */
    UNINITIALIZED {
        // isOneOf is abstract, so every constant must override it. Each override tests membership
        // of its own constant, so a new state needs the same body naming itself.
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            // A null set throws NullPointerException, and an empty set always yields false.
            return clientStates.contains(UNINITIALIZED);
        }
    },
    /**
     * This state determines that sagent-client is stopped.
     */
    STOPPED {
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(STOPPED);
        }
    },
    /**
     * This state determines that sagent-client is stopped and recognition is inhibited.
     */
    STOPPED_RECOGNITION_INHIBITED {
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(STOPPED_RECOGNITION_INHIBITED);
        }
    },
    /**
     * This state determines in speaking mode.
     */
    SPEAKING {
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(SPEAKING);
        }
    },
    /**
     * This state determines in speaking mode, and recognition is inhibited.
     */
    SPEAKING_RECOGNITION_INHIBITED {
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(SPEAKING_RECOGNITION_INHIBITED);
        }
    },
    /**
     * This state determines that sagent-client is recognizing voice input.
     */
    RECOGNIZING {
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(RECOGNIZING);
        }
    },
    /**
     * This state determines that sagent-client is processing.
     */
    PROCESSING {
        // EnumSet iterates in declaration order. Reordering constants changes that order but not
        // any isOneOf result.
        @Override
        public boolean isOneOf(EnumSet<SAgentClientState> clientStates) {
            return clientStates.contains(PROCESSING);
        }
    };

    /**
     * Test whether this state equals to one of the specified states in the specified states set.
     *
     * @param clientStates Set of <code>SAgentClientState</code> to test whether this state equals to one of them.
     *
     * @return <code>true</code> if this state equals to one of the states in <code>clientStates</code>, otherwise <code>false</code>.
     */
    public abstract boolean isOneOf(EnumSet<SAgentClientState> clientStates);
}
