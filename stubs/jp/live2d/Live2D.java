// Stand-in: the Live2D Cubism 2 core library (proprietary, not on Maven Central). There is no core
// here: models are read and their motions tracked by the app's own LAppModel; nothing is drawn.
package jp.live2d;

public final class Live2D {
	private Live2D() {
	}

	public static void init() {
	}
}
