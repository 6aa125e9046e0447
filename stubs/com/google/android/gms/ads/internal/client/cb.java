// Stand-in for the Google Mobile Ads SDK's settings manager, under the shrunk names the app calls.
// It talks to no ad server, so there is nothing to set up or keep.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public class cb {
	/** Initializes the settings. */
	public void a() throws RemoteException {
	}

	/** Sets the application code. */
	public void a(String applicationCode) throws RemoteException {
	}
}
