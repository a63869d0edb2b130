/*
 * Runs RecipeService calls through a client proxy whose message agent turns each request and each
 * answer into JSON_1 text and back, with a dispatcher on the far side calling an in-process echo
 * service. setUp wires proxy, agent and service before each test, so every test starts with a
 * fresh service instance. The tests check that an execute result comes back with its dialog
 * output, presentations, time zone and function state whole, and that a service exception reaches
 * the caller with its type and message. They also check how a confirm choice past the last item is
 * cleared.
 */
package com.draratro.csx.sagent.recipe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgent;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.messaging.service.MessageDispatcherServiceFactory;
import com.draratro.csx.sagent.fw.messaging.service.SAgentService;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceFactory;
import com.draratro.csx.sagent.fw.messaging.service.ServiceDispatcherMessageAgent;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.ConfirmPresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.container.PresentationContainer;
import com.draratro.csx.sagent.recipe.core.DialogState;
import com.draratro.csx.sagent.recipe.core.NodeState;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogOutputObject;
import com.draratro.csx.sagent.recipe.ooy.presentation.p1.OoyFunction;
import com.draratro.csx.sagent.recipe.ooy.presentation.p1.OoyFunctionState;
import com.draratro.csx.sagent.recipe.processor.RecipeProcessorContext;
import com.draratro.csx.sagent.util.common.LanguageSupport;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * A remote call of {@link RecipeService} as the client makes it: a proxy from
 * {@link MessageDispatcherServiceFactory}, each message written and read with JSON_1 (as the
 * client's HTTP agent does), and the project's {@link ServiceDispatcherMessageAgent} calling a
 * service on the other side.
 */
public class RemoteRecipeServiceTest {

    /** The service on the server side: answers the sentence it gets, or fails. */
    static class EchoRecipeService implements RecipeService {
        /**
         * Fills the output as the first test expects: one presentation whose default and Japanese
         * messages both carry the input sentence in their {0} slot, the WAIT_USER state, and a
         * function and its first state, which the test checks with assertSame after the JSON round
         * trip.
         */
        @Override
        public RecipeProcessorContext execute(RecipeProcessorContext context) {
            String sentence = context.getDialogContainer().getInput().getSentence();
            DialogOutputObject output = context.getDialogContainer().getOutput();
            SimplePresentation presentation = new SimplePresentation();
            presentation.addMessage(new SpeechPresentationMessage("you said {0}", sentence));
            presentation.addMessage(Locale.JAPAN, new SpeechPresentationMessage("{0}と言いました", sentence));
            output.addPresentation(presentation);
            output.setState(DialogState.WAIT_USER);
            context.getDialogContainer().setRecipeFunction(OoyFunction.OOY);
            // values()[0] is used on both sides, so the test holds whatever the first declared
            // state is.
            context.getDialogContainer().setRecipeFunctionState(OoyFunctionState.values()[0]);
            return context;
        }

        /**
         * Throws when language support is not among the requested types; the second test relies on
         * this to see a server-side exception arrive at the caller.
         */
        @Override
        public RecipeServiceInfo getRecipeServiceInfo(RecipeServiceInfoRequest request) {
            if (!request.contains(RecipeServiceInfoRequest.RequestType.REQUEST_LANGUAGE_SUPPORT)) {
                throw new IllegalArgumentException("nothing asked");
            }
            RecipeServiceInfo info = new RecipeServiceInfo();
            info.setLanguageSupport(new LanguageSupport(LanguageSupport.SupportType.UNKNOWN));
            return info;
        }

        @Override
        public List<ExtraResourceResponse> getExtraResource(List<ExtraResourceRequest> requests) {
            return Collections.emptyList();
        }
    }

    /** Carries each message as JSON_1 text to the dispatcher and the answer back. */
    static class JsonWireAgent implements SAgentMessageAgent {
        /**
         * The server end: a dispatcher that resolves each incoming message to a service through
         * the factory set in the constructor.
         */
        final ServiceDispatcherMessageAgent mServer = new ServiceDispatcherMessageAgent();

        JsonWireAgent(final SAgentService service) {
            mServer.setServiceFactory(new SAgentServiceFactory() {
                @Override
                public <S extends SAgentService> S getService(Class<S> klass) {
                    // Hands the one echo service to every lookup; klass.cast throws
                    // ClassCastException if the requested type is not one the service implements.
                    return klass.cast(service);
                }
            });
        }

        @Override
        public SAgentMessage send(SAgentMessage message) throws SAgentMessageException {
            // Each message crosses the text form twice, request then answer, so a field that
            // JSON_1 cannot write or read back shows up as a failed assertion in the tests.
            SAgentCharacterBasedSerializer serializer =
                    SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.JSON_1);
            String request = serializer.serializeToString(message, SAgentMessage.class);
            // The dispatcher only ever sees the parsed copy of the request, never the caller's
            // object.
            SAgentMessage answer = mServer.send(serializer.deserialize(request, SAgentMessage.class));
            String response = serializer.serializeToString(answer, SAgentMessage.class);
            return serializer.deserialize(response, SAgentMessage.class);
        }

        @Override
        public SAgentMessage recieve(long timeout, TimeUnit unit) {
            // Throws so that any call path reaching the receiving or asynchronous side of the
            // agent fails the test at once instead of waiting.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sendAsync(SAgentMessage message) {
            throw new UnsupportedOperationException();
        }
    }

    private RecipeService mService;

    @Before
    public void setUp() {
        MessageDispatcherServiceFactory factory = new MessageDispatcherServiceFactory();
        factory.setMessageAgent(new JsonWireAgent(new EchoRecipeService()));
        mService = factory.getService(RecipeService.class);
    }

    @Test
    public void executeReturnsTheDialogOutputWithItsPresentation() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Only the calendar is given; its Asia/Tokyo zone is checked later as the zone id the
        // dialog container reports after the round trip.
        RecipeProcessorContext context = new RecipeProcessorContext(null, null, null, now);
        context.getDialogContainer().getInput().setSentence("hello");

        RecipeProcessorContext result = mService.execute(context);

        assertEquals(SAgentErrorCode.NO_ERROR, result.getErrorCode());
        assertEquals(NodeState.NEW, result.getNodeState());
        // The answer must keep the context id generated for the request.
        assertEquals(context.getRecipeContextId(), result.getRecipeContextId());
        assertEquals("Asia/Tokyo", result.getDialogContainer().getCurrentTimeZone());
        DialogOutputObject output = result.getDialogContainer().getOutput();
        assertEquals(DialogState.WAIT_USER, output.getState());
        List<PresentationContainer> containers = output.getPresentationContainers();
        assertEquals(1, containers.size());
        Presentation presentation = containers.get(0).getPresentation();
        assertTrue(presentation instanceof SimplePresentation);
        // The {0} in the template is filled with the input sentence by the time getSentence is
        // read: "you said {0}" with hello gives "you said hello".
        assertEquals("you said hello", presentation.getMessages().get(0).getSentence());
        // Messages kept per locale come back alongside the default list, so the Japanese one is
        // looked up by Locale.JAPAN.
        assertTrue(presentation.hasMessages(Locale.JAPAN));
        assertEquals("helloと言いました", presentation.getMessages(Locale.JAPAN).get(0).getSentence());
        assertSame(OoyFunction.OOY, result.getDialogContainer().getRecipeFunction());
        assertSame(OoyFunctionState.values()[0], result.getDialogContainer().getRecipeFunctionState());
    }

    @Test
    public void serviceInfoComesBackAndARemoteExceptionIsRethrown() {
        RecipeServiceInfo info = mService.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                RecipeServiceInfoRequest.RequestType.REQUEST_LANGUAGE_SUPPORT));
        assertEquals(LanguageSupport.SupportType.UNKNOWN, info.getLanguageSupport().getSupportType());
        // Only language support was asked for, so no notice is expected in the answer.
        assertNull(info.getServiceNotice());

        try {
            mService.getRecipeServiceInfo(new RecipeServiceInfoRequest(
                    RecipeServiceInfoRequest.RequestType.REQUEST_NOTICE));
            // Reached only if the remote call returned normally; the server's
            // IllegalArgumentException must instead reach the caller with its message unchanged.
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("nothing asked", e.getMessage());
        }
    }

    @Test
    public void confirmChoicePastTheLastItemIsCleared() {
        // Two items separated by a semicolon, so the valid indexes are 0 and 1.
        ConfirmPresentation confirm = new ConfirmPresentation("yes;no");
        confirm.getUiDoc().setEditable(true);
        confirm.setSelectedItemIndex(1);
        assertEquals(Integer.valueOf(1), confirm.getSelectedItemIndex());
        confirm.setSelectedItemIndex(2);
        // Index 2 is one past the last item, so the earlier choice of 1 is dropped and the getter
        // gives null rather than keeping it or throwing.
        assertNull(confirm.getSelectedItemIndex());
    }
}
