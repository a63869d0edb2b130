/*
 * Calls the listener's completion method with the current epoch-millisecond time as its id string,
 * and does nothing when no listener was given.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.Date;

class UtteranceCompletedTask implements Runnable {
	final TextToSpeechExManager manager;
	final BaseTextToSpeechExEngine.UtteranceCompletedListener listener;

	UtteranceCompletedTask(TextToSpeechExManager manager, BaseTextToSpeechExEngine.UtteranceCompletedListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onUtteranceCompleted(Long.toString(new Date().getTime()));
		}
	}
}
