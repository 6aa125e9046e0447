// Stand-in for the Google Mobile Ads SDK's client factory, under the shrunk names the app calls.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public class ak {
	/** Makes the settings manager; the stand-in has no remote side, so it does not use the call. */
	public static Object a(Context context, boolean remote, ap call) {
		return new cb();
	}
}
