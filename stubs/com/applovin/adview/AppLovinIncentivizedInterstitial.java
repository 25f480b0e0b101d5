/* Stand-in for AppLovin's rewarded video: preloading gets an ad and tells the listener, if any; it is ready
   until shown, and a shown ad is used up until the next preload. Showing writes one log line. */
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(final Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		// Synchronous here; the real SDK loads ads asynchronously.
		ad = new AppLovinAd();
		if (listener != null) {
			listener.adReceived(ad);
		}
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(final Context context) {
		if (ad != null) {
			ad = null;
			Log.i("AppLovin", "rewarded video shown");
		}
	}
}
