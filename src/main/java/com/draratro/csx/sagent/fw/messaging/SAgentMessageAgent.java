package com.draratro.csx.sagent.fw.messaging;

import java.util.concurrent.TimeUnit;

/**
 * {@code SAgentMessageAgent} represent a communication role with remote other {@code SAgentMessageAgent}s.<br>
 * {@code SAgentMessageAgent} sends and received {@link com.draratro.csx.sagent.fw.messaging.SAgentMessage SAgentMessages} act.
 */
public interface SAgentMessageAgent {

    SAgentMessage recieve(long timeout, TimeUnit unit);

    /**
     * Returns the peer's response; MessageDispatcherServiceFactory expects a MethodReturnMessage
     * or MethodExceptionMessage here.
     */
    SAgentMessage send(SAgentMessage message) throws SAgentMessageException;

    /**
     * No response is returned to the caller.
     */
    void sendAsync(SAgentMessage message);

}
