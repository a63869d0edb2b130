package jp.co.selletor.tospeakg2v3.jp.exts;

import java.util.concurrent.CountDownLatch;

/**
 * 音声合成＆出力実行クラス
 */
class SynthThread implements Runnable {
    final ToSpeakTtsService ttsService;
    final ToSpeakTtsService.SpeechItem speechItem;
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
        // The run sequence is: take the lock, parse the params, apply the voice and engine
        // settings, then restart or speak. If the lock is busy, the same item is retried on a new
        // thread.
        String utteranceId = "";
        // defaults
        int language_flag = 3;
        String language_langChg = "";
        String language_ctryChg = "";
        String language_varntChg = "";
        String default_rate = "";
        String default_pitch = "";
        String default_volume = "";
        String default_depth = "";

        // speech_param
        String input_type = "text";
        String voice_str = "";
        String pros_str = "";
        String ReadingMode_str_num = "";
        String ReadingMode_str_alpha = "";
        String ReadingMode_str_symbol = "";
        String ReadingMode_str = "";
        String ReadingMode_str_inputtag = "";
        boolean[] UserLex = new boolean[] { true, true, true, true, true,
                true };
        String UserLex_priority = "";
        String tofile_file = "";

        String[] voice_str_oem = new String[] { null, null, null, null, null,
                null, null, null };
        String[] pros_str_oem = new String[] { null, null, null, null, null,
                null, null, null };
        String running_key = "0";
        String altinfo_str = "00";

        String[] lib_str_oem = new String[] { null, null, null, null, null,
                null, null, null };

        // Zero is the starting value, so a path that never calls restart or speak still counts as
        // completed in finally.
        int result = 0;
        boolean doesSemaphore = true;
        // This stays false unless tryLock succeeds. An InterruptedException thrown while waiting
        // to retry therefore releases nothing.
        boolean isNeedReleaseSemaphore = false;

        try {
            ttsService.Log.d("TVS2", "lock 1");
            // tryLock never blocks. The flag records whether this thread owns the lock, and only
            // the owner unlocks it, counts down the latch or advances the queue in the finally
            // block.
            isNeedReleaseSemaphore = ttsService.synthesizerLock.tryLock();
            if (isNeedReleaseSemaphore) {
                ttsService.Log.d("TVS2", "lock 2");

                language_flag = 3;
                ttsService.Log.d("TVS2", "loop start");

                // The params list is flat: the even index holds the key and the next index holds
                // its value. The bound size()-1 drops a trailing key that has no value. A null or
                // empty list leaves every default in place.
                for (int k = 0; speechItem.mParams != null
                        && k < (speechItem.mParams.size() - 1); k += 2) {
                    String param = speechItem.mParams.get(k);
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
                                // A streamType that is not a number falls back to 3, which is the
                                // same value used when the key is absent.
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

                // Killed items are only logged. The lock is still released and the queue still
                // advances in finally, and result stays 0, so an utteranceId here still gets its
                // completion callback.
                if (ttsService.mKillList.get(speechItem) == null) {
                    if (speechItem.mIsRestart) {
                        try {
                            // The latch is counted down before the native call, so whoever awaits
                            // it resumes without waiting for that call to return.
                            mCountDownLatch.countDown();
                            // リスタート
                            result = ToSpeakTtsService.sNativeSynth
                                    .restart(language_flag, tofile_file);
                            Thread.sleep(10);
                        } catch (NullPointerException e) {
                        }
                    } else {

                        byte[] altIDBuf = new byte[256];
                        // altinfo is read as hex, two characters per byte, up to 256 bytes. A
                        // trailing odd character is ignored and unused bytes stay zero. For
                        // example, "0A1F" gives {0x0A, 0x1F, 0, ...}, and the default "00" gives a
                        // buffer of all zeros.
                        for (int i = 0, j = 0; i < 256 && i < altinfo_str.length() / 2; i++, j += 2) {
                            String altinfoValue = altinfo_str.substring(j,
                                    j + 2);
                            int decimalValue = Integer.parseInt(altinfoValue,
                                    16);
                            altIDBuf[i] = (byte) decimalValue;
                        }
                        // Library info is set before the voice, and it is set on every non-restart
                        // item, even when no altinfo or lib keys were given.
                        ttsService.setLibInfo(altIDBuf, lib_str_oem);

                        // With no voiceid, the voice falls back to "female01" with "tospeak". The
                        // oem key arrays are passed through unchanged either way.
                        if (voice_str.length() > 0) {
                            ttsService.setVoice("", voice_str, pros_str, voice_str_oem,
                                    pros_str_oem);
                        }
                        else {
                            ttsService.setVoice("", "female01", "tospeak", voice_str_oem,
                                    pros_str_oem);
                        }

                        try {
                            // The user lexicon is applied only when userlexpreference is given.
                            // The six flags default to true, and a flag turns off only when its
                            // value is anything other than "1".
                            if (UserLex_priority.length() > 0)
                                ttsService.setUserLex("", UserLex, UserLex_priority,
                                        false);

                            int ret = 0;
                            if (language_langChg.length() > 0) {
                                ret = ttsService.setLanguage("", language_langChg,
                                        language_ctryChg, language_varntChg);
                                if (ret != 0) {
                                    ttsService.Log.e("TVS", "setLanguage() error");
                                }
                            }

                            // An empty value restores the service default. Settings from an
                            // earlier item therefore do not carry over to this one.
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

                            // Reading-mode slots 0 to 4 hold the num, alpha, symbol, readingmode
                            // and inputtagtype values, in that order. An empty value resets its
                            // slot to 0.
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
                                ToSpeakTtsService.sNativeSynth.resetAbortFlag();
                                // As with restart, the caller is released before speak runs. The
                                // abort flag is cleared first, while the caller is still waiting
                                // on the latch.
                                mCountDownLatch.countDown();

                                // A non-zero setLanguage result skips speak but leaves result at
                                // 0. The completion callback therefore still fires for this
                                // utterance.
                                result = (ret == 0) ? ToSpeakTtsService.sNativeSynth
                                        .speak(speechItem.mText, language_flag,
                                                running_key, input_type)
                                        : 0;
                                Thread.sleep(10);
                            } catch (NullPointerException e) {
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ttsService.Log.d("TVS2","kill list in " + (speechItem.mText != null ? speechItem.mText : "aa"));
                }
            } else {
                // 音声合成中の場合は少し待ってから別スレッドで同じ処理を再実行する
                ttsService.mSynthBusy = true;
                // The retry thread gets the same latch and item after 100 ms. The latch is then
                // counted down by whichever attempt gets the lock, and a killed item is not
                // retried.
                if (ttsService.mKillList.get(speechItem) == null) {
                    Thread.sleep(100);
                    new Thread(new SynthThread(ttsService, mCountDownLatch, speechItem))
                            .start();
                    // When the lock was not taken, finally neither counts down the latch nor
                    // advances the queue.
                    doesSemaphore = false;
                } else {
                    doesSemaphore = true;
                }
                ttsService.mSynthBusy = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {

            if (utteranceId.length() > 0) {
                // The callback needs both an utteranceId and a result of 0 or 1002. A thread that
                // failed to get the lock never parsed the params, so its utteranceId stays empty
                // and it never reports completion.
                if ((result == 0) || (result == 1002)) {
                    ttsService.dispatchUtteranceCompletedCallback(utteranceId,
                            speechItem.mCallingApp);
                }
            }

            if (isNeedReleaseSemaphore) {
                ttsService.synthesizerLock.unlock();
                // The count is checked first because the normal paths already counted down before
                // restart or speak. This catches paths that skipped that step, such as a killed
                // item or an earlier exception.
                if (mCountDownLatch.getCount() > 0) {
                    if (doesSemaphore) {
                        mCountDownLatch.countDown();
                    }
                }

                // A result of 1001 stops the queue from advancing, and so does a paused service.
                // In every other case the owner of the lock starts the next item.
                if (result != 1001) {
                    if (!ttsService.mIsPausing) {
                        ttsService.processSpeechQueue("speakInternalOnly()",false);
                    }
                }
            }
        }

    }
}
