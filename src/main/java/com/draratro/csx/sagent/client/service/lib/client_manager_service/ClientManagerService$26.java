/*
 * Runnable that, for an initialized session, records a performance trace point and then requests
 * the service notice through the recipe manager invoker. The request carries the client app info
 * and the client service info built for this session.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$26 implements Runnable
{
	final ClientManagerService s;
	final SessionContext val$sc;

	ClientManagerService$26(ClientManagerService s, SessionContext val$sc)
	{
		this.s = s;
		this.val$sc = val$sc;
	}

	public void run() {
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			// The trace point is logged before the request is built, so its timing covers the
			// whole request.
			PerformanceLog.logEntry(TracePoint.C_SERVICE_NOTICE_START);

			this.val$sc.mRecipeManagerInvoker.requestServiceInfo(new RecipeServiceInfoRequest(
					this.val$sc.mClientAppInfo,
					this.s.getClientServiceInfo(this.val$sc),
					RecipeServiceInfoRequest.RequestType.REQUEST_NOTICE));
		}
	}
}
