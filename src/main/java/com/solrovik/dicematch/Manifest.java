/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.solrovik.dicematch;

/** Fields for manifest entries. */
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.solrovik.dicematch.permission.C2D_MESSAGE";
	}
}
