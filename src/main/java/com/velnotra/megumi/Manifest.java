/*
 * Defines one custom permission name as a string constant.
 */
package com.velnotra.megumi;

public final class Manifest {
	public static final class permission {
		public static final String ooy_megumi="com.velnotra.megumi.ooy_megumi";
	}
}
