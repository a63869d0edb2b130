// Stand-in: the Live2D framework's 4x4 matrix (Live2D Cubism 2 SDK, not on Maven Central), working
// for the scale-and-translate transforms the app uses. Column-major, as OpenGL takes it.
package jp.live2d.framework;

public class L2DMatrix44 {
	protected final float[] tr = new float[16];

	public L2DMatrix44() {
		for (int i = 0; i < 16; i++) {
			tr[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	public float[] getArray() {
		return tr;
	}

	public float getScaleX() {
		return tr[0];
	}

	public float transformX(float src) {
		return tr[0] * src + tr[12];
	}

	public float transformY(float src) {
		return tr[5] * src + tr[13];
	}

	public float invertTransformX(float src) {
		return (src - tr[12]) / tr[0];
	}

	public float invertTransformY(float src) {
		return (src - tr[13]) / tr[5];
	}

	/** Translates after the present transform. */
	public void multTranslate(float shiftX, float shiftY) {
		tr[12] += shiftX;
		tr[13] += shiftY;
	}

	/** Scales after the present transform (its translation too). */
	public void multScale(float scaleX, float scaleY) {
		tr[0] *= scaleX;
		tr[12] *= scaleX;
		tr[5] *= scaleY;
		tr[13] *= scaleY;
	}
}
