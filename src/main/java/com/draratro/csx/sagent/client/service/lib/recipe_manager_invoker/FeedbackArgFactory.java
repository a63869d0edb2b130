/*
 * Turns a client FeedbackInfo into a negative-feedback RecipeManagerFeedbackArg for the recipe
 * manager and stamps it with client app details. USER feedback becomes a NegativeUserUtterance
 * carrying the sentence id and text. Every other feedback type becomes a NegativeAgentPresentation
 * carrying the presentation JSON and its UUID. Both kinds carry the session id and reason.
 */
package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackType;
import com.draratro.csx.sagent.recipe.feedback.FeedbackInfo;
import com.draratro.csx.sagent.util.common.ClientAppInfo;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class FeedbackArgFactory {

    public RecipeManagerFeedbackArg buildFeedbackArg(ClientAppInfo appInfo, final String sessionId, FeedbackInfo feedbackInfo) {
        final FeedbackInfo.FeedbackType feedbackType = feedbackInfo.getFeedbackType();
        String reason = feedbackInfo.getReason();
        RecipeManagerFeedbackArg recipeFeedbackInfo;

        switch (feedbackType) {
            case USER:
                String sentenceUniqueId = feedbackInfo.getSentenceUniqueId();
                String sentence = feedbackInfo.getSentence();
                recipeFeedbackInfo = new RecipeManagerFeedbackArg(RecipeManagerFeedbackType.NegativeUserUtterance, sessionId,
                        sentenceUniqueId, sentence, reason);
                break;
            // Every type other than USER, including any added later, is treated as feedback on an
            // agent presentation.
            default:
                String jsonData = feedbackInfo.getPresentationJsonData();
                UUID uniquePresentationId = feedbackInfo.getPresentationUniqueId();
                recipeFeedbackInfo = new RecipeManagerFeedbackArg(RecipeManagerFeedbackType.NegativeAgentPresentation,
                        sessionId, jsonData, uniquePresentationId, reason);
                break;
        }
        // set ClientAppInfo
        Locale locale = appInfo.getLocaleForService();
        String appName = appInfo.getPackageName();
        String appVersionName = appInfo.getVersionName();
        int appVersionCode = appInfo.getVersionCode();
        String deviceType = appInfo.getDeviceType();
        // Captures the current moment using the app's service locale for calendar conventions; the
        // default time zone applies.
        Calendar nowCal = Calendar.getInstance(locale);
        recipeFeedbackInfo.setClientAppInfo(locale, appName, appVersionName, appVersionCode, deviceType, nowCal);
        return recipeFeedbackInfo;
    }

}
