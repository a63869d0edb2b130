/*
 * Builds the client-side remote service stack: an HTTP client over the network utility, a message
 * agent over that client and the URL builder, and a message dispatcher factory that uses the
 * agent. getService hands out services from that dispatcher factory. setSessionId and
 * cancelConnections reach into the agent and the HTTP client, and destory closes the HTTP client
 * and drops all three, after which the other methods would dereference null.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.client.service.lib.net.CoreMessageAgent;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.net.SAgentHttpClient;
import com.draratro.csx.sagent.fw.io.Lifecycle;
import com.draratro.csx.sagent.fw.messaging.service.MessageDispatcherServiceFactory;
import com.draratro.csx.sagent.fw.messaging.service.SAgentService;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceFactory;
import com.draratro.csx.sagent.util.network.NetworkUtils;

/**
 * @see CoreMessageAgent
 */
public class RemoteServiceFactory implements Lifecycle, SAgentServiceFactory {

    /**
     * Marked volatile, so a thread calling getService sees the null written by destory.
     */
    private volatile MessageDispatcherServiceFactory messageDispatcherFactory = new MessageDispatcherServiceFactory();

    private CoreMessageAgent messageAgent;

    private SAgentHttpClient httpClient;

    public RemoteServiceFactory(final int clientId, NetworkUtils use, final CoreServerUrlBuilder urlBuilder) {
        this.httpClient = new SAgentHttpClient(use);
        this.messageAgent = new CoreMessageAgent(clientId, this.httpClient, urlBuilder);

        this.messageDispatcherFactory.setMessageAgent(this.messageAgent);
    }

    /**
     * Sets the session ID, which the message agent uses for its timeout.
     *
     * @param sessionId
     *            the session ID
     */
    public void setSessionId(final int sessionId) {
        // Forwards the value to the agent's setTimeout; this class keeps no session field of its
        // own.
        this.messageAgent.setTimeout(sessionId);
    }

    /**
     * Aborts all open connections.
     */
    public void cancelConnections() {
        // Aborts through the HTTP client that the message agent also uses, so requests made by
        // services from this factory are affected.
        this.httpClient.abortAll2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destory() {
        // The references are dropped before the HTTP client is closed, and the client is nulled
        // only after close returns.
        this.messageDispatcherFactory = null;
        this.messageAgent = null;
        this.httpClient.close();
        this.httpClient = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <S extends SAgentService> S getService(Class<S> clz) {
        return messageDispatcherFactory.getService(clz);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        // Do nothing
    }

}
