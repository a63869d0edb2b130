/*
 * Declares a single supplier of SAgentMessageAgent instances.
 */
package com.draratro.csx.sagent.fw.messaging;

public interface SAgentMessageAgentFactory {

    SAgentMessageAgent get();

}
