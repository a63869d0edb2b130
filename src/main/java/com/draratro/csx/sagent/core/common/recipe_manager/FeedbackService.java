package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.fw.messaging.service.SAgentService;

/**
 * The core server's service that takes the user's feedback on the dialog.
 */
public interface FeedbackService extends SAgentService {

    /**
     * Sends one feedback.
     * 
     * @param arg the feedback
     */
    void outputLog(RecipeManagerFeedbackArg arg);
}
