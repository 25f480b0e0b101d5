/* Stand-in for AdMob's interstitial: an ad loads when asked, and its listener hears so; it is ready
   until shown, and a shown ad is used up until the next load. Showing writes one log line. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdListener(final AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(final AdRequest request) {
		// Synchronous here; AdMob loads ads asynchronously.
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("AdMob", "interstitial shown");
		}
	}
}
