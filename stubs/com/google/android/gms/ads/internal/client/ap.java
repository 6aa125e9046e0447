// Stand-in for the Google Mobile Ads SDK's call that makes the settings manager, under the shrunk names the app calls.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class ap {
	public ap(ak factory, Context context) {
	}
}
