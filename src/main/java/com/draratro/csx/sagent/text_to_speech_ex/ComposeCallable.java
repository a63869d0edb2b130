/*
 * Runs on the composer's worker thread to build an engine. It creates one through the factory and
 * blocks until the engine reports its load result. When a preload locale is set, it blocks again
 * until a one-space utterance finishes. The callbacks record the outcome in the composer's
 * initialized and preloaded flags, which the task reads afterwards.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

class ComposeCallable implements Callable {
	final EngineComposer composer;

	ComposeCallable(EngineComposer composer) {
		this.composer = composer;
	}

	public BaseTextToSpeechExEngine buildEngine() throws InterruptedException {
		BaseTextToSpeechExEngine engine = null;
		Exception thrown = null;
		try {
			composer.mLogger.debug("<{}:{}>compose() call enter mEngineType:{} mLocaleForPreload:{}", Integer.toHexString(composer.hashCode()), Thread.currentThread().getId(), composer.engineType, composer.localeForPreload);
			composer.mLogger.debug("<{}:{}>compose() call TextToSpeechExEngineFactory.createEngine({})", Integer.toHexString(composer.hashCode()), Thread.currentThread().getId(), composer.engineType);
			final CountDownLatch latchInit = new CountDownLatch(1);
			engine = EngineFactory.createEngine(composer.mContext, composer.engineType, new InitCallback(this, latchInit));
			// The wait has no limit of its own. The bound comes from the composer's timed get,
			// whose executor shutdown interrupts this wait.
			latchInit.await();
			if (engine == null) {
				throw new TextToSpeechExUnsupportedEngineTypeException();
			}
			if (composer.localeForPreload != null) {
				composer.mLogger.debug("<{}:{}>compose() call engine.startSpeak() mLocaleForPreload:{}", Integer.toHexString(composer.hashCode()), Thread.currentThread().getId(), composer.localeForPreload);
				// Preload the locale by speaking a blank utterance and waiting for it to complete
				final CountDownLatch latchUtterance = new CountDownLatch(1);
				engine.startSpeak(composer.localeForPreload, " ", null, null, 3, new UtteranceCallback(this, latchUtterance));
				latchUtterance.await();
			}
		} catch (Exception e) {
			thrown = e;
			throw e;
		} finally {
			// On any failure after creation, such as an interrupt during either wait, the engine
			// is shut down before the exception leaves.
			if (thrown != null && engine != null) {
				engine.shutdown();
			}
			composer.mLogger.debug("<{}:{}>compose() call leave mInitialized:{} mPreloaded:{} thrown:{}", Integer.toHexString(composer.hashCode()), Thread.currentThread().getId(), composer.initialized, composer.preloaded, thrown);
		}
		// An engine is returned even when loading reported failure, so callers must check the
		// composer's initialized flag.
		return engine;
	}

	@Override
	public Object call() throws InterruptedException {
		return buildEngine();
	}
}
