package com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker;

import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.client.aidl.PresentationParcelable;
import com.draratro.csx.sagent.client.service.lib.recipe.RecipePresentation;
import com.draratro.csx.sagent.client.service.lib.recipe.RecipeServiceListener;
import com.draratro.csx.sagent.client.service.lib.net.SAgentHttpClientException;
import com.draratro.csx.sagent.common.util.DebugTraces;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.core.common.recipe_manager.ControlCommandRecord;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerClassSentence;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerEventSentence;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerSource;
import com.draratro.csx.sagent.core.common.recipe_manager.RecipeManagerTextSentence;
import com.draratro.csx.sagent.fw.io.Lifecycle;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceRemoteException;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionInfo;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionStateInfo;
import com.draratro.csx.sagent.recipe.container.PresentationContainer;
import com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer;
import com.draratro.csx.sagent.recipe.core.DialogState;
import com.draratro.csx.sagent.recipe.core.NodeState;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogOutputObject;
import com.draratro.csx.sagent.recipe.core.history.HistoryNotifier;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.recipe.core.reverseinvoke.ReverseInvoker;
import com.draratro.csx.sagent.recipe.processor.DialogContainer;
import com.draratro.csx.sagent.recipe.processor.RecipeProcessorContext;
import com.draratro.csx.sagent.recipe.service.ExtraResourceRequest;
import com.draratro.csx.sagent.recipe.service.ExtraResourceResponse;
import com.draratro.csx.sagent.recipe.service.RecipeService;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Invokes RecipeService.<br>
 * <p>
 * The request sent to the recipe server is a {@link RecipeProcessorContext} instance,
 * including a {@link DialogContainer} instance which represents a recipe request. <br>
 * The recipe server returns the updated {@link RecipeProcessorContext} instance,
 * including a {@link DialogContainer} instance which represents a recipe response.<br>
 * This class is responsible for<br>
 * <ul>
 * <li> executing communication with recipe server
 * <li> interpretation of recipe execution statuses, such as reverse invoke.
 * <li> storing history data to {@link HistoryNotifier}
 * <li> handling status and error
 * <li> building and sending results to {@link RecipeServiceListener}
 * <li> executing next call (if needed)
 * </ul>
 */
public class RecipeManagerInvoker implements Lifecycle {

    /**
     * Reverse invoker tag.
     */
    private static final String REVERSE_INVOKER_TAG = "RECIPE_REVERSE_INVOKER";

    /**
     * Pattern of hiragana.
     */
    private static final String HIRAGANA_PATTERN = "^[\\u3040-\\u309F\\u30FC]+$";

    /**
     * Enable debug output to logcat.
     */
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManagerInvoker.class
            .getSimpleName());

    /**
     * a current dialog process info.<br>
     * this contains dialog Stack, Node Stack.
     */
    public static class DialogStacks {

        /**
         * dialog stack.
         */
        private static final Stack<Stack<RecipeProcessorContext>> domainStack =
                new Stack<Stack<RecipeProcessorContext>>();

        /**
         * history stack.
         */
        private static final List<RecipeProcessorContext> historyStack =
                new ArrayList<RecipeProcessorContext>();

        /**
         * node stack.
         */
        private static Stack<RecipeProcessorContext> nodeStack = new Stack<RecipeProcessorContext>();

        /**
         * listener.
         */
        final RecipeServiceListener listener;
        /**
         * record history.
         */
        final HistoryNotifier historyRecorder;
        /**
         * invoker to communicate with client application.
         */
        final ReverseInvoker reverseInvoker;

        /**
         * create a container instance.
         * 
         * @param listener
         *            listener for result.
         * @param historyRecorder
         *            record history.
         * @param reverseInvoker
         *            invoker to communicate with client application.
         */
        public DialogStacks(RecipeServiceListener listener,
                HistoryNotifier historyRecorder, ReverseInvoker reverseInvoker) {
            this.listener = listener;
            this.historyRecorder = historyRecorder;
            this.reverseInvoker = reverseInvoker;
        }

        /**
         * dump dialog stack.
         * 
         * @param target
         *            a stack to dump.
         */
        void dumpStack(Collection target) {
            int index = 0;
            StringBuilder listString = new StringBuilder();
            for (Object o : target) {
                listString.append("*** \t").append("[").append(index).append("]")
                        .append(o.toString())
                        .append("  ");
                index++;
            }
            LOGGER.debug(listString.toString());
        }

        /**
         * dump stacks.
         */
        void dumpStacks() {
            LOGGER.debug("******");
            LOGGER.debug("*** domainStack: size=" + domainStack.size() + " ***");
            dumpStack(domainStack);
            LOGGER.debug("*** nodeStack: size=" + nodeStack.size() + " ***");
            dumpStack(nodeStack);
            LOGGER.debug("*** history: size=" + historyStack.size() + " ***");
            dumpStack(historyStack);
            LOGGER.debug("******");
        }
    }

    /**
     * random generator for the short delay of events.
     */
    private final Random random = new Random();

    /**
     * instance of building remote service.
     */
    final RemoteServiceFactory mRemoteServiceFactory;

    /**
     * {@link ServiceStatus} provider.
     */
    private final ServiceStatusChecker statusProvider;

    public RecipeManagerInvoker(RemoteServiceFactory remoteServiceFactory,
            ServiceStatusChecker statusProvider) {
        mRemoteServiceFactory = remoteServiceFactory;
        this.statusProvider = statusProvider;
    }

    /**
     * Prepares a {@link RecipeProcessorContext} from {@link RecipeManagerSource}.<br>
     * If the source has no context, the input is built from the source (sentence UID, sentences,
     * event, control command and UI document), reusing the last context of the node stack if there is one.
     * Without a {@link RecipeManagerTextSentence}, the sentences of the input are set to null.<br>
     * In any case this method sets the current client date/time and cleans up previous output of the RecipeServer.<br>
     * 
     * @param source
     *            the input parameter, which typically a series of user activity records,
     *            including speech, events, control commands or UI interactions.
     * @param dialogStacks
     *            current dialog process info.
     * 
     * @return a {@link RecipeProcessorContext} instance, which is properly initialized using the input {@link RecipeManagerSource} object.
     */
    private RecipeProcessorContext prepareContext(RecipeManagerSource source,
            DialogStacks dialogStacks) {
        RecipeProcessorContext context = source.getProcessorContext();

        // A context supplied by the source is used as is. Only the date/time and output below are
        // touched.
        if (context == null) {
            DialogInputObject currentDatas = new DialogInputObject();
            if (dialogStacks.nodeStack.size() == 0) {
                context = new RecipeProcessorContext(source.getClientAppInfo(),
                        source.getClientServiceInfo(), null, Calendar.getInstance());
            } else {
                // The top node context is popped, not peeked. The request continues that node, and
                // handleDialogState pushes a new one if the dialog is still waiting.
                context = dialogStacks.nodeStack.pop();
                context.getDialogContainer().setClientAppInfo(source.getClientAppInfo());
                context.getDialogContainer().setClientServiceInfo(source.getClientServiceInfo());
                // The popped input object is reused, so any field not overwritten below keeps its
                // previous value. For example, the recognizer engine name survives a request
                // without a sentence, and the UI doc survives a request without object info.
                currentDatas = context.getDialogContainer().getInput();
            }

            currentDatas.setSentenceUID(resolveSentenceId(source));

            RecipeManagerTextSentence sentence = source.getSentence();

            if (sentence != null) {
                currentDatas.setSentence(sentence.getSentence());
                String[] sentences = extractSentences(sentence);
                currentDatas.setSentences(sentences);
                currentDatas.setRecognizerEngineName(sentence.getSourceId());
            } else {
                currentDatas.setSentence(null);
                currentDatas.setSentences(null);
            }
            RecipeManagerEventSentence eventSentence = source.getEvent();
            currentDatas.setEvent(eventSentence == null ? null : eventSentence.getEvent());
            ControlCommandRecord controlCommandRecord = source.getControlRecord();
            currentDatas
                    .setControlCommand(controlCommandRecord == null ? null : controlCommandRecord
                            .getControlCommand());
            RecipeManagerClassSentence recipeManagerClassSentence = source.getObjectInfo();
            if (recipeManagerClassSentence != null) {
                currentDatas.setUiDoc(recipeManagerClassSentence.getClassName(),
                        recipeManagerClassSentence.getObject());
            }
            context.getDialogContainer().setInput(currentDatas);
        }

        Locale systemLocale = source.getClientAppInfo().getLocaleForService();
        // The time is set from the service locale on every send, including resends of popped
        // contexts, so the server always sees the current client time.
        context.getDialogContainer().setCurrentDatetime(Calendar.getInstance(systemLocale));

        // cleanup result.
        context.getDialogContainer().clearOutput();

        return context;
    }

    /**
     * Checks availability of service.
     * 
     * @param ex
     *            error details.
     * @param clientAppInfo
     *            client app info.
     * @return current service status.
     */
    private ServiceStatus resolveServiceStatus(SAgentHttpClientException ex,
            ClientAppInfo clientAppInfo) {
        SAgentHttpClientException.ErrorType type = ex.getExceptionType();
        // For NETWORK_INACTIVE no status check is made and null is reported as the status.
        return type != SAgentHttpClientException.ErrorType.NETWORK_INACTIVE ?
                statusProvider.checkServiceStatus(clientAppInfo)
                : null;

    }

    /**
     * Gets sentenceId from source.
     * 
     * @param source
     *            input object.
     * @return sentence id.
     */
    private String resolveSentenceId(RecipeManagerSource source) {
        String sentenceId = "";
        RecipeManagerTextSentence sentence = source.getSentence();
        RecipeManagerClassSentence classSentence = source.getObjectInfo();
        RecipeManagerEventSentence eventSentence = source.getEvent();
        // Precedence is text sentence, then class sentence, then event. With none of them the id
        // is the empty string, not null.
        if (sentence != null) {
            sentenceId = sentence.getSentenceUniqueId();
        } else if (classSentence != null) {
            sentenceId = classSentence.getSentenceUniqueId();
        } else if (eventSentence != null) {
            sentenceId = eventSentence.getSentenceUniqueId();
        }
        return sentenceId;
    }

    /**
     * Handles exception and notifies to {@link RecipeServiceListener#onResult(SAgentException, ServiceStatus)}.
     * 
     * @param stack
     *            contains dialogStacks info.
     * @param sentenceId
     *            sentence id.
     * @param ex
     *            error detail.
     * @param clientAppInfo
     *            client app info.
     */
    private void sendErrorResult(DialogStacks stack, String sentenceId, SAgentException ex,
            ClientAppInfo clientAppInfo) {

        // The same error code is kept, with the original exception as cause. The service status is
        // resolved only when the original cause is an SAgentHttpClientException.
        SAgentException resEx = new SAgentException(ex.getErrorcode(), ex);
        resEx.setSentenceId(sentenceId);

        Throwable cause = ex.getCause();
        ServiceStatus status = cause instanceof SAgentHttpClientException ?
                resolveServiceStatus(
                        (SAgentHttpClientException) cause, clientAppInfo
                )
                : null;
        stack.listener.onResult(resEx, status);
    }

    /**
     * Handles result status.
     * 
     * @param source
     *            input source.
     * @param context
     *            output context.
     * @param dialogs
     *            dialog stack.
     * @throws InterruptedException
     *             in case thread is interrupted.
     */
    private void handleDialogState(RecipeManagerSource source, RecipeProcessorContext context,
            DialogStacks dialogs) throws InterruptedException {

        DialogOutputObject lastOutput = context.getDialogContainer().getOutput();
        DialogInputObject lastInput = context.getDialogContainer().getInput();
        DialogState currentDialogState = lastOutput.getState();
        ComponentConfigItem componentConfigItem = context.getComponentConfigItem();
        Locale systemLocale = source.getClientAppInfo().getLocaleForUserSpeech();

        // DONE ends the current node chain. If an earlier dialog was suspended on the domain
        // stack, its node stack is restored and resent. prepareContext then pops the context saved
        // at the suspension.
        if (DialogState.DONE.equals(currentDialogState)) {
            if (dialogs.nodeStack.size() > 0) {
                LOGGER.debug("clear node stack");
                dialogs.nodeStack.clear();
            }
            // Check dialog domain
            if (dialogs.domainStack.size() > 0) {
                LOGGER.debug("recover domain stack");
                // pop up dialog stack to the current node stack
                dialogs.nodeStack = dialogs.domainStack.pop();
                // invoke recipe with previous dialog state
                sendRecipeRequest(source, dialogs);
            }
        } else {
            switch (currentDialogState) {
                case WAIT_CLIENT:
                    // With no container there is nothing to invoke. The context is parked as NEW
                    // and no request is sent, so the next user input continues from it.
                    ReverseInvokerContainer reverseInvokerContainer = lastOutput.getReverseInvokerContainer();
                    if (reverseInvokerContainer == null) {
                        LOGGER.warn("ReverseInvoker is empty. Please use WAIT_USER instead of WAIT_CLIENT.");
                        // put tentative node context in node stack
                        context.setNodeState(NodeState.NEW);
                        dialogs.nodeStack.push(context.clone());
                        break;
                    }
                    PerformanceLog.logEntry(TracePoint.C_REVERSE_INVOKE_START);
                    DebugTraces.startMethodTracing(REVERSE_INVOKER_TAG, DEBUG_ENABLED);
                    Object result = dialogs.reverseInvoker.reverseInvoke(
                            componentConfigItem,
                            reverseInvokerContainer.getObject(),
                            systemLocale);
                    PerformanceLog.logEntry(TracePoint.C_REVERSE_INVOKE_INVOKED);
                    // The client's result must go into the input container, and the pending
                    // request must be cleared from the output, before the clone. The pushed
                    // context then carries only the answer back to the server.
                    reverseInvokerContainer.setObject(result);
                    lastInput.setReverseInvokerContainer(reverseInvokerContainer);
                    PerformanceLog.logEntry(TracePoint.C_REVERSE_INVOKE_SET_CONTAINER);
                    lastOutput.clearReverseInvoker();
                    // The clone pushed here is popped by prepareContext in the following
                    // sendRecipeRequest, which continues the same dialog with the reverse-invoke
                    // result.
                    dialogs.nodeStack.push(context.clone());
                    PerformanceLog.logEntry(TracePoint.C_REVERSE_INVOKE_END);
                    DebugTraces.stopMethodTracing(null);
                    sendRecipeRequest(source, dialogs);
                    break;
                case WAIT_USER:
                    // put current node context in node stack
                    dialogs.nodeStack.push(context.clone());
                    break;
                case WAIT_INTERRUPT:
                    // Save current dialog state to the dialog stack.
                    // put current node context in node stack
                    dialogs.nodeStack.push(context.clone());
                    // The whole node stack, including the context just pushed, is suspended on the
                    // domain stack. A fresh node stack makes the next request start a new context;
                    // DONE later restores the suspended one.
                    dialogs.domainStack.push(dialogs.nodeStack);
                    // Initialize node stack.
                    dialogs.nodeStack = new Stack<RecipeProcessorContext>();
                    // invoke recipe with new state
                    sendRecipeRequest(source, dialogs);
                    break;
                case WAIT_TRAVERSE:
                    // put current node context in node stack
                    dialogs.nodeStack.push(context.clone());
                    // Handled like WAIT_INTERRUPT: the current chain is suspended and a new
                    // request starts on an empty node stack.
                    dialogs.domainStack.push(dialogs.nodeStack);
                    dialogs.nodeStack = new Stack<RecipeProcessorContext>();
                    // invoke recipe with new state
                    sendRecipeRequest(source, dialogs);
                    break;
                // ERROR leaves both stacks as they are.
                case ERROR:
                    break;
                default:
                    // Any other state discards all dialog state, both the node stack and the
                    // domain stack.
                    clearStacks();
            }
        }
    }

    /**
     * Saves history yielded in this transaction and clears it from the context.<br>
     * 
     * @param source
     *            the input {@link RecipeManagerSource} instance, used
     *            to get the locale for user speech.
     * @param context
     *            the context returned from the recipe server, which holds the history.
     * @param historyRecorder
     *            receiver of the history.
     */
    private void saveHistory(RecipeManagerSource source, RecipeProcessorContext context, HistoryNotifier historyRecorder) {

        HistoryObject historyObject = context.getDialogContainer().getHistory();
        if (historyObject != null) {
            ComponentConfigItem componentConfigItem = context.getComponentConfigItem();
            Locale systemLocale = source.getClientAppInfo().getLocaleForUserSpeech();
            historyRecorder.saveHistory(componentConfigItem, historyObject,
                    context.getDialogContainer().getCurrentDatetime().getTime(),
                    systemLocale);
            // clear history
            context.getDialogContainer().getHistory().clearHistory();
        }
    }

    /**
     * Sleeps short time randomly, for an event recognition.<br>
     * 
     * @param event
     *            {@link Event} instance; it sleeps only if {@link Event#hasRandomShortDelay()} is true.
     * @param sessionId
     *            the sentence uid, used for the random seed.
     */
    private void sleepForShortDelayAtRandom2(Event event, String sessionId) {
        // This sleep process is applied for only "random short delay".
        if (!event.hasRandomShortDelay())
            return;

        // Random.nextInt requires a positive bound, so delaySetting must be at least 1. A setting
        // of 500 gives a delay of 0 to 499 ms.
        int delaySetting = event.getRandomShortDelay();
        // seed with the current time and the sentence id
        random.setSeed(System.currentTimeMillis() + sessionId.hashCode());
        int delayMillis = random.nextInt(delaySetting);

        // clear event info to prevent re-sleep when it is sent to Recipe Server.
        event.clearRandomShortDelay();

        LOGGER.debug("sleepForShortDelayAtRandom() : delaySetting = {}, delayMillis = {}",
                delaySetting, delayMillis);
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException ex) {
            LOGGER.debug("sleepForShortDelayAtRandom() : InterruptedException");
            // The interrupt flag is restored so the check after execute in sendRecipeRequest can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * sends recipe presentation to application.
     * 
     * @param presentationList
     *            response display information .
     * @param sentenceId
     *            sentence uid.
     * @param dialogState
     *            next dialog state to application.
     * @param recognitionInhibited
     *            whether speech recognition is inhibited.
     * @param recipeFunctionInfo
     *            recipe function to execute.
     * @param recipeFunctionStateInfo
     *            recipe function state info.
     * @param listener
     *            listener.
     */
    private void sendPresentations(List<PresentationContainer> presentationList,
            String sentenceId, DialogState dialogState, boolean recognitionInhibited,
            RecipeFunctionInfo recipeFunctionInfo, RecipeFunctionStateInfo recipeFunctionStateInfo,
            RecipeServiceListener listener) {
        ArrayList<PresentationParcelable> plist = new ArrayList<PresentationParcelable>();
        // Entries with an empty class name or object are dropped. The result is sent even if no
        // entries remain.
        for (PresentationContainer p : presentationList) {
            String className = p.getClassName();
            String object = p.getObject();
            if (!StringUtil.isEmpty(className) && !StringUtil.isEmpty(object)) {
                plist.add(new PresentationParcelable(className, object));
            }
        }
        PresentationListParcelable presentationListParcelable = new PresentationListParcelable(
                plist, recipeFunctionInfo, recipeFunctionStateInfo);
        listener.onResult(new RecipePresentation(presentationListParcelable, sentenceId,
                dialogState, recognitionInhibited, recipeFunctionInfo, recipeFunctionStateInfo));
    }

    /**
     * checks whether the dispatch failed because of an interruption.
     * 
     * @param e
     *            sAgentServiceRemoteException (probably caused by interrupt).
     * @return true if interrupted, false otherwise.
     */
    private boolean isInterruptedDispatch(SAgentServiceRemoteException e) {
        Throwable cause = e.getCause();
        if (cause instanceof SAgentMessageException) {
            SAgentMessageException messageException = (SAgentMessageException) cause;
            // Only DISPATCH_FAILED whose own cause is an InterruptedException counts. Every other
            // remote failure becomes a send error.
            if (messageException.getErrorType() == SAgentMessageException.Type.DISPATCH_FAILED) {
                return messageException.getCause() instanceof InterruptedException;
            }
        }
        return false;
    }

    /**
     * Extracts sentences from {@link RecipeManagerTextSentence}.<br>
     * The first sentence is always taken. When one of the other sentences is hiragana only,
     * the first such sentence is added as the second element.
     * @param sentence input sentence.
     * @return list of sentences. may have a hiragana sentence as the second element.
     */
    private String[] extractSentences(RecipeManagerTextSentence sentence) {
        List<String> texts = sentence.getSentences();
        int length = 1;
        String hiraganaCandidate = null;
        // Element 0 is always kept and never tested. The search starts at index 1 and stops at the
        // first all-hiragana entry, since the pattern allows only U+3040 to U+309F and U+30FC and
        // needs at least one character. Example: ["Tokyo", "Kyoto", "とうきょう", "きょうと"] gives
        // ["Tokyo", "とうきょう"].
        for (int i = 1; i < texts.size(); i++) {
            String textCandidate = texts.get(i);
            if (textCandidate.matches(HIRAGANA_PATTERN)) {
                length = 2;
                hiraganaCandidate = textCandidate;
                break;
            }
        }
        String[] sentenceArray = new String[length];
        // An empty sentence list throws IndexOutOfBoundsException here.
        sentenceArray[0] = texts.get(0);
        if (length >= 2) {
            sentenceArray[1] = hiraganaCandidate;
        }
        return sentenceArray;
    }

    /**
     * set time out.
     * 
     * @param sec
     *            session time out.
     */
    public void setTimeout(int sec) {
        mRemoteServiceFactory.setSessionId(sec);
    }

    /**
     * set processes to acquire extra resources.
     * 
     * @param extraResourceRequests
     *            resource request.
     * @return result resource response.
     */
    public Future<List<ExtraResourceResponse>> fetchExtraResources(
            final List<ExtraResourceRequest> extraResourceRequests) {
        // Each call submits to its own new single-thread executor, and the responses arrive only
        // through the returned Future.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(new ExtraResourceCallable(this, extraResourceRequests));
        } finally {
            executor.shutdown();
        }
    }

    /**
     * send request to recipe server.
     * 
     * @param source
     *            request data.
     * @param stack
     *            current stack state.
     */
    public void sendRecipeRequest(RecipeManagerSource source, final DialogStacks stack) {
        // sentenceId stays null until the context is prepared, so an SAgentException thrown from
        // prepareContext is reported with a null sentence id.
        String sentenceId = null;
        ClientAppInfo clientAppInfo = source.getClientAppInfo();
        try {
            RecipeProcessorContext output;
            RecipeProcessorContext input = prepareContext(source, stack);
            sentenceId = input.getDialogContainer().getInput().getSentenceUID();
            // The random short delay is applied on the client before sending.
            // sleepForShortDelayAtRandom2 clears the setting, so the server never sees it and a
            // resend of the same event does not sleep again.
            if (input.getDialogContainer().getInput().hasEvent()) {
                sleepForShortDelayAtRandom2(
                        input.getDialogContainer().getInput().getEvent(), sentenceId);
            }
            RecipeService service = mRemoteServiceFactory
                    .getService(RecipeService.class);
            PerformanceLog.logEntry(TracePoint.C_RECIPE_SEND_START);
            try {
                output = service.execute(input);
            } catch (SAgentException e) {
                throw e;
            } catch (SAgentServiceRemoteException e) {
                // A dispatch that failed because the thread was interrupted ends quietly: the
                // listener gets neither a result nor an error.
                if (isInterruptedDispatch(e)) {
                    return;
                }
                SAgentException cause = new SAgentException(
                        SAgentErrorCode.COMMUNICATION_SEND_SERVER_EXCEPTION, e);
                cause.setSentenceId(sentenceId);
                throw cause;
            } finally {
                // The end trace point is logged on success and on every exception path, so start
                // and end stay paired.
                PerformanceLog.logEntry(TracePoint.C_RECIPE_SEND_END);
            }
            // Thread.interrupted() also clears the flag. An interrupt that arrives during execute
            // is turned into an InterruptedException, and the response is dropped.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // if there is any server level error here
            if (output == null || output.getErrorCode() != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(
                        SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_INVALID_EXCEPTION);
            }
            DialogContainer container = output.getDialogContainer();
            if (container != null) {
                RecipeFunctionInfo recipeFunctionInfo = container.getRecipeFunctionInfo();
                RecipeFunctionStateInfo recipeFunctionStateInfo = container.getRecipeFunctionStateInfo();

                DialogOutputObject outputObject = container.getOutput();
                if (outputObject != null) {
                    List<PresentationContainer> presentationList = outputObject.getPresentationContainers();
                    DialogState dialogState = outputObject.getState();
                    boolean recognitionInhibited = outputObject.isRecognitionInhibited();
                    if (dialogState != null) {
                        switch (dialogState) {
                            // Only WAIT_USER, ERROR and DONE produce a presentation for the
                            // application. WAIT_CLIENT, WAIT_INTERRUPT and WAIT_TRAVERSE continue
                            // silently through handleDialogState.
                            case WAIT_USER:
                            case ERROR:
                            case DONE:
                                // send presentation information
                                sendPresentations(
                                        presentationList, sentenceId, dialogState,
                                        recognitionInhibited, recipeFunctionInfo,
                                        recipeFunctionStateInfo,
                                        stack.listener);
                                break;
                            default:
                                // do nothing
                        }
                        // History is saved and cleared before handleDialogState clones the context
                        // onto the node stack. In the other order the clone would carry the same
                        // history into the next request.
                        saveHistory(source, output, stack.historyRecorder);
                        // This may call sendRecipeRequest again, so one call can run several
                        // server round trips and report several results.
                        handleDialogState(source, output, stack);
                        return;
                    }
                }
            }
            // Reached when the container, its output or its state is null. Each of these is
            // reported as an invalid server response.
            throw new SAgentException(SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_INVALID_EXCEPTION);
        } catch (SAgentException ex) {
            sendErrorResult(stack, sentenceId, ex, clientAppInfo);
        } catch (InterruptedException ex) {
            // propagate the interruption without declaring it
            throw sneakyThrow(ex);
        }
    }

    /**
     * fetch information of application from server.
     * 
     * @param request
     *            request information.
     * @param dialogStacks
     *            current dialog process info.
     */
    public void fetchRecipeServiceInfo(RecipeServiceInfoRequest request,
            DialogStacks dialogStacks) {
        RecipeServiceInfo recipeServiceInfo = null;
        SAgentException ex = null;
        ServiceStatus serviceStatus = null;
        // Without a listener the server is not contacted at all.
        if (dialogStacks.listener != null) {
            try {
                RecipeService service = mRemoteServiceFactory.getService(RecipeService.class);
                recipeServiceInfo = service.getRecipeServiceInfo(request);
            } catch (SAgentException e) {
                ex = e;
                Throwable cause = e.getCause();
                serviceStatus = cause instanceof SAgentHttpClientException ?
                        resolveServiceStatus((SAgentHttpClientException) cause,
                                request.getClientAppInfo())
                        : null;
            } catch (SAgentServiceRemoteException e) {
                // For a remote failure the service status stays null.
                ex = new SAgentException(
                        SAgentErrorCode.COMMUNICATION_SEND_SERVER_EXCEPTION, e);
            }
            dialogStacks.listener.onRecipeServiceInfo(request, recipeServiceInfo, ex,
                    serviceStatus);
        }
    }

    /**
     * cleanup stacks.
     */
    public void clearStacks() {
        // These fields are static, so this clears the dialog state of every DialogStacks instance.
        // The history list is not touched.
        DialogStacks.nodeStack.clear();
        DialogStacks.domainStack.clear();
    }

    /**
     * disconnect service.
     */
    public void stopService() {
        mRemoteServiceFactory.cancelConnections();
    }

    @Override
    public void destory() {
    }

    @Override
    public void init() {
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
