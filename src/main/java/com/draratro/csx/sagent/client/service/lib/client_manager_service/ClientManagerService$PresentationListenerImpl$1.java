/*
 * Handles a normal presentation result. It clears mRunnableForOnResultNormal, and on an
 * initialized session it saves the presentation as mLastPresentationSet, records the onResult
 * trace point and starts the presentation with false.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.service.lib.recipe.RecipePresentation;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

class ClientManagerService$PresentationListenerImpl$1 implements Runnable {
	final ClientManagerService.PresentationListenerImpl this$1;
	final RecipePresentation presentationSet;

	ClientManagerService$PresentationListenerImpl$1(ClientManagerService.PresentationListenerImpl paramPresentationListenerImpl, RecipePresentation paramRecipePresentation) {
		this.this$1 = paramPresentationListenerImpl;
		this.presentationSet = paramRecipePresentation;
	}

	public void run() {
		// The field is cleared before the initialization check, so it is reset even when an
		// uninitialized session skips the rest.
		this.this$1.mSc.mRunnableForOnResultNormal = null;
		if (this.this$1.mSc.mSessionStateManager.isInitialized()) {
			PerformanceLog.logEntry(TracePoint.C_ClientManagerService_onResult);
			// This stored set is what ClientManagerService$9 replays on a repeat request.
			this.this$1.mSc.mLastPresentationSet = this.presentationSet;
			this.this$1.this$0.startPresentation(this.this$1.mSc, this.presentationSet, false);
		}
	}
}
