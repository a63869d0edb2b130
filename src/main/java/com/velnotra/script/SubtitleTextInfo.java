/*
 * Holds one text ID's Japanese and English subtitles; clear() sets all three fields to null.
 */
package com.velnotra.script;

/**
 * TextID毎の字幕情報一つを保持
 */
public class SubtitleTextInfo {

	private String _id = "";
	private String _subtitleJp = "";
	private String _subtitleEn = "";

	public SubtitleTextInfo(String id, String subtitleJp, String subtitleEn) {
		_id = id;
		_subtitleJp = subtitleJp;
		_subtitleEn = subtitleEn;
	};

	/**
	 * Cells missing from a short row leave the subtitle as "", so {"T1", "jp"} gives an empty
	 * English subtitle.
	 */
	public SubtitleTextInfo(String[] list) {
		_id = list[0];
		if(list.length >= 2)
		{
			_subtitleJp = list[1];
		}
		if(list.length >= 3)
		{
			_subtitleEn = list[2];
		}
	};

	public String id() {
		return _id;
	};

	public String subtitleJp() {
		return _subtitleJp;
	};

	public String subtitleEn() {
		return _subtitleEn;
	};

	public void clear() {
		_id = null;
		_subtitleJp = null;
		_subtitleEn = null;
	};	
};
