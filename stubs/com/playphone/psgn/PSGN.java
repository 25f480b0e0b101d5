/* Stand-in for PlayPhone's game network: no sign-in or network call; init completes at once, and
   actions and activity counts each write one log line. */
package com.playphone.psgn;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class PSGN {
	public static void setProperty(final String name, final String value, final Context context) {
	}

	public static void init(final Context context, final PSGNHandler handler) {
		handler.onComplete(new HashMap<String, Object>());
	}

	public static void doAction(final String action) {
		Log.i("PSGN", action);
	}

	public static void incrementActivity(final Context context) {
		Log.i("PSGN", "incrementActivity");
	}

	public static void decrementActivity(final Context context) {
		Log.i("PSGN", "decrementActivity");
	}
}
