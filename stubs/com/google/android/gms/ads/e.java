// Stand-in for the Google Mobile Ads SDK's ad request builder, under the shrunk names the app calls.
// The stand-in's request carries no settings, so the builder itself is the request.
package com.google.android.gms.ads;

public class e {
	/** Builds the request. */
	public e a() {
		return this;
	}
}
