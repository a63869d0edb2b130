/*
 * Drives one engine selection for the manager. It publishes a fresh composer in the manager and
 * composes an engine with a thirty-second limit. It then clears the published composer and reports
 * the result as completed, failed or aborted. Each write to the composer field here happens while
 * holding the manager's lock.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ComposeEngineTask implements Runnable {
	final TextToSpeechExManager manager;
	final EngineType engineType;
	final Locale locale;

	ComposeEngineTask(TextToSpeechExManager manager, EngineType engineType, Locale locale) {
		this.manager = manager;
		this.engineType = engineType;
		this.locale = locale;
	}

	@Override
	public void run() {
		manager.mLogger.debug("<{}:{}>composeEngine(engineType:{}, localeForPreload:{}) run enter", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId(), engineType, locale);
		synchronized (manager) {
			manager.mComposer = new EngineComposer(manager.mContext, engineType, locale);
		}
		try {
			// Blocks up to 30 seconds. The engine is stored even if loading reported failure, so
			// success is judged below by the composer's flags.
			manager.mEngine = manager.mComposer.compose(30L, TimeUnit.SECONDS);
			manager.mLogger.debug("<{}:{}>composeEngine() run succeeded", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			EngineComposer composer;
			synchronized (manager) {
				composer = manager.mComposer;
				manager.mComposer = null;
				// The composer is re-read under the lock. If the field was cleared after compose
				// started, the null is reported as failure, the same as an engine that did not
				// initialize.
				if (composer != null && composer.isInitialized()) {
					manager.callbackOnSelectEngineCompleted(composer.isPreloaded());
				} else {
					manager.callbackOnSelectEngineFailed();
				}
			}
		} catch (InterruptedException e) {
			// Interruption is reported as aborted rather than failed. This includes interruption
			// translated from a cancelled or interrupted worker.
			manager.mLogger.debug("<{}:{}>composeEngine() run interrupted", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			synchronized (manager) {
				manager.mComposer = null;
			}
			manager.callbackOnSelectEngineAborted();
		} catch (TimeoutException e) {
			// A timeout and each of the three typed engine errors take the same path: clear the
			// composer and report failure. Other runtime exceptions are not caught here and
			// produce no callback.
			manager.mLogger.debug("<{}:{}>composeEngine() run failed", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			synchronized (manager) {
				manager.mComposer = null;
			}
			manager.callbackOnSelectEngineFailed();
		} catch (TextToSpeechExUnsupportedEngineTypeException e) {
			manager.mLogger.debug("<{}:{}>composeEngine() run failed", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			synchronized (manager) {
				manager.mComposer = null;
			}
			manager.callbackOnSelectEngineFailed();
		} catch (TextToSpeechExUnsupportedLocaleException e) {
			manager.mLogger.debug("<{}:{}>composeEngine() run failed", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			synchronized (manager) {
				manager.mComposer = null;
			}
			manager.callbackOnSelectEngineFailed();
		} catch (TextToSpeechExLanguageDataMissingException e) {
			manager.mLogger.debug("<{}:{}>composeEngine() run failed", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
			synchronized (manager) {
				manager.mComposer = null;
			}
			manager.callbackOnSelectEngineFailed();
		}
		manager.mLogger.debug("<{}:{}>composeEngine() run leave", Integer.toHexString(manager.hashCode()), Thread.currentThread().getId());
	}
}
