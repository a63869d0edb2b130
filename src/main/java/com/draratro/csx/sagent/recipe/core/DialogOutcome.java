/*
 * Lists dialog and pattern outcomes as an Outcome type; parse looks a constant up by its exact
 * name, and copyValues returns a fresh array.
 */
package com.draratro.csx.sagent.recipe.core;

public enum DialogOutcome implements Outcome{
	DIALOG_ACCEPTED, DIALOG_CANCELLED, DIALOG_INDIVIDUAL_HELP_A3,DIALOG_TROUBLE,
	PATTERN_CANCEL, PATTERN_NG, PATTERN_OK, PATTERN_QUIT;

	public static DialogOutcome parse(String value) {
		return DialogOutcome.valueOf(DialogOutcome.class, value);
	}

	public static DialogOutcome[] copyValues() {
		return values().clone();
	}
}
