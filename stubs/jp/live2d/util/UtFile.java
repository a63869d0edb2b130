// Stand-in: the Live2D SDK's file helper (Live2D Cubism 2 SDK, not on Maven Central).
package jp.live2d.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UtFile {
	private UtFile() {
	}

	/** Reads the stream to its end and closes it; null when it cannot be read. */
	public static byte[] load(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
