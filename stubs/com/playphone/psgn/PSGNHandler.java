/* Stand-in for PlayPhone's game network result handler. */
package com.playphone.psgn;

import java.util.HashMap;

public interface PSGNHandler {
	void onComplete(HashMap<String, Object> extra);

	void onFail(HashMap<String, Object> extra);
}
