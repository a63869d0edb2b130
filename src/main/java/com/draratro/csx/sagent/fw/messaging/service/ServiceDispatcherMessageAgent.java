package com.draratro.csx.sagent.fw.messaging.service;

import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgent;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a MethodInvocationMessage synchronously on a service from the factory. Only send is
 * supported; recieve and sendAsync always throw UnsupportedOperationException.
 */
public class ServiceDispatcherMessageAgent implements SAgentMessageAgent {
    /**
     * Volatile so that a factory set on one thread is seen by threads calling send.
     */
    private volatile SAgentServiceFactory mServiceFactory;

    private final Logger mLogger = LoggerFactory.getLogger(ServiceDispatcherMessageAgent.class);

    public ServiceDispatcherMessageAgent() {
    }

    /**
     * Get {@link SAgentServiceFactory}
     */
    protected SAgentServiceFactory getServiceFactory() {
        return mServiceFactory;
    }

    @Override
    public SAgentMessage recieve(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    /**
     * Dispatch {@link MethodInvocationMessage} to the method invocation of the {@code Service} got from the {@link SAgentServiceFactory},
     * and return a {@link MethodReturnMessage} with the result of the invocation, or a {@link MethodExceptionMessage} with the exception it threw.
     *
     * {@inheritDoc}
     *
     * @throws SAgentMessageException
     *             <ul>
     *             <li>{@link SAgentMessageException.Type#DISPATCH_FAILED} - The requested {@code Service} can't be got from the {@link SAgentServiceFactory}, or the requested method is not accessible
     *             <li>{@link SAgentMessageException.Type#MALFORMED_MESSAGE} - The requested {@code Service} is not supported by the {@link SAgentServiceFactory} OR requested method and arguments are not assignable each other
     *             <li>{@link SAgentMessageException.Type#NOT_ACCEPTABLE_MESSAGE_TYPE} - Not {@link MethodInvocationMessage}
     *             </ul>
     */
    @Override
    public SAgentMessage send(final SAgentMessage message) throws SAgentMessageException {
        // Calling send before setServiceFactory fails here with a clear message instead of a
        // NullPointerException further down.
        Preconditions.checkState(this.mServiceFactory != null, "send(SAgentMessage message) was called before SAgentServiceFactory is set.");

        if (!(message instanceof MethodInvocationMessage)) {
            throw new SAgentMessageException(SAgentMessageException.Type.NOT_ACCEPTABLE_MESSAGE_TYPE, message);
        }

        final MethodInvocationMessage castedMessage = (MethodInvocationMessage) message;
        final Object[] arguments = castedMessage.getArguments();
        final Method method = castedMessage.getMethod();
        // If the method's declaring class is not an SAgentService, asSubclass throws
        // ClassCastException. That exception is not caught below, so it leaves send unwrapped.
        final Class<? extends SAgentService> serviceType = method.getDeclaringClass().asSubclass(SAgentService.class);

        final SAgentService service;
        try {
            service = this.mServiceFactory.getService(serviceType);
        } catch (IllegalArgumentException e) {
            this.mLogger.warn("Requested Service {} is not supported by serviceFactory {}. Throwing MessageException.", serviceType.getName(), this.mServiceFactory);
            throw new SAgentMessageException(SAgentMessageException.Type.MALFORMED_MESSAGE, message, e);
        } catch (SAgentServiceFactory.AcquireingFailedException e) {
            this.mLogger.warn("Requested Service {} can not get from serviceFactory {}. Throwing MessageException.", serviceType.getName(), this.mServiceFactory);
            throw new SAgentMessageException(SAgentMessageException.Type.DISPATCH_FAILED, message, e);
        }

        MethodMessageBase resultMessage;
        try {
            // Failures of the reflective call itself become SAgentMessageException. An exception
            // thrown by the service method is not a failure here: it becomes a normal result
            // message.
            final Object returnValue = method.invoke(service, arguments);
            this.mLogger.debug("invocation returns {}", returnValue);
            resultMessage = new MethodReturnMessage(castedMessage, returnValue);

        } catch (IllegalArgumentException e) {
            this.mLogger.warn("Requested method {} and argument(s) are not assignable, {}. Throwing MessageException.", method, arguments);
            throw new SAgentMessageException(SAgentMessageException.Type.MALFORMED_MESSAGE, message, e);

        } catch (IllegalAccessException e) {
            this.mLogger.error("Requested method {} is not accessible.", method);
            throw new SAgentMessageException(SAgentMessageException.Type.DISPATCH_FAILED, message, e);

        } catch (InvocationTargetException e) {
            // InvocationTargetException only wraps what the service method threw. Its cause goes
            // back to the caller as a MethodExceptionMessage rather than being thrown.
            this.mLogger.debug("invocation throws exception {}", e.getCause());
            resultMessage = new MethodExceptionMessage(castedMessage, e.getCause());
        }

        return resultMessage;
    }

    @Override
    public void sendAsync(SAgentMessage message) {
        throw new UnsupportedOperationException();
    }

    public void setServiceFactory(final SAgentServiceFactory serviceFactory) {
        // A null factory is rejected, so once set, mServiceFactory never goes back to null.
        this.mServiceFactory = Preconditions.checkNotNull(serviceFactory, "serviceFactory");
    }

}
