/*
 * Mutable DialogInput implementation carrying one input turn: sentence data, an event, a control
 * command, a recognizer engine name, a UI document inside a UiDocContainer and a reverse-invoker
 * result inside a ReverseInvokerContainer. An event is held in two forms, a legacy type string and
 * a string map. setEvent writes the map and clears the string, while getEvent lazily turns a lone
 * legacy string into a map entry keyed EVENT_TYPE. clone gives the copy its own sentences array,
 * event map and cloned containers, so the copy's collections can change without touching the
 * source.
 */
package com.draratro.csx.sagent.recipe.core.dialog.internal;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.ActionType;
import com.draratro.csx.sagent.recipe.common.api.event.Event;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;
import com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer;
import com.draratro.csx.sagent.recipe.container.UiDocContainer;
import com.draratro.csx.sagent.recipe.core.dialog.DialogInput;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DialogInputObject implements DialogInput {

    // null の代わりに返す空文字列
    private static final String NULLSTR = "";

    private ActionType mControlCommand;

    /** イベントの種類を表す文字列 */
    @Deprecated
    private String mEvent;

    /** イベント情報 */
    private Map<String, String> mEvents;

    private String mRecognizerEngineName;

    private ReverseInvokerContainer mReverseInvokerContainer;

    private String mSentence;

    private String mSentenceUID;

    private String[] mSentences;

    private UiDocContainer mUiDocContainer;

    /**
     * イベントをクリアする。 <br>
     */
    public void clearEvent() {
        // Both event forms are cleared, so hasEvent turns false and getEvent wraps a null map
        // until a new event is set.
        mEvents = null;
        mEvent = null;
    }

    public void clearReverseInvoker() {
        mReverseInvokerContainer = null;
    }

    @Override
    public DialogInputObject clone() {
        try {
            // super.clone copies every field shallowly; the lines below replace the mutable ones,
            // while the engine name and sentence UID strings stay as super.clone copied them.
            DialogInputObject ret = getClass().cast(super.clone());

            // A null array stays null; otherwise the clone gets its own array of the same length,
            // though the string elements are shared.
            ret.mSentences = mSentences == null ? null : Arrays.copyOf(mSentences, mSentences.length);
            ret.mSentence = mSentence == null ? null : new String(mSentence);

            ret.mEvent = mEvent == null ? null : new String(mEvent);
            // The map is copied into a new HashMap so puts on the clone, such as the legacy
            // conversion in getEvent, never reach this object's map.
            ret.mEvents = mEvents == null ? null : new HashMap<String, String>(mEvents);

            ret.mControlCommand = mControlCommand;

            // The UI document and reverse-invoker containers go through their own clone methods
            // instead of being shared by reference.
            ret.mUiDocContainer = mUiDocContainer == null ? null : mUiDocContainer.clone();


            ret.mReverseInvokerContainer = mReverseInvokerContainer == null ? null
                            : mReverseInvokerContainer.clone();

            return ret;
        }
        catch (CloneNotSupportedException e) {
            // Object.clone throws this only when Cloneable is absent, and DialogInput extends
            // Cloneable, so it is rethrown unchecked to keep clone free of a checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public ActionType getControlCommand() {
        return mControlCommand;
    }

    @Override
    public Event getEvent() {
        // 旧形式のイベント種別しかない場合はイベント情報に変換する
        if (mEvents == null && mEvent != null) {
            // The converted map is stored back, so the first call mutates this object; for example
            // mEvent "X" with mEvents null leaves mEvents {EVENT_TYPE=X} for later calls, and
            // mEvent itself stays set.
            mEvents = new HashMap<String, String>();
            mEvents.put("EVENT_TYPE", mEvent);
        }

        // With neither form set, the Event is built from a null map.
        return new Event(mEvents);
    }

    /**
     * <p>
     * getRecognizerEngineName.
     * </p>
     * 
     * @return a {@link java.lang.String} object.
     */
    public String getRecognizerEngineName() {
        return mRecognizerEngineName;
    }

    /**
     * <p>
     * getReverseInvokerContainer.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer} object.
     */
    public ReverseInvokerContainer getReverseInvokerContainer() {
        return mReverseInvokerContainer;
    }

    /**
     * <p>
     * getReverseInvokerOutput.
     * </p>
     * 
     * @return a {@link java.lang.Object} object.
     */
    public Object getReverseInvokerOutput() {
        // Returns null when there is no container rather than creating one; only
        // setReverseInvokerOutput creates it.
        return mReverseInvokerContainer == null ? null : mReverseInvokerContainer.getObject();
    }

    /** {@inheritDoc} */
    @Override
    public String getSentence() {
        // 発声文が未設定の場合は空文字列を返す
        return mSentence != null ? mSentence : NULLSTR;
    }

    /** {@inheritDoc} */
    @Override
    public String getSentenceUID() {
        return mSentenceUID;
    }

    /** {@inheritDoc} */
    @Override
    public String[] getSentences() {
        return mSentences;
    }

    /**
     * <p>
     * getUiDoc.
     * </p>
     */
    @Override
    public UiDoc getUiDoc() {
        return mUiDocContainer == null ? null : mUiDocContainer.getUiDoc();
    }

    /**
     * <p>
     * hasEvent.
     * </p>
     * 
     * @return a boolean.
     */
    public boolean hasEvent() {
        // True if either the map or the legacy string is set, so a legacy-only event still counts
        // before getEvent converts it.
        return mEvents != null || mEvent != null;
    }

    /**
     * <p>
     * setControlCommand.
     * </p>
     * 
     * @param cc a {@link com.draratro.csx.sagent.recipe.common.api.ActionType} object.
     */
    public void setControlCommand(ActionType cc) {
        mControlCommand = cc;
    }

    /**
     * <p>
     * setEvent.
     * </p>
     * 
     * @param event a {@link com.draratro.csx.sagent.recipe.common.api.event.Event} object.
     */
    public void setEvent(Event event) {
        if (event != null) {
            // Whatever map event.getEvents() returns is kept as that reference.
            mEvents = event.getEvents();
        }
        else {
            mEvents = null;
        }

        // Clearing the legacy string keeps getEvent from resurrecting an old event type after a
        // new event, or a null one, has been set.
        mEvent = null;
    }

    /**
     * <p>
     * setRecognizerEngineName.
     * </p>
     * 
     * @param recognizerEngineName a {@link java.lang.String} object.
     */
    public void setRecognizerEngineName(String recognizerEngineName) {
        mRecognizerEngineName = recognizerEngineName;
    }

    /**
     * <p>
     * setReverseInvokerContainer.
     * </p>
     * 
     * @param ric a {@link com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer} object.
     */
    public void setReverseInvokerContainer(ReverseInvokerContainer ric) {
        mReverseInvokerContainer = ric;
    }

    /**
     * <p>
     * setReverseInvokerOutput.
     * </p>
     * 
     * @param obj a {@link java.lang.Object} object.
     */
    public void setReverseInvokerOutput(Object obj) {
        if (mReverseInvokerContainer == null) {
            // The container is created on first use; an existing one, including one passed to
            // setReverseInvokerContainer, is reused and its object overwritten.
            mReverseInvokerContainer = new ReverseInvokerContainer();
        }
        mReverseInvokerContainer.setObject(obj);
    }

    /**
     * <p>
     * setSentence.
     * </p>
     * 
     * @param sentene a {@link java.lang.String} object.
     */
    public void setSentence(String sentene) {
        mSentence = sentene;
    }

    /**
     * <p>
     * setSentenceUID.
     * </p>
     * 
     * @param sentencdUid a {@link java.lang.String} object.
     */
    public void setSentenceUID(String sentencdUid) {
        mSentenceUID = sentencdUid;
    }

    /**
     * <p>
     * setSentences.
     * </p>
     * 
     * @param sentences an array of {@link java.lang.String} objects.
     */
    public void setSentences(String[] sentences) {
        mSentences = sentences;
    }

    /**
     * <p>
     * setUiDoc.
     * </p>
     * 
     * @param doc a {@link com.draratro.csx.sagent.recipe.common.uidoc.UiDoc} object.
     */
    public void setUiDoc(UiDoc doc) {
        // A null document removes the container; otherwise a new container replaces any previous
        // one instead of updating it.
        if (doc == null) {
            mUiDocContainer = null;
        }
        else {
            mUiDocContainer = new UiDocContainer();
            mUiDocContainer.setUiDoc(doc);
        }
    }

    /**
     * <p>
     * setUiDoc.
     * </p>
     * 
     * @param name a {@link java.lang.String} object.
     * @param type a {@link java.lang.String} object.
     */
    public void setUiDoc(String name, String type) {
        // If either name or type is empty per StringUtil.isEmpty, the UI document is dropped
        // entirely rather than stored half set.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(type)) {
            mUiDocContainer = null;
        }
        else {
            mUiDocContainer = new UiDocContainer();
            mUiDocContainer.setUiDoc(name, type);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("{").append("uid:").append(mSentenceUID).append(",").append("sentence:")
                        .append(mSentence != null ? mSentence : "null").append(",").append("sentences:");
        // Elements are joined by commas inside brackets, so an array of a and b prints as [a,b]; a
        // null array prints null.
        if (mSentences != null) {
            sb.append("[");
            for (int i = 0; i < mSentences.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(mSentences[i]);
            }
            sb.append("]");
        }
        else {
            sb.append("null");
        }
        // The remaining fields rely on StringBuilder printing null as null and on the maps' and
        // containers' own toString.
        sb.append(",").append("event:").append(mEvent).append(",").append("events:").append(mEvents).append(",")
                        .append("controlCommand:").append(mControlCommand).append(",").append("recognizerName:")
                        .append(mRecognizerEngineName).append(",").append("uiDoc:").append(mUiDocContainer)
                        .append(",").append("reverseInvokerContainer:").append(mReverseInvokerContainer).append("}");

        return sb.toString();
    }
}
