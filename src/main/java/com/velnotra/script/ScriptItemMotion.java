/*
 * Holds the list ID that a motion script item refers to.
 */
package com.velnotra.script;

/*
 * スクリプトのアイテム モーション
 */

public class ScriptItemMotion {
	public String	listID()	{ return _listID; }
	
	private String	_listID;
	
	public ScriptItemMotion(	String	listID ){
		_listID = listID;
	}
}
