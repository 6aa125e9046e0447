// Stand-in for the Google Mobile Ads SDK's settings singleton, under the shrunk names the app calls.
package com.google.android.gms.ads.internal.client;

public final class p {
	/** The lock that guards b. */
	public static final Object a = new Object();
	private static final p instance = new p();

	/** The settings manager, set up once by the caller. */
	public cb b;

	public static p a() {
		return instance;
	}
}
