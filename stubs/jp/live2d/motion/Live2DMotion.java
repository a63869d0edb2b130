// Stand-in: the Live2D motion (Live2D Cubism 2 SDK, not on Maven Central). Reads a Cubism 2 ".mtn"
// text file for its length only ("$fps=N", then "PARAM_ID=v0,v1,..." one value a frame); nothing
// is animated.
package jp.live2d.motion;

import java.nio.charset.StandardCharsets;

public class Live2DMotion {
	private final int durationMSec;

	private Live2DMotion(int durationMSec) {
		this.durationMSec = durationMSec;
	}

	public static Live2DMotion loadMotion(byte[] buf) {
		float fps = 30;
		int frames = 0;
		for (String line : new String(buf, StandardCharsets.UTF_8).split("\r?\n")) {
			line = line.trim();
			if (line.startsWith("$fps=")) {
				fps = Float.parseFloat(line.substring(5).trim());
			} else if (!line.startsWith("#") && !line.startsWith("$") && line.indexOf('=') > 0) {
				frames = Math.max(frames, line.substring(line.indexOf('=') + 1).split(",").length);
			}
		}
		return new Live2DMotion((int) (frames * 1000 / fps));
	}

	public int getDurationMSec() {
		return durationMSec;
	}
}
