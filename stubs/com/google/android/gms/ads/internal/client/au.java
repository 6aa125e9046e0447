// Stand-in for the Google Mobile Ads SDK's client factory provider, under the shrunk names the app calls.
package com.google.android.gms.ads.internal.client;

public final class au {
	private static final ak factory = new ak();

	public static ak b() {
		return factory;
	}
}
