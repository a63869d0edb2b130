// Stand-in: the Live2D framework's view matrix (Live2D Cubism 2 SDK, not on Maven Central): the
// view's pan and zoom over the logical screen, kept inside the largest screen rectangle and the
// scale limits.
package jp.live2d.framework;

public class L2DViewMatrix extends L2DMatrix44 {
	private float screenLeft;
	private float screenRight;
	private float screenBottom;
	private float screenTop;
	private float maxLeft;
	private float maxRight;
	private float maxBottom;
	private float maxTop;
	private float maxScale;
	private float minScale;

	public void setScreenRect(float left, float right, float bottom, float top) {
		screenLeft = left;
		screenRight = right;
		screenBottom = bottom;
		screenTop = top;
	}

	public void setMaxScreenRect(float left, float right, float bottom, float top) {
		maxLeft = left;
		maxRight = right;
		maxBottom = bottom;
		maxTop = top;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public boolean isMaxScale() {
		return getScaleX() >= maxScale * 0.999f;
	}

	public boolean isMinScale() {
		return getScaleX() <= minScale * 1.001f;
	}

	/** Moves the view, so far that the largest screen rectangle still covers the screen. */
	public void adjustTranslate(float shiftX, float shiftY) {
		if (tr[0] * maxLeft + (tr[12] + shiftX) > screenLeft) shiftX = screenLeft - tr[0] * maxLeft - tr[12];
		if (tr[0] * maxRight + (tr[12] + shiftX) < screenRight) shiftX = screenRight - tr[0] * maxRight - tr[12];
		if (tr[5] * maxTop + (tr[13] + shiftY) < screenTop) shiftY = screenTop - tr[5] * maxTop - tr[13];
		if (tr[5] * maxBottom + (tr[13] + shiftY) > screenBottom) shiftY = screenBottom - tr[5] * maxBottom - tr[13];
		multTranslate(shiftX, shiftY);
	}

	/** Zooms by scale around (cx, cy), within the scale limits. */
	public void adjustScale(float cx, float cy, float scale) {
		float target = scale * tr[0];
		if (target < minScale) {
			if (tr[0] > 0) scale = minScale / tr[0];
		} else if (target > maxScale) {
			if (tr[0] > 0) scale = maxScale / tr[0];
		}
		multTranslate(-cx, -cy);
		multScale(scale, scale);
		multTranslate(cx, cy);
	}

	public float getScreenLeft() {
		return screenLeft;
	}

	public float getScreenRight() {
		return screenRight;
	}

	public float getScreenBottom() {
		return screenBottom;
	}

	public float getScreenTop() {
		return screenTop;
	}
}
