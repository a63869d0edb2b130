/*
 * Holds one script's lines under an ID; callers must assign _script, which the constructor leaves
 * null.
 */
package com.velnotra.script;

import java.util.ArrayList;

/**
 * スクリプトの情報を配列で保持
 */
public class ScriptList {
	
	public ArrayList<String> _script;
	public String _id;
	
	public String id() { return _id; };

	public void clear()
	{
		_script.clear();
		_script = null;
	};

	public ScriptList(String id) { _id = id; };
	
	public int getLineMax()
	{
		return _script.size();
	}
	
	/**
	 * Null when the list is empty; otherwise an out-of-range id throws IndexOutOfBoundsException.
	 */
	public String getLine(int id)
	{
		return _script.isEmpty() ? null : _script.get(id);
	}
};
