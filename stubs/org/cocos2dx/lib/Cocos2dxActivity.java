// Stand-in for the cocos2d-x engine's activity: a plain content view where the game's view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(new FrameLayout(this));
	}

	/** The engine's game view takes the Back key's press, so that the activity gets only its release. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/** The game ends with the activity. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
