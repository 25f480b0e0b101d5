/* Stand-in for AppLovin's interstitial: ready once the SDK is initialized; showing writes one log line. */
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
	public static boolean isAdReadyToDisplay(final Context context) {
		return AppLovinSdk.isInitialized();
	}

	public static void show(final Context context) {
		// Only logs here; the real SDK displays an ad.
		Log.i("AppLovin", "interstitial shown");
	}
}
