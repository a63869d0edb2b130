/*
 * Owns the current Live2D model and its view, and turns touch, sensor and script requests into
 * model motions. A model switch is only requested: changeModel records a target ID and sets a
 * reload flag. The release and load then run in update, which LAppRenderer.onDrawFrame calls on
 * the GL thread every frame, and isModelReloadEnd reports when the load has finished. createView
 * must run before onResume, onPause, onSurfaceChanged, update, playEffect or getViewMatrix,
 * because those use the view without a null check. Taps on the head, chest or body go to a
 * registered TouchEventListener as TouchTypeDefine types, while flick, pinch, shake and named
 * events start motions directly.
 */
package com.velnotra.megumi.app;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velnotra.common.DataManager;
import com.velnotra.common.TouchTypeDefine;
import com.velnotra.event.EffectMovie;
import com.velnotra.megumi.VelnotraMegumiMainActivity;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.Live2D;
import jp.live2d.framework.L2DViewMatrix;
import jp.live2d.framework.Live2DFramework;

/**
 * Live2Dのマネージャクラス
 *
 */
public class LAppLive2DManager
{
	// 各種定義
	public interface TouchEventListener
	{
		void execute(TouchTypeDefine.TouchType type);
	}

	/** ログタグ */
	public static final String TAG="Live2DManager";

	/** データ */
	private DataManager mData=MyApplication.getDataManager();

	/** モデルの表示 */
	private boolean bModelVisible=true;

	/** モデル */
	private LAppModel models=null;

	/** モデルリロードフラグ */
	private boolean reloadFlg;

	/** モデルID */
	private int modelID=-1;

	/** ビュー */
	private LAppView view;

	/** タッチイベントリスナ */
	private TouchEventListener touchEventListener=null;

	// コンストラクタ
	public LAppLive2DManager()
	{
		// Initialize the API.
		Live2D.init();

		// Register the platform-depended processing.
		Live2DFramework.setPlatformManager(new PlatformManager());
	}

	/**
	 * Frees the current model's resources and clears the reference, so isModel reports false until
	 * the next load.
	 */
	public void releaseModel()
	{
		if (models != null)
		{
			models.release();
			models = null;
		}
	}

	public void playEffect(@NonNull final Context c, @NonNull final EffectMovie e)
	{
		view.createEffect(c, e);
	}

	/**
	 * Runs every frame from LAppRenderer.onDrawFrame, even while drawing is paused, so a pending
	 * model reload still completes during a pause.
	 */
	public void update(final GL10 gl)
	{
		// ビュー更新
		view.update();

		if (reloadFlg)
		{	// モデルリロード指示があったとき
			// モデルのリロード
			int modelNum = MyApplication.getDataManager().getModelDataNum();
			// Brings the requested ID back into range before the file lookup; for example, ID 4
			// with 3 models becomes 1. The model count must be nonzero because it is the divisor.
			modelID %= modelNum;

			String fileName = MyApplication.getDataManager().modelIDToModelFileName(modelID);

			// A missing file name falls back to the default model, and the ID is reset to 0 so
			// that getModelID matches what was loaded.
			if (fileName == null)
			{
				fileName = LAppDefine.MODEL_00_DEFAULT;
				modelID = 0;
			}

			try
			{	// モデルを読み込む
				// The old model is released before the new one is created, so at no point are both
				// held. The reload flag is cleared only after load and feedIn succeed.
				releaseModel();
				models = new LAppModel();
				models.load(gl, fileName);	// ロード
				models.feedIn();			// フェードイン
				reloadFlg = false;			// リロードフラグをOFFにする
			}
			catch (Exception e)
			{
				// Any exception during loading is logged and the main activity's exit is called;
				// reloadFlg stays set.
				Log.e(TAG, "Failed to load.");
				VelnotraMegumiMainActivity.exit();
			}
		}
	}

	public LAppModel getModel()
	{
		return models;
	}

	public boolean isModel()
	{
		return models != null;
	}

	/**
	 * Creates the view, links it back to this manager and starts its accelerometer input from the
	 * activity. This must happen before any method that touches the view.
	 */
	public LAppView createView(final Activity act)
	{
		view = new LAppView(act);
		view.setLive2DManager(this);//生成したマネージャを渡す
		view.startAccel(act);
		return view;
	}

	public void onResume()
	{
		// The stored visibility is pushed to the renderer only here, so setModelVisible takes
		// effect on the next onResume.
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "onResume");
		view.getRenderer().setVisible(bModelVisible);
		view.onResume();
	}

	public void onPause()
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "onPause");
		view.onPause();
	}

	/**
	 * Called by LAppRenderer.onSurfaceChanged on the GL thread. setupView runs first so that the
	 * view matrix is ready when the renderer reads its screen bounds right after this returns.
	 */
	public void onSurfaceChanged(final GL10 gl, final int width, final int height)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "onSurfaceChanged " + width + " " + height);
		view.setupView(width, height);

		// On the first surface, no model is loaded yet, so the saved model ID is requested; the
		// load itself happens in the next update.
		if (!isModel())
		{// モデルがロードされていないとき、保存されているモデルIDでロードを指示する
			DataManager dmg = MyApplication.getDataManager();

			int modelID = 0;
			if (dmg != null) modelID = dmg.modelID();

			changeModel(modelID);
		}
	}

	/**
	 * Advances to the next model marked as usable, searching only from the next ID upward. For
	 * example, with current ID 1 and 4 models, IDs 2 and 3 are checked; if neither is usable the
	 * ID becomes 0 without checking 0 or 1. From the initial ID of -1, the search starts at 0.
	 */
	public void changeModel()
	{	// モデルを変える
		// モデルリロードのフラグをONにする
		reloadFlg = true;

		// 次のモデルへ
		int modelID = this.modelID + 1;
		int modelNum = MyApplication.getDataManager().getModelDataNum();
		modelID %= modelNum;

		// modelIDから先で使用する設定のモデルを探す　なければ0にする
		for(int i = modelID; i < modelNum; i ++)
		{
			boolean itemUse = MyApplication.getDataManager().modelIDToUseStatus(i);
			if(itemUse)
			{
				this.modelID = i;
				return;
			}
		}
		this.modelID = 0;
	}

	public void changeModel(int modelID)
	{
		// Requesting the ID that is already current sets no reload, so a model is not reloaded
		// just because the same ID is asked for again.
		if(this.modelID != modelID)
		{	// モデルリロードのフラグをONにする
			reloadFlg = true;
			this.modelID = modelID;
		}
	}

	public int getModelID()
	{
		return modelID;
	}

	/**
	 * モデルを変更させたのち、ロードが終了したかを返す
	 * @return
	 */
	public boolean isModelReloadEnd()
	{
		return !reloadFlg;
	}

	public void setLipSync(int sessionId)
	{
		// A session ID of -1 is ignored and leaves any existing visualizer in place.
		if(models != null && sessionId != -1) models.setVisualizer(sessionId);
	}

	public void stopLipSync()
	{
		if(models != null) models.releaseVisualizer();
	}

	public int getLipSyncSessionID()
	{
		// Returns -1 both when there is no model and when the model has no visualizer session.
		return (models != null && models.getVisualizerSessionID() != -1) ? models.getVisualizerSessionID() : -1;
	}

	public void setTouchEventListener(TouchEventListener listener)
	{
		this.touchEventListener = listener;
	}

	public void procTouchCharacterEvent()
	{
		if (touchEventListener != null) touchEventListener.execute(TouchTypeDefine.TouchType.Tap_Chara);
	}

	public void procTouchChestEvent()
	{
		if (touchEventListener != null) touchEventListener.execute(TouchTypeDefine.TouchType.Tap_Chest);
	}

	public void procTouchHeadEvent()
	{
		if (touchEventListener != null) touchEventListener.execute(TouchTypeDefine.TouchType.Tap_Head);
	}

	// タッチしたときに呼ばれる。
	public boolean tapEvent(float x, float y)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "tapEvent view x:" + x + " y:" + y);
		if (models == null) return false;

		// Areas are tested head, then chest, then body, so a point inside overlapping areas fires
		// only the first match. Head and body both report Tap_Chara. The method returns true
		// whenever a model exists, even if no area was hit.
		if (models.hitTest(LAppDefine.HIT_AREA_HEAD, x, y))
		{
			if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Tap face.");
			procTouchCharacterEvent();
		}
		else if (models.hitTest(LAppDefine.HIT_AREA_CHEST, x, y))
		{
			if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Tap chest.");
			procTouchChestEvent();
		}
		else if (models.hitTest(LAppDefine.HIT_AREA_BODY, x, y))
		{
			if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Tap body.");
			procTouchCharacterEvent();
		}

		return true;
	}

	/**
	 * フリック時
	 * @param x
	 * @param y
	 */
	public void flickEvent(float x, float y)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "flick x:" + x + " y:" + y);
		if (models == null) return;

		// Only a flick that starts on the head area plays a motion; flicks elsewhere do nothing.
		if (models.hitTest(LAppDefine.HIT_AREA_HEAD, x, y))
		{
			if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Flick head.");
			models.startRandomMotion(LAppDefine.MOTION_GROUP_FLICK_HEAD, LAppDefine.PRIORITY_NORMAL);
		}
	}

	/**
	 * 最大Scale時
	 */
	public void maxScaleEvent()
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Max scale event.");
		if (models == null) return;
		models.startRandomMotion(LAppDefine.MOTION_GROUP_PINCH_IN, LAppDefine.PRIORITY_NORMAL);
	}

	/**
	 * 最小Scale時
	 */
	public void minScaleEvent()
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Min scale event.");
		if (models == null) return;
		models.startRandomMotion(LAppDefine.MOTION_GROUP_PINCH_OUT, LAppDefine.PRIORITY_NORMAL);
	}

	/**
	 * シェイク時
	 */
	public void shakeEvent()
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "Shake event.");
		if (models == null) return;
		models.startRandomMotion(LAppDefine.MOTION_GROUP_SHAKE, LAppDefine.PRIORITY_FORCE);
	}


	public void startRandomEvent(String name)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		models.startRandomMotion(name, LAppDefine.PRIORITY_FORCE);
	}

	public void startEvent(String name,int no)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		models.startMotion(name , no, LAppDefine.PRIORITY_FORCE);
	}

	public void startMotion(String name)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		models.startMotionName(name, LAppDefine.PRIORITY_FORCE);//FORCE
	}

	public void startMotion(String name, String voice)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		models.startMotionName(name, voice, LAppDefine.PRIORITY_FORCE);//FORCE
	}

	public void startMotionRepeat(String name, String rep)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		models.startMotionRepeat(name, rep, LAppDefine.PRIORITY_FORCE);//FORCE
	}

	public void startMotionRepeat(String name, String rep, String voice)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		// Any earlier expression is cleared before the motion starts.
		models.resetExpression();
		models.startMotionRepeat(name, rep, voice, LAppDefine.PRIORITY_FORCE);//FORCE
	}

	public void startMotionRepeat(String name, String rep, String ex, String voice)
	{
		if(LAppDefine.DEBUG_LOG) Log.d(TAG, "start\u3000Event.");
		if (models == null) return;
		// Like the three-argument overload, but expression ex is applied after the motion has
		// started.
		models.resetExpression();
		models.startMotionRepeat(name, rep, voice, LAppDefine.PRIORITY_FORCE);
		models.setExpression(ex);
	}


	public boolean isRepeatMotion()
	{
		boolean isRepeat = false;
		if (models != null) isRepeat = models.isRepeatMotion();
		return isRepeat;
	}

	public void clearRepeatMotion()
	{
		if(models != null) models.clearRepeatMotion();
	}


	/**
	 * 加速度の情報より傾きの調整を行う。
	 * @param x
	 * @param y
	 * @param z
	 */
	public void setAccel(float x, float y, float z)
	{
		if (models != null)
		{
			models.setAccel(x, y, z);
		}
	}


	/**
	 * ドラッグ―処理のための関数
	 * @param x 画面上のx座標
	 * @param y 画面上のy座標
	 */
	public void setDrag(float x, float y)
	{
		if (models != null)
		{
			models.setDrag(x, y);
		}
	}


	/**
	 * ViewMatrix(L2D用にscreen座標->modelビュー座標)を取得する。
	 * @return
	 */
	public L2DViewMatrix getViewMatrix()
	{
		return view.getViewMatrix();
	}


	/**
	 * モーション再生中かどうかを返す。
	 */
	public boolean isEventPlay()
	{
		// True only while a model exists and its main motion manager still has a motion running.
		boolean ret = ( models != null && !models.getMainMotionManager().isFinished());
		return ret;
	}


	/**
	 * モデルが更新中でないかを返す。
	 * @return trueの場合モデルがないか、更新中でない。
	 */
	public boolean isModelInitialized()
	{
		// Also true when no model exists, so callers waiting on this do not block before the first
		// load.
		return ( models == null || !models.isUpdating());
	}

	public void setModelVisible(boolean bModelVisible) {this.bModelVisible = bModelVisible;}

	public boolean getModelVisible() {return bModelVisible;}

	/**
	 * レンダラの描画停止状態を設定する
	 * @param what
	 */
	public void setRendererPause(boolean what)
	{
		if (view != null)
		{
			LAppRenderer r = view.getRenderer();
			// While the flag is set, LAppRenderer.onDrawFrame still calls update but returns
			// before drawing anything.
			if (r != null) r.mIsPause.set(what);
		}
	}
}
