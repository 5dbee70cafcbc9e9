/*
 * Robolectric tests of WXEntryActivity's WeChat sharing, its handling of WeChat results and its
 * bridge to native code, all started through launcher(), which the other test class also uses.
 * Calls into native code are checked by the messages they leave under the log tag "game". WeChat
 * traffic is checked by the intents it starts and by its "WXApi" log lines.
 */
package com.quabezo.xsghd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Resolves the app's launch intent from the manifest and checks that it targets
	 * WXEntryActivity. setup() then runs the activity through create, start and resume.
	 */
	static ActivityController<WXEntryActivity> launcher() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.mellatro.mjll.cn.uc");
		assertEquals(WXEntryActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(WXEntryActivity.class, launch).setup();
	}

	/**
	 * Messages logged under "game", oldest first.
	 */
	static List<String> gameLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void launcherIntentStartsTheGameWithTheNativeAppId() {
		WXEntryActivity activity = launcher().get();
		assertSame(activity, WXEntryActivity.getJavaActivity());
		List<ShadowLog.LogItem> wx = ShadowLog.getLogsForTag("WXApi");
		// Reads the last WXApi entry, so only the most recent registration counts.
		assertEquals("registerApp " + activity.getWXAPP_ID(), wx.get(wx.size() - 1).msg);
	}

	@Test
	public void shareGoesToTheWeChatTimelineAndFinishes() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing the package makes isWXAppInstalled return true, since it looks the package up
		// in the package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		WXEntryActivity activity = launcher().get();

		activity.WXcallBackJava("Come and play", "guanbi.png", "http://localhost/page", "http://localhost/download");

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(activity.getWXAPP_ID(), sent.getStringExtra("wx_app_id"));
		// Only the shape is fixed: "text" followed by digits.
		assertTrue(sent.getStringExtra("wx_transaction").matches("text\\d+"));
		assertEquals("Come and play", sent.getStringExtra("wx_title"));
		assertEquals("http://localhost/page", sent.getStringExtra("wx_webpage_url"));
		// 1 is SendMessageToWX.Req.WXSceneTimeline.
		assertEquals(1, sent.getIntExtra("wx_scene", -1));
		byte[] thumb = sent.getByteArrayExtra("wx_thumb");
		Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		assertEquals(60, bmp.getWidth()); // guanbi.png's own size, not a missing file's fake one
		assertEquals(30, bmp.getHeight());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareWithoutWeChatOpensTheDownloadUrl() {
		// No WeChat package is installed here, so the share falls back to opening the download URL
		// and the activity stays open.
		WXEntryActivity activity = launcher().get();

		activity.WXcallBackJava("Come and play", "guanbi.png", "http://localhost/page", "http://localhost/download");

		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/download"), view.getData());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void onlyAnOkWeChatResultReachesNativeCode() {
		ActivityController<WXEntryActivity> controller = launcher();
		// Launching alone must not report a WeChat result to native code.
		assertFalse(gameLog().contains("nativeWXcallBack"));

		// newIntent delivers the extra through onNewIntent. -2 is not ERR_OK (0), so nothing
		// reaches native code.
		controller.newIntent(new Intent().putExtra("wx_resp_err_code", -2));
		assertFalse(gameLog().contains("nativeWXcallBack"));

		controller.newIntent(new Intent().putExtra("wx_resp_err_code", 0));
		// Comparing the whole log also shows that the launch and the -2 intent left no other
		// "game" entry, and that the OK result was passed on exactly once.
		assertEquals(List.of("nativeWXcallBack"), gameLog());
	}

	@Test
	public void bridgeHandsAccountEventsToNativeCode() {
		WXEntryActivity activity = launcher().get();

		activity.anySdkLogin("1001", "Ann", "s1g");
		activity.Signout_ByJava();
		activity.chackPreventIndulge(1001);
		activity.callbackRealNameRegister(2);

		assertEquals(List.of("nativePlatformLogin 1001 Ann s1g", "nativeSignoutByJava",
				"nativeChackPreventIndulge 1001", "nativeRealNameRegister 2"), gameLog());
		// IsUnZiping must match whether GAME_UNZIP_STATE equals "1", so an unset variable means
		// false.
		assertEquals("1".equals(System.getenv("GAME_UNZIP_STATE")), activity.IsUnZiping());
	}
}
