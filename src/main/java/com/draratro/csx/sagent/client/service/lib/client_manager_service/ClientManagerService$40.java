/*
 * Hands one client log record to the local logging service. It holds only the logging service and
 * the record captured at construction, with no reference to a ClientManagerService instance.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.LocalClientLoggingService;
import com.draratro.csx.sagent.logging.log.SAgentClientLog;

final class ClientManagerService$40
  implements Runnable
{
  final LocalClientLoggingService val$logging;
  final SAgentClientLog val$log;

  ClientManagerService$40(LocalClientLoggingService paramLocalClientLoggingService, SAgentClientLog paramSAgentClientLog)
  {
    this.val$logging = paramLocalClientLoggingService;
    this.val$log = paramSAgentClientLog;
  }

  @Override
  public void run()
  {
    this.val$logging.logging(this.val$log);
  }
}
