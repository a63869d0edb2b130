/*
 * Plays a queued silence item on its own thread. It first finds the item's utterance id in its
 * flat key/value parameter list, then sleeps for the item's duration. After that it reports
 * completion to the caller and resumes the service's speech queue unless the service is pausing.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.speech.tts.TextToSpeech;

class SilenceThread implements Runnable {

	final ToSpeakTtsService service;
	final ToSpeakTtsService.SpeechItem speechItem;
	
	SilenceThread(ToSpeakTtsService service, ToSpeakTtsService.SpeechItem speechItem) {
		this.service = service;
		this.speechItem = speechItem;
	}
	
	public void run() {
    	String utteranceId = "";
        if (speechItem.mParams != null) {
        	// Params alternate key and value. The size()-1 bound skips a trailing key that has no
        	// value, and a later matching key overrides an earlier one.
        	for (int i = 0; i < speechItem.mParams.size() - 1; i += 2) {
        		String key = speechItem.mParams.get(i);
        		if (key != null && key.equals(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID)) {
        			utteranceId = speechItem.mParams.get(i + 1);
        		}
        	}
        }

		try {
			Thread.sleep(speechItem.mDuration);
		
		} catch (InterruptedException e) {
			e.printStackTrace();
		
		} finally {
	    	// This runs in finally, so an interrupted sleep still reports completion and advances
	    	// the queue. An empty id means none was supplied, so no callback is sent.
	    	if (utteranceId.length() > 0) {
	    		service.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
	        }
			
			if (! service.mIsPausing) {
			    service.processSpeechQueue("silence()", false);
			} else {
				service.Log.e("TVS2", "Queue stop!!");
			}
		}

	}
	
}
