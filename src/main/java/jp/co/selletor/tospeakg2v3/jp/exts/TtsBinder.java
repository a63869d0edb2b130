/*
 * Implements the ITts binder stub by forwarding most remote calls to the service's mSelf and
 * returning its result unchanged. Calls that take a String[] of parameters first turn it into an
 * ArrayList, with null becoming an empty list. isPausing and isSpeaking read mSelf's flags instead
 * of calling a method. The two callback methods keep the service's mCallbacks list and caller-id
 * map in step.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import java.util.ArrayList;
import java.util.Arrays;

class TtsBinder extends ITts.Stub {

	/**
	 * Every forwarded call goes through this service's mSelf field rather than the service itself,
	 * and callback registration uses its mCallbacks and mCallbacksMap.
	 */
	final ToSpeakTtsService service;
	
	TtsBinder(ToSpeakTtsService service) {
		this.service = service;
	}
	
	@Override
	public int stop(String callerIdentity) {
		return service.mSelf.stop(callerIdentity);
	}
	
	@Override
	public int speak(String callerId, String text, int queueMode, String[] params) {
        // Starts as an empty list so a null params array reaches the service as no parameters.
        // Otherwise the array is copied into a mutable ArrayList in the same order, e.g. {"k","v"}
        // becomes a two-element list.
        ArrayList<String> param = new ArrayList<String>();
        if (params != null) {
            param = new ArrayList<String>(Arrays.asList(params));
        }
        return service.mSelf.speak(callerId, text, queueMode, param);
	}
	
	@Override
	public int playEarcon(String callerId, String earcon, int queueMode, String[] params) {
        // Uses the same null-to-empty conversion as speak(); playSilence, synthesizeToFile and
        // generatePhoneticText repeat it.
        ArrayList<String> param = new ArrayList<String>();
        if (params != null) {
            param = new ArrayList<String>(Arrays.asList(params));
        }
        return service.mSelf.playEarcon(callerId, earcon, queueMode, param);
	}

	@Override
	public int playSilence(String callerId, long duration, int queueMode, String[] params) {
        ArrayList<String> param = new ArrayList<String>();
        if (params != null) {
            param = new ArrayList<String>(Arrays.asList(params));
        }
        return service.mSelf.playSilence(callerId, duration, queueMode, param);
	}

	@Override
	public void addSpeech(String callerId, String packagename, String text, int resId) {
		service.mSelf.addSpeech(callerId, packagename, text, resId);
	}
	
	@Override
	public void addSpeechFile(String callerId, String packagename, String file) {
		// The file variant is routed to the three-argument addSpeech overload, so the file path
		// takes the place of the resource id used by the four-argument form.
		service.mSelf.addSpeech(callerId, packagename, file);
	}
	
	@Override
	public void addEarcon(String callerId, String packagename, String Earcon, int resId) {
		service.mSelf.addEarcon(callerId, packagename, Earcon, resId);
	}
	
	@Override
	public void addEarconFile(String callerId, String packagename, String Earcon) {
		// Likewise routed to the three-argument addEarcon overload, with the file path.
		service.mSelf.addEarcon(callerId, packagename, Earcon);
	}

	@Override
	public int isLanguageAvailable(String callerId, String language, String country) {
		return service.mSelf.isLanguageAvailable(callerId, language, country);
	}
	
	@Override
	public String[] getLanguage() {
		return service.mSelf.getLanguage();
	}
	
	@Override
	public int setLanguage(String callerId, String language, String country,
			String variant) {
		return service.mSelf.setLanguage(callerId, language, country, variant);
	}

	@Override
	public int isVoiceAvailable(String callerId, String language, String country,
			String[] voiceKeys, String[] voiceValues) {
		return service.mSelf.isVoiceAvailable(callerId, language, country, voiceKeys, voiceValues);
	}

	@Override
	public int setVoice(String callerId, String language, String country, String[] voiceKeys,
			String[] voiceValues) {
		return service.mSelf.setVoice(callerId, language, country, voiceKeys, voiceValues);
	}

	@Override
	public int pause(String callerId) {
		return service.mSelf.pause(callerId);
	}

	@Override
	public int restart(String callerId) {
		return service.mSelf.restart(callerId);
	}

	@Override
	public boolean isPausing() {
		// Reads mSelf's flag directly, with no method call into the service.
		return service.mSelf.mIsPausing;
	}

	@Override
	public int setPitch(String callerId, int value) {
		return service.mSelf.setPitch(callerId, value);
	}

	@Override
	public int setDepth(String callerId, int value) {
		return service.mSelf.setDepth(callerId, value);
	}

	@Override
	public int setSpeechRate(String callerId, int value) {
		return service.mSelf.setSpeechRate(callerId, value);
	}

	@Override
	public int setVolume(String callerId, int value) {
		return service.mSelf.setVolume(callerId, value);
	}

	@Override
	public String getLibInfo(byte[] data) {
		return service.mSelf.getLibInfo(data);
	}
	
	@Override
	public String getVoiceInfo(String callerId, String userId) {
		return service.mSelf.getVoiceInfo(callerId, userId);
	}
	
	@Override
	public int setLibInfo(byte[] data, String[] info) {
		return service.mSelf.setLibInfo(data, info);
	}
	
	@Override
	public boolean checkLicensee() {
		return service.mSelf.checkLicensee();
	}

	@Override
	public int setUserLex(String callerId, boolean[] loadFlg, String category, boolean useUserLexicon) {
		return service.mSelf.setUserLex(callerId, loadFlg, category, useUserLexicon);
	}

	@Override
	public boolean isStartupError() {
		return service.mSelf.isStartupError();
	}

	@Override
	public boolean isSpeaking() {
		return service.mSelf.mIsSpeaking;
	}
	
	@Override
	public boolean synthesizeToFile(String text, String file, String[] params, String utteranceId) {
        ArrayList<String> param = new ArrayList<String>();
        if (params != null) {
            param = new ArrayList<String>(Arrays.asList(params));
        }
        return service.mSelf.synthesizeToFile(text, file, param, utteranceId);
	}
	
	@Override
	public boolean generatePhoneticText(String text, String phon, String[] params, String utteranceId) {
        ArrayList<String> param = new ArrayList<String>();
        if (params != null) {
            param = new ArrayList<String>(Arrays.asList(params));
        }
        return service.mSelf.generatePhoneticText(text, phon, param, utteranceId);
	}
	
	@Override
	public int setReadingMode(String callerId, int textMode, int punctuMode) {
		return service.mSelf.setReadingMode(callerId, textMode, punctuMode);
	}
	
	@Override
	public int registerCallback(String callerIdentity, ITtsCallback cb) {
		// A null callback is rejected with -1 and nothing is stored. Otherwise the callback joins
		// mCallbacks and is recorded under callerIdentity in mCallbacksMap, and 0 is returned.
		if (cb != null) {
			service.mCallbacks.register(cb);
			service.mCallbacksMap.put(callerIdentity, cb);
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public int unregisterCallback(String callerIdentity, ITtsCallback cb) {
		if (cb != null) {
			// The map entry is removed by caller id, while mCallbacks is unregistered by the
			// callback object itself, so callers must pass both their original identity and
			// callback. A null cb returns -1 without touching either.
			service.mCallbacksMap.remove(callerIdentity);
			service.mCallbacks.unregister(cb);
			return 0;
		} else {
			return -1;
		}
	}

}
