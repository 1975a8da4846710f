/*
 * Exposes the app's custom message permission name as a compile-time String constant.
 */
package com.hs.travel;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.hs.travel.permission.JPUSH_MESSAGE";
	}
}
