// Stand-in for the cocos2d-x engine's helper: store path, package name and scale of the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Cocos2dxHelper {
	private static final String RES_DIR_NAME = "Resources";

	private static String sStorePath;
	private static String sPackageName;
	private static float sScale;

	/** Unpacks the assets under Resources/ into storePath/packageName/Resources/, as the engine does with the game's resources. */
	static void init(Activity activity) {
		sStorePath = activity.getFilesDir().getAbsolutePath();
		sPackageName = activity.getPackageName();
		sScale = activity.getResources().getDisplayMetrics().density;

		File dir = new File(sStorePath + "/" + sPackageName + "/" + RES_DIR_NAME);
		dir.mkdirs();
		AssetManager assets = activity.getAssets();
		try {
			for (String name : assets.list(RES_DIR_NAME)) {
				try (InputStream in = assets.open(RES_DIR_NAME + "/" + name);
						OutputStream out = new FileOutputStream(new File(dir, name))) {
					in.transferTo(out);
				}
			}
		} catch (IOException e) {
			Log.e("Cocos2dxHelper", "unpacking " + RES_DIR_NAME + " failed", e);
		}
	}

	public static String ndkGetStorePath() {
		return sStorePath;
	}

	public static String getCocos2dxPackageName() {
		return sPackageName;
	}

	public static float getScale() {
		return sScale;
	}

	public static void doThingAfterCloseWebView() {
		Log.d("Cocos2dxHelper", "web view closed");
	}
}
