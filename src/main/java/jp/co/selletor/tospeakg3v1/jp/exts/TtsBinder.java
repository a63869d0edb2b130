/*
 * Exposes the engine's remote ITts interface by passing nearly every call on to the service's
 * mSelf object. Methods that take String[] parameters copy them into an ArrayList before
 * forwarding, and use an empty list when the array is null. isSpeaking and isPausing read mSelf's
 * flags directly instead of calling a method. Callback registration is handled here: each callback
 * is added to the service's mCallbacks and to mCallbacksMap under the caller identity, and
 * unregistration removes both.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * TTS Engine API Entry Point
 */
class TtsBinder extends ITts.Stub {
    /**
     * Owning service. Every engine call goes through its mSelf field, so mSelf must be set before
     * any binder method runs or these calls fail with a NullPointerException.
     */
    final ToSpeakTtsService service;

    TtsBinder(ToSpeakTtsService service) {
        super();
        this.service = service;
    }

    @Override
    public boolean checkLicensee() {
        return this.service.mSelf.checkLicensee();
    }

    @Override
    public String[] getLanguage() {
        return this.service.mSelf.getLanguage();
    }

    @Override
    public int isLanguageAvailable(String language, String country, String variant) {
        return this.service.mSelf.isLanguageAvailable(language, country, variant);
    }

    @Override
    public int setLanguage(String language, String country, String variant, String uri) {
        return this.service.mSelf.setLanguage(language, country, variant, uri);
    }

    @Override
    public boolean synthesizeToFile(String text, String LibraryName, String[] parms, String filename) {
        // The list starts empty, so the callee gets a list rather than null when the caller passes
        // no parameters. Copying Arrays.asList into a new ArrayList makes the forwarded list
        // resizable and not backed by the caller's array. speak, playSilence, playEarcon and
        // generatePhoneticText convert their parameters the same way.
        ArrayList strParams = new ArrayList();
        if (parms != null) {
            strParams = new ArrayList(Arrays.asList(parms));
        }
        return this.service.mSelf.synthesizeToFile(text, LibraryName, strParams, filename);
    }

    @Override
    public int speak(String caller, String text, int queueMode, String[] parms) {
        ArrayList<String> strParams = new ArrayList();
        if (parms != null) {
            strParams = new ArrayList(Arrays.asList(parms));
        }
        return this.service.mSelf.speak(caller, text, queueMode, strParams);
    }

    @Override
    public int stop(String caller) {
        return this.service.mSelf.stop(caller);
    }

    @Override
    public int pause(String caller) {
        return this.service.mSelf.pause(caller);
    }

    @Override
    public int restart(String caller) {
        return this.service.mSelf.restart(caller);
    }

    @Override
    public boolean isSpeaking() {
        // The value is mSelf's field at the moment of the call, so it can change as soon as it has
        // been read.
        return this.service.mSelf.mIsSpeaking;
    }

    @Override
    public boolean isPausing() {
        return this.service.mSelf.mIsPausing;
    }

    @Override
    public int playSilence(String text, long duration, int queueMode, String[] parms) {
        ArrayList<String> strParams = new ArrayList();
        if (parms != null) {
            strParams = new ArrayList(Arrays.asList(parms));
        }
        return this.service.mSelf.playSilence(text, duration, queueMode, strParams);
    }

    @Override
    public void addSpeech(String text, String loc, String xword, int length) {
        this.service.mSelf.addSpeech(text, loc, xword, length);
    }

    @Override
    public void addSpeechFile(String text, String loc, String xword) {
        // The file variant maps to mSelf's three-argument addSpeech overload, while addSpeech
        // above uses the four-argument one that also takes a length.
        this.service.mSelf.addSpeech(text, loc, xword);
    }

    @Override
    public void addEarcon(String earcon, String loc, String dic, int length) {
        this.service.mSelf.addEarcon(earcon, loc, dic, length);
    }

    @Override
    public void addEarconFile(String earcon, String loc, String dic) {
        // This mirrors addEarcon in the same way, using the overload without a length.
        this.service.mSelf.addEarcon(earcon, loc, dic);
    }

    @Override
    public int playEarcon(String earcon, String dic, int queueMode, String[] parms) {
        ArrayList strParams = new ArrayList();
        if (parms != null) {
            strParams = new ArrayList(Arrays.asList(parms));
        }
        return this.service.mSelf.playEarcon(earcon, dic, queueMode, strParams);
    }

    @Override
    public boolean generatePhoneticText(String text, String LibraryName, String[] parms, String filename) {
        ArrayList strParams = new ArrayList();
        if (parms != null) {
            strParams = new ArrayList(Arrays.asList(parms));
        }
        return this.service.mSelf.generatePhoneticText(text, LibraryName, strParams, filename);
    }

    @Override
    public boolean isStartupError() {
        return this.service.mSelf.isStartupError();
    }

    @Override
    public String getLibInfo(byte[] request) {
        return this.service.mSelf.getLibInfo(request);
    }

    @Override
    public int setLibInfo(byte[] request, String[] values) {
        return this.service.mSelf.setLibInfo(request, values);
    }

    @Override
    public String getVoiceInfo(String loc, String country) {
        return this.service.mSelf.getVoiceInfo(loc, country);
    }

    @Override
    public int registerCallback(String callerIdentity, ITtsCallback cb) {
        // A null callback is rejected with -1 and nothing is stored; otherwise the method returns
        // 0. Registering again under the same callerIdentity replaces that identity's entry in
        // mCallbacksMap.
        if (cb != null) {
            this.service.mCallbacks.register(cb);
            this.service.mCallbacksMap.put(callerIdentity, cb);
            return 0;
        }
        return -1;
    }

    @Override
    public int unregisterCallback(String callerIdentity, ITtsCallback cb) {
        if (cb != null) {
            // The map entry is removed by identity alone, so it goes even if cb is not the
            // callback stored for that identity.
            this.service.mCallbacksMap.remove(callerIdentity);
            this.service.mCallbacks.unregister(cb);
            return 0;
        }
        return -1;
    }

    @Override
    public int setSpeechRate(String caller, int rate) {
        // No range check is made here; the rate is passed to mSelf exactly as given, and so are
        // pitch, volume and depth below.
        return this.service.mSelf.setSpeechRate(caller, rate);
    }

    @Override
    public int setPitch(String caller, int pitch) {
        return this.service.mSelf.setPitch(caller, pitch);
    }

    @Override
    public int setVolume(String caller, int volume) {
        return this.service.mSelf.setVolume(caller, volume);
    }

    @Override
    public int setDepth(String caller, int depth) {
        return this.service.mSelf.setDepth(caller, depth);
    }

    @Override
    public int setUserLex(String caller, boolean[] info, String path, boolean enable) {
        return this.service.mSelf.setUserLex(caller, info, path, enable);
    }

    @Override
    public int setReadingMode(String caller, int command, int value) {
        return this.service.mSelf.setReadingMode(caller, command, value);
    }

    @Override
    public int isVoiceAvailable(String lang, String country, String voiceName, String[] keys, String[] values) {
        return this.service.mSelf.isVoiceAvailable(lang, country, voiceName, keys, values);
    }

    @Override
    public int setVoice(String lang, String country, String voiceName, String[] keys, String[] values) {
        return this.service.mSelf.setVoice(lang, country, voiceName, keys, values);
    }
}
