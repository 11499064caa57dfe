// Stand-in for the ad service's full-screen ad: an ad service is not rebuilt here (see README).
// Loading makes it loaded at once, without a network; show() counts a showing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private int shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		// At once here; the library loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** An interstitial is shown once for each load. */
	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}

	public int getShownCount() {
		return shown;
	}
}
