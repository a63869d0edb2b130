// Stand-in: the Live2D framework's registry of the platform adapter (Live2D Cubism 2 SDK, not on
// Maven Central).
package jp.live2d.framework;

public final class Live2DFramework {
	private static IPlatformManager platformManager;

	private Live2DFramework() {
	}

	public static IPlatformManager getPlatformManager() {
		return platformManager;
	}

	public static void setPlatformManager(IPlatformManager platformManager) {
		Live2DFramework.platformManager = platformManager;
	}
}
