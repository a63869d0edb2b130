/*
 * Wraps one tag name, which tag() returns unchanged.
 */
package com.velnotra.script;

/**
 * TAG中(タグ名指定)のスクリプトの情報を取得する
 */
public class ScriptItemTag {

	private String _tag;
	public String tag() { return _tag; };
	
	public ScriptItemTag(String tag) { _tag = tag; };
};
