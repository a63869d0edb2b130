/*
 * Marks the composer as preloaded when the preload utterance finishes, then releases the composing
 * thread's wait.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.concurrent.CountDownLatch;

class UtteranceCallback implements BaseTextToSpeechExEngine.UtteranceCompletedListener {
	final ComposeCallable owner;
	final CountDownLatch latch;

	UtteranceCallback(ComposeCallable owner, CountDownLatch latch) {
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void onUtteranceCompleted(String s) {
		owner.composer.mLogger.debug("<{}:{}>compose() call onUtteranceCompleted() enter", Integer.toHexString(owner.composer.hashCode()), Thread.currentThread().getId());
		// Set before the count-down so the waiting thread sees it. The utterance id argument is
		// not used.
		owner.composer.preloaded = true;
		latch.countDown();
		owner.composer.mLogger.debug("<{}:{}>compose() call onUtteranceCompleted() leave", Integer.toHexString(owner.composer.hashCode()), Thread.currentThread().getId());
	}
}
