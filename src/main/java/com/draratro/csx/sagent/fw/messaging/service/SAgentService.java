package com.draratro.csx.sagent.fw.messaging.service;

/**
 * Marker for the service interfaces that are called remotely through
 * {@link MessageDispatcherServiceFactory}.
 */
public interface SAgentService {
}
