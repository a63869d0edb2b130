/*
 * Receives the engine's load result for the composing callable and releases its wait.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.concurrent.CountDownLatch;

class InitCallback implements BaseTextToSpeechExEngine.EngineLoadListener {
	final ComposeCallable owner;
	final CountDownLatch latch;

	InitCallback(ComposeCallable owner, CountDownLatch latch) {
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void onEngineLoaded(boolean isSucceeded) {
		owner.composer.mLogger.debug("<{}:{}>compose() call onInit({}) enter", Integer.toHexString(owner.composer.hashCode()), Thread.currentThread().getId(), isSucceeded);
		// The flag is written before the count-down, so the thread returning from await sees it. A
		// false result still releases the wait.
		owner.composer.initialized = isSucceeded;
		latch.countDown();
		owner.composer.mLogger.debug("<{}:{}>compose() call onInit() leave mInitialized:{}", Integer.toHexString(owner.composer.hashCode()), Thread.currentThread().getId(), owner.composer.initialized);
	}
}
