/*
 * Runs one queued speech item on the service's shared native synthesizer. The three Runnables
 * speak the text aloud, write it to a file, or generate phonetic text. Each takes synthesizerLock
 * with a non-blocking tryLock; if the lock is held, it sleeps 100 ms and starts a fresh thread for
 * the same item. Under the lock it reads the item's flat key/value parameters and pushes settings
 * into the service in a fixed order: library info, voice, user lexicon, language, and then the
 * rest. After that it makes one native call. In finally it may fire the completion callback,
 * releases the lock and asks the service to process the next queued item unless pausing.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.speech.tts.TextToSpeech;
import java.util.concurrent.CountDownLatch;

/**
 * 音声合成＆出力実行クラス
 */
class SynthThread implements Runnable {
    /**
     * Service whose lock, kill list, busy and pausing flags, setters and queue this run reads and
     * drives.
     */
    final ToSpeakTtsService ttsService;
    /**
     * Item being processed; its mParams is read as alternating key, value entries, and mText is
     * what is spoken.
     */
    final ToSpeakTtsService.SpeechItem speechItem;
    /**
     * Latch shared with the caller, so a caller waiting on it resumes once this run reaches the
     * native call or drops the item; finally counts it down again only if it is still above zero.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * コンストラクタ
     *
     * @param ttsService:
     *            ToSpeakTTSのサービスクラス
     * @param countDownLatch:
     *            カウントダウンラッチ
     * @param speechItem:
     *            現在処理中の音声項目
     */
    public SynthThread(ToSpeakTtsService ttsService,
            CountDownLatch countDownLatch,
            ToSpeakTtsService.SpeechItem speechItem) {
        this.ttsService = ttsService;
        this.speechItem = speechItem;
        this.mCountDownLatch = countDownLatch;
    }

    // THREAD
    public void run() {
        // Stays empty unless an utteranceId pair is present, and finally fires the completion
        // callback only when it is non-empty.
        String utteranceId = "";
        // defaults
        int language_flag = 3;
        // Empty language means setLanguage is skipped and the service keeps its current language;
        // country and variant only matter together with it.
        String language_langChg = "";
        String language_ctryChg = "";
        String language_varntChg = "";
        // Empty rate, pitch, volume and depth mean the service defaults are applied, so each of
        // the four is set for every item and not only when given.
        String default_rate = "";
        String default_pitch = "";
        String default_volume = "";
        String default_depth = "";

        // speech_param
        String input_type = "text";
        // With no voiceid the fixed default voice and preference are used, and any preference
        // value given alone is ignored.
        String voice_str = "";
        String pros_str = "";
        String ReadingMode_str_num = "";
        String ReadingMode_str_alpha = "";
        String ReadingMode_str_symbol = "";
        String ReadingMode_str = "";
        String ReadingMode_str_inputtag = "";
        // Six user-lexicon flags, all true unless a userlexflagN pair sets them; they are applied
        // only when a lexicon preference is given.
        boolean[] UserLex = new boolean[] { true, true, true, true, true,
                true };
        String UserLex_priority = "";
        // Passed only to restart; the normal speak path does not use it.
        String tofile_file = "";

        // Eight key slots per group, indexed App, DateBegin, DateEnd, Date, User, Device, Model,
        // Manufacturer; slots with no matching pair stay null and are passed on as null.
        String[] voice_str_oem = new String[] { null, null, null, null, null,
                null, null, null };
        String[] pros_str_oem = new String[] { null, null, null, null, null,
                null, null, null };
        // Passed unchanged to the native speak call as a string.
        String running_key = "0";
        // Hex text that is decoded two characters per byte into the buffer handed to setLibInfo.
        String altinfo_str = "00";

        String[] lib_str_oem = new String[] { null, null, null, null, null,
                null, null, null };

        // Stays 0 unless a native call runs, so a killed item with an utteranceId still gets its
        // completion callback in finally.
        int result = 0;
        // Lets finally know whether this thread may count the latch down; it is cleared only when
        // a retry thread has taken over the same latch.
        boolean doesSemaphore = true;
        // True only when tryLock succeeded, so finally unlocks and continues the queue only from
        // the thread that actually held the lock.
        boolean isNeedReleaseSemaphore = false;

        try {
            ttsService.Log.d("TVS2", "lock 1");
            // Returns at once instead of blocking; on false, the busy branch at the bottom hands
            // the item to a new thread.
            isNeedReleaseSemaphore = ttsService.synthesizerLock.tryLock();
            if (isNeedReleaseSemaphore) {
                ttsService.Log.d("TVS2", "lock 2");

                // Reset before parsing so the value comes only from this item's streamType pair or
                // the default.
                language_flag = 3;
                ttsService.Log.d("TVS2", "loop start");

                // The bound size minus one keeps k + 1 inside the list; with five entries k takes
                // 0 and 2, and the unpaired fifth entry is ignored. mParams is null-checked on
                // every pass.
                for (int k = 0; speechItem.mParams != null
                        && k < (speechItem.mParams.size() - 1); k += 2) {
                    String param = speechItem.mParams.get(k);
                    // A null key skips its pair; a repeated key overwrites the earlier value, so
                    // the last occurrence wins.
                    if (param != null) {
                        if (param.equals("rate")) {
                            default_rate = speechItem.mParams.get(k + 1);
                        } else if (param.equals("language")) {
                            language_langChg = speechItem.mParams.get(k + 1);
                        } else if (param.equals("country")) {
                            language_ctryChg = speechItem.mParams.get(k + 1);
                        } else if (param.equals("variant")) {
                            language_varntChg = speechItem.mParams.get(k + 1);
                        } else if (param.equals("utteranceId")) {
                            utteranceId = speechItem.mParams.get(k + 1);
                        } else if (param.equals("streamType")) {
                            try {
                                // A non-numeric streamType falls back to the same default as when
                                // the key is absent.
                                language_flag = Integer.parseInt(speechItem.mParams
                                        .get(k+1));
                            } catch (NumberFormatException e) {
                                language_flag = 3;
                            }
                        } else if (param.equals("pitch")) {
                            default_pitch = speechItem.mParams.get(k + 1);
                        } else if (param.equals("volume")) {
                            default_volume = speechItem.mParams.get(k + 1);
                        } else if (param.equals("depth")) {
                            default_depth = speechItem.mParams.get(k + 1);
                        } else if (param.equals("inputtype")) {
                            input_type = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voiceid")) {
                            voice_str = speechItem.mParams.get(k + 1);
                        } else if (param.equals("preference")) {
                            pros_str = speechItem.mParams.get(k + 1);
                        } else if (param.equals("readingmode_num")) {
                            ReadingMode_str_num = speechItem.mParams
                                    .get(k + 1);
                        } else if (param.equals("readingmode_alpha")) {
                            ReadingMode_str_alpha = speechItem.mParams
                                    .get(k + 1);
                        } else if (param.equals("readingmode_symbol")) {
                            ReadingMode_str_symbol = speechItem.mParams
                                    .get(k + 1);
                        } else if (param.equals("readingmode")) {
                            ReadingMode_str = speechItem.mParams.get(k + 1);
                        } else if (param.equals("inputtagtype")) {
                            ReadingMode_str_inputtag = speechItem.mParams
                                    .get(k + 1);
                        } else if (param.equals("userlexflag1")) {
                            // The value must be non-null here; exactly "1" gives true, and any
                            // other text, including "true", gives false.
                            UserLex[0] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexflag2")) {
                            UserLex[1] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexflag3")) {
                            UserLex[2] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexflag4")) {
                            UserLex[3] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexflag5")) {
                            UserLex[4] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexflag6")) {
                            UserLex[5] = speechItem.mParams.get(k + 1).equals("1");
                        } else if (param.equals("userlexpreference")) {
                            UserLex_priority = speechItem.mParams.get(k + 1);
                        } else if (param.equals("tofilename")) {
                            tofile_file = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyApp")) {
                            voice_str_oem[0] = speechItem.mParams.get(k + 1);
                        } else if (param
                                .equals("voice_keyDateBegin")) {
                            voice_str_oem[1] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyDateEnd")) {
                            voice_str_oem[2] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyDate")) {
                            voice_str_oem[3] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyUser")) {
                            voice_str_oem[4] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyDevice")) {
                            voice_str_oem[5] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("voice_keyModel")) {
                            voice_str_oem[6] = speechItem.mParams.get(k + 1);
                        } else if (param
                                .equals("voice_keyManufacturer")) {
                            voice_str_oem[7] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyApp")) {
                            pros_str_oem[0] = speechItem.mParams.get(k + 1);
                        } else if (param
                                .equals("pros_keyDateBegin")) {
                            pros_str_oem[1] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyDateEnd")) {
                            pros_str_oem[2] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyDate")) {
                            pros_str_oem[3] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyUser")) {
                            pros_str_oem[4] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyDevice")) {
                            pros_str_oem[5] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("pros_keyModel")) {
                            pros_str_oem[6] = speechItem.mParams.get(k + 1);
                        } else if (param
                                .equals("pros_keyManufacturer")) {
                            pros_str_oem[7] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("runningkey")) {
                            running_key = speechItem.mParams.get(k + 1);
                        } else if (param.equals("altinfo")) {
                            altinfo_str = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyApp")) {
                            lib_str_oem[0] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyDateBegin")) {
                            lib_str_oem[1] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyDateEnd")) {
                            lib_str_oem[2] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyDate")) {
                            lib_str_oem[3] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyUser")) {
                            lib_str_oem[4] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyDevice")) {
                            lib_str_oem[5] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyModel")) {
                            lib_str_oem[6] = speechItem.mParams.get(k + 1);
                        } else if (param.equals("lib_keyManufacturer")) {
                            lib_str_oem[7] = speechItem.mParams.get(k + 1);
                        }
                    }
                }

                ttsService.Log.d("TVS2", "loop end");

                // The kill list is checked only after parsing, so a killed item still has
                // utteranceId set and still goes through the finally block.
                if (ttsService.mKillList.get(speechItem) == null) {
                    // Restart skips every setter and only resumes the native engine with the
                    // stream value and file name.
                    if (speechItem.mIsRestart) {
                        try {
                            // Counted down before the native call so the waiting caller is
                            // released while restart runs.
                            mCountDownLatch.countDown();
                            // リスタート
                            result = ToSpeakTtsService.sNativeSynth
                                    .restart(language_flag, tofile_file);
                            // A short pause after the native call; an interrupt here reaches the
                            // outer catch.
                            Thread.sleep(10);
                        } catch (NullPointerException e) {
                        }
                    } else {

                        // Bytes past the decoded pairs stay zero, and at most 256 pairs are
                        // decoded however long the string is.
                        byte[] altIDBuf = new byte[256];
                        // i indexes bytes and j characters; length / 2 rounds down, so an odd
                        // trailing character is dropped. For example, "0aFf3" gives two bytes,
                        // 0x0a and (byte) 0xff = -1.
                        for (int i = 0, j = 0; i < 256 && i < altinfo_str.length() / 2; i++, j += 2) {
                            String altinfoValue = altinfo_str.substring(j,
                                    j + 2);
                            // A pair that is not hex throws NumberFormatException, which is not
                            // caught here and leaves run after the finally block.
                            int decimalValue = Integer.parseInt(altinfoValue,
                                    16);
                            altIDBuf[i] = (byte) decimalValue;
                        }
                        // Library info is set before the voice so the voice selection sees this
                        // item's library keys.
                        ttsService.setLibInfo(altIDBuf, lib_str_oem);

                        if (voice_str.length() > 0) {
                            ttsService.setVoice("", voice_str, pros_str, voice_str_oem,
                                    pros_str_oem);
                        }
                        else {
                            ttsService.setVoice("", "female01", "tospeak", voice_str_oem,
                                    pros_str_oem);
                        }

                        try {
                            // Without a preference the flags are not sent at all and the service
                            // keeps whatever lexicon state it had.
                            if (UserLex_priority.length() > 0)
                                ttsService.setUserLex("", UserLex, UserLex_priority,
                                        false);

                            // Holds the setLanguage result; any non-zero value skips speak, with
                            // result left at 0.
                            int ret = 0;
                            if (language_langChg.length() > 0) {
                                ret = ttsService.setLanguage("", language_langChg,
                                        language_ctryChg, language_varntChg);
                                if (ret != 0) {
                                    ttsService.Log.e("TVS", "setLanguage() error");
                                }
                            }

                            // Values are parsed as decimal ints, and a non-numeric value throws
                            // NumberFormatException out of run.
                            if (default_rate.length() > 0)
                                ttsService.setSpeechRate("",
                                        Integer.parseInt(default_rate));
                            else
                                ttsService.setSpeechRate("", 
                                                         ttsService.getDefaultRate());

                            if (default_pitch.length() > 0)
                                ttsService.setPitch("",
                                        Integer.parseInt(default_pitch));
                            else
                                ttsService.setPitch("", ttsService.getDefaultPitch());

                            if (default_volume.length() > 0)
                                ttsService.setVolume("",
                                        Integer.parseInt(default_volume));
                            else
                                ttsService.setVolume("",
                                                     ttsService.getDefaultVolume());

                            if (default_depth.length() > 0)
                                ttsService.setDepth("",
                                        Integer.parseInt(default_depth));
                            else
                                ttsService.setDepth("",ttsService.getDefaultDepth());

                            // Reading-mode slots 0 to 4 take the num, alpha, symbol, readingmode
                            // and inputtagtype values in that order; a missing value sets the slot
                            // to 0.
                            if (ReadingMode_str_num.length() > 0)
                                ttsService.setReadingMode("", 
                                        0,
                                        Integer.parseInt(ReadingMode_str_num));
                            else
                                ttsService.setReadingMode("", 
                                        0, 0);

                            if (ReadingMode_str_alpha.length() > 0)
                                ttsService.setReadingMode("", 
                                        1,
                                        Integer.parseInt(ReadingMode_str_alpha));
                            else
                                ttsService.setReadingMode("",
                                        1, 0);

                            if (ReadingMode_str_symbol.length() > 0)
                                ttsService.setReadingMode("", 
                                        2,
                                        Integer.parseInt(ReadingMode_str_symbol));
                            else
                                ttsService.setReadingMode("", 
                                        2, 0);

                            if (ReadingMode_str.length() > 0)
                                ttsService.setReadingMode("", 
                                        3,
                                        Integer.parseInt(ReadingMode_str));
                            else
                                ttsService.setReadingMode("", 
                                        3, 0);

                            if (ReadingMode_str_inputtag.length() > 0)
                                ttsService.setReadingMode("", 
                                        4,
                                        Integer.parseInt(ReadingMode_str_inputtag));
                            else
                                ttsService.setReadingMode("", 
                                        4, 0);

                            try {
                                // The abort flag is cleared right before the latch is released and
                                // speak is called, so a prior abort does not cut this utterance
                                // short.
                                ToSpeakTtsService.sNativeSynth.resetAbortFlag();
                                mCountDownLatch.countDown();

                                // When the language failed, result stays 0, so the completion
                                // callback still fires and the queue still advances.
                                result = (ret == 0) ? ToSpeakTtsService.sNativeSynth
                                        .speak(speechItem.mText, language_flag,
                                                running_key, input_type)
                                        : 0;
                                Thread.sleep(10);
                            } catch (NullPointerException e) {
                            }
                        } catch (InterruptedException e) {
                            // Reached only from the 10 ms sleeps in this branch; result keeps
                            // whatever the native call returned.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A killed item is only logged here; the latch and queue are handled in
                    // finally. "aa" stands in when the text is null.
                    ttsService.Log.d("TVS2","kill list in " + (speechItem.mText != null ? speechItem.mText : "aa"));
                }
            } else {
                // 音声合成中の場合は少し待ってから別スレッドで同じ処理を再実行する
                ttsService.mSynthBusy = true;
                // The retry thread gets the same latch and item after 100 ms. The latch is then
                // counted down by whichever attempt gets the lock, and a killed item is not
                // retried but has its latch counted down here.
                if (ttsService.mKillList.get(speechItem) == null) {
                    // The wait happens on this thread before the retry starts, and it can throw
                    // InterruptedException into the outer catch.
                    Thread.sleep(100);
                    // The new thread repeats the whole run, including tryLock and parsing, with
                    // the same latch and item.
                    new Thread(new SynthThread(ttsService, mCountDownLatch, speechItem))
                            .start();
                    // This thread never held the lock, so finally skips unlock and the queue, and
                    // the retry owns the rest.
                    doesSemaphore = false;
                } else {
                    // Only this branch counts down the killed item's latch, because finally does
                    // nothing for a thread that did not get the lock.
                    doesSemaphore = true;
                    mCountDownLatch.countDown();
                }
                // mSynthBusy is true only while this thread waits and hands off, then cleared
                // whether or not a retry was started.
                ttsService.mSynthBusy = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {

            // utteranceId is filled only by parsing under the lock, so a thread that handed off to
            // a retry fires no callback here.
            if (utteranceId.length() > 0) {
                // The callback fires only for result 0 or 1002; any other native result gets no
                // completion callback.
                if ((result == 0) || (result == 1002)) {
                    ttsService.dispatchUtteranceCompletedCallback(utteranceId,
                            speechItem.mCallingApp);
                }
            }

            // Unlock happens before the queue is continued, so the next item's thread can take the
            // lock.
            if (isNeedReleaseSemaphore) {
                ttsService.synthesizerLock.unlock();
                // The getCount check keeps this from acting on an already-released latch, and
                // doesSemaphore keeps it from counting for a retry.
                if (mCountDownLatch.getCount() > 0) {
                    if (doesSemaphore) {
                        mCountDownLatch.countDown();
                    }
                }

                // A result of 1001, or a paused service, leaves the queue waiting instead of
                // starting the next item.
                if (result != 1001) {
                    if (!ttsService.mIsPausing) {
                        ttsService.processSpeechQueue("speakInternalOnly()",false);
                    }
                }
            }
        }

    }

/**
 * ToSpeakTtsService内(クラス外)のクラス。
 * ファイル保存実行時に別スレッドで実行されます。
 */
static class SynthToFileThread implements Runnable {
	/**
	 * Service providing the lock, kill list, setters and queue, as in the speaking thread.
	 */
	final ToSpeakTtsService ttsService;
	
	/**
	 * Item to write; mText is the input text and mFilename the output file for synthesizeToFile.
	 */
	final ToSpeakTtsService.SpeechItem speechItem;
	
	/**
	 * Latch shared with the caller; it is counted down before the native call and again in finally
	 * if still above zero.
	 */
	private CountDownLatch countDownLatch;
	
	/**
	 * クラスコントラクタ
	 *
	 * @param speechItemIn 音声出力を行うSpeechItem
	 */
	public SynthToFileThread(ToSpeakTtsService ttsServiceIn, CountDownLatch countDownLatchIn, ToSpeakTtsService.SpeechItem speechItemIn) {
		ttsService = ttsServiceIn;
		speechItem = speechItemIn;
		countDownLatch = countDownLatchIn;
	}
	
	@Override
	public void run() {
		// Declared before the try so the retry path and finally can run before any parameter is
		// read.
		String[] voiceKeys = { null, null, null, null, null, null, null, null };
		String[] prosKeys = { null, null, null, null, null, null, null, null };
		// Filled only after the lock is taken, so a thread that retries leaves it empty and fires
		// no callback.
		String utteranceId = "";
		
		// Stays 0 when no native call runs, so a killed or skipped item with an utteranceId still
		// gets the callback.
		int result = 0;
		
		// --------ロック-----------------------------------
		boolean locked = false;
		try {
			// Non-blocking, so a busy synthesizer leads to a delayed retry on a new thread instead
			// of a wait here.
			locked = ttsService.synthesizerLock.tryLock();
			
			// Unlike the speaking thread, this path neither checks the kill list nor touches the
			// latch; both are left to the retry that wins the lock.
			if (!locked) {
				synchronized (this) {
					ttsService.mSynthBusy = true;
				}
				// mSynthBusy stays true through this 100 ms sleep and until the retry thread is
				// started.
				Thread.sleep(100);
				
				SynthToFileThread thread = new SynthToFileThread(ttsService, countDownLatch, speechItem);
				new Thread(thread).start();
				synchronized (this) {
					ttsService.mSynthBusy = false;
				}
				// finally still runs, but with locked false and utteranceId empty it does nothing.
				return;
			}
			
			String pitch = "";
			String volume = "";
			String depth = "";
			// File name passed only to restart; the normal path writes to speechItem.mFilename
			// instead.
			String savefl = "";
			String inputtype = "text";
			String language = "";
			String country = "";
			String variant = "";
			String readingmode0 = "";
			String readingmode1 = "";
			String readingmode2 = "";
			String readingmode3 = "";
			String readingmode4 = "";
			String voiceid = "";
			String preference = "";
			boolean[] blist = {true, true, true, true, true, true};
			// Holds the userlexpreference value; the lexicon is applied only when it is non-empty.
			String fname = "";
			// Hex text decoded two characters per byte into the library info buffer.
			String altinfo = "00";
			String rate = "";
			String runningkey = "0";
			String[] libKeys = { null, null, null, null, null, null, null, null };
			
			
			//パラメータの取得
			if (speechItem.mParams != null) {
				// Same pairing rule as the speaking thread: an unpaired last entry is ignored,
				// null keys are skipped, and later duplicates win.
				for (int i = 0; i < speechItem.mParams.size() - 1; i += 2) {
					final String key = speechItem.mParams.get(i);
					
					if (key != null) {
						if (key.equals("rate")) {
							rate = speechItem.mParams.get(i + 1);
						} else if (key.equals("language")) {
							language = speechItem.mParams.get(i + 1);
						} else if (key.equals("country")) {
							country = speechItem.mParams.get(i + 1);
						} else if (key.equals("variant")) {
							variant = speechItem.mParams.get(i + 1);
						} else if (key.equals("utteranceId")) {
							utteranceId = speechItem.mParams.get(i + 1);
						} else if (key.equals("pitch")) {
							pitch = speechItem.mParams.get(i + 1);
						} else if (key.equals("volume")) {
							volume = speechItem.mParams.get(i + 1);
						} else if (key.equals("depth")) {
							depth = speechItem.mParams.get(i + 1);
						} else if (key.equals("inputtype")) {
							inputtype = speechItem.mParams.get(i + 1);
						} else if (key.equals("voiceid")) {
							voiceid = speechItem.mParams.get(i + 1);
						} else if (key.equals("preference")) {
							preference = speechItem.mParams.get(i + 1);
						} else if (key.equals("readingmode_num")) {
							readingmode0 = speechItem.mParams.get(i + 1);
						} else if (key.equals("readingmode_alpha")) {
							readingmode1 = speechItem.mParams.get(i + 1);
						} else if (key.equals("readingmode_symbol")) {
							readingmode2 = speechItem.mParams.get(i + 1);
						} else if (key.equals("readingmode")) {
							readingmode3 = speechItem.mParams.get(i + 1);
						} else if (key.equals("inputtagtype")) {
							readingmode4 = speechItem.mParams.get(i + 1);
						} else if (key.equals("userlexflag1")) {
							// The value must be non-null; only "1" sets the flag true.
							blist[0] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexflag2")) {
							blist[1] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexflag3")) {
							blist[2] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexflag4")) {
							blist[3] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexflag5")) {
							blist[4] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexflag6")) {
							blist[5] = speechItem.mParams.get(i + 1).equals("1");
						} else if (key.equals("userlexpreference")) {
							fname = speechItem.mParams.get(i + 1);
						}else if(key.equals("tofilename")){
							savefl = speechItem.mParams.get(i+1);
						}
						else if (key.equals("voice_keyApp")){
							voiceKeys[0] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyDateBegin")){
							voiceKeys[1] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyDateEnd")){
							voiceKeys[2] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyDate")){
							voiceKeys[3] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyUser")){
							voiceKeys[4] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyDevice")){
							voiceKeys[5] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyModel")){
							voiceKeys[6] = speechItem.mParams.get(i + 1);
						} else if (key.equals("voice_keyManufacturer")){
							voiceKeys[7] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyApp")){
							prosKeys[0] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyDateBegin")){
							prosKeys[1] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyDateEnd")){
							prosKeys[2] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyDate")){
							prosKeys[3] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyUser")){
							prosKeys[4] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyDevice")){
							prosKeys[5] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyModel")){
							prosKeys[6] = speechItem.mParams.get(i + 1);
						} else if (key.equals("pros_keyManufacturer")){
							prosKeys[7] = speechItem.mParams.get(i + 1);
						} else if (key.equals("runningkey")){
							runningkey = speechItem.mParams.get(i + 1);
						}else if (key.equals("altinfo")){
							altinfo = speechItem.mParams.get(i + 1);
						}else if (key.equals("lib_keyApp")){
							libKeys[0] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyDateBegin")){
							libKeys[1] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyDateEnd")){
							libKeys[2] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyDate")){
							libKeys[3] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyUser")){
							libKeys[4] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyDevice")){
							libKeys[5] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyModel")){
							libKeys[6] = speechItem.mParams.get(i + 1);
						} else if (key.equals("lib_keyManufacturer")){
							libKeys[7] = speechItem.mParams.get(i + 1);
						}
					}
				}
			}
			
			
			//取消フラグリストに入ってたら終了する。
			if (null != ttsService.mKillList.get(speechItem)) {
				// finally still unlocks, counts the latch down and advances the queue, and it
				// fires the callback when an utteranceId was given, because result is 0.
				return;
			}
			// Restart ignores the parsed settings; it passes the fixed stream value 3 rather than
			// any parsed streamType, since this thread reads none.
			if (speechItem.mIsRestart) {
				try {
					// Released before the native restart so the caller does not wait on it.
					countDownLatch.countDown();
					result = ToSpeakTtsService.sNativeSynth.restart(3, savefl);
                    Thread.sleep(10);
					// After return, finally unlocks and continues the queue unless restart
					// returned 1001.
					return;
				} catch (NullPointerException e) {
					// A NullPointerException from the native object ends the run quietly, and
					// finally still releases the lock.
					return;
				}
			}
			
			// altinfoの16進文字列をバイト列に変換する
			byte[] altdata = new byte[256];
			// Number of whole hex pairs; for "0a1" it is 1, so only 0x0a is decoded and the loop
			// breaks at j = 1.
			int math = altinfo.length()/2;
			for(int j = 0 ; j < 256 ; j++){
				if(j < math){
					// A pair that is not hex throws NumberFormatException out of run, after
					// finally has run.
					altdata[j] = (byte)Integer.parseInt(altinfo.substring(j*2,j*2+2), 16);
				}else{
					break;
				}
			}
			// Library info goes first, before the voice and other settings, as in the speaking
			// path.
			ttsService.setLibInfo(altdata, libKeys);
			
			//声質
			if(voiceid.length() > 0){
				// The preference goes along only with an explicit voiceid; otherwise the fixed
				// default pair is used.
				ttsService.setVoice("", voiceid, preference, voiceKeys, prosKeys);
			}else{
				ttsService.setVoice("", "female01", "tospeak", voiceKeys, prosKeys);
			}

			//UserLex
			if(fname.length()>0){
				// Lexicon flags apply only when a preference name was given.
				ttsService.setUserLex("", blist, fname, false);
			}
			
			//言語系
			int errlcl = 0;
			if(language.length()>0){
				errlcl = ttsService.setLanguage("", language, country, variant);
				if(errlcl != 0) {
					ttsService.Log.e("TVS", "setLanguage() error");
				}
			}
			//発声速度
			if(rate.length()>0){
				// Each numeric setting is parsed as a decimal int; a bad value throws
				// NumberFormatException out of run.
				ttsService.setSpeechRate("", Integer.parseInt(rate));
			}else{
				ttsService.setSpeechRate("", ttsService.getDefaultRate());
			}
			//ピッチ
			if(pitch.length()>0){
				ttsService.setPitch("", Integer.parseInt(pitch));
			}else{
				ttsService.setPitch("", ttsService.getDefaultPitch());
			}
			//ボリューム
			if(volume.length()>0){
				ttsService.setVolume("", Integer.parseInt(volume));
			}else{
				ttsService.setVolume("", ttsService.getDefaultVolume());
			}
			//抑揚
			if(depth.length()>0){
				ttsService.setDepth("", Integer.parseInt(depth));
			}else{
				ttsService.setDepth("", ttsService.getDefaultDepth());
			}
			//読み上げ
			if(readingmode0.length()>0){
				// Reading-mode slots 0 to 4 are always set, to 0 when their value is absent, so
				// every item starts from a known mode.
				ttsService.setReadingMode("", 0, Integer.parseInt(readingmode0));
			}else{
				ttsService.setReadingMode("", 0, 0);
			}
			if(readingmode1.length()>0){
				ttsService.setReadingMode("", 1, Integer.parseInt(readingmode1));
			}else{
				ttsService.setReadingMode("", 1, 0);
			}
			if(readingmode2.length()>0){
				ttsService.setReadingMode("", 2, Integer.parseInt(readingmode2));
			}else{
				ttsService.setReadingMode("", 2, 0);
			}
			if(readingmode3.length()>0){
				ttsService.setReadingMode("", 3, Integer.parseInt(readingmode3));
			}else{
				ttsService.setReadingMode("", 3, 0);
			}
			
			
			if(readingmode4.length()>0){
				ttsService.setReadingMode("", 4, Integer.parseInt(readingmode4));
			}else{
				ttsService.setReadingMode("", 4, 0);
			}
			
			try{
				// The abort flag is cleared before the latch is released and the file is written.
				ToSpeakTtsService.sNativeSynth.resetAbortFlag();
				countDownLatch.countDown();
				if(errlcl == 0) {
					// The inputtype value, "text" unless given, and the running key go straight to
					// the native call.
					result = ToSpeakTtsService.sNativeSynth.synthesizeToFile(speechItem.mText, speechItem.mFilename, runningkey, inputtype);
				}
			}catch(NullPointerException e){
				// finally still unlocks and advances the queue; result stays 0, so the callback
				// fires when an utteranceId was given.
				return;
			}
            // Short pause after writing; an interrupt here goes to the catch below with result
            // already set.
            Thread.sleep(10);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if( utteranceId.length() > 0 ) {
				// Only results 0 and 1002 count as completion for the callback.
				if( result == 0 || result == 1002 ){
					ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
				}
			}

			// Only the thread that held the lock unlocks it, releases the latch and continues the
			// queue.
			if( true == locked ) {
				ttsService.synthesizerLock.unlock();
				if( countDownLatch.getCount() > 0 ) {
					countDownLatch.countDown();
				}
				// Result 1001 or a paused service stops the queue and logs that instead.
				if( result != 1001 && !ttsService.mIsPausing ) {
					ttsService.processSpeechQueue("synthToFileInternalOnly()", false);
				} else {
					ttsService.Log.e("TVS2", "Queue stop!!");
				}
			}
		}
	}
}

/**
 * Generates phonetic text for an item into its file, with the same lock-and-retry pattern but no
 * latch, no rate, pitch, volume or depth settings, and no input type.
 */
static class PhoneticTextThread implements Runnable {
	final ToSpeakTtsService.SpeechItem speechItem;
	final ToSpeakTtsService ttsService;

	/**
	 * Keeps the service and item; a retry builds a new instance from these same two references.
	 */
	PhoneticTextThread(final ToSpeakTtsService ttsService, final ToSpeakTtsService.SpeechItem speechItem) {
		this.ttsService = ttsService;
		this.speechItem = speechItem;
	}

	@Override
	public void run() {
		// Empty unless given, in which case finally always fires the callback, whatever happens
		// under the lock.
		String utteranceId = "";

		// Gates unlock and queue continuation in finally, so a thread that retried does neither.
		boolean lockSucceed = false;
		
		try {
			lockSucceed = ttsService.synthesizerLock.tryLock();
			
			// This retry path does not set mSynthBusy and does not check the kill list; the retry
			// does that after it gets the lock.
			if ( ! lockSucceed ) {
				Thread.sleep(100);
				new Thread(new PhoneticTextThread(ttsService, speechItem)).start();
				// finally runs with lockSucceed false and utteranceId empty, so nothing else
				// happens.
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
			String[] voiceUseLimitKey = {null,null,null,null,null,null,null,null};	// 音声辞書利用制限判定キー群(null埋め)
			String[] prosUseLimitKey = {null,null,null,null,null,null,null,null};	// 抑揚辞書利用制限判定キー群(null埋め)
			String runningKeyStr = "0";
			String altInfo = "00";
			String[] libUseLimitKey = {null,null,null,null,null,null,null,null};	// ライブラリ利用制限判定キー群(null埋め)

			if (speechItem.mParams != null) {
				// Bounding at size minus one keeps c + 1 in range; an unpaired last entry is
				// ignored.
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
							// The value must be non-null; only "1" gives true.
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
						
			// Acts as a guarded block: the break at the end means the body runs at most once, and
			// a killed item skips it entirely.
			while(ttsService.mKillList.get(speechItem) == null) {

				byte[] altinfoBytes = new byte[256];
				int size = altInfo.length() / 2;

				// Decodes at most 256 whole hex pairs, dropping an odd trailing character; a
				// non-hex pair throws NumberFormatException out of run.
				for (int i = 0; i < 256 && i < size; i++) {
					altinfoBytes[i] = (byte)Integer.parseInt(altInfo.substring(i * 2, i * 2 + 2), 16);
				}

				// AltInfo設定
				ttsService.setLibInfo(altinfoBytes, libUseLimitKey);
				// Voiceを設定
				if (voiceId.length() > 0) {
					ttsService.setVoice("", voiceId, preference, voiceUseLimitKey, prosUseLimitKey);
				} else {
					ttsService.setVoice("", "female01", "tospeak", voiceUseLimitKey, prosUseLimitKey);
				}

				// ユーザー辞書の設定
				if (userLexPreference.length() > 0) {
					ttsService.setUserLex("", userLexFlag, userLexPreference, false);
				}

				// 言語を設定
				if (language.length() > 0) {
					// A language error is only logged; generation still runs afterwards.
					if (ttsService.setLanguage("", language, country, variant) != TextToSpeech.LANG_AVAILABLE) {
						ttsService.Log.e("TVS", "setLanguage() error");
					}
				}
				// 読み上げモード(数字)を設定
				if (readingModeNum.length() > 0) {
					// Reading-mode slots 0 to 4 are always set, to 0 when absent.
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
					// Uses mFilename as the output and the running key string; the return value is
					// not kept.
					ToSpeakTtsService.sNativeSynth.generatePhoneticText(speechItem.mText, speechItem.mFilename, runningKeyStr);
					Thread.sleep(10);
				} catch (NullPointerException e) {	// NullPointerExceptionは無視する
				}
				// Leaves the one-pass loop after generation.
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (utteranceId.length() > 0) {
				// Fires whenever an utteranceId was parsed, with no result check, even for a
				// killed item.
				ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
			}
			if (lockSucceed) {
				// The lock is released before the queue is continued, so the next item's thread
				// can take it; a paused service logs instead.
				ttsService.synthesizerLock.unlock();
				if (!ttsService.mIsPausing)
				ttsService.processSpeechQueue("generatePhoneticTextInternalOnly()", false);
				else
				ttsService.Log.e("TVS2", "Queue stop!!");
			}	
		}
	}
}
}
