package com.draratro.csx.sagent.recipe.processor;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionInfo;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionStateInfo;
import com.draratro.csx.sagent.recipe.core.dialog.DialogOutput;
import com.draratro.csx.sagent.recipe.core.dialog.DialogMarker;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject;
import com.draratro.csx.sagent.recipe.core.dialog.internal.DialogOutputObject;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * DialogContainer class.
 * </p>
 * 
 */
public class DialogContainer implements SAgentSerializable, Cloneable {

    private static final Logger mLogger = LoggerFactory.getLogger(DialogContainer.class);

    private ClientAppInfo mClientAppInfo;

    private ClientServiceInfo mClientServiceInfo;

    /**
     * Epoch milliseconds. This is 0 whenever no date is set.
     */
    private long mCurrentDatetime;

    /**
     * Time zone ID of the current date. Null means no date is set, and getCurrentDatetime then
     * returns null.
     */
    private String mCurrentTimeZone;

    /**
     * key: ordinal of the slot marker enum, value: slot value
     */
    private Map<Integer, Object> mSlotMap = new HashMap<Integer, Object>();

    private HistoryObject mHistory = new HistoryObject();

    private int mTurnCount;

    private DialogInputObject mInput = new DialogInputObject();

    private DialogOutputObject mOutput = new DialogOutputObject();

    private RecipeFunctionInfo mRecipeFunction = new RecipeFunctionInfo();

    private RecipeFunctionStateInfo mRecipeFunctionState = new RecipeFunctionStateInfo();

    /**
     * 処理ログ。k=処理名、v=処理内容文字列
     */
    private transient Map<String, String> mProcessLogs = new HashMap<>();

    /** Constructor */
    public DialogContainer() {
    }

    /**
     * Clears only the output messages. Input, history, slots and turn count are kept.
     */
    public void clearOutput() {
        mOutput.clearMessages();
    }

    @Override
    public DialogContainer clone() {
        try {
            // The shallow copy already shares every field. The steps below replace them with
            // copies, including the process log map, so the clone and the original keep separate
            // logs.
            DialogContainer cloned = (DialogContainer) super.clone();
            cloned.mClientAppInfo = (mClientAppInfo == null ? null : mClientAppInfo.clone());
            cloned.mClientServiceInfo = (mClientServiceInfo == null ? null : mClientServiceInfo.clone());
            cloned.mCurrentDatetime = mCurrentDatetime;
            cloned.mCurrentTimeZone = (mCurrentTimeZone == null ? null : new String(mCurrentTimeZone));
            cloned.mInput = (mInput == null ? null : mInput.clone());
            cloned.mOutput = (mOutput == null ? null : mOutput.clone());
            cloned.mHistory = (mHistory == null ? null : mHistory.clone());
            cloned.mProcessLogs = (mProcessLogs == null ? null : new HashMap<String, String>(mProcessLogs));
            // The clone gets its own map, but the slot values are not cloned, so a slot object
            // changed through one container is changed in both.
            if (mSlotMap != null) {
                cloned.mSlotMap = new HashMap<Integer, Object>();
                for (Map.Entry<Integer, Object> e : mSlotMap.entrySet()) {
                    cloned.mSlotMap.put(e.getKey(), e.getValue());
                }
            } else {
                cloned.mSlotMap = null;
            }
            cloned.mTurnCount = mTurnCount;
            cloned.mRecipeFunction = (mRecipeFunction == null ? null : (RecipeFunctionInfo)mRecipeFunction.clone());
            cloned.mRecipeFunctionState = (mRecipeFunctionState == null ? null : (RecipeFunctionStateInfo)mRecipeFunctionState.clone());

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
        return mClientAppInfo;
    }

    /**
     * <p>
     * Getter for the field <code>clientServiceInfo</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.util.common.ClientServiceInfo} object.
     */
    public ClientServiceInfo getClientServiceInfo() {
        return mClientServiceInfo;
    }

    /**
     * <p>
     * Getter for the field <code>currentDatetime</code>.
     * </p>
     * 
     * @return a {@link java.util.Calendar} object.
     */
    public Calendar getCurrentDatetime() {
        // Only the zone is checked. A stored time of 0 with a zone set still returns a Calendar.
        if (mCurrentTimeZone == null) {
            return null;
        }

        // An unknown zone ID gives GMT. Each call builds a new Calendar, so changing it does not
        // change this container.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(mCurrentTimeZone));
        c.setTimeInMillis(mCurrentDatetime);

        return c;
    }

    /**
     * <p>
     * getCurrentTimeInMillis.
     * </p>
     * 
     * @return a long.
     */
    public long getCurrentTimeInMillis() {
        // Returns 0 when no date is set, which cannot be told apart from a date at the epoch.
        return mCurrentDatetime;
    }

    /**
     * <p>
     * Getter for the field <code>currentTimeZone</code>.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getCurrentTimeZone() {
        return mCurrentTimeZone;
    }

    /**
     * <p>
     * Getter for the field <code>history</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.core.history.HistoryObject} object.
     */
    public HistoryObject getHistory() {
        return mHistory;
    }

    /**
     * <p>
     * Getter for the field <code>input</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject} object.
     */
    public DialogInputObject getInput() {
        return mInput;
    }

    /**
     * <p>
     * Getter for the field <code>output</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.core.dialog.internal.DialogOutputObject} object.
     */
    public DialogOutputObject getOutput() {
        return mOutput;
    }

    /**
     * <p>
     * get message size.
     * </p>
     * 
     * @return the number of output messages
     */
    public int getOutputSize() {
        // Relies on the output being non-null. setOutput(null) makes this throw
        // NullPointerException.
        return mOutput.getMessages().size();
    }

    /**
     * <p>
     * getProcessLog.
     * </p>
     * 
     * @return a {@link java.util.Map} object.
     */
    public Map<String, String> getProcessLogs() {
        // Returns the live map. Entries put into it stay in this container.
        return mProcessLogs;
    }

    /**
     * <p>
     * getRecipeFunction.
     * </p>
     * 
     * @return the recipe function, or null if no function info is held
     */
    public RecipeFunction getRecipeFunction() {
        return mRecipeFunction == null ? null : mRecipeFunction.getRecipeFunction();
    }

    /**
     * <p>
     * Getter for the field <code>recipeFunction</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionInfo} object.
     */
    public RecipeFunctionInfo getRecipeFunctionInfo() {
        return mRecipeFunction;
    }

    /**
     * <p>
     * getRecipeFunctionState.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState} object.
     */
    public RecipeFunctionState getRecipeFunctionState() {
        return mRecipeFunctionState == null ? null : mRecipeFunctionState.getRecipeFunctionState();
    }

    /**
     * <p>
     * getRecipeFunctionStateInfo.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionStateInfo} object.
     */
    public RecipeFunctionStateInfo getRecipeFunctionStateInfo() {
        return mRecipeFunctionState;
    }

    /**
     * <p>
     * getSlot.
     * </p>
     * 
     * @param slotName slot marker
     * @return a {@link java.lang.Object} object.
     */
    public Object getSlot(DialogMarker slotName) {
        // The marker must be an enum constant, or the cast throws ClassCastException. Only its
        // ordinal is used, so markers with the same ordinal reach the same slot. Returns null when
        // the slot is absent.
        return mSlotMap.get(((Enum<?>) slotName).ordinal());
    }

    /**
     * <p>
     * Getter for the field <code>turnCount</code>.
     * </p>
     * 
     * @return a int.
     */
    public int getTurnCount() {
        return mTurnCount;
    }

    /**
     * <p>
     * putProcessLog.
     * </p>
     * 
     * @param key id
     * @param log log
     */
    public void putProcessLog(String key, String log) {
        this.mProcessLogs.put(key, log);
    }

    /**
     * <p>
     * putSlot.
     * </p>
     * 
     * @param key           key
     * @param slotContainer slot value
     */
    public void putSlot(DialogMarker key, Object slotContainer) {
        // Replaces any value already stored under the same ordinal. A null value is stored as an
        // entry.
        mSlotMap.put(((Enum<?>) key).ordinal(), slotContainer);
    }

    /**
     * <p>
     * removeSlot.
     * </p>
     * 
     * @param key slot marker
     */
    public void removeSlot(DialogMarker key) {
        // A marker with no stored slot leaves the map unchanged.
        int k = ((Enum<?>) key).ordinal();
        if (mSlotMap.containsKey(k)) {
            mSlotMap.remove(k);
        }
    }

    /**
     * <p>
     * Setter for the field <code>clientAppInfo</code>.
     * </p>
     * 
     * @param clientAppInfo a {@link com.draratro.csx.sagent.util.common.ClientAppInfo} object.
     */
    public void setClientAppInfo(ClientAppInfo clientAppInfo) {
        mClientAppInfo = clientAppInfo;
    }

    /**
     * <p>
     * Setter for the field <code>clientServiceInfo</code>.
     * </p>
     * 
     * @param clientServiceInfo a {@link com.draratro.csx.sagent.util.common.ClientServiceInfo} object.
     */
    public void setClientServiceInfo(ClientServiceInfo clientServiceInfo) {
        mClientServiceInfo = clientServiceInfo;
    }

    /**
     * <p>
     * Setter for the field <code>currentDatetime</code>.
     * </p>
     * 
     * @param currentDate a {@link java.util.Calendar} object.
     */
    public void setCurrentDatetime(Calendar currentDate) {
        // A null date clears both fields together, keeping the rule that a null zone means no
        // date.
        if (currentDate == null) {
            mCurrentDatetime = 0;
            mCurrentTimeZone = null;
        } else {
            mCurrentDatetime = currentDate.getTimeInMillis();
            // Only the instant and the zone ID are kept. Other Calendar settings, such as locale
            // or first day of week, are lost.
            mCurrentTimeZone = currentDate.getTimeZone().getID();
        }
    }

    /**
     * <p>
     * Setter for the field <code>history</code>.
     * </p>
     * 
     * @param history a {@link com.draratro.csx.sagent.recipe.core.history.HistoryObject} object.
     */
    public void setHistory(HistoryObject history) {
        // Stores the reference without copying. A null history is allowed here, and clone handles
        // it.
        mHistory = history;

    }

    /**
     * <p>
     * Setter for the field <code>input</code>.
     * </p>
     * 
     * @param input a {@link com.draratro.csx.sagent.recipe.core.dialog.internal.DialogInputObject} object.
     */
    public void setInput(DialogInputObject input) {
        mInput = input;
    }

    public void setOutput(DialogOutput output) {
        // The argument must be a DialogOutputObject or the cast throws ClassCastException. Null is
        // accepted.
        mOutput = (DialogOutputObject) output;
    }

    /**
     * <p>
     * setRecipeFunction.
     * </p>
     * 
     * @param recipeFunction recipe function; ignored unless it is an enum constant
     */
    public void setRecipeFunction(RecipeFunction recipeFunction) {
        // Anything that is not an enum constant, including null, is ignored and the previous
        // function is kept.
        if (recipeFunction instanceof Enum) {
            mRecipeFunction.setRecipeFunction(recipeFunction);
        }
    }

    /**
     * <p>
     * setRecipeFunctionState.
     * </p>
     * 
     * @param recipeFunctionState recipe function state; ignored unless it is an enum constant
     */
    public void setRecipeFunctionState(RecipeFunctionState recipeFunctionState) {
        // Anything that is not an enum constant, including null, is ignored and the previous state
        // is kept.
        if (recipeFunctionState instanceof Enum) {
            mRecipeFunctionState.setRecipeFunctionState(recipeFunctionState);
        }
    }

    public void setSlotMap(Map<DialogMarker, Object> slotMap) {
        // Clears first and refills the same map instance. A null argument throws after the clear
        // and leaves no slots. Keys must be enum constants, and when two keys share an ordinal the
        // one iterated last wins.
        mSlotMap.clear();
        for (Map.Entry<DialogMarker, Object> e : slotMap.entrySet()) {
            mSlotMap.put(((Enum<?>) e.getKey()).ordinal(), e.getValue());
        }
    }

    /**
     * <p>
     * Setter for the field <code>turnCount</code>.
     * </p>
     * 
     * @param turnCount a int.
     */
    public void setTurnCount(int turnCount) {
        // Negative values are clamped with a warning, for example -3 is stored as 0.
        if (turnCount < 0) {
            mLogger.warn("variable 'turnCount' cannot set below 0: {}", turnCount);
            mTurnCount = 0;
        } else {
            mTurnCount = turnCount;
        }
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
        StringBuilder sb = new StringBuilder();

        // Leaves out the slot map, the turn count and the process logs.
        sb.append("{").append("clientAppInfo").append(this.mClientAppInfo).append("clientServiceInfo").append(this.mClientServiceInfo).append(",time:")
          .append(this.mCurrentDatetime).append(",currentTimeZone:").append(this.mCurrentTimeZone).append(",input:").append(this.mInput)
          .append(",output:").append(this.mOutput).append(",history:").append(this.mHistory).append(",recipeFunction:").append(this.mRecipeFunction)
          .append(",recipeFunctionState:").append(this.mRecipeFunctionState).append("}");
        return sb.toString();
    }

    public void upTurnCount() {
        // No upper bound and no clamp. Incrementing at Integer.MAX_VALUE wraps to a negative
        // count.
        mTurnCount++;
    }
}
