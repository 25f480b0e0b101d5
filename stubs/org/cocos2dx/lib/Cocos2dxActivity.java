/* Stand-in for the Cocos2d-x engine's activity: it puts the game's GL view into mFrameLayout and shows it. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	protected FrameLayout mFrameLayout;

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(onCreateView());
		setContentView(mFrameLayout);
	}
}
