// Stand-in for the ad SDK's InterstitialAd, which no registry serves: no network and nothing shown.
// It counts as loaded once loadAd was called, and show() uses it up and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	/**
	 * The SDK's loadAd throws when no ad unit ID was set; this one never checks.
	 */
	public void loadAd(final AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(final AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
