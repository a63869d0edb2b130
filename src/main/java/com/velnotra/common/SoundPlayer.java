/*
 * Plays one sound at a time through a single MediaPlayer. The sound is read either straight from
 * an asset descriptor or, when OBB use is on, by decoding a scrambled file under the OBB mount
 * path into a cache file that the player then reads. soundPlay returns before playback starts,
 * because preparation is asynchronous. A soundStop that arrives during preparation is recorded in
 * a flag and carried out in the prepared callback. A fading stop runs as a background task that
 * shares the player with soundRelease under the object lock. setObbUse and setStreamType take
 * effect on the next soundPlay.
 */
package com.velnotra.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.velnotra.megumi.app.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jp.live2d.utils.android.FileManager;

public class SoundPlayer {

    // サウンドのインスタンス
	private MediaPlayer				m_MPSound = null;
	/**
	 * Audio session of the current sound. It is set once the sound is prepared, and reset to -1 on
	 * completion under the default listener or on a failed play.
	 */
	private int						m_SessionID = -1;
	private FadeOutMusic			m_FadeOut = null;
	private boolean					m_bSoundObb = false;
	private int						m_streamType = AudioManager.STREAM_MUSIC;
	/**
	 * True from the start of soundPlay until the prepared callback or a failure; soundStop uses it
	 * to tell that a sound is still loading.
	 */
	private boolean					m_bSoundPlayEnableAsync;
	private boolean					m_bSoundPlayStop;
	/**
	 * Decoded cache copy of an OBB sound, deleted on the next play, on an immediate stop or on
	 * release.
	 */
	private File					mediaFile;
	
	public SoundPlayer(){
		soundInit();
	}

	private void soundInit() {
		m_MPSound = new MediaPlayer();
		m_bSoundPlayEnableAsync = false;
		m_bSoundPlayStop = false;
		m_SessionID = -1;
		m_bSoundObb = false;
		mediaFile = null;
    }

	public boolean isSoundInit(){
		return (m_MPSound != null) ? true : false;
	}

	public void setObbUse(boolean is_obb)
	{
		m_bSoundObb = is_obb;
	}
	
	public void setStreamType(int streamType)
	{
		m_streamType = streamType;
	}

	/**
	 * サウンドの再生
	 * @category サウンド
	 * @param   Context コンテキスト
	 * @param   String ファイル名
	 * @param   float ボリューム
	 */
	public void soundPlay(Context activity, final String fileName, final float fVolume){
		soundPlay(activity, fileName, fVolume, null);
	}

	/**
	 * サウンドの再生
	 * @category サウンド
	 * @param   Context コンテキスト
	 * @param   String ファイル名
	 * @param   float ボリューム
	 * @param   OnCompletionListener 終了リスナー
	 */
	public void soundPlay(Context activity, final String fileName, final float fVolume, MediaPlayer.OnCompletionListener listener){
		soundPlay(activity, fileName, fVolume, listener, false);
	}

	/**
	 * サウンドの再生
	 * @category サウンド
	 * @param   Context コンテキスト
	 * @param   String ファイル名
	 * @param   float ボリューム
	 * @param   OnCompletionListener 終了リスナー
	 * @param   boolean ループ再生するかどうか
	 */
	public void soundPlay(Context activity, final String fileName, final float fVolume,
							MediaPlayer.OnCompletionListener listener, boolean isLoop)
	{
		m_bSoundPlayEnableAsync = true;
		// A stop asked for an earlier play does not carry over to this one.
		m_bSoundPlayStop = false;
		
		MyApplication.getCommon();
		
		// soundRelease leaves the player null, so a play after a completion or a failure builds a
		// new player here.
		if (!isSoundInit()) {
			m_MPSound = new MediaPlayer();
		}
		
		if (mediaFile != null) {
			mediaFile.delete();
			mediaFile = null;
		}
		
		if (m_FadeOut != null) {
			m_FadeOut.cancel(true);
			m_FadeOut = null;
		}

		try{
			if(m_bSoundObb == false)
            {
				AssetFileDescriptor assetFileDescritorArticle = FileManager.openFd(fileName);    // 通常ソース

				// reset returns the player to the idle state from whatever state the previous
				// sound left it in, and setDataSource needs that state.
				m_MPSound.reset();

				m_MPSound.setDataSource(assetFileDescritorArticle.getFileDescriptor(),assetFileDescritorArticle.getStartOffset(),assetFileDescritorArticle.getLength());
				assetFileDescritorArticle.close();
			}
			else
			{
				String directory = Common.m_ObbFileMountPath + "/" + fileName;
				byte[] en = Analyze.readScrambleDataLocal(activity, directory,
						activity.getApplicationContext().getPackageName().hashCode());
				
				String _filename = fileName;
				// Only the last path segment names the cache file: "voice/a.ogg" gives index 5 and
				// the name "a.ogg", while a name with no slash gives -1 and is kept whole.
				int index = fileName.lastIndexOf('/');
				if (index >= 0) {
					_filename = fileName.substring(index+1);
				}
				mediaFile = new File(activity.getCacheDir(), _filename);
				FileOutputStream fos = new FileOutputStream(mediaFile);
				fos.write(en);
				fos.close();

				FileInputStream fis = new FileInputStream(mediaFile);

				m_MPSound.reset();

				m_MPSound.setDataSource(mediaFile.getPath());
				fis.close();
				
			}

			// The stream type has to be set before prepare for the player to use it.
			m_MPSound.setAudioStreamType(m_streamType);
			//ボリューム調整
            m_MPSound.setVolume(fVolume, fVolume);
        	m_MPSound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                	mp.start();
					m_SessionID = mp.getAudioSessionId();
					m_bSoundPlayEnableAsync = false;
					// A stop asked for during preparation is carried out here, right after start,
					// with no fade.
					if (m_bSoundPlayStop) {
						soundStop(false);
					}
                }
	        });
            // A caller's listener replaces the default one, so the player is then not released at
            // completion and the session ID is not reset.
            if (listener != null) {
            	m_MPSound.setOnCompletionListener(listener);
            } else {
            	m_MPSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                	@Override
                	public void onCompletion(MediaPlayer mp) {
						m_SessionID = -1;
                		soundRelease();
                	}
                });
            }
            m_MPSound.setLooping(isLoop);
           	m_MPSound.prepareAsync();//非同期サウンド読み込み
		}catch(Exception e){
			// 例外が発生した場合
			m_SessionID = -1;
			m_bSoundPlayEnableAsync = false;
			// Any failure in loading or setup releases the player and deletes the cache file, so
			// nothing plays and the next soundPlay starts fresh.
			soundRelease();
		}
	}

	/**
	 * サウンドの解放
	 * @category サウンド
	 * @param   なし
	 * @return  なし
	 */
	public synchronized void soundRelease() {
		// Synchronized with the fade task's volume step, so the player is not released while the
		// fade is setting its volume.
		if (isSoundInit()) {
			m_MPSound.release();
			m_MPSound = null;
		}
		if (mediaFile != null) {
			mediaFile.delete();
			mediaFile = null;
		}
		m_bSoundPlayStop = false;
	}

	/**
	 * サウンドの止める
	 * @category サウンド
	 * @param   is_fade フェードアウトするかどうか
	 * @return  なし
	 */
	public void soundStop(boolean is_fade) {
    	if (isSoundInit()) {
    		// A playing sound is stopped at once or faded out. A sound still preparing gets the
    		// deferred-stop flag. Any other state clears that flag.
    		if(m_MPSound.isPlaying() == true){

				if(m_FadeOut != null){
		    		m_FadeOut.cancel(true);
		    		m_FadeOut = null;
				}

		    	if (is_fade) {
		    		// The fade path keeps the cache file, which is deleted on the next play or
		    		// release.
		    		m_FadeOut = (FadeOutMusic)new FadeOutMusic().execute();
		    	} else {
		    		m_MPSound.stop();
		        	if (mediaFile != null) {
		        		mediaFile.delete();
		        		mediaFile = null;
		        	}
		    	}
	    	}	else if (m_bSoundPlayEnableAsync) {
	    		m_bSoundPlayStop = true;
	    	} else {
				m_bSoundPlayStop = false;
			}
    	}
	}

	/**
	 * サウンドの再生中かどうか
	 * @category サウンド
	 * @param   なし
	 * @return  true : 再生中 false : それ以外
	 */
	public boolean isSoundPlay() {
		boolean bResult = false;
		if (!isSoundInit()) {
			bResult = false;
		} else if(m_MPSound.isPlaying() == true) {
			bResult = true;
		}

		return bResult;
	}
	
	public boolean isSoundPlayEnableAsync() {
		return m_bSoundPlayEnableAsync;
	}
	
	public int getSessionID()
	{
		return m_SessionID;
	}

	/**
	 * サウンドのフェードアウト
	 * @category サウンド
	 * @param   なし
	 * @return  なし
	 */
	public class FadeOutMusic extends AsyncTask<String, Integer, String> {

    	@Override
        protected String doInBackground(String... arg) {
    		// 非同期スレッドで実行
        	float vol_left  = 0.8f;
        	float vol_right = 0.8f;

        	// cnt runs from 1 to 49, giving 49 steps of about 10 ms. Each step multiplies both
        	// channels by 0.9, starting from 0.8 rather than from the volume given to soundPlay,
        	// so the last step leaves about 0.0046.
        	int cnt = 1;

        	// A cancel, as a new play makes, ends the fade before it lowers the new sound.
        	while(cnt < 50 && !isCancelled()){
        		cnt++;

        		// Held against soundRelease on the calling thread, which releases and clears the
        		// player.
        		synchronized (SoundPlayer.this) {
        			if(m_MPSound != null){
        				vol_left  *= 0.9f;
        				vol_right *= 0.9f;
        				m_MPSound.setVolume(vol_left, vol_right);
        			}
        		}
				try {
					// cancel(true) interrupts this thread, so the sleep can end early; the
					// exception is caught, and the loop then sees isCancelled and stops.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        	}

        	return "";
        }
        @Override
        protected void onPostExecute(String param) {
        	// 呼び出しスレッドで実行
        	if(m_MPSound != null){
        		// Runs on the main thread after the last step. It silences and stops the player
        		// but does not release it or delete the cache file.
        		m_MPSound.setVolume(0.0f, 0.0f);
				m_MPSound.stop();
        	}

        	//終わったら、nullに
        	if(m_FadeOut != null){
        		m_FadeOut = null;
        	}
        }
        @Override
		public void onCancelled() {
			//呼び出したスレッド内で実行
        	//キャンセルされたら、nullに
        	if(m_FadeOut != null){
        		m_FadeOut = null;
        	}
		}
    }
}
