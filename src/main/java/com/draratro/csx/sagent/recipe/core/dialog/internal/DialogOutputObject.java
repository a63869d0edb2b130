/*
 * Mutable DialogOutput implementation that collects a dialog turn's response: an ordered list of
 * presentations, each wrapped in a PresentationContainer, plus a DialogState that defaults to
 * DONE, a recognition-inhibited flag and a reverse-invoker input held in a
 * ReverseInvokerContainer. The add methods turn a DialogMessage or plain strings into
 * SpeechPresentationMessage objects, place them in a SimplePresentation, an ErrorPresentation or a
 * caller's BasePresentation, and all end in addPresentation, which appends in call order. The
 * getMessages methods later flatten the stored presentations back into speech messages, skipping
 * remarks and keeping only sentence and display text.
 */
package com.draratro.csx.sagent.recipe.core.dialog.internal;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.ErrorPresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SimplePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.SpeechPresentationMessage;
import com.draratro.csx.sagent.recipe.container.PresentationContainer;
import com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer;
import com.draratro.csx.sagent.recipe.core.DialogState;
import com.draratro.csx.sagent.recipe.core.dialog.DialogMessage;
import com.draratro.csx.sagent.recipe.core.dialog.DialogOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DialogOutputObject implements DialogOutput {

    /**
     * Defaults to false; it is only stored, cloned and printed by this class.
     */
    private boolean mIsRecognitionInhibited;

    private ReverseInvokerContainer mReverseInvokerContainer;

    /**
     * Starts as DONE, so an output whose state is never set reports DONE.
     */
    private DialogState mState = DialogState.DONE;

    /**
     * Insertion order is the order in which getMessages flattens the presentations.
     */
    private List<PresentationContainer> mPresentationContainers = new ArrayList<>();

    /**
     * Builds a presentation holding exactly one speech message, with no sentence array or display
     * text.
     */
    private SimplePresentation createSimplePresentation(final String sentence, final Long duration,
                                                        final Boolean isRemarks) {
        SimplePresentation ret = new SimplePresentation();

        SpeechPresentationMessage speechPresentationMessage = new SpeechPresentationMessage(sentence, duration,
                                                                                            isRemarks, null);
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList to give the
        // presentation a resizable list.
        ret.setSpeechMessages(new ArrayList<>(Arrays.asList(speechPresentationMessage)));

        return ret;
    }

    /**
     * Carries over sentence, sentences, silence duration, remarks flag, display text and display
     * sentences; the DialogMessage state and outcome are not transferred.
     */
    private SpeechPresentationMessage createSpeechPresentationMessage(final DialogMessage dialogMessage) {
        SpeechPresentationMessage ret = new SpeechPresentationMessage(dialogMessage.getSentence(),
                                                                      dialogMessage.getSentences(),
                                                                      dialogMessage.getSilenceDuration(),
                                                                      dialogMessage.isRemarks(), null);
        ret.setDispText(dialogMessage.getDispText(), dialogMessage.getDispSentences());

        return ret;
    }

    public void addDialogMessage(final Presentation presentation, final DialogMessage dialogMessage) {
        // Only BasePresentation offers addMessage here, so any other Presentation fails with
        // IllegalArgumentException before anything is added.
        Preconditions.checkArgument((presentation instanceof BasePresentation));
        BasePresentation basePresentatiuon = (BasePresentation) presentation;

        SpeechPresentationMessage speechPresentationMessage = new SpeechPresentationMessage(dialogMessage.getSentence(),
                                                                                            dialogMessage.getSentences(),
                                                                                            dialogMessage.getSilenceDuration(),
                                                                                            dialogMessage.isRemarks(),
                                                                                            null);
        speechPresentationMessage.setDispText(dialogMessage.getDispText(), dialogMessage.getDispSentences());
        // The message is appended to the caller's presentation, which is then registered; each
        // call wraps it in a new container, so passing the same presentation twice registers it
        // twice.
        basePresentatiuon.addMessage(speechPresentationMessage);

        addPresentation(basePresentatiuon);
    }

    /**
     * Performs the same conversion as createSpeechPresentationMessage, inline, into a new
     * SimplePresentation holding only that message.
     */
    public void addDialogMessage(final DialogMessage dialogMessage) {
        SimplePresentation simplePresentation = new SimplePresentation();

        SpeechPresentationMessage speechPresentationMessage = new SpeechPresentationMessage(dialogMessage.getSentence(),
                                                                                            dialogMessage.getSentences(),
                                                                                            dialogMessage.getSilenceDuration(),
                                                                                            dialogMessage.isRemarks(),
                                                                                            null);
        speechPresentationMessage.setDispText(dialogMessage.getDispText(), dialogMessage.getDispSentences());
        simplePresentation.setSpeechMessages(new ArrayList<>(Arrays.asList(speechPresentationMessage)));
        addPresentation(simplePresentation);
    }

    /**
     * The main message goes in without a locale and each translation under its Locale key, in the
     * map's iteration order; a null map adds only the main message.
     */
    public void addDialogMessage(final DialogMessage dialogMessage, final Map<Locale, DialogMessage> translations) {
        SimplePresentation simplePresentation = new SimplePresentation();
        simplePresentation.addMessage(createSpeechPresentationMessage(dialogMessage));
        if (translations != null) {
            for (Map.Entry<Locale, DialogMessage> dialogMessageTranslation : translations.entrySet())
                simplePresentation.addMessage(dialogMessageTranslation.getKey(),
                                              createSpeechPresentationMessage(dialogMessageTranslation.getValue()));
        }
        addPresentation(simplePresentation);
    }

    /**
     * <p>
     * addErrorMessage.
     * </p>
     * 
     */
    public void addErrorMessage(final ErrorPresentation.ErrorType type) {
        // Adds an error presentation of the given type carrying no speech message.
        addPresentation(new ErrorPresentation(type));
    }

    /**
     * <p>
     * addErrorMessage.
     * </p>
     * 
     * @param type a {@link com.draratro.csx.sagent.recipe.common.presentation.implement.ErrorPresentation.ErrorType}
     *            object.
     * @param dialogMessage a {@link com.draratro.csx.sagent.recipe.core.dialog.DialogMessage} object.
     */
    public void addErrorMessage(final ErrorPresentation.ErrorType type, final DialogMessage dialogMessage) {
        // Same conversion as addDialogMessage, but the message goes into an ErrorPresentation of
        // the given type.
        ErrorPresentation errorPresentation = new ErrorPresentation(type);

        SpeechPresentationMessage speechPresentationMessage = new SpeechPresentationMessage(dialogMessage.getSentence(),
                                                                                            dialogMessage.getSentences(),
                                                                                            dialogMessage.getSilenceDuration(),
                                                                                            dialogMessage.isRemarks(),
                                                                                            null);
        speechPresentationMessage.setDispText(dialogMessage.getDispText(), dialogMessage.getDispSentences());

        errorPresentation.addMessage(speechPresentationMessage);
        addPresentation(errorPresentation);
    }

    /**
     * <p>
     * addErrorMessage.
     * </p>
     * 
     * @param type エラー種別
     * @param message メッセージ
     * @param duration 次のメッセージを音声出力するまでの無音区間
     * @param isRemarks 備考メッセージかどうかのフラグ
     * @param localeStrings ロケールに従った音声（省略可能）
     */
    public void addErrorMessage(final ErrorPresentation.ErrorType type,
                                final String message,
                                final Long duration,
                                final Boolean isRemarks,
                                final String... localeStrings) {
        // The varargs array is copied so later changes to the caller's array do not reach the
        // stored message; an explicitly passed null array stays null.
        String[] sentences = localeStrings != null ? Arrays.copyOf(localeStrings, localeStrings.length) : null;
        SpeechPresentationMessage messageObject = new SpeechPresentationMessage(message, sentences, duration, isRemarks,
                                                                                null);

        ErrorPresentation errorPresentation = new ErrorPresentation(type);
        errorPresentation.addMessage(messageObject);
        addPresentation(errorPresentation);
    }

    /**
     * <p>
     * addPresentation.
     * </p>
     * 
     * @param presentation a {@link com.draratro.csx.sagent.recipe.common.presentation.Presentation} object.
     */
    public void addPresentation(final Presentation presentation) {
        PresentationContainer container = new PresentationContainer();
        container.setPresentation(presentation);
        mPresentationContainers.add(container);
    }

    /**
     * 単純なメッセージを追加する
     * 
     * @param sentence 表示ベースのメッセージ
     */
    public void addSimpleMessage(final String sentence) {
        // Uses zero silence and a non-remarks flag, so getMessages includes this message.
        addPresentation(createSimplePresentation(sentence, 0L, false));
    }

    /**
     * 単純なメッセージを追加する
     * 
     * @param sentence 表示ベースのメッセージ
     * @param duration 次のメッセージを音声出力するまでの無音区間
     * @param isRemarks 備考メッセージかどうかのフラグ
     */
    public void addSimpleMessage(final String sentence, final Long duration, final Boolean isRemarks) {
        addPresentation(createSimplePresentation(sentence, duration, isRemarks));
    }

    /**
     * 単純なメッセージを追加する
     * 
     * @param sentence 表示ベースのメッセージ
     * @param duration 次のメッセージを音声出力するまでの無音区間
     * @param isRemarks 備考メッセージかどうかのフラグ
     * @param localeStrings ロケールに従った音声（省略可能）
     */
    public void addSimpleMessage(final String sentence, final Long duration, final Boolean isRemarks,
                                 final String... localeStrings) {
        // Copied for the same reason as in addErrorMessage; null stays null.
        String[] sentences = localeStrings != null ? Arrays.copyOf(localeStrings, localeStrings.length) : null;
        SpeechPresentationMessage messageObject = new SpeechPresentationMessage(sentence, sentences, duration,
                                                                                isRemarks,
                                                                                null);
        SimplePresentation presentation = new SimplePresentation();
        presentation.setSpeechMessages(new ArrayList<>(Arrays.asList(messageObject)));
        addPresentation(presentation);
    }

    /**
     * Unlike the four-argument overload, localeStrings is passed on uncopied, and duration and
     * remarks default to 0 and false.
     */
    public void addSimpleMessage(final String sentence, final String... localeStrings) {
        SpeechPresentationMessage messageObject = new SpeechPresentationMessage(sentence, localeStrings, 0L, false,
                                                                                null);
        SimplePresentation presentation = new SimplePresentation();
        presentation.setSpeechMessages(new ArrayList<>(Arrays.asList(messageObject)));
        addPresentation(presentation);
    }

    public void clearMessages() {
        // clearMessages and clearPresentation empty the same list; state, flag and reverse-invoker
        // container are left untouched.
        mPresentationContainers.clear();
    }

    public void clearPresentation() {
        mPresentationContainers.clear();
    }

    public void clearReverseInvoker() {
        mReverseInvokerContainer = null;
    }

    @Override
    public DialogOutputObject clone() {
        // Builds a new object instead of using super.clone, so the copy starts with its own empty
        // ArrayList rather than sharing this one.
        DialogOutputObject ret = new DialogOutputObject();

        ret.mState = mState;
        ret.mIsRecognitionInhibited = mIsRecognitionInhibited;

        for (PresentationContainer presentationContainer : mPresentationContainers) {
            // Each container is cloned, and null entries are kept as null so positions match the
            // source list.
            ret.mPresentationContainers.add(presentationContainer == null ? null : presentationContainer.clone());
        }

        ret.mReverseInvokerContainer = mReverseInvokerContainer == null ? null : mReverseInvokerContainer.clone();

        return ret;
    }

    /**
     * <p>
     * getMessages.
     * </p>
     * 
     * @return a {@link java.util.List} object.
     */
    public List<SpeechPresentationMessage> getMessages() {
        // Flattens every presentation's default messages in order, dropping remarks; for example,
        // presentations holding (remark R, M1) and (M2) yield copies of M1 and M2 only.
        List<SpeechPresentationMessage> messageAfterReplace = new ArrayList<>();

        for (PresentationContainer container : mPresentationContainers) {
            List<SpeechPresentationMessage> messages = container.getPresentation().getMessages();
            if (messages.isEmpty()) {
                continue;
            }

            for (SpeechPresentationMessage message : messages) {
                // Remarks never appear in the returned list.
                if (message.isRemarks()) {
                    continue;
                }
                // The rebuilt message keeps only the sentence; passing null display sentences
                // below leaves just the display text, so sentence arrays, durations and remarks
                // flags are not carried.
                SpeechPresentationMessage replacedMessage = new SpeechPresentationMessage(message.getSentence());
                replacedMessage.setDispText(message.getDispText(), null);
                messageAfterReplace.add(replacedMessage);
            }
        }

        return messageAfterReplace;
    }

    public List<SpeechPresentationMessage> getMessages(final Locale locale) {
        List<SpeechPresentationMessage> messageAfterReplace = new ArrayList<>();

        for (PresentationContainer container : mPresentationContainers) {
            // Only presentations reporting messages for this locale contribute, with the same
            // remark filter and trimming as getMessages.
            if (container.getPresentation().hasMessages(locale)) {
                for (SpeechPresentationMessage message : container.getPresentation().getMessages(locale)) {
                    if (message.isRemarks()) {
                        continue;
                    }

                    SpeechPresentationMessage replacedMessage = new SpeechPresentationMessage(message.getSentence());
                    replacedMessage.setDispText(message.getDispText(), null);

                    messageAfterReplace.add(replacedMessage);
                }
            }
        }

        return messageAfterReplace;
    }

    /**
     * <p>
     * getPresentationContainers.
     * </p>
     * 
     * @return a {@link java.util.List} object.
     */
    public List<PresentationContainer> getPresentationContainers() {
        // Returns the live list, so a caller's changes alter this output directly.
        return mPresentationContainers;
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
     * getReverseInvokerInput.
     * </p>
     * 
     * @return a {@link java.lang.Object} object.
     */
    public Object getReverseInvokerInput() {
        // Null when no container is set; no container is created here.
        return mReverseInvokerContainer == null ? null : mReverseInvokerContainer.getObject();
    }

    /**
     * <p>
     * Getter for the field <code>state</code>.
     * </p>
     * 
     * @return a {@link com.draratro.csx.sagent.recipe.core.DialogState} object.
     */
    public DialogState getState() {
        return mState;
    }

    public boolean hasMessages(final Locale locale) {
        // Stops at the first presentation with messages for the locale; an empty list yields
        // false.
        boolean hasMessages = false;

        for (PresentationContainer container : mPresentationContainers) {
            if (container.getPresentation().hasMessages(locale)) {
                hasMessages = true;
                break;
            }
        }

        return hasMessages;
    }

    /**
     * <p>
     * isRecognitionInhibited.
     * </p>
     * 
     * @return a boolean.
     */
    public boolean isRecognitionInhibited() {
        return mIsRecognitionInhibited;
    }

    /**
     * <p>
     * setRecognitionInhibited.
     * </p>
     * 
     * @param isRecognitionInhibited a boolean.
     */
    public void setRecognitionInhibited(final boolean isRecognitionInhibited) {
        mIsRecognitionInhibited = isRecognitionInhibited;
    }

    /**
     * <p>
     * Setter for the field <code>reverseInvokerContainer</code>.
     * </p>
     * 
     * @param reverseInvokerContainer a {@link com.draratro.csx.sagent.recipe.container.ReverseInvokerContainer} object.
     */
    public void setReverseInvokerContainer(final ReverseInvokerContainer reverseInvokerContainer) {
        mReverseInvokerContainer = reverseInvokerContainer;
    }

    /**
     * <p>
     * setReverseInvokerInput.
     * </p>
     * 
     * @param obj a {@link java.lang.Object} object.
     */
    public void setReverseInvokerInput(final Object obj) {
        if (mReverseInvokerContainer == null) {
            // Creates the container on first use; otherwise overwrites the object in the existing
            // one, which may be the same instance passed to setReverseInvokerContainer.
            mReverseInvokerContainer = new ReverseInvokerContainer();
        }
        mReverseInvokerContainer.setObject(obj);
    }

    /**
     * <p>
     * Setter for the field <code>state</code>.
     * </p>
     * 
     * @param state a {@link com.draratro.csx.sagent.recipe.core.DialogState} object.
     */
    public void setState(final DialogState state) {
        mState = state;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Nested output relies on the list's and containers' own toString.
        sb.append("{")
                        .append("state:").append(mState).append(",")
                        .append("isRecognitionInhibited:").append(mIsRecognitionInhibited).append(",")
                        .append("presentationContainers:").append(mPresentationContainers).append(",")
                        .append("reverseInvokerContainer:").append(mReverseInvokerContainer).append("}");

        return sb.toString();
    }
}
