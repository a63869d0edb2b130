package com.draratro.csx.sagent.recipe.processor;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.recipe.command.RecipeCommand;
import com.draratro.csx.sagent.recipe.core.NodeState;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject;
import com.draratro.csx.sagent.recipe.log.RecipeLog;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * RecipeProcessorContext class.
 * </p>
 * 
 */
public class RecipeProcessorContext implements SAgentSerializable, Cloneable {

    private NodeState mNodeState;

    private DialogContainer mDialogContainer;

    /** current Node key */
    private String mCurrentNodeKey;

    /** CompoConfItem */
    private ComponentConfigItem mCompoConfItem;

    /**
     * Fixed at construction. Clones keep the same ID.
     */
    private final UUID mRecipeContextId;

    /**
     * The transient fields below are copied by reference in clone, so a clone shares the frame,
     * the log and the debug map.
     */
    private transient RecipeCommand mFrame;

    private transient RecipeLog mRecipeLog;

    private transient Map<String, Object> mDebugMap;

    /** Error code */
    private SAgentErrorCode mErrorCode;

    /**
     * <p>
     * Constructor for RecipeProcessorContext.
     * </p>
     * 
     * @param clientAppInfo     a {@link com.draratro.csx.sagent.util.common.ClientAppInfo} object.
     * @param clientServiceInfo a {@link com.draratro.csx.sagent.util.common.ClientServiceInfo} object.
     * @param compoConfItem     a {@link com.draratro.csx.sagent.util.component_config.ComponentConfigItem} object.
     * @param currentDatetime   currentDatetime
     */
    public RecipeProcessorContext(final ClientAppInfo clientAppInfo, final ClientServiceInfo clientServiceInfo, final ComponentConfigItem compoConfItem, final Calendar currentDatetime) {
        // Each context built this way gets a new random ID.
        this(clientAppInfo, clientServiceInfo, compoConfItem, currentDatetime, UUID.randomUUID());
    }

    /**
     * <p>
     * Constructor for RecipeProcessorContext.
     * </p>
     * 
     * @param clientAppInfo     a {@link com.draratro.csx.sagent.util.common.ClientAppInfo} object.
     * @param clientServiceInfo a {@link com.draratro.csx.sagent.util.common.ClientServiceInfo} object.
     * @param compoConfItem     a {@link com.draratro.csx.sagent.util.component_config.ComponentConfigItem} object.
     * @param currentDatetime   a {@link java.util.Calendar} object.
     * @param recipProcessorId  a {@link java.util.UUID} object.
     */
    public RecipeProcessorContext(final ClientAppInfo clientAppInfo, final ClientServiceInfo clientServiceInfo, final ComponentConfigItem compoConfItem,
                          final Calendar currentDatetime, final UUID recipProcessorId) {
        // Client info and the date are stored in the dialog container, not here. Only the config
        // item is kept on this object.
        mNodeState = NodeState.NEW;
        mDialogContainer = new DialogContainer();

        mDialogContainer.setClientAppInfo(clientAppInfo);
        mDialogContainer.setClientServiceInfo(clientServiceInfo);
        mCompoConfItem = compoConfItem;
        // A null date leaves the container with no date: its zone is null and its time is 0.
        mDialogContainer.setCurrentDatetime(currentDatetime);
        mErrorCode = SAgentErrorCode.NO_ERROR;

        mRecipeContextId = recipProcessorId;
    }

    /** {@inheritDoc} */
    @Override
    public RecipeProcessorContext clone() {
        try {
            RecipeProcessorContext cloned = (RecipeProcessorContext) super.clone();
            // These fields are shared by reference. Only the dialog container is copied deeply.
            cloned.mCompoConfItem = mCompoConfItem;
            cloned.mCurrentNodeKey = mCurrentNodeKey;
            cloned.mNodeState = mNodeState;
            cloned.mDialogContainer = (mDialogContainer == null ? null : mDialogContainer.clone());

            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * Getter for the field <code>clientAppInfo</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.util.common.ClientAppInfo} object.
     */
    public ClientAppInfo getClientAppInfo() {
        // Reads through the dialog container. After setDialogContainer(null) this throws
        // NullPointerException.
        return mDialogContainer.getClientAppInfo();
    }

    /**
     * <p>
     * Getter for the field <code>clientServiceInfo</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.util.common.ClientServiceInfo} object.
     */
    public ClientServiceInfo getClientServiceInfo() {
        return mDialogContainer.getClientServiceInfo();
    }

    /**
     * <p>
     * Getter for the field <code>componentConfigItem</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.util.component_config.ComponentConfigItem} object.
     */
    public ComponentConfigItem getComponentConfigItem() {
        return mCompoConfItem;
    }

    /**
     * <p>
     * getCurrentNodeKey.
     * </p>
     * 
     * @return a String object.
     */
    public String getCurrentNodeKey() {
        return mCurrentNodeKey;
    }

    /**
     * getDebugMap.
     * 
     * @return the debug map, created on first use
     */
    public Map<String, Object> getDebugMap() {
        // Created on the first call. After setDebugMap(null) the next call creates a new empty
        // map.
        if (mDebugMap == null) {
            mDebugMap = new HashMap<String, Object>();
        }
        return mDebugMap;
    }

    /**
     * <p>
     * Getter for the field <code>dialogContainer</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.processor.DialogContainer} object.
     */
    public DialogContainer getDialogContainer() {
        return mDialogContainer;
    }

    /**
     * <p>
     * Getter for the field <code>errorCode</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.util.common.SAgentErrorCode} object.
     */
    public SAgentErrorCode getErrorCode() {
        return mErrorCode;
    }

    /**
     * getFrame.
     * 
     * @return the frame
     */
    public RecipeCommand getFrame() {
        return mFrame;
    }

    /**
     * <p>
     * Getter for the field <code>nodeState</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.core.NodeState} object.
     */
    public NodeState getNodeState() {
        return mNodeState;
    }

    /**
     * <p>
     * Getter for the field <code>recipeContextId</code>.
     * </p>
     * 
     * @return a {@link java.util.UUID} object.
     */
    public UUID getRecipeContextId() {
        return mRecipeContextId;
    }

    /**
     * <p>
     * getRecipeLog.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.log.RecipeLog} object.
     */
    public RecipeLog getRecipeLog() {
        return mRecipeLog;
    }

    /**
     * <p>
     * Setter for the field <code>componentConfigItem</code>.
     * </p>
     * 
     * @param compoConfItem a {@link com.draratro.csx.sagent.util.component_config.ComponentConfigItem} object.
     */
    public void setComponentConfigItem(ComponentConfigItem compoConfItem) {
        mCompoConfItem = compoConfItem;
    }

    /**
     * <p>
     * Setter for the field <code>currentNodeKey</code>.
     * </p>
     * 
     * @param currentNodeKey a {@link java.lang.String} object.
     */
    public void setCurrentNodeKey(String currentNodeKey) {
        mCurrentNodeKey = currentNodeKey;
    }

    /**
     * <p>
     * setDebugMap.
     * </p>
     * 
     * @param debugMap a {@link java.util.Map} object.
     */
    public void setDebugMap(Map<String, Object> debugMap) {
        this.mDebugMap = debugMap;
    }

    /**
     * <p>
     * Setter for the field <code>dialogContainer</code>.
     * </p>
     * 
     * @param dialogContainer a {@link com.draratro.csx.sagent.recipe.processor.DialogContainer} object.
     */
    public void setDialogContainer(DialogContainer dialogContainer) {
        // The client info, date, input and history seen through this context all come from the new
        // container.
        mDialogContainer = dialogContainer;
    }

    /**
     * <p>
     * setDialogInput.
     * </p>
     * 
     * @param input a {@link com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject} object.
     */
    public void setDialogInput(DialogInputObject input) {
        // Sets the input on the current dialog container. A container set to null makes this
        // throw.
        mDialogContainer.setInput(input);
    }

    /**
     * <p>
     * Setter for the field <code>errorCode</code>.
     * </p>
     * 
     * @param errorCode a {@link com.draratro.csx.sagent.util.common.SAgentErrorCode} object.
     */
    public void setErrorCode(SAgentErrorCode errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * setFrame.
     * 
     * @param _frame the frame
     */
    public void setFrame(RecipeCommand _frame) {
        mFrame = _frame;
    }

    /**
     * <p>
     * setNodeState.
     * </p>
     * 
     * @param state node state
     */
    public void setNodeState(NodeState state) {
        mNodeState = state;
    }

    /**
     * <p>
     * setRecipeLog.
     * </p>
     * 
     * @param recipeLog a {@link com.draratro.csx.sagent.recipe.log.RecipeLog} object.
     */
    public void setRecipeLog(RecipeLog recipeLog) {
        mRecipeLog = recipeLog;
    }

    /**
     * <p>
     * toString.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);

    }
}
