package com.velnotra.megumi.app;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.velnotra.event.EffectMovie;

import jp.live2d.framework.L2DMatrix44;
import jp.live2d.framework.L2DViewMatrix;

/**
 * Live2D描画ビュー
 * Turns touches into the manager's tap, flick, pinch (max/min scale) and drag, and the tilt into
 * its accel and shake. Touch points are handed on in the view's logical coordinates.
 */
public class LAppView extends GLSurfaceView
{
	public enum Situation
	{
		NORMAL, RESTAURANT, SLEEP
	}

	/** Per frame, the drag moves this part of the way to where the finger is. */
	private static final float DRAG_EASING = 0.2f;
	/** A flick travels this far (logical units) within FLICK_TIME_MS of the touch. */
	private static final float FLICK_DISTANCE = 0.3f;
	private static final long FLICK_TIME_MS = 400;
	/** A touch that moves less than this (logical units) is a tap. */
	private static final float TAP_SLOP = 0.05f;
	/** Summed change of the tilt (in g) that counts as a shake. */
	private static final float SHAKE_LEVEL = 1.5f;

	private LAppLive2DManager delegate;
	private LAppRenderer renderer;

	private int width;
	private int height;
	private volatile L2DViewMatrix viewMatrix;
	private volatile L2DMatrix44 deviceToScreen;

	private boolean isDrag = true;
	private float dragX;
	private float dragY;
	private volatile float dragTargetX;
	private volatile float dragTargetY;

	private float downX;
	private float downY;
	private long downTime;
	private boolean moved;
	private boolean flicked;
	private float lastDistance;
	private float lastCenterX;
	private float lastCenterY;

	private SensorManager sensorManager;
	private float[] lastAccel;
	private float shake;

	private final SensorEventListener accelListener = new SensorEventListener()
	{
		@Override
		public void onSensorChanged(SensorEvent event)
		{
			float x = event.values[0] / SensorManager.GRAVITY_EARTH;
			float y = event.values[1] / SensorManager.GRAVITY_EARTH;
			float z = event.values[2] / SensorManager.GRAVITY_EARTH;
			if (lastAccel != null)
			{
				shake = shake * 0.8f + Math.abs(x - lastAccel[0]) + Math.abs(y - lastAccel[1]) + Math.abs(z - lastAccel[2]);
				if (shake > SHAKE_LEVEL)
				{
					shake = 0;
					delegate.shakeEvent();
				}
			}
			lastAccel = new float[] { x, y, z };
			delegate.setAccel(x, y, z);
			renderer.setAccel(x, y, z);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	public LAppView(Activity act)
	{
		super(act);
	}

	/** Must come before the view is shown: the renderer is made for this manager. */
	public void setLive2DManager(LAppLive2DManager live2DMgr)
	{
		delegate = live2DMgr;
		renderer = new LAppRenderer(live2DMgr);
		setRenderer(renderer);
	}

	public LAppRenderer getRenderer()
	{
		return renderer;
	}

	public void startAccel(Activity act)
	{
		sensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		registerAccel();
	}

	private void registerAccel()
	{
		if (sensorManager == null) return;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) sensorManager.registerListener(accelListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerAccel();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (sensorManager != null) sensorManager.unregisterListener(accelListener);
	}

	/**
	 * 毎フレームの更新 (GLスレッド)
	 */
	public void update()
	{
		dragX += (dragTargetX - dragX) * DRAG_EASING;
		dragY += (dragTargetY - dragY) * DRAG_EASING;
		delegate.setDrag(dragX, dragY);
	}

	/**
	 * 画面サイズに合わせてビュー行列を作る (GLスレッド)
	 */
	public void setupView(int width, int height)
	{
		this.width = width;
		this.height = height;
		resetViewMatrix();
	}

	/**
	 * The logical screen is VIEW_LOGICAL_LEFT..RIGHT wide, as high as the aspect ratio gives. The
	 * view shows (VIEW_DEFAULT_CENTER_X, _Y) at its middle, at VIEW_DEFAULT_SCALE, or zoomed out
	 * to VIEW_MIN_SCALE in the restaurant.
	 */
	private void resetViewMatrix()
	{
		if (width == 0 || height == 0) return;
		float ratio = (float) height / width;

		L2DViewMatrix matrix = new L2DViewMatrix();
		matrix.setScreenRect(LAppDefine.VIEW_LOGICAL_LEFT, LAppDefine.VIEW_LOGICAL_RIGHT, -ratio, ratio);
		matrix.setMaxScreenRect(LAppDefine.VIEW_LOGICAL_MAX_LEFT, LAppDefine.VIEW_LOGICAL_MAX_RIGHT,
				LAppDefine.VIEW_LOGICAL_MAX_BOTTOM, LAppDefine.VIEW_LOGICAL_MAX_TOP);
		matrix.setMaxScale(LAppDefine.VIEW_MAX_SCALE);
		matrix.setMinScale(LAppDefine.VIEW_MIN_SCALE);

		float scale = (renderer.mSituation == Situation.RESTAURANT) ? LAppDefine.VIEW_MIN_SCALE : LAppDefine.VIEW_DEFAULT_SCALE;
		matrix.adjustScale(0, 0, scale);
		matrix.adjustTranslate(-LAppDefine.VIEW_DEFAULT_CENTER_X * scale, -LAppDefine.VIEW_DEFAULT_CENTER_Y * scale);

		L2DMatrix44 device = new L2DMatrix44();
		device.multTranslate(-width / 2.0f, -height / 2.0f);
		device.multScale(2.0f / width, -2.0f / width);

		deviceToScreen = device;
		viewMatrix = matrix;
	}

	public L2DViewMatrix getViewMatrix()
	{
		return viewMatrix;
	}

	public void createEffect(final Context c, final EffectMovie e)
	{
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				renderer.playEffect(c, e);
			}
		});
	}

	/** While false, the finger neither turns her face nor pans or zooms the view. */
	public void setIsDrag(boolean isDrag)
	{
		this.isDrag = isDrag;
		if (!isDrag)
		{
			dragTargetX = 0;
			dragTargetY = 0;
		}
	}

	public void restaurantPosition()
	{
		setSituation(Situation.RESTAURANT);
	}

	public void pajamaModePosition()
	{
		setSituation(Situation.SLEEP);
	}

	public void normalPosition()
	{
		setSituation(Situation.NORMAL);
	}

	private void setSituation(Situation situation)
	{
		renderer.mSituation = situation;
		resetViewMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		L2DViewMatrix matrix = viewMatrix;
		L2DMatrix44 device = deviceToScreen;
		// No surface yet: nothing is shown to touch.
		if (matrix == null || device == null) return true;

		float x = device.transformX(event.getX());
		float y = device.transformY(event.getY());

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				downTime = event.getEventTime();
				moved = false;
				flicked = false;
				setDragTarget(matrix, x, y);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				moved = true;
				flicked = true;
				lastDistance = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2)
				{
					pinch(matrix, device, event);
					break;
				}
				float distance = (float) Math.hypot(x - downX, y - downY);
				if (distance > TAP_SLOP) moved = true;
				setDragTarget(matrix, x, y);
				if (!flicked && distance > FLICK_DISTANCE && event.getEventTime() - downTime < FLICK_TIME_MS)
				{
					flicked = true;
					delegate.flickEvent(matrix.invertTransformX(downX), matrix.invertTransformY(downY));
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				lastDistance = 0;
				break;

			case MotionEvent.ACTION_UP:
				if (!moved) delegate.tapEvent(matrix.invertTransformX(x), matrix.invertTransformY(y));
				dragTargetX = 0;
				dragTargetY = 0;
				break;

			case MotionEvent.ACTION_CANCEL:
				dragTargetX = 0;
				dragTargetY = 0;
				break;
		}
		return true;
	}

	private void setDragTarget(L2DViewMatrix matrix, float screenX, float screenY)
	{
		if (!isDrag) return;
		dragTargetX = matrix.invertTransformX(screenX);
		dragTargetY = matrix.invertTransformY(screenY);
	}

	/** Two fingers pan and zoom the view; reaching the largest or smallest scale is an event. */
	private void pinch(L2DViewMatrix matrix, L2DMatrix44 device, MotionEvent event)
	{
		float x0 = device.transformX(event.getX(0));
		float y0 = device.transformY(event.getY(0));
		float x1 = device.transformX(event.getX(1));
		float y1 = device.transformY(event.getY(1));
		float distance = (float) Math.hypot(x1 - x0, y1 - y0);
		float centerX = (x0 + x1) / 2;
		float centerY = (y0 + y1) / 2;

		if (isDrag && lastDistance > 0)
		{
			boolean wasMax = matrix.isMaxScale();
			boolean wasMin = matrix.isMinScale();
			matrix.adjustTranslate(centerX - lastCenterX, centerY - lastCenterY);
			matrix.adjustScale(centerX, centerY, distance / lastDistance);
			if (!wasMax && matrix.isMaxScale()) delegate.maxScaleEvent();
			if (!wasMin && matrix.isMinScale()) delegate.minScaleEvent();
		}
		lastDistance = distance;
		lastCenterX = centerX;
		lastCenterY = centerY;
	}
}
