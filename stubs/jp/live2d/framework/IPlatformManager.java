// Stand-in: the Live2D framework's platform adapter interface (Live2D Cubism 2 SDK, not on Maven
// Central). Only the file access the app's model code uses.
package jp.live2d.framework;

public interface IPlatformManager {
	/** The whole file, or null when it cannot be read. */
	byte[] loadBytes(String path);
}
