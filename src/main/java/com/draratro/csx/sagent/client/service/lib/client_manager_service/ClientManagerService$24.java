/*
 * Runnable that turns client feedback into a RecipeManagerFeedbackArg and sends it through the
 * session's recipe manager invoker. The user id comes from the session's developer flag and its
 * stored "user_id_string_key" preference, and the log level comes from the debug preference. The
 * send reports nothing back, since there is no latch or error holder.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.JsonParcelable;
import com.draratro.csx.sagent.client.service.lib.client_manager_service.ClientManagerService.SessionContext;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.FeedbackArgFactory;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.recipe.feedback.FeedbackInfo;

class ClientManagerService$24 implements Runnable
{
	final ClientManagerService s;
	final SessionContext val$sc;
	final JsonParcelable val$feedbackInfo;

	ClientManagerService$24(
			ClientManagerService s,
			SessionContext val$sc,
			JsonParcelable val$feedbackInfo)
	{
		this.s = s;
		this.val$sc = val$sc;
		this.val$feedbackInfo = val$feedbackInfo;
	}

	public void run() {
		// Uninitialized sessions drop the feedback silently.
		if (this.val$sc.mSessionStateManager.isInitialized()) {
			// The cast throws ClassCastException if the parcel holds any other type.
			FeedbackInfo arg = (FeedbackInfo) this.val$feedbackInfo.getObject();
			FeedbackArgFactory factory = new FeedbackArgFactory();
			String clientUserId = ClientManagerServiceUtil.getUserId(
					this.val$sc.mIsDeveloper,
					this.val$sc.mClientManagerServicePreference.getStringValue("user_id_string_key"));

			RecipeManagerFeedbackArg feedbackArg = factory.buildFeedbackArg(
					this.val$sc.mClientAppInfo,
					clientUserId,
					arg);
			this.val$sc.mRecipeManagerInvoker.sendFeedback(feedbackArg, this.val$sc.mDebugPreference
					.getIntValue("output_log_level_key"));
		}
	}
}
