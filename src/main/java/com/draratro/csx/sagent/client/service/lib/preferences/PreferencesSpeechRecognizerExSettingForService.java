/*
 * Holds two speech-recording settings, an on/off flag and a folder path, and stores them as a
 * SIMPLEJSON_1 string under the debug preference key "speechRecognizerExSetting". load sets up the
 * preference factory for the given app id, reads that string and deserializes it. If that throws
 * or yields null, load returns a clone of a static default with recording off and a path under
 * external storage. save serializes the current instance and writes it back under the same key.
 * The setters only change the object in memory, so changes last only once save is called.
 */
package com.draratro.csx.sagent.client.service.lib.preferences;

import android.content.Context;
import android.os.Environment;

import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.common.util.Permanent;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

/**
 * Speech recognizer extra settings (speech recording), persisted as JSON in the debug preferences.
 */
public final class PreferencesSpeechRecognizerExSettingForService implements Permanent, Cloneable {

    /**
     * Computed once at class load: the external storage directory path with "/sagent/voices"
     * appended.
     */
    private static final String INITIAL_SPEECH_RECORDING_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/sagent/voices";

    /**
     * Shared default instance; load returns clones of it, so callers that change their result
     * never alter this object.
     */
    private static final PreferencesSpeechRecognizerExSettingForService INITIAL_PREFERENCES_SPEECH_RECOGNIZER_EX_SETTING;

    private boolean mSpeechRecording;
    private String mSpeechRecordingFilePath = "";

    static {
        INITIAL_PREFERENCES_SPEECH_RECOGNIZER_EX_SETTING = new PreferencesSpeechRecognizerExSettingForService(false, INITIAL_SPEECH_RECORDING_FILE_PATH);
    }

    /**
     * An instance made this way has recording off and an empty path, not the default recordings
     * path.
     */
    protected PreferencesSpeechRecognizerExSettingForService() {
    }

    protected PreferencesSpeechRecognizerExSettingForService(boolean speechRecording, String speechRecordingFilePath) {
        mSpeechRecording = speechRecording;
        mSpeechRecordingFilePath = speechRecordingFilePath;
    }

    private static PreferencesSpeechRecognizerExSettingForService getInitialPreferencesSpeechRecognizerExSetting() {
        return INITIAL_PREFERENCES_SPEECH_RECOGNIZER_EX_SETTING;
    }

    public static PreferencesSpeechRecognizerExSettingForService load(final Context context, final String appId) {
        // getFactory below depends on this call having set up the factory for this context and app
        // id; save repeats the same two steps.
        PreferenceFactory.createFactory(context, appId);
        final DebugPreference debugPreference = (DebugPreference) PreferenceFactory.getFactory().getPreference(DebugPreference.class);
        String jsonSpeechRecognizerExSetting = debugPreference.getStringValue("speechRecognizerExSetting");

        final SAgentCharacterBasedSerializer serializer = (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
        PreferencesSpeechRecognizerExSettingForService preferencesSpeechRecognizerExSetting = null;
        try {
            // Deserialization errors are swallowed, so unreadable stored JSON falls through to the
            // default below instead of failing load.
            preferencesSpeechRecognizerExSetting = serializer.deserialize(jsonSpeechRecognizerExSetting, PreferencesSpeechRecognizerExSettingForService.class);
        } catch (SAgentSerializationException ignored) {
        }
        // A fresh clone is returned rather than the shared default, so the caller may modify and
        // save it freely.
        return (preferencesSpeechRecognizerExSetting != null) ? preferencesSpeechRecognizerExSetting : getInitialPreferencesSpeechRecognizerExSetting().clone();
    }

    @Override
    public PreferencesSpeechRecognizerExSettingForService clone() {
        try {
            // super.clone() already copies both fields; the next two lines assign them again,
            // giving the clone its own String object for the path.
            final PreferencesSpeechRecognizerExSettingForService clone = PreferencesSpeechRecognizerExSettingForService.class.cast(super.clone());
            clone.mSpeechRecording = this.mSpeechRecording;
            clone.mSpeechRecordingFilePath = new String(this.mSpeechRecordingFilePath);
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached in practice; the
            // checked exception is wrapped to keep clone free of a throws clause.
            throw new RuntimeException(e);
        }
    }

    public boolean getSpeechRecording() {
        return mSpeechRecording;
    }

    public String getSpeechRecordingFilePath() {
        return mSpeechRecordingFilePath;
    }

    /**
     * Serializes first and only then touches the preference store, writing over any earlier value
     * under the same key.
     */
    public void save(final Context context, final String appId) {
        final SAgentCharacterBasedSerializer serializer = (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
        final String serializedSetting = serializer.serializeToString(this);
        PreferenceFactory.createFactory(context, appId);
        final DebugPreference debugPreference = (DebugPreference) PreferenceFactory.getFactory().getPreference(DebugPreference.class);
        debugPreference.setStringValue("speechRecognizerExSetting", serializedSetting);
    }

    public void setSpeechRecording(boolean speechRecording) {
        mSpeechRecording = speechRecording;
    }

    public void setSpeechRecordingFilePath(String speechRecordingFilePath) {
        mSpeechRecordingFilePath = speechRecordingFilePath;
    }
}
