/*
 * Builds client-side proxies for service interfaces. Each call on a proxy becomes a
 * MethodInvocationMessage sent synchronously through the configured SAgentMessageAgent, and the
 * reply is turned back into a return value or a thrown exception. setMessageAgent must be called
 * before getService, which otherwise throws IllegalStateException.
 */
package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgent;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDispatcherServiceFactory implements SAgentServiceFactory {

    static final Logger LOGGER = LoggerFactory.getLogger(MessageDispatcherServiceFactory.class);

    /**
     * A MethodReturnMessage gives its value and a MethodExceptionMessage rethrows the remote
     * Throwable. Any other reply, including null, becomes a NOT_ACCEPTABLE_MESSAGE_TYPE error
     * carrying that reply.
     */
    static Object handleInvocation(SAgentMessageAgent msgAgent, Method method, Object[] args)
            throws Throwable {
        SAgentMessage response = msgAgent.send(new MethodInvocationMessage(method, args));
        if (response instanceof MethodReturnMessage) {
            return ((MethodReturnMessage) response).getReturn();
        } else if (response instanceof MethodExceptionMessage) {
            throw ((MethodExceptionMessage) response).getThrown();
        }
        throw new SAgentMessageException(
                SAgentMessageException.Type.NOT_ACCEPTABLE_MESSAGE_TYPE, response);
    }

    /**
     * Volatile, so an agent set on one thread is seen by getService on another.
     */
    private volatile SAgentMessageAgent mMessageAgent;

    protected SAgentMessageAgent getMessageAgent() {
        return mMessageAgent;
    }

    @Override
    public <S extends SAgentService> S getService(Class<S> clazz) {
        // Read once into a local, so each proxy keeps the agent that was current when it was made;
        // a later setMessageAgent affects only proxies created afterwards.
        final SAgentMessageAgent msgAgent = mMessageAgent;
        if (msgAgent == null) {
            throw new IllegalStateException("Set\u3000MessageAgent\u3000before call getService()");
        }
        Preconditions.requireNonNull(clazz, "serviceType");
        Object proxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                new Class<?>[] {clazz}, new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        try {
                            return handleInvocation(msgAgent, method, args);
                        } catch (SAgentMessageException e) {
                            LOGGER.info("Transporting MethodInvocationMessage was failed", e);
                            throw new SAgentServiceRemoteException(e.getCode(), e);
                        }
                    }

                });
        return clazz.cast(proxy);
    }

    public void setMessageAgent(SAgentMessageAgent msgAgent) {
        mMessageAgent = Preconditions.requireNonNull(msgAgent, "agent");
    }

}
