// Stand-in: the data scrambling library that decodes the app's *_scr asset files. It decodes
// nothing: the bytes are handed on unchanged, so the files the jobs read are plain placeholders.
package jp.luk;

public final class Scramble {
	private Scramble() {
	}

	public static byte[] decryption(String key, byte[] data) {
		return data;
	}
}
