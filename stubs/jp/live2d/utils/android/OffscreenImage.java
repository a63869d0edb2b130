// Stand-in: the Live2D Android sample's offscreen frame buffer (Live2D Cubism 2 SDK, not on Maven
// Central), part of the renderer: nothing is drawn, so no buffer is made.
package jp.live2d.utils.android;

import javax.microedition.khronos.opengles.GL10;

public final class OffscreenImage {
	private OffscreenImage() {
	}

	public static void createFrameBuffer(GL10 gl, int width, int height, int fbo) {
	}
}
