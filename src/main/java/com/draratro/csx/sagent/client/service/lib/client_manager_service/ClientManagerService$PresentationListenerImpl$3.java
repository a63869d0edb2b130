/*
 * Delivers a recipe service info answer on an initialized session. It forwards the service status,
 * then hands the request, the info and the exception to onRecipeServiceInfoInternal. Unlike the
 * other two presentation listener runnables, it clears no pending-runnable field of the session
 * context.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceStatus;

class ClientManagerService$PresentationListenerImpl$3 implements Runnable {
	final ClientManagerService.PresentationListenerImpl this$1;
	final ServiceStatus status;
	final RecipeServiceInfoRequest request;
	final RecipeServiceInfo serviceInfo;
	final SAgentException sagentException;

	ClientManagerService$PresentationListenerImpl$3(ClientManagerService.PresentationListenerImpl paramPresentationListenerImpl, ServiceStatus paramServiceStatus, RecipeServiceInfoRequest paramRecipeServiceInfoRequest, RecipeServiceInfo paramRecipeServiceInfo, SAgentException paramSAgentException) {
		this.this$1 = paramPresentationListenerImpl;
		this.status = paramServiceStatus;
		this.request = paramRecipeServiceInfoRequest;
		this.serviceInfo = paramRecipeServiceInfo;
		this.sagentException = paramSAgentException;
	}

	public void run() {
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			// The status is applied before the info is handled, the same order
			// PresentationListenerImpl$2 uses before reporting its error.
			ClientManagerService.onServiceStatus(this.this$1.mSc, this.status);
			// The exception is passed along rather than sent to ClientManagerService.error, so
			// onRecipeServiceInfoInternal decides how to treat the info and the failure together.
			ClientManagerService.onRecipeServiceInfoInternal(this.this$1.mSc, this.request, this.serviceInfo,
					this.sagentException);
		}
	}
}
