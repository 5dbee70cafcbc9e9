/*
 * Robolectric tests of the game's platform glue. An sgzandroid subclass records which hooks run,
 * and a WXEntryActivity started through WXEntryActivityTest.launcher() is checked for restart, the
 * in-game web view and the exit dialog. Results are read from Robolectric shadows (started
 * intents, dialogs, logs) rather than from the screen.
 */
package com.quabezo.xsghd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.quabezo.xsghd.cn.R;

import org.cocos2dx.lib.Cocos2dxHelper;

@RunWith(RobolectricTestRunner.class)
public class SgzandroidTest {

	@Test
	public void loginEventsRouteToTheChannelHooks() {
		// Each overridden hook appends its own word, so the final string records both which hooks
		// ran and in what order.
		final StringBuilder calls = new StringBuilder();
		sgzandroid channel = new sgzandroid() {
			public void sdkLogin() { calls.append("login "); }
			public void sdkSwitchAccount() { calls.append("switch "); }
			public void sdkClickView() { calls.append("click "); }
			public void changeUser() { calls.append("changeUser "); }
		};

		// ndkPopPlatformLoginUI is sent before any init, after init "1" and after init "0", and
		// the eight events must yield exactly four hook calls. The expected string below pins
		// which hooks run and in what order.
		channel.ndkPopPlatformLoginUI();
		channel.setCanClickView(true);
		channel.ndkInitPlatformLogin("1");
		channel.ndkPopPlatformLoginUI();
		channel.ndkInitPlatformLogin("0");
		channel.setCanClickView(true);
		channel.ndkPopPlatformLoginUI();
		channel.ndkChangeUser();

		assertEquals("switch login click changeUser ", calls.toString());
	}

	@Test
	public void restartStartsTheLauncherActivityInANewTask() {
		WXEntryActivity activity = WXEntryActivityTest.launcher().get();

		activity.restartApplication();

		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), restart.getComponent().getClassName());
		// Masking with the two flags checks that both are set and ignores any other flags the
		// restart adds.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, restart.getFlags() & flags);
	}

	@Test
	public void webViewShowsLoadsAndClosesOnItsButton() {
		// This must come before the launch, since Cocos2dxHelper.init reads the display density in
		// onCreate; hdpi gives a scale of 1.5.
		RuntimeEnvironment.setQualifiers("+hdpi");
		WXEntryActivity activity = WXEntryActivityTest.launcher().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The test expects the activity to put its web layout in the content view's second slot.
		LinearLayout webLayout = (LinearLayout) content.getChildAt(1);

		activity.displayWebView(10, 20, 300, 200);
		activity.updateURL("http://localhost/notice");

		WebView web = (WebView) webLayout.getChildAt(0);
		LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, webParams.leftMargin);
		assertEquals(20, webParams.topMargin);
		assertEquals(300, webParams.width);
		assertEquals(200, webParams.height);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://localhost/notice", shadowOf(web).getLastLoadedUrl());

		Bitmap art = BitmapFactory.decodeFile(Cocos2dxHelper.ndkGetStorePath() + "/"
				+ Cocos2dxHelper.getCocos2dxPackageName() + "/Resources/guanbi.png");
		assertEquals(60, art.getWidth()); // the placeholder's own size, not a missing file's fake one
		Button close = (Button) ((ViewGroup) web.getChildAt(0)).getChildAt(0);
		LinearLayout.LayoutParams closeParams = (LinearLayout.LayoutParams) close.getLayoutParams();
		// The expected size is the 60 by 30 image times the hdpi scale of 1.5: 90 by 45.
		assertEquals(90, closeParams.width);
		assertEquals(45, closeParams.height);
		// A left margin of 300 − 90 = 210 puts the button flush with the right edge of the
		// 300-wide web view.
		assertEquals(300 - 90, closeParams.leftMargin);
		assertEquals(0, closeParams.topMargin);

		close.performClick();
		assertEquals(0, webLayout.getChildCount());
		// get(0) expects this to be the first message under the tag. Cocos2dxHelper.init also logs
		// under that tag when unpacking fails, which would break this check.
		assertEquals("web view closed", ShadowLog.getLogsForTag("Cocos2dxHelper").get(0).msg);
	}

	/**
	 * Sends a press and then a release, as a real key does; Cocos2dxActivity.onKeyDown consumes
	 * the Back press by returning true.
	 */
	private static void pressBack(WXEntryActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backAsksBeforeTheGameEnds() {
		WXEntryActivity activity = WXEntryActivityTest.launcher().get();

		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.description_when_exit), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.cancel_when_exit),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal that the button click posts to the main thread, so the dialog's state
		// is final before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A second Back opens a new dialog, so the test fetches it again instead of reusing the
		// dismissed one.
		pressBack(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.sure_when_exit),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
