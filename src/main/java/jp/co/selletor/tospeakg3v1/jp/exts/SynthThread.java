package jp.co.selletor.tospeakg3v1.jp.exts;

import android.media.AudioManager;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable that configures the shared service engine and speaks one SpeechItem while holding
 * service.synthesizerLock. It counts the latch down once synthesis starts or the run ends.
 */
class SynthThread implements Runnable{
    final ToSpeakTtsService service;
    final ToSpeakTtsService.SpeechItem speechItem;
    private CountDownLatch mCountDownLatch;

    public SynthThread(ToSpeakTtsService service, CountDownLatch latch, ToSpeakTtsService.SpeechItem speechItem) {
        this.service = service;
        this.speechItem = speechItem;
        mCountDownLatch = latch;
    }

    @Override
    public void run() {
        // These are declared outside the try so the finally block can read them on every exit
        // path.
        String param_utteranceId = "";
        boolean decrementLatch = true;
        int res = 0;
        boolean lockFlag = false;

        try{
            service.Log.d("TVS2","lock 1");
            // tryLock does not block, so a busy synthesizer leads to the retry below instead of a
            // wait.
            lockFlag = service.synthesizerLock.tryLock();
            // When another synthesis holds the lock, this run does not wait: unless the item is
            // already on the kill list, it sleeps 100 ms and hands the same item and latch to a
            // fresh thread, then returns. A killed item is dropped without a retry.
            if(!lockFlag){
                service.mSynthBusy = true;
                if(service.mKillList.get(speechItem) == null){
                    Thread.sleep(100);
                    new Thread(new SynthThread(service, mCountDownLatch, speechItem)).start();
                    // The retry thread now carries the latch. This thread never held the lock, so
                    // its finally block skips the unlock, the latch and the queue step whatever
                    // this flag says.
                    decrementLatch = false;
                }
                // The busy flag is cleared before returning, so it is true only while this thread
                // is deciding whether to retry.
                service.mSynthBusy = false;
                return;
            }
            service.Log.d("TVS2","lock 2");

            // 合成パラメータを読み出す
            String param_readSpeed = "" ;
            String param_languageStr = "" ;
            String param_countryStr = "" ;
            String param_variantStr = "" ;
            String param_pitch = "" ;
            String param_volume = "" ;
            String param_depth = "" ;
            // This default is passed to speak() as the input type when no inputtype parameter is
            // given.
            String param_text = "text" ;
            int param_streamType = AudioManager.STREAM_MUSIC;
            String param_display = "";
            String param_readingUser = "";
            String param_tofilename = "";
            String param_readingNum = "";
            String param_readingAlpha = "";
            String param_readingSymbol = "";
            String param_readingMode = "";
            String param_tagMode = "";
            boolean[] param_userlexexist_onf = {true,true,true,true,true,true};
            String param_userlexname = "";
            String[] voice_keydata = {null,null,null,null,null,null,null,null};
            String[] pros_keydata = {null,null,null,null,null,null,null,null};
            String[] lib_keydata = {null,null,null,null,null,null,null,null};
            String runtime_key = "0";
            String altper_info = "00";

            service.Log.d("TVS2","loop start");

            if( speechItem.mParams != null ) {
                // mParams is a flat list of key/value pairs at even/odd indices. Stopping at
                // size()-1 drops a trailing key that has no value, a null key is skipped, and a
                // repeated key keeps its last value.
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
                        try {
                            // A non-numeric streamType falls back to STREAM_MUSIC instead of
                            // failing the item.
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

            // An item killed after the lock was taken is only logged. Nothing is configured or
            // spoken.
            if(service.mKillList.get(speechItem) != null){
                service.Log.d("TVS2","kill list in " + ((speechItem.mText!=null)?speechItem.mText:"aa"));
            } else {
                if (speechItem.mIsRestart) {
                    try {
                        // The latch is counted down before the native call, so a thread awaiting
                        // it is released without waiting for restart() to return.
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
                    // text throws NumberFormatException. Only InterruptedException is caught here,
                    // so that exception leaves run() after the finally block.
                    for(idx = 0 ;idx < 256 && idx < altper_info.length()/2 ;idx++){
                        bytes[idx] = (byte)Integer.parseInt(
                                altper_info.substring(idx * 2,idx * 2 + 2),16);
                    }
                    service.setLibInfo(bytes, lib_keydata);

                    // 話者情報のセット
                    if(param_display.length() > 0){
                        service.setVoice("", param_display, param_readingUser, voice_keydata, pros_keydata);
                    }else {
                        service.setVoice("", "female01", "tospeak", voice_keydata, pros_keydata);
                    }

                    // ユーザ辞書のセット
                    if(param_userlexname.length() > 0){
                        service.setUserLex("", param_userlexexist_onf, param_userlexname, false);
                    }

                    // 言語
                    boolean isEuc = false;
                    if (param_languageStr.length() > 0) {
                        int langRes = service.setLanguage("", param_languageStr, param_countryStr, param_variantStr);
                        if (langRes != 0) {
                            isEuc = true;
                            service.Log.e("TVS", "setLanguage() error");
                        }
                    }

                    // As with the reading modes, an absent rate, pitch, volume or depth is reset
                    // to the service default rather than left at the previous item's value.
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
                        ToSpeakTtsService.sNativeSynth.resetAbortFlag();
                        // This is the same early release as on the restart path. It comes after
                        // every engine setting above has been applied and the abort flag has been
                        // reset.
                        mCountDownLatch.countDown();

                        // A non-zero setLanguage result skips speaking but reports res 0, so
                        // completion is still dispatched.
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
            // An interrupted sleep ends this run, and the finally block still unlocks and
            // dispatches.
            ex.printStackTrace();
        } finally {
            /////////////////////////////同期処理ここまで///////////////////////////////////
            if (param_utteranceId.length() > 0 && (res == 0 || res == 1002)) {
                service.dispatchUtteranceCompletedCallback(param_utteranceId, speechItem.mCallingApp);
            }
            if (lockFlag) {
                service.synthesizerLock.unlock();
                // This count-down is a fallback for paths that never reached an earlier one, such
                // as the kill-list branch or an exception. The getCount() check stops a second
                // decrement by a run that already counted down.
                if (mCountDownLatch.getCount() > 0 && decrementLatch) {
                    mCountDownLatch.countDown();
                }
                // The queue only advances from the thread that actually held the lock. It stays
                // put when res is 1001 or the service is pausing.
                if (res != 1001 && !service.mIsPausing) {
                    service.processSpeechQueue("speakInternalOnly()", false);
                }
            }
        }
    }
}
