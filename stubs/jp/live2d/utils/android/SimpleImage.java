// Stand-in: the Live2D Android sample's textured image (Live2D Cubism 2 SDK, not on Maven Central),
// part of the renderer: it draws nothing.
package jp.live2d.utils.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class SimpleImage {
	public SimpleImage(GL10 gl, String path, int maxWidth, int maxHeight, Bitmap.Config config) {
	}

	public SimpleImage(GL10 gl, AssetManager assets, String path, int maxWidth, int maxHeight, Bitmap.Config config) {
	}

	public void setDrawRect(float left, float right, float bottom, float top) {
	}

	public void setUVRect(float left, float right, float bottom, float top) {
	}

	public void draw(GL10 gl) {
	}

	public void delete(GL10 gl) {
	}
}
