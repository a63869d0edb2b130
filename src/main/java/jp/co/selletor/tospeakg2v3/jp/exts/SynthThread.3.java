package jp.co.selletor.tospeakg2v3.jp.exts;

import android.speech.tts.TextToSpeech;

/**
 * Runs phonetic-text generation for one queued item while holding the service's synthesizer lock,
 * then moves the queue on.
 */
class SynthThread implements Runnable {
	final ToSpeakTtsService.SpeechItem speechItem;
	final ToSpeakTtsService ttsService;

	SynthThread(final ToSpeakTtsService ttsService, final ToSpeakTtsService.SpeechItem speechItem) {
		this.ttsService = ttsService;
		this.speechItem = speechItem;
	}

	@Override
	public void run() {
		String utteranceId = "";

		boolean lockSucceed = false;
		
		try {
			// tryLock does not block. On failure this thread sleeps 100 ms and hands the same item
			// to a new thread, repeating until one thread takes the lock.
			lockSucceed = ttsService.synthesizerLock.tryLock();
			
			if ( ! lockSucceed ) {
				Thread.sleep(100);
				new Thread(new SynthThread(ttsService, speechItem)).start();
				// Returns before utteranceId is read, so the finally block sends no callback here;
				// the retrying thread sends it.
				return;
			}
			String language	= "";
			String country	= "";
			String variant	= "";
			String voiceId = "";
			String preference = "";
			String readingModeNum = "";
			String readingModeAlpha = "";
			String readingModeSymbol = "";
			String readingMode = "";
			String inputTagType = "";
			//ユーザー辞書属性
			boolean[] userLexFlag = {true, true, true, true, true, true};
			String userLexPreference = "";
			// All three key arrays use the order App, DateBegin, DateEnd, Date, User, Device,
			// Model, Manufacturer; keys not supplied stay null.
			String[] voiceUseLimitKey = {null,null,null,null,null,null,null,null};	// 音声辞書利用制限判定キー群(null埋め)
			String[] prosUseLimitKey = {null,null,null,null,null,null,null,null};	// 抑揚辞書利用制限判定キー群(null埋め)
			String runningKeyStr = "0";
			String altInfo = "00";
			String[] libUseLimitKey = {null,null,null,null,null,null,null,null};	// ライブラリ利用制限判定キー群(null埋め)

			// mParams is a flat list of name/value pairs. paramNum is size - 1, so a trailing name
			// with no value is skipped: size 5 visits c = 0 and 2 only. A repeated name keeps its
			// last value.
			if (speechItem.mParams != null) {
				int paramNum = speechItem.mParams.size() - 1;
				for (int c=0; c<paramNum; c+=2) {
					String name = speechItem.mParams.get(c);
					if (name != null) {
						if (name.equals("language")) {
							language = speechItem.mParams.get(c+1);
						} else if (name.equals("country")) {
							country	= speechItem.mParams.get(c+1);
						} else if (name.equals("variant")) {
							variant	= speechItem.mParams.get(c+1);
						} else if (name.equals("utteranceId")) {
							utteranceId	= speechItem.mParams.get(c+1);
						} else if (name.equals("voiceid")) {
							voiceId = speechItem.mParams.get(c+1);
						} else if (name.equals("preference")) {
							preference = speechItem.mParams.get(c+1);
						} else if (name.equals("readingmode_num")) {
							readingModeNum = speechItem.mParams.get(c+1);
						} else if (name.equals("readingmode_alpha")) {
							readingModeAlpha = speechItem.mParams.get(c+1);
						} else if (name.equals("readingmode_symbol")) {
							readingModeSymbol = speechItem.mParams.get(c+1);
						} else if (name.equals("readingmode")) {
							readingMode = speechItem.mParams.get(c+1);
						} else if (name.equals("userlexflag1")) {
							// Only the exact value "1" enables a flag; any other value disables
							// it.
							userLexFlag[0] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexflag2")) {
							userLexFlag[1] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexflag3")) {
							userLexFlag[2] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexflag4")) {
							userLexFlag[3] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexflag5")) {
							userLexFlag[4] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexflag6")) {
							userLexFlag[5] = speechItem.mParams.get(c+1).equals("1");
						} else if (name.equals("userlexpreference")) {
							userLexPreference = speechItem.mParams.get(c+1);
						} else if (name.equals("voice_keyApp")) {
							voiceUseLimitKey[0] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyDateBegin")) {
							voiceUseLimitKey[1] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyDateEnd")) {
							voiceUseLimitKey[2] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyDate")) {
							voiceUseLimitKey[3] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyUser")) {
							voiceUseLimitKey[4] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyDevice")) {
							voiceUseLimitKey[5] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyModel")) {
							voiceUseLimitKey[6] = speechItem.mParams.get(c + 1);
						} else if (name.equals("voice_keyManufacturer")) {
							voiceUseLimitKey[7] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyApp")) {
							prosUseLimitKey[0] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyDateBegin")) {
							prosUseLimitKey[1] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyDateEnd")) {
							prosUseLimitKey[2] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyDate")) {
							prosUseLimitKey[3] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyUser")) {
							prosUseLimitKey[4] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyDevice")) {
							prosUseLimitKey[5] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyModel")) {
							prosUseLimitKey[6] = speechItem.mParams.get(c + 1);
						} else if (name.equals("pros_keyManufacturer")) {
							prosUseLimitKey[7] = speechItem.mParams.get(c + 1);
						} else if (name.equals("runningkey")) {
							runningKeyStr = speechItem.mParams.get(c + 1);
						} else if (name.equals("altinfo")) {
							altInfo = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyApp")) {
							libUseLimitKey[0] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyDateBegin")) {
							libUseLimitKey[1] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyDateEnd")) {
							libUseLimitKey[2] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyDate")) {
							libUseLimitKey[3] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyUser")) {
							libUseLimitKey[4] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyDevice")) {
							libUseLimitKey[5] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyModel")) {
							libUseLimitKey[6] = speechItem.mParams.get(c + 1);
						} else if (name.equals("lib_keyManufacturer")) {
							libUseLimitKey[7] = speechItem.mParams.get(c + 1);
						} else if (name.equals("inputtagtype")) {
							inputTagType = speechItem.mParams.get(c+1);
						}
					}
				}
			}
						
			// The body runs at most once because of the break. An item already in the kill list is
			// skipped, but it still gets its callback and releases the lock.
			while(ttsService.mKillList.get(speechItem) == null) {

				byte[] altinfoBytes = new byte[256];
				// altInfo holds two hex digits per byte, up to 256 bytes, and an odd last digit is
				// ignored. "0aff" gives 0x0a and 0xff (-1); the default "00" gives one zero byte.
				int size = altInfo.length() / 2;

				for (int i = 0; i < 256 && i < size; i++) {
					altinfoBytes[i] = (byte)Integer.parseInt(altInfo.substring(i * 2, i * 2 + 2), 16);
				}

				// AltInfo設定
				ttsService.setLibInfo(altinfoBytes, libUseLimitKey);
				// Voiceを設定
				if (voiceId.length() > 0) {
					ttsService.setVoice("", voiceId, preference, voiceUseLimitKey, prosUseLimitKey);
				} else {
					// Without a voiceid, falls back to voice "female01" with preference "tospeak".
					ttsService.setVoice("", "female01", "tospeak", voiceUseLimitKey, prosUseLimitKey);
				}

				// ユーザー辞書の設定
				if (userLexPreference.length() > 0) {
					ttsService.setUserLex("", userLexFlag, userLexPreference, false);
				}

				// 言語を設定
				if (language.length() > 0) {
					// A language failure is only logged, and generation continues.
					if (ttsService.setLanguage("", language, country, variant) != TextToSpeech.LANG_AVAILABLE) {
						ttsService.Log.e("TVS", "setLanguage() error");
					}
				}
				// 読み上げモード(数字)を設定
				if (readingModeNum.length() > 0) {
					// Slots 0 to 4 are numbers, letters, symbols, overall mode and input tag type.
					// Every slot is set on each run, so an absent parameter resets it to 0 instead
					// of keeping an earlier item's value. A non-numeric value throws out of run(),
					// and the finally block still runs.
					ttsService.setReadingMode("", 0, Integer.parseInt(readingModeNum));
				} else {
					ttsService.setReadingMode("", 0, 0);
				}
				// 読み上げモード(英字)を設定
				if (readingModeAlpha.length() > 0) {
					ttsService.setReadingMode("", 1, Integer.parseInt(readingModeAlpha));
				} else {
					ttsService.setReadingMode("", 1, 0);
				}
				// 読み上げモード(記号)を設定
				if (readingModeSymbol.length() > 0) {
					ttsService.setReadingMode("", 2, Integer.parseInt(readingModeSymbol));
				} else {
					ttsService.setReadingMode("", 2, 0);
				}
				// 読み上げモードを設定
				if (readingMode.length() > 0) {
					ttsService.setReadingMode("", 3, Integer.parseInt(readingMode));
				} else {
					ttsService.setReadingMode("", 3, 0);
				}
				// 入力タグ種別を設定
				if (inputTagType.length() > 0) {
					ttsService.setReadingMode("", 4, Integer.parseInt(inputTagType));
				} else {
					ttsService.setReadingMode("", 4, 0);
				}

				// 表音テキスト生成
				try {
					// Writes to speechItem.mFilename. A NullPointerException here is swallowed,
					// and the item is still reported as completed.
					ToSpeakTtsService.sNativeSynth.generatePhoneticText(speechItem.mText, speechItem.mFilename, runningKeyStr);
					Thread.sleep(10);
				} catch (NullPointerException e) {	// NullPointerExceptionは無視する
				}
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// Also runs after interruption or failure, so a caller that passed utteranceId is
			// called back even when generation did not finish.
			if (utteranceId.length() > 0) {
				ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
			}
			// Only the thread that took the lock unlocks it and continues the queue; while paused,
			// the queue stays stopped.
			if (lockSucceed) {
				ttsService.synthesizerLock.unlock();
				if (!ttsService.mIsPausing)
				ttsService.processSpeechQueue("generatePhoneticTextInternalOnly()", false);
				else
				ttsService.Log.e("TVS2", "Queue stop!!");
			}	
		}
	}
}
