/*
 * Wraps the target tag ID of one jump line.
 */
package com.velnotra.script;

/**
 * TAGジャンプ行のスクリプトの情報を取得する
 */
public class ScriptItemTagJamp {

	private String _tagID;
	public String tagID() { return _tagID; };
	
	public ScriptItemTagJamp(String tagID) { _tagID = tagID; };
};
