/*
 * Runs one queued speech item on a worker thread against a shared native synthesizer, in three
 * variants that end in the native speak (or restart), synthesizeToFile, or generatePhoneticText
 * call. Each run tries the service's synthesizerLock without blocking. If the lock is held, the
 * run sleeps 100 ms and hands the same item to a fresh thread. Holding the lock, it reads the
 * item's flat key/value parameter list, stops at items found in the service's kill list, and
 * pushes library info, voice, user lexicon, language, prosody and reading modes into the service
 * before calling the engine. A finally block then dispatches the completion callback, releases the
 * lock, settles any latch and advances the service's speech queue.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.media.AudioManager;

import java.util.concurrent.CountDownLatch;

/**
 * Speaks one item through the native speak or restart call. The latch is counted down just before
 * the native call starts, so a waiter is released when synthesis begins rather than when it ends.
 * Paths that never reach that call count it down in the kill-list handoff or in the finally block.
 */
class SynthThread implements Runnable{
    /**
     * Service whose lock, kill list, busy and pausing flags, setters and queue this runnable
     * drives; every retry thread for the same item shares it.
     */
    final ToSpeakTtsService service;
    /**
     * The item to synthesize. Its mParams list holds alternating keys and values, and this same
     * instance is the key looked up in mKillList.
     */
    final ToSpeakTtsService.SpeechItem speechItem;
    /**
     * Latch handed over by the creator and passed on unchanged to any retry thread.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Only stores the references; nothing happens until the runnable is run on a thread.
     */
    public SynthThread(ToSpeakTtsService service, CountDownLatch latch, ToSpeakTtsService.SpeechItem speechItem) {
        this.service = service;
        this.speechItem = speechItem;
        mCountDownLatch = latch;
    }

    @Override
    public void run() {
        // Declared outside the try so the finally block can read it. It is still empty if the run
        // hands off before parsing, so a thread that only retries never dispatches the completion
        // callback.
        String param_utteranceId = "";
        boolean decrementLatch = true;
        // Native result code. It starts at 0, which the finally block treats as completion, so any
        // early exit that leaves it at 0 still counts as completed. 1002 also counts as
        // completion, and 1001 keeps the queue from advancing.
        int res = 0;
        // Records whether tryLock succeeded, so the finally block unlocks only a lock that this
        // thread holds.
        boolean lockFlag = false;

        try{
            service.Log.d("TVS2","lock 1");
            // tryLock does not wait. A busy synthesizer is handled by the retry branch below
            // instead of blocking this thread.
            lockFlag = service.synthesizerLock.tryLock();
            if(!lockFlag){
                // mSynthBusy is raised only for the 100 ms wait and the handoff, and is lowered
                // again before returning.
                service.mSynthBusy = true;
                // An item not in the kill list is retried on a new thread with the same latch. A
                // killed item is dropped here, and its latch is counted down so that its waiter is
                // released.
                if(service.mKillList.get(speechItem) == null){
                    Thread.sleep(100);
                    // Each retry is a whole new SynthThread, so a lock held for a long time
                    // produces a chain of threads, about one every 100 ms, until one of them
                    // acquires it.
                    new Thread(new SynthThread(service, mCountDownLatch, speechItem)).start();
                    decrementLatch = false;
                } else {
                    mCountDownLatch.countDown();
                }
                service.mSynthBusy = false;
                // Returning here runs finally with lockFlag false and an empty utteranceId, so
                // this thread unlocks nothing, sends no callback and does not touch the queue.
                return;
            }
            service.Log.d("TVS2","lock 2");

            // 合成パラメータを読み出す
            String param_readSpeed = "" ;
            // An empty string marks a parameter as not supplied. Later steps then fall back to a
            // default value or skip the setter.
            String param_languageStr = "" ;
            String param_countryStr = "" ;
            String param_variantStr = "" ;
            String param_pitch = "" ;
            String param_volume = "" ;
            String param_depth = "" ;
            String param_text = "text" ;
            // Stays STREAM_MUSIC when no streamType key is present.
            int param_streamType = AudioManager.STREAM_MUSIC;
            String param_display = "";
            String param_readingUser = "";
            String param_tofilename = "";
            String param_readingNum = "";
            String param_readingAlpha = "";
            String param_readingSymbol = "";
            String param_readingMode = "";
            String param_tagMode = "";
            // All six user-lexicon flags default to on. A userlexflagN entry turns slot N-1 off
            // unless its value is exactly "1".
            boolean[] param_userlexexist_onf = {true,true,true,true,true,true};
            String param_userlexname = "";
            // Each dictionary has eight key parts, indexed in the fixed order of the voice_key*,
            // pros_key* and lib_key* names below. Slots that are not supplied stay null and are
            // passed on as null.
            String[] voice_keydata = {null,null,null,null,null,null,null,null};
            String[] pros_keydata = {null,null,null,null,null,null,null,null};
            String[] lib_keydata = {null,null,null,null,null,null,null,null};
            // Defaults used when the runningkey and altinfo parameters are absent.
            String runtime_key = "0";
            String altper_info = "00";

            service.Log.d("TVS2","loop start");

            if( speechItem.mParams != null ) {
                // Walks mParams as key,value pairs. The bound size()-1 drops a trailing key that
                // has no value: for size 5, keys are read at 0 and 2 and the entry at 4 is
                // ignored. Null keys and unknown keys are skipped, and a repeated key keeps its
                // last value.
                for (int Loop=0;Loop<(speechItem.mParams.size()-1) ;Loop+=2) {
                    if(speechItem.mParams.get(Loop) == null){
                        continue;
                    }
                    if(speechItem.mParams.get(Loop).equals("rate")){
                        param_readSpeed = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("language")){
                        param_languageStr = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("country")){
                        param_countryStr = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("variant")){
                        param_variantStr = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("utteranceId")){
                        param_utteranceId = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("streamType")){
                        // streamType is the only value parsed inside the loop. A non-numeric value
                        // falls back to STREAM_MUSIC, whereas the other numeric parameters are
                        // parsed later and end the run on bad input.
                        try {
                            param_streamType = Integer.parseInt(speechItem.mParams.get( Loop+1 ));
                        } catch (NumberFormatException e) {
                            param_streamType =	AudioManager.STREAM_MUSIC;
                        }
                    }
                    else if(speechItem.mParams.get(Loop).equals("pitch")){
                        param_pitch = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("volume")){
                        param_volume = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("depth")){
                        param_depth = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("inputtype")){
                        param_text = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voiceid")){
                        param_display = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("preference")){
                        param_readingUser = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("readingmode_num")){
                        param_readingNum = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("readingmode_alpha")){
                        param_readingAlpha = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("readingmode_symbol")){
                        param_readingSymbol = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("readingmode")){
                        param_readingMode = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("inputtagtype")){
                        param_tagMode = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag1")){
                        param_userlexexist_onf[0] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag2")){
                        param_userlexexist_onf[1] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag3")){
                        param_userlexexist_onf[2] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag4")){
                        param_userlexexist_onf[3] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag5")){
                        param_userlexexist_onf[4] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexflag6")){
                        param_userlexexist_onf[5] = speechItem.mParams.get( Loop+1 ).equals("1") ;
                    }
                    else if(speechItem.mParams.get(Loop).equals("userlexpreference")){
                        param_userlexname = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("tofilename")){
                        param_tofilename = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyApp"            )){
                        voice_keydata[0] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyDateBegin"      )){
                        voice_keydata[1] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyDateEnd"        )){
                        voice_keydata[2] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyDate"           )){
                        voice_keydata[3] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyUser"           )){
                        voice_keydata[4] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyDevice"         )){
                        voice_keydata[5] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyModel"          )){
                        voice_keydata[6] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("voice_keyManufacturer"   )){
                        voice_keydata[7] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyApp"             )){
                        pros_keydata[0] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyDateBegin"       )){
                        pros_keydata[1] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyDateEnd"         )){
                        pros_keydata[2] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyDate"            )){
                        pros_keydata[3] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyUser"            )){
                        pros_keydata[4] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyDevice"          )){
                        pros_keydata[5] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyModel"           )){
                        pros_keydata[6] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("pros_keyManufacturer"    )){
                        pros_keydata[7] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("runningkey")){
                        runtime_key = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("altinfo")){
                        altper_info = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyApp"             )){
                        lib_keydata[0] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyDateBegin"       )){
                        lib_keydata[1] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyDateEnd"         )){
                        lib_keydata[2] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyDate"            )){
                        lib_keydata[3] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyUser"            )){
                        lib_keydata[4] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyDevice"          )){
                        lib_keydata[5] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyModel"           )){
                        lib_keydata[6] = speechItem.mParams.get( Loop+1 );
                    }
                    else if(speechItem.mParams.get(Loop).equals("lib_keyManufacturer"    )){
                        lib_keydata[7] = speechItem.mParams.get( Loop+1 );
                    }
                }
            }
            service.Log.d("TVS2","loop end");

            // Checked after parsing, so a killed item still has its utteranceId. With res still 0,
            // the finally block then reports the item as completed whenever an utteranceId was
            // given.
            if(service.mKillList.get(speechItem) != null){
                service.Log.d("TVS2","kill list in " + ((speechItem.mText!=null)?speechItem.mText:"aa"));
            } else {
                // A restart item skips every setter and only calls restart with the parsed stream
                // type and the tofilename value.
                if (speechItem.mIsRestart) {
                    // A NullPointerException here, such as one from a null sNativeSynth, is
                    // swallowed, so the finally block still runs with res unchanged.
                    try {
                        // Counting down before the native call lets a caller awaiting the latch
                        // resume as the call starts.
                        mCountDownLatch.countDown();
                        res = ToSpeakTtsService.sNativeSynth.restart(param_streamType, param_tofilename);
                        Thread.sleep(10);
                    } catch (NullPointerException ex) {
                    }
                } else {
                    // 再生辞書のセット
                    byte [] bytes = new byte[256];
                    int idx = 0;
                    // Each pair of hex digits becomes one byte, for example "0a1f" gives {10, 31}
                    // and the default "00" gives {0}. An odd trailing digit is ignored because
                    // length()/2 rounds down, and at most 256 bytes (512 digits) are read. Non-hex
                    // text throws NumberFormatException, which is caught below, so the run ends
                    // through the finally block.
                    for(idx = 0 ;idx < 256 && idx < altper_info.length()/2 ;idx++){
                        bytes[idx] = (byte)Integer.parseInt(
                                altper_info.substring(idx * 2,idx * 2 + 2),16);
                    }
                    // Each non-restart item pushes its library info first and then applies the
                    // remaining settings in the order below, all taken from its own parameters.
                    service.setLibInfo(bytes, lib_keydata);

                    // 話者情報のセット
                    if(param_display.length() > 0){
                        // Without a voiceid, the fixed pair female01/tospeak is used and any
                        // preference value is ignored. The key arrays are passed in both cases.
                        service.setVoice("", param_display, param_readingUser, voice_keydata, pros_keydata);
                    }else {
                        service.setVoice("", "female01", "tospeak", voice_keydata, pros_keydata);
                    }

                    // ユーザ辞書のセット
                    if(param_userlexname.length() > 0){
                        // The user lexicon is set only when userlexpreference is given; otherwise
                        // the six flags are never sent.
                        service.setUserLex("", param_userlexexist_onf, param_userlexname, false);
                    }

                    // 言語
                    boolean isEuc = false;
                    // setLanguage is called only when a language is given. A nonzero result sets
                    // isEuc, which later skips speak and forces res to 0.
                    if (param_languageStr.length() > 0) {
                        int langRes = service.setLanguage("", param_languageStr, param_countryStr, param_variantStr);
                        if (langRes != 0) {
                            isEuc = true;
                            service.Log.e("TVS", "setLanguage() error");
                        }
                    }

                    // Rate, pitch, volume and depth are each set for every item, from the
                    // parameter when present or from the service default otherwise. A non-numeric
                    // value makes Integer.parseInt throw NumberFormatException, which ends the run
                    // through the outer catch and the finally block.
                    if (param_readSpeed.length() > 0) {
                        service.setSpeechRate("", Integer.parseInt(param_readSpeed));
                    } else {
                        service.setSpeechRate("", service.getDefaultRate());
                    }

                    if (param_pitch.length() > 0) {
                        service.setPitch("", Integer.parseInt(param_pitch));
                    }else {
                        service.setPitch("", service.getDefaultPitch());
                    }

                    if (param_volume.length() > 0) {
                        service.setVolume("", Integer.parseInt(param_volume));
                    }else {
                        service.setVolume("", service.getDefaultVolume());
                    }

                    if (param_depth.length() > 0) {
                        service.setDepth("", Integer.parseInt(param_depth));
                    }else {
                        service.setDepth("", service.getDefaultDepth());
                    }

                    // 読み方モード: 0=数字, 1=英字, 2=記号, 3=読み方, 4=入力タグ
                    if(param_readingNum.length() > 0){
                        // All five reading-mode slots, 0 to 4, are written for every item, and a
                        // missing value writes 0.
                        service.setReadingMode("", 0,Integer.parseInt(param_readingNum));
                    }else {
                        service.setReadingMode("", 0,0);
                    }
                    if(param_readingAlpha.length() > 0){
                        service.setReadingMode("", 1,Integer.parseInt(param_readingAlpha));
                    }else {
                        service.setReadingMode("", 1,0);
                    }
                    if(param_readingSymbol.length() > 0){
                        service.setReadingMode("", 2,Integer.parseInt(param_readingSymbol));
                    }else {
                        service.setReadingMode("", 2,0);
                    }
                    if(param_readingMode.length() > 0){
                        service.setReadingMode("", 3,Integer.parseInt(param_readingMode));
                    }else {
                        service.setReadingMode("", 3,0);
                    }
                    if(param_tagMode.length() > 0){
                        service.setReadingMode("", 4,Integer.parseInt(param_tagMode));
                    }else {
                        service.setReadingMode("", 4,0);
                    }

                    try {
                        // The order here is: reset the abort flag, release the latch, then speak.
                        // A waiter released by the latch resumes only after the reset has run.
                        ToSpeakTtsService.sNativeSynth.resetAbortFlag();
                        mCountDownLatch.countDown();

                        // When setLanguage failed, speak is skipped and res is set to 0. An
                        // utteranceId therefore still gets its completion callback, and the queue
                        // still moves on.
                        if (!isEuc) {
                            res = ToSpeakTtsService.sNativeSynth.speak(speechItem.mText, param_streamType, runtime_key, param_text);
                        } else {
                            res = 0;
                        }
                        Thread.sleep(10);
                    } catch (NullPointerException ex) {
                    }

                } // if (speechItem.mIsRestart)
            } // if(service.mKillList.get(speechItem) != null)
        }catch(InterruptedException ex){
            // InterruptedException from the sleeps and NumberFormatException from the numeric
            // parameters are only printed. res keeps whatever value it had for the finally block.
            ex.printStackTrace();
        }catch(NumberFormatException ex){
            ex.printStackTrace();
        } finally {
            /////////////////////////////同期処理ここまで///////////////////////////////////
            if (param_utteranceId.length() > 0 && (res == 0 || res == 1002)) {
                // Sent for a non-empty utteranceId when res is 0 or 1002. This includes runs that
                // were killed, skipped by isEuc, or ended by a NumberFormatException before any
                // native call.
                service.dispatchUtteranceCompletedCallback(param_utteranceId, speechItem.mCallingApp);
            }
            // Only the thread that acquired the lock releases it, counts down the latch and
            // advances the queue. Handoff threads do none of these.
            if (lockFlag) {
                service.synthesizerLock.unlock();
                // Counts down while the latch is still above zero. This covers runs that ended
                // before the in-line countDown, such as killed items or a NumberFormatException in
                // a setter argument.
                if (mCountDownLatch.getCount() > 0 && decrementLatch) {
                    mCountDownLatch.countDown();
                }
                // processSpeechQueue starts the next item after the lock is released. A result of
                // 1001 or a pausing service leaves the queue where it is.
                if (res != 1001 && !service.mIsPausing) {
                    service.processSpeechQueue("speakInternalOnly()", false);
                }
            }
        }
    }

/**
 * Renders one item to the file named by its mFilename field through the native synthesizeToFile
 * call, or calls restart for restart items. It follows the same lock, retry, parameter and setter
 * steps as the spoken path.
 */
static class SynthToFileThread implements Runnable {
    public SynthToFileThread(ToSpeakTtsService parent, CountDownLatch countDownLatch, ToSpeakTtsService.SpeechItem speechItem) {
        this.ttsService = parent;
        this.speechItem = speechItem;
        this.mCountDownLatch = countDownLatch;
    }

    /**
     * Service supplying the lock, kill list, flags, setters and queue.
     */
    final ToSpeakTtsService ttsService;
    final ToSpeakTtsService.SpeechItem speechItem;
    /**
     * Latch passed on unchanged to retry threads. It is counted down before the native call or in
     * the finally block.
     */
    private CountDownLatch mCountDownLatch;

    @Override
    public void run() {
        // lock, errorCode, countDownFlag and utteranceId live outside the try so the finally block
        // can act on them. errorCode starts at 0, which the finally block treats as success.
        boolean lock = false;
        int errorCode = 0;
        boolean countDownFlag = true;
        String utteranceId = "";
        try {
            lock = ttsService.synthesizerLock.tryLock();
            // On a busy lock, this path retries on a new thread without first looking at the kill
            // list. Returning leaves lock false and utteranceId empty, so the finally block does
            // nothing.
            if (!lock) {
                // ロックが取れない場合は少し待ってから別スレッドで再実行する
                synchronized (this) {
                    ttsService.mSynthBusy = true;
                }
                Thread.sleep(100);
                new Thread(new SynthToFileThread(ttsService, mCountDownLatch, speechItem)).start();
                countDownFlag = false;
                synchronized (this) {
                    ttsService.mSynthBusy = false;
                }
                return;
            }
 
            // 以下の処理はロック中の処理になる
            String rate = "";
            String language = "";
            String country = "";
            String variant = "";
            String pitch = "";
            String volume = "";
            String depth = "";
            String inputtype = "text";	// テキストかSSMLか
            String voiceId = "";
            String preference = "";
            String readingModeNum = "";
            String readingModeAl = "";
            String readingModeSy = "";
            String readingMode = "";
            String inputtagtype = "";
            // Defaults match the spoken path: all six lexicon flags on, eight null key slots per
            // dictionary, runningkey "0" and altinfo "00".
            boolean[] userLexFlag = {true,true,true,true,true,true};
            String userLexPreference = "";
            String tofile = "";
            String[] voiceKey = {null,null,null,null,null,null,null,null};
            String[] prosKey = {null,null,null,null,null,null,null,null};
            String runningkey = "0";
            String altinfo = "00";
            String[] libkey = {null,null,null,null,null,null,null,null};
            if(speechItem.mParams != null){
	            // Same pair walk as the spoken path: keys at even indices, a trailing unpaired key
	            // ignored, null keys skipped, and the last duplicate wins. No streamType key is
	            // read here.
	            for(int tmpi=0;tmpi < speechItem.mParams.size()-1;tmpi=tmpi+2){
	                String tmpstr = speechItem.mParams.get(tmpi);
	                if(tmpstr != null){
		            	if(tmpstr.equals("rate")){// 合成音声速度
		                    rate = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("language")){// 言語
		                    language = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("country")){// 国
		                    country = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("variant")){// 地域
		                    variant = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("utteranceId")){// 読み上げ終了の通知に使用
		                    utteranceId = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pitch")){// 合成音声高さ
		                    pitch = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("volume")){// 合成音声音量
		                    volume = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("depth")){// 合成音声深さ
		                    depth = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("inputtype")){// Text/SSML判定
		                    inputtype = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voiceid")){// 声質
		                	voiceId = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("preference")){// 声質
                			preference = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("readingmode_num")){// 数字読み
                			readingModeNum = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("readingmode_alpha")){// 英字読み
		                    readingModeAl = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("readingmode_symbol")){// 記号読み
		                    readingModeSy = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("readingmode")){// 再生音声種類
		                    readingMode = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("inputtagtype")){
		                	inputtagtype = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("userlexflag1")){// ユーザ辞書フラグ
		                    userLexFlag[0] = speechItem.mParams.get(tmpi+1).equals("1");
		                }else if(tmpstr.equals("userlexflag2")){// ユーザ辞書フラグ
		                    userLexFlag[1] = (speechItem.mParams.get(tmpi+1)).equals("1");
		                }else if(tmpstr.equals("userlexflag3")){// ユーザ辞書フラグ
		                    userLexFlag[2] = (speechItem.mParams.get(tmpi+1)).equals("1");
		                }else if(tmpstr.equals("userlexflag4")){// ユーザ辞書フラグ
		                    userLexFlag[3] = (speechItem.mParams.get(tmpi+1)).equals("1");
		                }else if(tmpstr.equals("userlexflag5")){// ユーザ辞書フラグ
		                    userLexFlag[4] = (speechItem.mParams.get(tmpi+1)).equals("1");
		                }else if(tmpstr.equals("userlexflag6")){// ユーザ辞書フラグ
		                    userLexFlag[5] = (speechItem.mParams.get(tmpi+1)).equals("1");
		                }else if(tmpstr.equals("userlexpreference")){// ユーザ辞書優先度
		                    userLexPreference = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("tofilename")){// 音声ファイル名
		                    tofile = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyApp")){// 声質辞書暗号鍵APP
		                    voiceKey[0] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyDateBegin")){// 声質辞書暗号鍵DB
		                    voiceKey[1] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyDateEnd")){// 声質辞書暗号鍵DE
		                    voiceKey[2] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyDate")){// 声質辞書暗号鍵MD
		                    voiceKey[3] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyUser")){// 声質辞書暗号鍵US
		                    voiceKey[4] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyDevice")){// 声質辞書暗号鍵IF
		                    voiceKey[5] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyModel")){// 声質辞書暗号鍵HW
		                    voiceKey[6] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("voice_keyManufacturer")){// 声質辞書暗号鍵SF
		                    voiceKey[7] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyApp")){// 韻律辞書暗号鍵APP
		                    prosKey[0] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyDateBegin")){// 韻律辞書暗号鍵DB
		                    prosKey[1] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyDateEnd")){// 韻律辞書暗号鍵DE
		                    prosKey[2] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyDate")){// 韻律辞書暗号鍵MD
		                    prosKey[3] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyUser")){// 韻律辞書暗号鍵US
		                    prosKey[4] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyDevice")){// 韻律辞書暗号鍵IF
		                    prosKey[5] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyModel")){// 韻律辞書暗号鍵HW
		                    prosKey[6] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("pros_keyManufacturer")){// 韻律辞書暗号鍵SF
		                    prosKey[7] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("runningkey")){// 実行キー
		                    runningkey = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("altinfo")){// 代替情報
		                    altinfo = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyApp")){// ライブラリ暗号鍵APP
		                    libkey[0] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyDateBegin")){// ライブラリ暗号鍵DB
		                    libkey[1] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyDateEnd")){// ライブラリ暗号鍵DE
		                    libkey[2] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyDate")){// ライブラリ暗号鍵MD
		                    libkey[3] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyUser")){// ライブラリ暗号鍵US
		                    libkey[4] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyDevice")){// ライブラリ暗号鍵IF
		                    libkey[5] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyModel")){// ライブラリ暗号鍵HW
		                    libkey[6] = speechItem.mParams.get(tmpi+1);
		                }else if(tmpstr.equals("lib_keyManufacturer")){// ライブラリ暗号鍵SF
		                    libkey[7] = speechItem.mParams.get(tmpi+1);
		                }
	                }
	            }
            }

            // A killed item returns with the lock held. The finally block still unlocks, counts
            // down the latch, reports completion for an utteranceId because errorCode is 0, and
            // advances the queue.
            if(ttsService.mKillList.get(speechItem) != null){
            	// kill済みのものは処理しない
            	return;
            }

            // Restart passes the fixed value 3 where the spoken path passes its parsed stream
            // type. It also passes the tofilename parameter rather than mFilename.
            if (speechItem.mIsRestart) {
				// A NullPointerException here returns, and the finally block still runs with
				// errorCode unchanged.
				try {
					mCountDownLatch.countDown();
					errorCode = ToSpeakTtsService.sNativeSynth.restart(3,tofile);
					Thread.sleep(10);
				} catch (NullPointerException e) {
					return;
				}
			} else {
	            // ライブラリ情報設定
				byte[] intAltInfo = new byte[256];
				// Same decoding as the spoken path: two hex characters per byte, up to 256 bytes,
				// and an odd trailing character is dropped. For example, "ff01" gives bytes -1 and
				// 1, because the int 255 becomes -1 when cast to byte.
				int tmpLen = altinfo.length();
				tmpLen = tmpLen/2;
				for (int tmpi = 0;tmpi < 256 && tmpi < tmpLen; tmpi = tmpi + 1) {
					String tmpstr = altinfo.substring(tmpi*2, tmpi*2+2);
					// A non-hex pair throws NumberFormatException, which the outer catch logs
					// before finally runs. The same applies to the Integer.parseInt calls below.
					intAltInfo[tmpi] = (byte)Integer.parseInt(tmpstr, 16);
				}
	            // Library info reaches the service before the voice and the other settings for
	            // every non-restart item.
	            ttsService.setLibInfo(intAltInfo, libkey);
	
	            // 声質設定
	            if(voiceId.length() > 0){
	            	// A missing voiceid selects female01/tospeak and ignores preference.
	            	ttsService.setVoice("",voiceId,preference,voiceKey,prosKey);
	            }else{
	            	ttsService.setVoice("","female01","tospeak",voiceKey,prosKey);
	            }
	            if(userLexPreference.length() > 0){
	                ttsService.setUserLex("",userLexFlag,userLexPreference,false);
	            }
	            
	            // 言語・国・地域設定
	            int erret = 0;
	            // erret keeps the setLanguage result. A nonzero value skips synthesizeToFile
	            // below, and errorCode stays 0.
	            if(language.length() > 0){
	            	erret = ttsService.setLanguage("",language,country,variant);
	            	if(erret != 0){
	            		ttsService.Log.e("TVS", "setLanguage() error");
	            	}
	            }
	
	            // 合成音声速度設定
	            if(rate.length() > 0){
	            	// Rate, pitch, volume and depth each take the parameter or the service
	            	// default. A non-numeric value throws NumberFormatException to the outer
	            	// catch.
	            	ttsService.setSpeechRate("",Integer.parseInt(rate));
	            }else{
	            	ttsService.setSpeechRate("",ttsService.getDefaultRate());
	            }
	            
	            // 合成音声高さ設定
	            if(pitch.length() > 0){
	            	ttsService.setPitch("",Integer.parseInt(pitch));
	            }else{
	            	ttsService.setPitch("",ttsService.getDefaultPitch());
	            }
	            
	            // 合成音声音量設定
	            if(volume.length() > 0){
	            	ttsService.setVolume("",Integer.parseInt(volume));
	            }else{
	            	ttsService.setVolume("", ttsService.getDefaultVolume());
	            }
	            
	            // 合成音声深さ設定
	            if(depth.length() > 0){
	            	ttsService.setDepth("",Integer.parseInt(depth));
	            }else{
	            	ttsService.setDepth("", ttsService.getDefaultDepth());
	            }
	
	            // 数字読み設定
	            if(readingModeNum.length() > 0){
	            	// Reading-mode slots 0 to 4 mirror the spoken path, each set to the parameter
	            	// or to 0.
	            	ttsService.setReadingMode("",0,Integer.parseInt(readingModeNum));
	            }else{
	            	ttsService.setReadingMode("",0,0);
	            }
	            
	            // 英字読み設定
	            if(readingModeAl.length() > 0){
	            	ttsService.setReadingMode("",1,Integer.parseInt(readingModeAl));
	            }else{
	            	ttsService.setReadingMode("",1,0);
	            }
	            
	            // 記号読み設定
	            if(readingModeSy.length() > 0){
	            	ttsService.setReadingMode("",2,Integer.parseInt(readingModeSy));
	            }else{
	            	ttsService.setReadingMode("",2,0);
	            }
	
	            // 再生音声種類設定
	            if(readingMode.length() > 0){
	            	ttsService.setReadingMode("",3,Integer.parseInt(readingMode));
	            }else{
	            	ttsService.setReadingMode("",3,0);
	            }
	            
	            // タグ種類設定
	            if(inputtagtype.length() > 0){
	            	ttsService.setReadingMode("",4,Integer.parseInt(inputtagtype));
	            }else{
	            	ttsService.setReadingMode("",4,0);
	            }
	
				try{
					// The abort flag is reset and the latch released before the file synthesis
					// call starts.
					ToSpeakTtsService.sNativeSynth.resetAbortFlag();
		            mCountDownLatch.countDown();
		            if (erret == 0){
		            	// Writes to speechItem.mFilename, not to the tofilename parameter, which
		            	// only the restart branch uses. errorCode takes the native result.
		            	errorCode = ToSpeakTtsService.sNativeSynth.synthesizeToFile(speechItem.mText, speechItem.mFilename, runningkey, inputtype);
		            }
		            // An interrupt during this 10 ms sleep is caught by the inner handler, not the
		            // outer one. Either way the finally block runs next, with the native result
		            // already stored.
		            Thread.sleep(10);
		       	}catch (NullPointerException e) {
		       		return;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }

		} catch (InterruptedException e) {
			// The outer handlers only print. A NumberFormatException from a setter argument leaves
			// errorCode at 0.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (utteranceId.length() > 0) {
				if (errorCode == 1002 || errorCode == 0) {
					// This also fires for killed items and for runs skipped or ended early, since
					// errorCode stays 0 in those cases.
					ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
				}
            }
			if (lock) {
				ttsService.synthesizerLock.unlock();
				// Counts down while the latch is still above zero, covering killed items and runs
				// that ended before the in-line countDown.
				if (mCountDownLatch.getCount() > 0 && countDownFlag) {
					mCountDownLatch.countDown();
				}
				// A 1001 result or a pausing service stops the queue and logs it. Otherwise the
				// next item starts once the lock is free.
				if (errorCode != 1001 && !ttsService.mIsPausing) {
					ttsService.processSpeechQueue("synthToFileInternalOnly()",false);
				} else {
					ttsService.Log.e("TVS2", "Queue stop!!");
				}
			}
		}
    }
}

/**
 * Runs one item through the native generatePhoneticText call with its text, mFilename and running
 * key. Unlike the other two runnables, it takes no latch, leaves mSynthBusy alone, sets no rate,
 * pitch, volume or depth, and discards the native result.
 */
static class PhoneticTextThread implements Runnable
{
    final ToSpeakTtsService.SpeechItem speechItem;
    final private ToSpeakTtsService ttsService;
    PhoneticTextThread(ToSpeakTtsService _tsrvc, ToSpeakTtsService.SpeechItem _item) {
        ttsService = _tsrvc;
        speechItem = _item;
    }
    @Override
    public void run() {
        // Tracks whether this thread owns the lock. The finally block unlocks and advances the
        // queue only when it does.
        boolean synthAvailable = false;
        // Declared outside the try for the finally block. It is empty on the handoff path, so a
        // thread that only retries sends no callback.
        java.lang.String utteranceId = "";
        try {
            synthAvailable = ttsService.synthesizerLock.tryLock();
            if (!synthAvailable) {
                // Synthesizer busy: retry on a new thread after a short wait.
                Thread.sleep(100);
                // The retry builds a fresh runnable with the same service and item; there is no
                // latch to carry over.
                Thread tt = new Thread(new PhoneticTextThread(ttsService, speechItem));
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
            boolean[] userlexflag =  { true, true, true, true, true, true, };
            String userlexpreference = "";
            String[] voice_key = { null, null, null, null, null, null, null, null, };
            String[] pros_key = { null, null, null, null, null, null, null, null, };
            // Same defaults as the other two paths: runningkey "0", altinfo "00", all lexicon
            // flags on and null key slots.
            String runningkey = "0";
            String altinfo = "00";
            String[] lib_key = { null, null, null, null, null, null, null, null, };

            if (speechItem.mParams!=null) {
                // Reads key,value pairs the same way as the other paths. Keys such as rate, pitch,
                // volume, depth, inputtype, streamType and tofilename have no branch here, so they
                // are skipped like unknown keys.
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
            // Half the length, rounded down: "0a1" decodes one byte, 10. A non-hex pair throws
            // NumberFormatException, which is caught below.
            int altinfoN = altinfo.length() / 2;
            for (int ii = 0; (ii < 256) && (ii < altinfoN); ii++) {
                altinfoB[ii] = (byte)Integer.parseInt(altinfo.substring(ii*2, ii*2+2), 16);
            }

            // Library info, voice and user lexicon are set in the same order as in the other
            // paths, before language and reading modes.
            ttsService.setLibInfo(altinfoB, lib_key);

            if (voiceid.length()>0) {
                ttsService.setVoice("", voiceid, preference, voice_key, pros_key);
            } else {
                ttsService.setVoice("", "female01", "tospeak", voice_key, pros_key);
            }

            if (userlexpreference.length()>0) {
                ttsService.setUserLex("", userlexflag, userlexpreference, false);
            }
            if (language.length()>0) {
                // The language result is only logged. Unlike the other paths, a failure here does
                // not stop the native call.
                long res = ttsService.setLanguage("", language, country, variant);
                if (res != 0) {
                    ttsService.Log.e("TVS", "setLanguage() error");
                }
            }
            // All five reading-mode slots (0 to 4) are set for every item, to 0 when absent. A
            // non-numeric value throws NumberFormatException, which is caught and logged below.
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

            try {
                // The return value is discarded, so the completion callback in the finally block
                // does not depend on it. A NullPointerException here is swallowed.
                ToSpeakTtsService.sNativeSynth.generatePhoneticText(speechItem.mText, speechItem.mFilename, runningkey);
                Thread.sleep(10);
            } catch(NullPointerException e){
            }

        } catch(InterruptedException e2) {
            // Errors are printed, and the finally block still sends the callback.
            e2.printStackTrace();

        } catch(NumberFormatException e3) {
            e3.printStackTrace();

        } finally {
            if(utteranceId.length()>0) {
                // Sent whenever utteranceId is non-empty, including for killed items and runs
                // ended by a NumberFormatException, since no result code is checked.
                ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
            }
            if (synthAvailable) {
                ttsService.synthesizerLock.unlock();
                // With no result code on this path, only a pausing service keeps the queue from
                // advancing.
                if (!ttsService.mIsPausing) {
                    ttsService.processSpeechQueue("generatePhoneticTextInternalOnly()", false);
                } else {
                    ttsService.Log.e("TVS2", "Queue stop!!");
                }
            }
        }
    }
}
}
