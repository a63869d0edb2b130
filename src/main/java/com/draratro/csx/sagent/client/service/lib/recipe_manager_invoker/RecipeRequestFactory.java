package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.recipe.common.api.ActionType;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.core.common.recipe_manager.ControlCommandRecord;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerClassSentence;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerEventSentence;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerSource;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerTextSentence;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * this class creates RecipeManagerSource requests
 *
 */
public class RecipeRequestFactory {

    /**
     * app info. of this service.
     */
    private ClientAppInfo mClientAppInfo;
    /**
     * service info. of this service.
     */
    private ClientServiceInfo mClientServiceInfo;

    /**
     * The same app and service info objects are passed into every request this factory creates.
     */
    public RecipeRequestFactory(ClientAppInfo anAppInfo, ClientServiceInfo aServiceInfo) {
        mClientAppInfo = anAppInfo;
        mClientServiceInfo = aServiceInfo;
    }

    /**
     * create control command record from speech and action, stamped with the current time.
     *
     * @param speech
     *            speech to Server.
     * @param action
     *            action to server.
     * @return control command record.
     */
    private static ControlCommandRecord createSpeechInfo(final String speech, final ActionType action) {

        // Each record is stamped with the time this method runs, not the time of the original user
        // action.
        ControlCommandRecord controlCommandRecord = new ControlCommandRecord(
                action, Calendar.getInstance().getTime(), speech, true);

        return controlCommandRecord;
    }

    /**
     * Wraps an event with its id. resolveSentenceId in RecipeManagerInvoker uses this id only when
     * the source has neither a text sentence nor a class sentence.
     */
    private static RecipeManagerEventSentence createEventInfo(final Event event,
            final String intermediateResultId) {
        RecipeManagerEventSentence eventSentence = new RecipeManagerEventSentence(event, intermediateResultId);
        return eventSentence;
    }

    /**
     * create recipe sentence info. from input parameter. {@link #createCombinedRequest(java.util.List, java.util.List, boolean, String, String, String, String)}.
     * 
     * @param sentences
     *            recognized sentences
     * @param score
     *            score of recognition.
     * @param isFinal
     *            whether recognition result is final or not.
     * @param intermediateResultId
     *            intermediate result id of the recognition result
     * @param engineName
     *            engine name of the sentence.
     * @return sentence info.
     */
    private static RecipeManagerTextSentence createSentenceInfo(final List<String> sentences,
            final List<Integer> score, final boolean isFinal, final String intermediateResultId,
            final String engineName) {

        // The recognition time is taken when the request is built, so creating a request late
        // shifts its timestamp.
        RecipeManagerTextSentence sentenceInfo = new RecipeManagerTextSentence(
                sentences, score, Calendar.getInstance(), isFinal, intermediateResultId, engineName);

        return sentenceInfo;
    }

    /**
     * create doc information from input data. {@link #createCombinedRequest(java.util.List, java.util.List, boolean, String, String, String, String)}.
     * @param mClassName
     *            name of class.
     * @param obj
     *            json obj related with the class name. the class name gives knowledge
     *            of how obj is constructed.
     * @param intermediateResultId
     *            id.
     * @return doc information.
     */
    private static RecipeManagerClassSentence createUiInfo(final String mClassName,
            final String obj, final String intermediateResultId) {

        RecipeManagerClassSentence classSentence = new RecipeManagerClassSentence(
                mClassName, obj, intermediateResultId);

        return classSentence;
    }

    /**
     * generate request object from input events.
     *
     * @param event
     *            event to server.
     * @param intermediateResultId
     *            intermediate result id.
     * @return request object.
     */
    public RecipeManagerSource createEventRequest(Event event, String intermediateResultId) {
        RecipeManagerEventSentence eventSentence = createEventInfo(event, intermediateResultId);
        RecipeManagerSource recipeManagerSource = new RecipeManagerSource(mClientAppInfo, mClientServiceInfo, eventSentence);
        return recipeManagerSource;
    }


    /**
     * generate request object from input speech and action.
     *
     * @param speech
     *            content of speech to server.
     * @param action
     *            action to server.
     * @return request object.
     */
    public RecipeManagerSource createSpeechRequest(final String speech, final ActionType action) {

        // A speech request carries only a control command record. No sentence id comes from it, so
        // the invoker resolves an empty sentence id.
        ControlCommandRecord controlCommandRecord = createSpeechInfo(speech, action);
        RecipeManagerSource recipeManagerSource = new RecipeManagerSource(mClientAppInfo, mClientServiceInfo, controlCommandRecord);
        return recipeManagerSource;
    }

    /**
     * create request from doc information.
     * 
     * @param className
     *            name of class.
     * @param obj
     *            json object.
     * @param intermediateResultId
     *            id.
     * @return request object.
     */
    public RecipeManagerSource createUiRequest(String className, String obj,
            String intermediateResultId) {
        RecipeManagerClassSentence info = createUiInfo(className, obj, intermediateResultId);
        return new RecipeManagerSource(mClientAppInfo, mClientServiceInfo, info);
    }

    /**
     * create request from voice information.
     * 
     * @param sentences
     *            recognized sentences
     * @param score
     *            score of recognition.
     * @param isFinal
     *            whether recognition result is final or not.
     * @param intermediateResultId
     *            intermediate result id of the recognition result
     * @param engineName
     *            engine name of the sentence.
     * @return request object.
     */
    public RecipeManagerSource createSentenceRequest(List<String> sentences, List<Integer> score, boolean isFinal,
            String intermediateResultId, String engineName) {
        RecipeManagerTextSentence info = createSentenceInfo(sentences, score, isFinal, intermediateResultId, engineName);
        return new RecipeManagerSource(mClientAppInfo, mClientServiceInfo, info);
    }

    /**
     * create request from voice information and UI information.
     *
     * @param sentences
     *            recognized sentences
     * @param score
     *            score of recognition.
     * @param isFinal
     *            whether recognition result is final or not.
     * @param className
     *            name of class.
     * @param obj
     *            json obj related with the class name. the class name gives knowledge
     *            of how obj is constructed.
     * @param intermediateResultId
     *            intermediate result id of the recognition result
     * @param engineName
     *            engine name of the sentence.
     * @return request object.
     */
    public RecipeManagerSource createCombinedRequest(List<String> sentences, List<Integer> score, boolean isFinal,
            String className, String obj, String intermediateResultId,
            String engineName) {

        // The sentence and the UI info share one intermediate result id. The invoker takes the
        // text sentence's id first.
        RecipeManagerTextSentence sentenceInfo = createSentenceInfo(sentences, score, isFinal,
                intermediateResultId, engineName);

        RecipeManagerClassSentence classInfo = createUiInfo(className, obj, intermediateResultId);

        // A combined request carries both a text sentence and class info. The invoker then sets
        // the sentences and the UI doc of the same input.
        return new RecipeManagerSource(mClientAppInfo, mClientServiceInfo,
                sentenceInfo, classInfo);
    }
}
