/*
 * Reapplies every preference setting of one session through applyPreferencesSetting. Its body
 * matches the boolean and string variants and differs only in the log label. The changed int value
 * is not carried here, so it must already be stored.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

class ClientManagerService$36 implements Runnable
{
  final ClientManagerService this$0;
  final String val$sessionName;
  final ClientManagerService.SessionContext val$sc;

  ClientManagerService$36(ClientManagerService paramClientManagerService, String paramString, ClientManagerService.SessionContext paramSessionContext)
  {
    this.this$0 = paramClientManagerService;
    this.val$sessionName = paramString;
    this.val$sc = paramSessionContext;
  }

  @Override
  public void run()
  {
    ClientManagerService.LOGGER.debug("setPrefIntValue(" + this.val$sessionName + ") run enter");
    this.this$0.applyPreferencesSetting(this.val$sc);
    ClientManagerService.LOGGER.debug("setPrefIntValue(" + this.val$sessionName + ") run leave");
  }
}
