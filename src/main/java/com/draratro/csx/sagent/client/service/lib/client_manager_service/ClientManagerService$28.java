/*
 * Runnable that, for an initialized session, logs the current-time trace point and then requests
 * the current time from the recipe manager invoker with a single REQUEST_CURRENT_TIME request.
 * This runnable returns nothing and signals no one.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$28 implements Runnable
{
	final ClientManagerService s;
	final SessionContext val$sc;

	ClientManagerService$28(ClientManagerService s, SessionContext val$sc)
	{
		this.s = s;
		this.val$sc = val$sc;
	}

	public void run() {
		// An uninitialized session skips both the trace point and the request.
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			PerformanceLog.logEntry(TracePoint.C_CURRENT_TIME_START);

			SessionContext sc = this.val$sc;
			sc.mRecipeManagerInvoker
					.requestServiceInfo(new RecipeServiceInfoRequest(
							this.val$sc.mClientAppInfo,
							this.s.getClientServiceInfo(this.val$sc),
							RecipeServiceInfoRequest.RequestType.REQUEST_CURRENT_TIME));
		}
	}
}
