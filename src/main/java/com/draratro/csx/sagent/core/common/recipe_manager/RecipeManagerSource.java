/*
 * Bundles the input one recipe manager request starts from: client app and service info plus a
 * payload chosen by which constructor is called. The payload is a control command record, an event
 * sentence, a text sentence, a class sentence, a text sentence with a class sentence, or a
 * processor context whose client info is copied out. Every field is final. Each getter returns
 * null for payloads the chosen constructor did not set, so callers test for null to learn which
 * kind they hold.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.recipe.processor.RecipeProcessorContext;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;

public final class RecipeManagerSource {
    private final ClientAppInfo mClientAppInfo;
    private final ClientServiceInfo mClientServiceInfo;
    private final ControlCommandRecord controlRecord;
    private final RecipeManagerTextSentence sentence;
    private final RecipeManagerEventSentence event;
    private final RecipeManagerClassSentence objectInfo;
    private final RecipeProcessorContext processorContext;

    @SuppressWarnings("unused")
    private RecipeManagerSource() {
        this.mClientServiceInfo = null;
        this.mClientAppInfo = null;
        this.controlRecord = null;
        this.sentence = null;
        this.event = null;
        this.objectInfo = null;
        this.processorContext = null;
    }

    /**
     * Reads client app and service info from the context here, so rpc must not be null. This is
     * the only public constructor that keeps a processor context, and it sets no sentence, event,
     * object info or command.
     */
    public RecipeManagerSource(RecipeProcessorContext rpc) {
        this.mClientAppInfo = rpc.getClientAppInfo();
        this.mClientServiceInfo = rpc.getClientServiceInfo();
        this.controlRecord = null;
        this.sentence = null;
        this.event = null;
        this.objectInfo = null;
        this.processorContext = rpc;
    }

    /**
     * Control command payload only, so sentence, event, object info and processor context stay
     * null.
     */
    public RecipeManagerSource(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo, ControlCommandRecord controlRecord) {
        this.mClientAppInfo = clientAppInfo;
        this.mClientServiceInfo = clientServiceInfo;
        this.controlRecord = controlRecord;
        this.sentence = null;
        this.event = null;
        this.objectInfo = null;
        this.processorContext = null;
    }

    /**
     * Event payload only, so getSentence, getObjectInfo, getControlRecord and getProcessorContext
     * return null.
     */
    public RecipeManagerSource(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo, RecipeManagerEventSentence event) {
        this.mClientAppInfo = clientAppInfo;
        this.mClientServiceInfo = clientServiceInfo;
        this.controlRecord = null;
        this.sentence = null;
        this.event = event;
        this.objectInfo = null;
        this.processorContext = null;
    }

    /**
     * Text sentence payload only, with no class sentence, event, command or context attached.
     */
    public RecipeManagerSource(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo, RecipeManagerTextSentence sentence) {
        this.mClientAppInfo = clientAppInfo;
        this.mClientServiceInfo = clientServiceInfo;
        this.controlRecord = null;
        this.sentence = sentence;
        this.event = null;
        this.objectInfo = null;
        this.processorContext = null;
    }

    /**
     * The one constructor that sets two payloads at once, a text sentence and a class sentence,
     * while event, command and context stay null.
     */
    public RecipeManagerSource(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo, RecipeManagerTextSentence sentence, RecipeManagerClassSentence objectInfo) {
        this.mClientAppInfo = clientAppInfo;
        this.mClientServiceInfo = clientServiceInfo;
        this.controlRecord = null;
        this.sentence = sentence;
        this.event = null;
        this.objectInfo = objectInfo;
        this.processorContext = null;
    }

    /**
     * Class sentence without text, so getSentence returns null and code that needs the text must
     * check for it.
     */
    public RecipeManagerSource(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo, RecipeManagerClassSentence objectInfo) {
        this.mClientAppInfo = clientAppInfo;
        this.mClientServiceInfo = clientServiceInfo;
        this.controlRecord = null;
        this.sentence = null;
        this.event = null;
        this.objectInfo = objectInfo;
        this.processorContext = null;
    }

    public ControlCommandRecord getControlRecord() {
        return controlRecord;
    }

    public RecipeManagerEventSentence getEvent() {
        return event;
    }

    public RecipeManagerTextSentence getSentence() {
        return sentence;
    }

    public RecipeManagerClassSentence getObjectInfo() {
        return objectInfo;
    }

    /**
     * Set only by the context constructor and null for every other constructor.
     */
    public RecipeProcessorContext getProcessorContext() {
        return processorContext;
    }

    /**
     * Comes from the context in the context constructor, and otherwise from the caller's argument,
     * which may itself be null.
     */
    public ClientAppInfo getClientAppInfo() {
        return mClientAppInfo;
    }

    public ClientServiceInfo getClientServiceInfo() {
        return mClientServiceInfo;
    }
}
