/*
 * Holds one wait time as a long; no unit is applied here.
 */
package com.velnotra.script;

/**
 * WAIT行のスクリプトの情報を取得する
 */
public class ScriptItemWait {

	private long _waitTime;
	
	public long waitTime() { return _waitTime; };
	
	public ScriptItemWait(long wait) { _waitTime = wait; };

};
