package jp.co.selletor.tospeakg2v3.jp.exts;

import java.util.concurrent.CountDownLatch;

/**
 * ToSpeakTtsService内(クラス外)のクラス。
 * ファイル保存実行時に別スレッドで実行されます。
 */
class SynthThread implements Runnable {
	final ToSpeakTtsService ttsService;
	
	final ToSpeakTtsService.SpeechItem speechItem;
	
	private CountDownLatch countDownLatch;
	
	/**
	 * クラスコントラクタ
	 *
	 * @param speechItemIn 音声出力を行うSpeechItem
	 */
	public SynthThread(ToSpeakTtsService ttsServiceIn, CountDownLatch countDownLatchIn, ToSpeakTtsService.SpeechItem speechItemIn) {
		ttsService = ttsServiceIn;
		speechItem = speechItemIn;
		countDownLatch = countDownLatchIn;
	}
	
	@Override
	public void run() {
		String[] voiceKeys = { null, null, null, null, null, null, null, null };
		String[] prosKeys = { null, null, null, null, null, null, null, null };
		String utteranceId = "";
		
		int result = 0;
		
		// --------ロック-----------------------------------
		boolean locked = false;
		try {
			// tryLock never blocks. If another synthesis holds the lock, this run gives up, waits
			// 100 ms and hands the same item and latch to a fresh thread. Because locked stays
			// false and utteranceId is still empty, the finally block neither unlocks, counts
			// down, dispatches a callback nor advances the queue.
			locked = ttsService.synthesizerLock.tryLock();
			
			if (!locked) {
				synchronized (this) {
					// mSynthBusy is true only while waiting and respawning after a failed tryLock.
					ttsService.mSynthBusy = true;
				}
				Thread.sleep(100);
				
				SynthThread thread = new SynthThread(ttsService, countDownLatch, speechItem);
				new Thread(thread).start();
				synchronized (this) {
					ttsService.mSynthBusy = false;
				}
				return;
			}
			
			String pitch = "";
			String volume = "";
			String depth = "";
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
			String fname = "";
			String altinfo = "00";
			String rate = "";
			String runningkey = "0";
			String[] libKeys = { null, null, null, null, null, null, null, null };
			
			
			//パラメータの取得
			if (speechItem.mParams != null) {
				// mParams holds alternating key and value entries. The size-1 bound drops a
				// trailing key that has no value; for example, 5 entries give 2 pairs.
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
				return;
			}
			if (speechItem.mIsRestart) {
				try {
					// The latch is released before restart so a thread waiting on it is not held
					// for the whole restart.
					countDownLatch.countDown();
					result = ToSpeakTtsService.sNativeSynth.restart(3, savefl);
                    Thread.sleep(10);
					return;
				} catch (NullPointerException e) {
					return;
				}
			}
			
			// altinfoの16進文字列をバイト列に変換する
			byte[] altdata = new byte[256];
			// altinfo is read as two-digit hex pairs, and at most 256 bytes are filled. For
			// example, "0A1F" gives math 2, altdata[0]=10 and altdata[1]=31, and the rest stay 0.
			// An odd trailing character is ignored, and the default "00" yields one zero byte.
			int math = altinfo.length()/2;
			for(int j = 0 ; j < 256 ; j++){
				if(j < math){
					altdata[j] = (byte)Integer.parseInt(altinfo.substring(j*2,j*2+2), 16);
				}else{
					break;
				}
			}
			ttsService.setLibInfo(altdata, libKeys);
			
			//声質
			if(voiceid.length() > 0){
				// Without a voiceid, the voice falls back to "female01" with preference "tospeak".
				ttsService.setVoice("", voiceid, preference, voiceKeys, prosKeys);
			}else{
				ttsService.setVoice("", "female01", "tospeak", voiceKeys, prosKeys);
			}

			//UserLex
			if(fname.length()>0){
				ttsService.setUserLex("", blist, fname, false);
			}
			
			//言語系
			int errlcl = 0;
			if(language.length()>0){
				// A nonzero result here only logs, but errlcl later skips synthesizeToFile while
				// result stays 0.
				errlcl = ttsService.setLanguage("", language, country, variant);
				if(errlcl != 0) {
					ttsService.Log.e("TVS", "setLanguage() error");
				}
			}
			//発声速度
			if(rate.length()>0){
				// A non-numeric value throws NumberFormatException, which the catch below does not
				// handle; only the finally block runs.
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
				// Each reading mode 0 to 4 is always set for every item, with 0 when the parameter
				// is absent.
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
				// The abort flag is reset before the latch is released and synthesis starts.
				ToSpeakTtsService.sNativeSynth.resetAbortFlag();
				countDownLatch.countDown();
				// When setLanguage failed, no file is written, yet result 0 still lets the
				// completion callback fire.
				if(errlcl == 0) {
					result = ToSpeakTtsService.sNativeSynth.synthesizeToFile(speechItem.mText, speechItem.mFilename, runningkey, inputtype);
				}
			}catch(NullPointerException e){
				return;
			}
            Thread.sleep(10);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if( utteranceId.length() > 0 ) {
				// Only results 0 and 1002 count as completed; any other value sends no callback.
				if( result == 0 || result == 1002 ){
					ttsService.dispatchUtteranceCompletedCallback(utteranceId, speechItem.mCallingApp);
				}
			}

			if( true == locked ) {
				ttsService.synthesizerLock.unlock();
				// This ensures the waiter on the latch is released even when an early return
				// skipped the countDown above.
				if( countDownLatch.getCount() > 0 ) {
					countDownLatch.countDown();
				}
				// Result 1001 or a paused service stops queue processing instead of starting the
				// next item.
				if( result != 1001 && !ttsService.mIsPausing ) {
					ttsService.processSpeechQueue("synthToFileInternalOnly()", false);
				} else {
					ttsService.Log.e("TVS2", "Queue stop!!");
				}
			}
		}
	}
}
