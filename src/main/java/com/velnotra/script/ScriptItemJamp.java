/*
 * Holds the scenario id taken from an sScenarioJamp command token.
 */
package com.velnotra.script;

public class ScriptItemJamp {

	private String _scenarioID;

	public String scenarioID() { return _scenarioID;	}

	public ScriptItemJamp(String scenarioID) {
		_scenarioID = scenarioID;
	}

}
