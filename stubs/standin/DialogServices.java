// Stand-in: the services behind the dialog (core) server. It is no language engine: each answer is
// built plainly from the request. A sentence is quoted back in a SimplePresentation; an event gets
// the presentation the app's handlers read for it (an OoykmegumiPresentation of that event type)
// and waits for the user. Service info carries what was asked for; feedback and client logs are
// printed.
package standin;

import com.draratro.csx.sagent.core.common.recipe_manager.FeedbackService;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerFeedbackArg;
import com.draratro.csx.sagent.logging.log.SAgentClientLog;
import com.draratro.csx.sagent.logging.service.ClientLoggingService;
import com.draratro.csx.sagent.recipe.core.DialogState;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogOutputObject;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiFunction;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiFunctionState;
import com.draratro.csx.sagent.recipe.ooykmegumi.presentation.p1.OoykmegumiPresentationImplement;
import com.draratro.csx.sagent.recipe.processor.DialogContainer;
import com.draratro.csx.sagent.recipe.processor.RecipeProcessorContext;
import com.draratro.csx.sagent.recipe.service.ExtraResourceRequest;
import com.draratro.csx.sagent.recipe.service.ExtraResourceResponse;
import com.draratro.csx.sagent.recipe.service.RecipeService;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest.RequestType;
import com.draratro.csx.sagent.util.common.ClientAppConfig;
import com.draratro.csx.sagent.util.common.CurrentTime;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.SAgentClientUpdate;
import com.draratro.csx.sagent.util.common.SAgentClientUpdateInfo;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.ServiceNotice;
import com.draratro.csx.sagent.util.common.ServiceNoticeItem;
import com.draratro.csx.sagent.util.common.ShowHelpConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** RecipeService, FeedbackService and ClientLoggingService of the stand-in dialog server. */
final class DialogServices implements RecipeService, FeedbackService, ClientLoggingService {

    /** The recipe component item the answers name. */
    static final String RECIPE_ITEM = "sagent-recipe-ooykmegumi-s1p1r0";

    @Override
    public RecipeProcessorContext execute(RecipeProcessorContext context) {
        final DialogContainer container = context.getDialogContainer();
        final DialogInputObject input = container.getInput();
        final DialogOutputObject output = new DialogOutputObject();
        // Every answer comes from the app's own recipe component.
        context.setComponentConfigItem(ComponentConfigItem.parse(RECIPE_ITEM));
        container.setRecipeFunction(OoykmegumiFunction.OOYKMEGUMI);
        container.setRecipeFunctionState(OoykmegumiFunctionState.EXEC);

        final String sentence = sentenceOf(input);
        if (input.hasEvent()) {
            final String eventType = input.getEvent().getEventType();
            output.addPresentation(ooyPresentation(eventType, null));
            output.setState(DialogState.WAIT_USER);
            container.setRecipeFunctionState(OoykmegumiFunctionState.ASK_FOR_EVENT);
        } else if (sentence != null) {
            output.addSimpleMessage("\"" + sentence + "\"");
            output.setState(DialogState.DONE);
        } else if (input.getUiDoc() != null) {
            output.addSimpleMessage(input.getUiDoc().getClass().getSimpleName());
            output.setState(DialogState.DONE);
        } else if (input.getControlCommand() != null) {
            output.addSimpleMessage(input.getControlCommand().name());
            output.setState(DialogState.DONE);
        } else {
            output.setState(DialogState.ERROR);
        }
        container.setOutput(output);
        context.setErrorCode(SAgentErrorCode.NO_ERROR);
        return context;
    }

    private static String sentenceOf(DialogInputObject input) {
        if (input.getSentence() != null && !input.getSentence().isEmpty()) {
            return input.getSentence();
        }
        final String[] sentences = input.getSentences();
        return sentences != null && sentences.length > 0 && sentences[0] != null && !sentences[0].isEmpty()
                ? sentences[0] : null;
    }

    private static OoykmegumiPresentationImplement ooyPresentation(String eventType, String sentence) {
        final OoykmegumiPresentationImplement presentation = new OoykmegumiPresentationImplement();
        presentation.setEventType(eventType);
        presentation.setSentence(sentence);
        return presentation;
    }

    @Override
    public RecipeServiceInfo getRecipeServiceInfo(RecipeServiceInfoRequest request) {
        final RecipeServiceInfo info = new RecipeServiceInfo();
        if (request.contains(RequestType.REQUEST_CLIENT_VERSION)) {
            // The client that asks is the one this server knows: it is the latest version.
            final SAgentClientUpdateInfo update = new SAgentClientUpdateInfo();
            update.setCompatibility(SAgentClientUpdateInfo.ClientCompatibility.LATEST_VERSION);
            if (request.getClientServiceInfo() != null) {
                update.setPackageName(request.getClientServiceInfo().getPackageName());
            }
            info.setClientUpdate(new SAgentClientUpdate(Collections.singletonList(update)));
        }
        if (request.contains(RequestType.REQUEST_LANGUAGE_SUPPORT)) {
            info.setLanguageSupport(new LanguageSupport(LanguageSupport.SupportType.UNKNOWN));
        }
        if (request.contains(RequestType.REQUEST_NOTICE)) {
            // No notice is posted on this server.
            info.setServiceNotice(new ServiceNotice(ServiceNotice.ResultType.SUCCEEDED, new ArrayList<ServiceNoticeItem>()));
        }
        if (request.contains(RequestType.REQUEST_CLIENT_APP_CONFIG)) {
            info.setClientAppConfig(new ClientAppConfig(new ShowHelpConfig(new HashMap<String, Integer>())));
        }
        if (request.contains(RequestType.REQUEST_CURRENT_TIME)) {
            info.setCurrentTime(new CurrentTime(System.currentTimeMillis()));
        }
        if (request.contains(RequestType.REQUEST_KYODO_WEATHER_JAPAN)) {
            info.setKyodoWeatherJapan(KyodoWeatherText.japan());
        }
        if (request.contains(RequestType.REQUEST_KYODO_WEATHER_WORLD)) {
            info.setKyodoWeatherWorld(KyodoWeatherText.world());
        }
        return info;
    }

    @Override
    public List<ExtraResourceResponse> getExtraResource(List<ExtraResourceRequest> requests) {
        return new ArrayList<ExtraResourceResponse>();
    }

    @Override
    public void outputLog(RecipeManagerFeedbackArg arg) {
        System.out.println("stand-in dialog server: feedback " + arg);
    }

    @Override
    public void logging(SAgentClientLog log) {
        System.out.println("stand-in dialog server: client log " + log);
    }
}
