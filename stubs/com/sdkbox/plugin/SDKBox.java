/* Stand-in for the SDKBox plug-in host: plain, it starts no plug-in. */
package com.sdkbox.plugin;

import android.content.Context;

public class SDKBox {
	public static void init(final Context context) {
	}

	public static void onStart() {
	}

	public static void onStop() {
	}
}
