/*
 * Gives the remote client-manager callback interface a do-nothing default for every method, so a
 * subclass overrides only the events it handles. Deprecated callbacks are final with empty bodies,
 * so they stay no-ops in every subclass, and the two helper queries always answer null. When the
 * service calls from another process, these methods run on a binder thread, so overrides should
 * not assume the main thread.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import com.draratro.csx.sagent.client.aidl.BatteryStatusParcelable;
import com.draratro.csx.sagent.client.aidl.BluetoothHeadsetStatesParcelable;
import com.draratro.csx.sagent.client.aidl.DataInstallErrorParcelable;
import com.draratro.csx.sagent.client.aidl.DataInstallStateParcelable;
import com.draratro.csx.sagent.client.aidl.DeviceCapabilityParcelable;
import com.draratro.csx.sagent.client.aidl.DialogTypeParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback;
import com.draratro.csx.sagent.client.aidl.JsonParcelable;
import com.draratro.csx.sagent.client.aidl.PresentationListParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentClientStateParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.client.aidl.SmartAlarmSetResultParcelable;

abstract class ClientManagerCallbackAdapter extends IClientManagerServiceCallback.Stub {

    /**
     * Non-final callbacks such as this one are the extension points; leaving one unoverridden
     * silently drops that event.
     */
    @Override
    public void onClientAppConfig(JsonParcelable appConfig) {
    }

    @Override
    public void onClientUpdateInfo(JsonParcelable info) {
    }

    /**
     * Without an override, error codes sent by the service are discarded.
     */
    @Override
    public void onError(SAgentErrorCodeParcelable errorCode) {
    }

    /**
     * Being final, this cannot be overridden, so this event is always ignored.
     */
    @Override
    @Deprecated
    public final void onBluetoothHeadsetStatesChanged(BluetoothHeadsetStatesParcelable states) {
    }

    @Override
    @Deprecated
    public final void onDeviceCapabilityChanged(DeviceCapabilityParcelable deviceCapability) {
    }

    @Override
    @Deprecated
    public final void onDialogTypeChanged(DialogTypeParcelable changedDialogType) {
    }

    @Override
    public void onInitializeCompleted() {
    }

    @Override
    public void onLanguageSupport(JsonParcelable languageSupport) {
    }

    /**
     * Of the recognizer callbacks, only this one and onRecognizerRmsChanged are final, so a
     * subclass cannot react to speech start or level changes. End of speech, errors,
     * pre-recognition, readiness and results remain overridable.
     */
    @Override
    @Deprecated
    public final void onRecognizerBeginningOfSpeech() {
    }

    @Override
    public void onRecognizerEndOfSpeech() {
    }

    @Override
    public void onRecognizerError(String errorMessage) {
    }

    @Override
    public void onRecognizerPreRecognition() {
    }

    @Override
    public void onRecognizerReadyForSpeech() {
    }

    @Override
    public void onRecognizerResult(String utterance, String resultJSONStr) {
    }

    @Override
    @Deprecated
    public final void onRecognizerRmsChanged(int rmsdB) {
    }

    @Override
    public void onResult(PresentationListParcelable presentationList, boolean isFinal) {
    }

    /**
     * Notice and status JSON payloads are dropped unless a subclass overrides these two methods.
     */
    @Override
    public void onServiceNotice(JsonParcelable notice) {
    }

    @Override
    public void onServiceStatus(JsonParcelable status) {
    }

    @Override
    public void onStateChanged(SAgentClientStateParcelable state) {
    }

    /**
     * Every TTS data install callback, across the check, download, remove and update stages, is
     * final and empty, so none of those progress reports reach a subclass.
     */
    @Override
    @Deprecated
    public final void onTtsDataInstallCheckAborted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallCheckCompleted(boolean isTtsType, DataInstallStateParcelable state) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallCheckFailed(boolean isTtsType, DataInstallErrorParcelable error) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallCheckStarted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallDownloadAborted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallDownloadCompleted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallDownloadFailed(boolean isTtsType, DataInstallErrorParcelable error) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallDownloadProgress(boolean isTtsType, int progressPercentage) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallDownloadStarted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallRemoveAborted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallRemoveCompleted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallRemoveFailed(boolean isTtsType, DataInstallErrorParcelable error) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallRemoveStarted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallUpdateAborted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallUpdateCompleted(boolean isTtsType) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallUpdateFailed(boolean isTtsType, DataInstallErrorParcelable error) {
    }

    @Override
    @Deprecated
    public final void onTtsDataInstallUpdateStarted(boolean isTtsType) {
    }

    /**
     * The last three callbacks are overridable again and, like the rest, do nothing unless
     * overridden.
     */
    @Override
    public void onTtsUtteranceCompleted() {
    }

    @Override
    public void onWaitEnd() {
    }

    @Override
    public void onWaitStart() {
    }

    /**
     * Returns null to the remote caller, and because it is final no subclass can supply a battery
     * status.
     */
    @Deprecated
    @Override
    public final BatteryStatusParcelable helperGetAccessoryBatteryStatus() {
        return null;
    }

    /**
     * Likewise always null; the requested time in seconds is ignored.
     */
    @Deprecated
    @Override
    public final SmartAlarmSetResultParcelable helperSetSmartAlarm(long uxTimeSecond) {
        return null;
    }

}
