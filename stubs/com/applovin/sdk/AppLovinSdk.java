/* Stand-in for AppLovin's SDK: initializing it makes no network call. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private static boolean initialized;

	public static void initializeSdk(final Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
