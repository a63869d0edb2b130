package jp.co.selletor.tospeakg3v1.jp.exts;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one speech item to a file while holding the service's synthesizerLock, and counts down the
 * shared latch so a waiting caller is released once synthesis starts.
 */
class SynthThread implements Runnable {
    public SynthThread(ToSpeakTtsService parent, CountDownLatch countDownLatch, ToSpeakTtsService.SpeechItem speechItem) {
        this.ttsService = parent;
        this.speechItem = speechItem;
        this.mCountDownLatch = countDownLatch;
    }

    final ToSpeakTtsService ttsService;
    final ToSpeakTtsService.SpeechItem speechItem;
    private CountDownLatch mCountDownLatch;

    @Override
    public void run() {
        boolean lock = false;
        int errorCode = 0;
        boolean countDownFlag = true;
        String utteranceId = "";
        try {
            // tryLock does not block. If another item holds the lock, this run hands the same item
            // and latch to a fresh thread after 100 ms and returns. It has not parsed utteranceId
            // yet, so its finally block fires no callback, skips the unlock and leaves the queue
            // alone.
            lock = ttsService.synthesizerLock.tryLock();
            if (!lock) {
                // ロックが取れない場合は少し待ってから別スレッドで再実行する
                synchronized (this) {
                    ttsService.mSynthBusy = true;
                }
                Thread.sleep(100);
                new Thread(new SynthThread(ttsService, mCountDownLatch, speechItem)).start();
                // The retry thread now owns the latch countdown.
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
            boolean[] userLexFlag = {true,true,true,true,true,true};
            String userLexPreference = "";
            String tofile = "";
            String[] voiceKey = {null,null,null,null,null,null,null,null};
            String[] prosKey = {null,null,null,null,null,null,null,null};
            String runningkey = "0";
            String altinfo = "00";
            String[] libkey = {null,null,null,null,null,null,null,null};
            if(speechItem.mParams != null){
	            // mParams is a flat key, value, key, value list. Stopping at size-1 drops a
	            // trailing key with no value: with size 5, only indices 0 and 2 are read. Unknown
	            // keys are skipped, and a repeated key keeps its last value.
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
		                    // Only the string "1" enables a flag, and any other value disables it.
		                    // A flag that is never sent stays true.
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

            // A killed item still holds the lock. Returning here lets finally unlock, count the
            // latch down and move on to the next queued item.
            if(ttsService.mKillList.get(speechItem) != null){
            	// kill済みのものは処理しない
            	return;
            }

            if (speechItem.mIsRestart) {
				try {
					// The latch is released before the native call, so the waiter does not sit
					// through synthesis. Finally counts down again only if the count is still
					// above zero.
					mCountDownLatch.countDown();
					errorCode = ToSpeakTtsService.sNativeSynth.restart(3,tofile);
					Thread.sleep(10);
				} catch (NullPointerException e) {
					// Returning here still runs finally. errorCode is still 0, so the completion
					// callback fires when an utteranceId was given.
					return;
				}
			} else {
	            // ライブラリ情報設定
				byte[] intAltInfo = new byte[256];
				// altinfo is read as hex pairs into at most 256 bytes, and an odd trailing
				// character is ignored. "0A1F" gives bytes 0x0A and 0x1F and leaves the rest zero.
				// The default "00" gives one zero byte.
				int tmpLen = altinfo.length();
				tmpLen = tmpLen/2;
				for (int tmpi = 0;tmpi < 256 && tmpi < tmpLen; tmpi = tmpi + 1) {
					String tmpstr = altinfo.substring(tmpi*2, tmpi*2+2);
					// A non-hex pair throws NumberFormatException out of run, after finally has
					// run. The same applies to the Integer.parseInt calls below.
					intAltInfo[tmpi] = (byte)Integer.parseInt(tmpstr, 16);
				}
	            ttsService.setLibInfo(intAltInfo, libkey);
	
	            // 声質設定
	            if(voiceId.length() > 0){
	            	ttsService.setVoice("",voiceId,preference,voiceKey,prosKey);
	            }else{
	            	ttsService.setVoice("","female01","tospeak",voiceKey,prosKey);
	            }
	            // The user lexicon is applied only when a preference is sent. The flags alone do
	            // nothing.
	            if(userLexPreference.length() > 0){
	                ttsService.setUserLex("",userLexFlag,userLexPreference,false);
	            }
	            
	            // 言語・国・地域設定
	            int erret = 0;
	            if(language.length() > 0){
	            	// A nonzero result only logs here. It skips synthesizeToFile below, but
	            	// errorCode stays 0, so the completion callback still fires.
	            	erret = ttsService.setLanguage("",language,country,variant);
	            	if(erret != 0){
	            		ttsService.Log.e("TVS", "setLanguage() error");
	            	}
	            }
	
	            // 合成音声速度設定
	            if(rate.length() > 0){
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
	            	// Mode slots 0 to 4 are number, alphabet and symbol reading, reading mode and
	            	// tag type. Any slot not sent is reset to 0, so settings never carry over from
	            	// the previous item.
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
					// The abort flag is cleared before synthesis so that an earlier stop does not
					// cut this item short.
					ToSpeakTtsService.sNativeSynth.resetAbortFlag();
		            mCountDownLatch.countDown();
		            if (erret == 0){
		            	errorCode = ToSpeakTtsService.sNativeSynth.synthesizeToFile(speechItem.mText, speechItem.mFilename, runningkey, inputtype);
		            }
		            Thread.sleep(10);
		       	}catch (NullPointerException e) {
		       		return;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }

		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (utteranceId.length() > 0) {
				// Only 0 and 1002 count as completion, and only when the caller sent an
				// utteranceId.
				if (errorCode == 1002 || errorCode == 0) {
					ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
				}
            }
			// Only a run that acquired the lock unlocks it and drives the queue. A run that handed
			// off to a retry thread does neither.
			if (lock) {
				ttsService.synthesizerLock.unlock();
				if (mCountDownLatch.getCount() > 0 && countDownFlag) {
					mCountDownLatch.countDown();
				}
				// A 1001 result or a paused service stops the queue. Otherwise the next item is
				// processed on this thread.
				if (errorCode != 1001 && !ttsService.mIsPausing) {
					ttsService.processSpeechQueue("synthToFileInternalOnly()",false);
				} else {
					ttsService.Log.e("TVS2", "Queue stop!!");
				}
			}
		}
    }
}
