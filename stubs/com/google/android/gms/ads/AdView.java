// Stand-in for the Google Mobile Ads SDK's banner view, under the shrunk names the app calls.
// No registry serves these names. It is an empty frame that takes a request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads an ad for the request: the stand-in fetches and shows none. */
	public void a(e request) {
	}
}
