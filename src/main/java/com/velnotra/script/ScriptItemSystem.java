/*
 * Wraps the string of one SYSTEM script line, which system() returns unchanged.
 */
package com.velnotra.script;

/**
 * SYSTEM中のスクリプトの情報を取得する
 */
public class ScriptItemSystem {

	private String _system;
	
	public String system() { return _system; };
	
	public ScriptItemSystem(String system) { _system = system; };

};
