package jp.co.selletor.tospeakg3v1.jp.exts;

/**
 * Runs one queued speech item: takes the service's synthesizer lock, applies the item's
 * parameters, then generates phonetic text into the item's file. Only a thread that got the lock
 * releases it and restarts the queue.
 */
class SynthThread implements Runnable
{
    final ToSpeakTtsService.SpeechItem speechItem;
    final private ToSpeakTtsService ttsService;
    SynthThread(ToSpeakTtsService _tsrvc, ToSpeakTtsService.SpeechItem _item) {
        ttsService = _tsrvc;
        speechItem = _item;
    }
    @Override
    public void run() {
        boolean synthAvailable = false;
        // Stays empty until the parameters are parsed, so the finally block sends a completion
        // callback only for items that got that far with an utteranceId.
        java.lang.String utteranceId = "";
        try {
            synthAvailable = ttsService.synthesizerLock.tryLock();
            if (!synthAvailable) {
                // Synthesizer busy: retry on a new thread after a short wait.
                Thread.sleep(100);
                // Never blocks on the lock; each busy attempt hands the item to a fresh thread,
                // repeating every 100 ms until the lock is free. This return still runs the
                // finally block, but with utteranceId empty and synthAvailable false, so no
                // callback fires and nothing is unlocked. If the wait is interrupted, no retry
                // thread is started.
                Thread tt = new Thread(new SynthThread(ttsService, speechItem));
                tt.start();
                return;
            }

            String language = "";
            String country = "";
            String variant = "";
            String voiceid = "";
            String preference = "";
            String readingmode_num = "";
            String readingmode_alpha = "";
            String readingmode_symbol = "";
            String readingmode = "";
            String inputtagtype = "";
            // Defaults for absent keys. The key arrays are indexed App, DateBegin, DateEnd, Date,
            // User, Device, Model, Manufacturer (0 to 7), the same order as UseLimitKey's fields.
            boolean[] userlexflag =  { true, true, true, true, true, true, };
            String userlexpreference = "";
            String[] voice_key = { null, null, null, null, null, null, null, null, };
            String[] pros_key = { null, null, null, null, null, null, null, null, };
            String runningkey = "0";
            String altinfo = "00";
            String[] lib_key = { null, null, null, null, null, null, null, null, };

            if (speechItem.mParams!=null) {
                // mParams is a flat list of key, value pairs. Stopping at size()-1 ignores a
                // trailing key with no value, and a repeated key keeps its last value.
                for (int ii = 0; ii < speechItem.mParams.size() - 1; ii += 2) {
                    String k = speechItem.mParams.get(ii);
                    if (k==null) continue;

                    if (k.equals("language")) { language = speechItem.mParams.get(ii+1); }
                    else if (k.equals("country")) { country = speechItem.mParams.get(ii+1); }
                    else if (k.equals("variant")) { variant = speechItem.mParams.get(ii+1); }
                    else if (k.equals("utteranceId")) { utteranceId = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voiceid")) { voiceid = speechItem.mParams.get(ii+1); }
                    else if (k.equals("preference")) { preference = speechItem.mParams.get(ii+1); }
                    else if (k.equals("readingmode_num")) { readingmode_num = speechItem.mParams.get(ii+1); }
                    else if (k.equals("readingmode_alpha")) { readingmode_alpha = speechItem.mParams.get(ii+1); }
                    else if (k.equals("readingmode_symbol")) { readingmode_symbol = speechItem.mParams.get(ii+1); }
                    else if (k.equals("readingmode")) { readingmode = speechItem.mParams.get(ii+1); }
                    else if (k.equals("userlexflag1")) { userlexflag[0] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexflag2")) { userlexflag[1] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexflag3")) { userlexflag[2] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexflag4")) { userlexflag[3] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexflag5")) { userlexflag[4] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexflag6")) { userlexflag[5] = speechItem.mParams.get(ii+1).equals("1"); }
                    else if (k.equals("userlexpreference")) { userlexpreference = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyApp")) { voice_key[0] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyDateBegin")) { voice_key[1] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyDateEnd")) { voice_key[2] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyDate")) { voice_key[3] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyUser")) { voice_key[4] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyDevice")) { voice_key[5] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyModel")) { voice_key[6] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("voice_keyManufacturer")) { voice_key[7] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyApp")) { pros_key[0] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyDateBegin")) { pros_key[1] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyDateEnd")) { pros_key[2] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyDate")) { pros_key[3] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyUser")) { pros_key[4] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyDevice")) { pros_key[5] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyModel")) { pros_key[6] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("pros_keyManufacturer")) { pros_key[7] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("runningkey")) { runningkey = speechItem.mParams.get(ii+1); }
                    else if (k.equals("altinfo")) { altinfo = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyApp")) { lib_key[0] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyDateBegin")) { lib_key[1] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyDateEnd")) { lib_key[2] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyDate")) { lib_key[3] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyUser")) { lib_key[4] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyDevice")) { lib_key[5] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyModel")) { lib_key[6] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("lib_keyManufacturer")) { lib_key[7] = speechItem.mParams.get(ii+1); }
                    else if (k.equals("inputtagtype")) { inputtagtype = speechItem.mParams.get(ii+1); }
                }
            }

            // Skip items registered in the kill list
            if(ttsService.mKillList.get(speechItem)!=null) { return; }

            // Decode the hex string altinfo into bytes (at most 256)
            byte[] altinfoB = new byte[256];
            // Two hex digits per byte, e.g. "0a1b2" gives 2 bytes and the odd last digit is
            // dropped. Digits past 512 are ignored, unused bytes stay 0, and a non-hex pair throws
            // NumberFormatException.
            int altinfoN = altinfo.length() / 2;
            for (int ii = 0; (ii < 256) && (ii < altinfoN); ii++) {
                altinfoB[ii] = (byte)Integer.parseInt(altinfo.substring(ii*2, ii*2+2), 16);
            }

            ttsService.setLibInfo(altinfoB, lib_key);

            // Without a voiceid the item falls back to "female01" with "tospeak", ignoring any
            // preference it gave.
            if (voiceid.length()>0) {
                ttsService.setVoice("", voiceid, preference, voice_key, pros_key);
            } else {
                ttsService.setVoice("", "female01", "tospeak", voice_key, pros_key);
            }

            // Unlike the reading modes, user lexicon settings are applied only when
            // userlexpreference is non-empty.
            if (userlexpreference.length()>0) {
                ttsService.setUserLex("", userlexflag, userlexpreference, false);
            }
            // A failing setLanguage is only logged; synthesis still goes ahead.
            if (language.length()>0) {
                long res = ttsService.setLanguage("", language, country, variant);
                if (res != 0) {
                    ttsService.Log.e("TVS", "setLanguage() error");
                }
            }
            // All five reading-mode slots (0 to 4) are set for every item, to 0 when absent. A
            // non-numeric value throws NumberFormatException out of run().
            if (readingmode_num.length()>0) {
                ttsService.setReadingMode("", 0, Integer.parseInt(readingmode_num));
            } else {
                ttsService.setReadingMode("", 0, 0);
            }
            if (readingmode_alpha.length()>0) {
                ttsService.setReadingMode("", 1, Integer.parseInt(readingmode_alpha));
            } else {
                ttsService.setReadingMode("", 1, 0);
            }
            if (readingmode_symbol.length()>0) {
                ttsService.setReadingMode("", 2, Integer.parseInt(readingmode_symbol));
            } else {
                ttsService.setReadingMode("", 2, 0);
            }
            if (readingmode.length()>0) {
                ttsService.setReadingMode("", 3, Integer.parseInt(readingmode));
            } else {
                ttsService.setReadingMode("", 3, 0);
            }
            if (inputtagtype.length()>0) {
                ttsService.setReadingMode("", 4, Integer.parseInt(inputtagtype));
            } else {
                ttsService.setReadingMode("", 4, 0);
            }

            // A NullPointerException during generation is discarded, so the item still finishes
            // through the finally block.
            try {
                ToSpeakTtsService.sNativeSynth.generatePhoneticText(speechItem.mText, speechItem.mFilename, runningkey);
                Thread.sleep(10);
            } catch(NullPointerException e){
            }

        } catch(InterruptedException e2) {
            e2.printStackTrace();

        } finally {
            // A killed item returns before synthesis but still gets its completion callback here,
            // since utteranceId was already parsed.
            if(utteranceId.length()>0) {
                ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
            }
            // The lock is released before processSpeechQueue so the next item can take it. While
            // pausing, the queue is left stopped.
            if (synthAvailable) {
                ttsService.synthesizerLock.unlock();
                if (!ttsService.mIsPausing) {
                    ttsService.processSpeechQueue("generatePhoneticTextInternalOnly()", false);
                } else {
                    ttsService.Log.e("TVS2", "Queue stop!!");
                }
            }
        }
    }
}
