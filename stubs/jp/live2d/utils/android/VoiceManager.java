// Stand-in: the Live2D Android sample's voice helper (Live2D Cubism 2 SDK, not on Maven Central).
// The app makes one but never plays through it.
package jp.live2d.utils.android;

public class VoiceManager {
	public void init() {
	}
}
