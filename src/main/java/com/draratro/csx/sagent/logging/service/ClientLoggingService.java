package com.draratro.csx.sagent.logging.service;

import com.draratro.csx.sagent.fw.messaging.service.SAgentService;
import com.draratro.csx.sagent.logging.log.SAgentClientLog;

/**
 * The core server's service that takes the client's logs.
 */
public interface ClientLoggingService extends SAgentService {

    /**
     * Sends one log.
     * 
     * @param log the log
     */
    void logging(SAgentClientLog log);
}
