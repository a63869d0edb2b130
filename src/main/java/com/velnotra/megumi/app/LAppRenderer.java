/*
 * Renders every frame on the GL thread. It first lets LAppLive2DManager update, and possibly
 * reload, the model. Unless paused, it then draws the background chosen by mSituation, an optional
 * effect movie and the model, all under the view matrix. The three background SimpleImages come
 * from assets or a user file, are sized to each image's aspect ratio, and are rebuilt on surface
 * creation or when DataManager's main-background flag is set. Effect playback pairs a
 * SurfaceTextureMediaPlayer with a MediaPlayerGLSurfaceViewRenderer, and the player callback tears
 * both down when playback ends or fails.
 */
package com.velnotra.megumi.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.support.annotation.Nullable;

import com.velnotra.common.BitmapUtil;
import com.velnotra.event.EffectMovie;
import com.velnotra.event.MediaPlayerGLSurfaceViewRenderer;
import com.velnotra.event.SurfaceTextureMediaPlayer;
import com.velnotra.megumi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.live2d.framework.L2DViewMatrix;
import jp.live2d.utils.android.OffscreenImage;
import jp.live2d.utils.android.SimpleImage;

/**
 * Live2D描画クラス
 */
public class LAppRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Scale tilt values into a background shift in view units. For example, a stored accelX of 1.0
	 * moves the normal background by -0.15 in x.
	 */
	private static final float ACCEL_SCALE_X = 0.15f;
	private static final float ACCEL_SCALE_Y = 0.10f;

	/**
	 * Atomic because the manager sets it from outside the GL thread while onDrawFrame reads it on
	 * that thread.
	 */
	final AtomicBoolean mIsPause;

	private SimpleImage bg;
	private SimpleImage bg_sub;
	private SimpleImage bg_sleep_back;

	/**
	 * モデルの移動
	 */
	private float accelX = 0;
	private float accelY = 0;

	/**
	 * Selects which background onDrawFrame draws; the SLEEP background is never shifted by tilt.
	 */
	LAppView.Situation mSituation = LAppView.Situation.NORMAL;

	/**
	 * 画像表示の表示、非表示を切り替える。
	 */
	private boolean mIsModelVisible;

	/**
	 * Live2Dマネージャ
	 */
	private LAppLive2DManager delegate;

	private final MediaPlayerGLSurfaceViewRenderer mEffectRenderer;
	@Nullable private SurfaceTextureMediaPlayer mPlayer;
	private final MyCallback mCallback;

	/**
	 * Both completion and error release the player, which lets playEffect accept the next effect.
	 */
	private final class MyCallback implements SurfaceTextureMediaPlayer.Callback
	{
		@Override
		public void onPlaybackComplete()
		{
			releaseEffect();
		}

		@Override
		public void onError(int what, int extra)
		{
			releaseEffect();
		}
	}

	/**
	 * Disables the effect renderer and asks it to refresh, so the last movie frame is not left on
	 * screen.
	 */
	private void releaseEffect()
	{
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}

		mEffectRenderer.setEnabled(false);
		mEffectRenderer.requestRefresh();
	}

	/**
	 * An effect starts only when the effect renderer already has a texture and no player is
	 * active. Otherwise the request is dropped, not queued.
	 */
	void playEffect(Context c, EffectMovie e)
	{
		// 前のプレイヤーが回収されるまでは、何もしない
		if (mEffectRenderer.isTextureSet() && mPlayer == null)
		{
			mEffectRenderer.setEnabled(true);
			mEffectRenderer.setMovieProperties(e, 0.9f);
			mPlayer = new SurfaceTextureMediaPlayer(mCallback);
			mPlayer.play(c, e, mEffectRenderer.getTextureName());
		}
	}

	/**
	 * コンストラクタ
	 * @param live2DMgr
	 */
	LAppRenderer(LAppLive2DManager live2DMgr)
	{
		mIsPause = new AtomicBoolean(false);
		delegate = live2DMgr;

		mEffectRenderer = new MediaPlayerGLSurfaceViewRenderer(true);
		mPlayer = null;
		mCallback = new MyCallback();
	}

	@Override
	public void onSurfaceCreated(GL10 context, EGLConfig config)
	{
		setupBGs(context);

		mEffectRenderer.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// The manager sets up the view first; the projection below reads that view's screen
		// bounds.
		delegate.onSurfaceChanged(gl, width, height);

		// 背景変更指示があったとき
		if (MyApplication.getDataManager().mbIsMainBGChange)
		{
			// 画像のリロード
			reloadBackground(gl);
			// フラグを未指示に戻す
			MyApplication.getDataManager().mbIsMainBGChange = false;
		}

		gl.glViewport(0, 0, width, height);


		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		L2DViewMatrix viewMatrix = delegate.getViewMatrix();

		// The orthographic projection spans exactly the view matrix's screen rectangle, so logical
		// view coordinates map onto the viewport.
		gl.glOrthof(
				viewMatrix.getScreenLeft(), viewMatrix.getScreenRight(),
				viewMatrix.getScreenBottom(), viewMatrix.getScreenTop(),
				0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glClearColor(0, 0, 0, 0);

		// The offscreen framebuffer is recreated at the new surface size.
		OffscreenImage.createFrameBuffer(gl, width, height, 0);

		mEffectRenderer.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// モデルの更新(モーション、物理演算) モデルがポーズ状態の時も最低限の更新を行う
		delegate.update(gl);

		// 描画処理を行わない場合はここで終了
		if (mIsPause.get()) return;

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glEnable(GL10.GL_TEXTURE_2D);	// テクスチャ有効
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);	// テクスチャ座標の頂点配列使用を許可
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	// 頂点配列使用を許可

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		gl.glColor4f(1, 1, 1, 1);

		gl.glPushMatrix();

		L2DViewMatrix viewMatrix = delegate.getViewMatrix();

		// Applied once for everything drawn below, so the backgrounds, the effect and the model
		// share one pan and zoom. It is undone by the final glPopMatrix.
		gl.glMultMatrixf(viewMatrix.getArray(), 0);

		// 背景の描画
		switch (mSituation)
		{
			case NORMAL:
				if (bg != null)
				{
					gl.glPushMatrix();
					gl.glTranslatef(-accelX * ACCEL_SCALE_X, accelY * ACCEL_SCALE_Y, 0.0f);
					bg.draw(gl);
					gl.glPopMatrix();
				}

				break;
			case RESTAURANT:
				if(bg_sub != null)
				{
					gl.glPushMatrix();
					// The restaurant background moves half as far as the normal one for the same
					// tilt; accelX 1.0 gives -0.075 in x.
					gl.glTranslatef(-accelX * ACCEL_SCALE_X/2, accelY * ACCEL_SCALE_Y/2, 0.0f);
					bg_sub.draw(gl);
					gl.glPopMatrix();
				}
				break;
			case SLEEP:
				if(bg_sleep_back != null)
				{
					gl.glPushMatrix();
					bg_sleep_back.draw(gl);
					gl.glPopMatrix();
				}
				break;
		}


		// Drawn after the background and before the model, so the model appears on top of the
		// effect.
		mEffectRenderer.onDrawFrame(mPlayer);

		LAppModel model = delegate.getModel();

		// The model is drawn only once it is initialized, not in the middle of an update and set
		// visible through setVisible.
		if (model.isInitialized() && ! model.isUpdating() && mIsModelVisible)
		{
			model.update();
			model.draw(gl);
		}

		gl.glPopMatrix();
	}

	/**
	 * 画面の傾きを入力(加速度)をもとにして保持する。
	 */
	void setAccel(float x, float y, float z)
	{
		// Only x and y are kept; z is ignored.
		accelX = x;
		accelY = y;
	}

	public void setVisible(boolean visible)
	{
		mIsModelVisible = visible;
	}

	/**
	 * すべての背景を設定
	 * @param context
	 */
	private void setupBGs(GL10 context)
	{
		// The user-picture flag applies only to the main background; the other two always come
		// from assets.
		boolean userPic = MyApplication.getDataManager().settingFlagInfo().getFlag("flag_set_user_bg");
		// The existing textures are deleted first, so a reload does not keep the old images alive.
		releaseBackgrounds(context);

		MyApplication.getInstance();

		bg = setupBackground(context, userPic, LAppDefine.BACK_IMAGE_NAME, Bitmap.Config.ARGB_8888);
		bg_sub = setupBackground(context, false, LAppDefine.SUB_BACK_IMAGE_NAME, Bitmap.Config.ARGB_8888);
		bg_sleep_back = setupBackground(context, false, LAppDefine.PAJAMA_MODE_BACK_IMAGE_NAME_BACK, Bitmap.Config.ARGB_8888);
	}


	/**
	 * 背景を作成し、ワールド座標に合わせてリサイズする。
	 * @param context
	 */
	@Nullable
	private SimpleImage setupBackground(GL10 context, boolean userPic, String systemPicName, Bitmap.Config cfg)
	{
		MyApplication ap = MyApplication.getInstance();
		// userPicがtrueの場合、設定されている画像にする/ falseなら通常画像
		SimpleImage result;
		float l, r, b, t;
		int w, h;
		int[] wh;
		if (userPic)
		{
			// The user image is read from the app's private files directory, under a name taken
			// from a string resource.
			String path = ap.getFilesDir().getAbsolutePath() + "/" + ap.getString(R.string.main_user_bg);

			result = new SimpleImage(context, path, 512, 512, cfg);

			wh = BitmapUtil.getBitmapMetrics(path);

			w = wh[0];
			h = wh[1];
		}
		else
		{	// デフォルト画像
			try
			{
				AssetManager am = ap.getAssets();

				result = new SimpleImage(context, am, systemPicName, 512, 512, cfg);

				// The image dimensions are read from a second stream of the same asset.
				InputStream in = ap.getAssets().open(systemPicName);

				wh = BitmapUtil.getBitmapMetrics(in);

				w = wh[0];
				h = wh[1];

				in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// A failed asset load returns null, and onDrawFrame then skips that background.
				return null;
			}
		}

		// The rectangle keeps the image's aspect ratio. For example, 1920x1080 gives ratio 1.778,
		// so l=-2.933, r=2.933, b=-1.6, t=1.6. Portrait 1080x1920 gives l=-1.65, r=1.65, b=-2.844,
		// t=2.844. A square image takes the else branch.
		if (w > h)
		{	// 横長の画像(縦に合わせる)
			l = -1.65f * (((float) w) / h);
			r = 1.65f * (((float) w) / h);
			b = -1.6f;
			t = 1.6f;
		}
		else
		{	// 縦長の画像(横に合わせる)
			l = -1.65f;
			r = 1.65f;
			b = -1.6f * (((float) h) / w);
			t = 1.6f * (((float) h) / w);
		}

		// モデルの初期位置と合わせるためのオフセット
		l += 0.0f;
		r += 0.0f;
		// Shifts the image up by about 0.15; in the landscape example, b and t become -1.45 and
		// 1.75.
		b += 0.14999998f;
		t += 0.14999998f;

		result.setDrawRect(l, r, b, t);

		// Maps the whole texture onto the rectangle.
		result.setUVRect(0.0f, 1.0f, 0.0f, 1.0f);

		return result;
	}

	/**
	 * 背景リソースを再読み込みするために、各種 Image クラスを破棄する。
	 * @param context
	 */
	private void releaseBackgrounds(GL10 context)
	{
		if (bg != null)
		{
			bg.delete(context);
			bg = null;
		}
		if (bg_sub != null)
		{
			bg_sub.delete(context);
			bg_sub = null;
		}
		if(bg_sleep_back != null)
		{
			bg_sleep_back.delete(context);
			bg_sleep_back = null;
		}

	}

	/**
	 * 背景画像をOpenGLスレッド側で再ロードする
	 * @param context
	 */
	private void reloadBackground(GL10 context)
	{
		// Called from onSurfaceChanged when DataManager.mbIsMainBGChange is set, so the textures
		// are rebuilt on the GL thread, which owns them.
		setupBGs(context);
	}
}
