// Stand-in for the Google Mobile Ads SDK's logging helper, under the shrunk names the app calls.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class e {
	/** Logs an error with its cause. */
	public static void c(String message, Throwable cause) {
		Log.e("Ads", message, cause);
	}
}
