/*
 * Runnable that, for an initialized session only, asks the recipe manager invoker for service
 * information in a single request covering client version, recognizer selection and language
 * support.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$25 implements Runnable
{
	final ClientManagerService s;
	final SessionContext val$sc;

	ClientManagerService$25(ClientManagerService s, SessionContext val$sc)
	{
		this.s = s;
		this.val$sc = val$sc;
	}

	public void run() {
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			// The trace point is logged before the request is built, so the measured time includes
			// the getClientServiceInfo call as well as the request.
			PerformanceLog.logEntry(TracePoint.C_CLIENT_UPDATE_INFO_START);

			this.val$sc.mRecipeManagerInvoker.requestServiceInfo(new RecipeServiceInfoRequest(
					this.val$sc.mClientAppInfo,
					this.s.getClientServiceInfo(this.val$sc),
					new RecipeServiceInfoRequest.RequestType[] {
							RecipeServiceInfoRequest.RequestType.REQUEST_CLIENT_VERSION,
							RecipeServiceInfoRequest.RequestType.REQUEST_RECOGNIZER_SELECT,
							RecipeServiceInfoRequest.RequestType.REQUEST_LANGUAGE_SUPPORT }));
		}
	}
}
