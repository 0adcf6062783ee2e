// Stand-in for the ad SDK's AdListener, which no registry serves: told when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
