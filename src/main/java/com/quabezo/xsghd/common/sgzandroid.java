/*
 * Base Cocos2d-x activity that loads the native game library and exposes Java entry points, with
 * ndk-prefixed wrappers forwarding to the matching methods. It keeps a static reference to the
 * current activity, a full-screen LinearLayout that hosts an optional web view, and a flag that
 * gates whether the platform login UI may open. The login hooks sdkLogin, sdkClickView,
 * sdkSwitchAccount and changeUser are empty here for subclasses to fill. Showing the web view,
 * loading a URL and removing it all run on the UI thread and depend on displayWebView running
 * first. The back key asks for confirmation before the game is ended.
 */
package com.quabezo.xsghd.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quabezo.xsghd.cn.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class sgzandroid extends Cocos2dxActivity {

	/**
	 * Static so that static getters can reach the activity; every onCreate overwrites it with the
	 * newest instance.
	 */
	public static Activity actInstance = null;
	protected boolean m_bIsChooseWifi = true;

	protected static final String RES_DIR_NAME = "Resources";
	
	static {
	    // Loads the game library when the class is first initialized, before any native method
	    // here can be called.
	    System.loadLibrary("game");
	}
	 
	/**
	 * initPlatformLogin sets this false, and only setCanClickView sets it true;
	 * popPlatform_LoginUI does nothing while it is false.
	 */
	public boolean mCanClickView = false;
	public void setCanClickView(boolean canClickView){
		mCanClickView = canClickView;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance = this;
		
		// webView所在容器
		m_webLayout = new LinearLayout(this);
		// Lays a full-screen container over the existing content; displayWebView later adds each
		// WebView into it.
		actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams( 
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
	}
 
	public static Object getJavaActivity()
	{
		return actInstance;
	}
	
	public void restartApplication() {
		Log.d("sgzandroid", "restartApplication");

		PackageManager packageManager = getBaseContext().getPackageManager();
		Intent intent = packageManager
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		// NEW_TASK together with CLEAR_TASK discards the current task, so the launch activity
		// starts fresh.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	private static native String ndkGetUnzipResState();

	public void changeUser()
	{
		
	}

	public void ndkChangeUser()
	{
		changeUser();
	}
	
	public void popPlatform_LoginUI() {
		if (mCanClickView){
			sdkClickView();
		}
	}
	
	public void ndkPopPlatformLoginUI() {		
		 popPlatform_LoginUI();
    }
	
	public boolean IsUnZiping() {
		String strUnzipState = ndkGetUnzipResState();
        // Returns true only when the native state string is exactly "1"; any other value counts as
        // not unzipping.
        if (strUnzipState.equals("1")) {        	
        	Log.d("sgzandroid", "IsUnZiping " + ndkGetUnzipResState());        	
        	
        	return true;
        }
        else {
        	Log.d("sgzandroid", "not IsUnZiping " + ndkGetUnzipResState());
        	
        	return false;
        }
	}
	
	public void initPlatformLogin(String strParam)
	{	
		// Blocks login UI popups until setCanClickView(true) enables them again.
		mCanClickView = false;
		// A parameter of "1" switches account; any other value, such as "0", starts a normal
		// login.
		if (strParam.equals("1"))
		{
			Log.d("tag", "========注销账号==========");
			sdkSwitchAccount();
		}
		else
		{
			Log.d("tag", "========登陆==========");
			
			sdkLogin();		
		}
		
	}
	
	public void ndkInitPlatformLogin(String strParam)
	{
		initPlatformLogin(strParam);
	}
	
	public void sdkLogin() 
	{
		
	}
	
	public void sdkClickView() 
	{
		
	}
	
	public void sdkSwitchAccount() 
	{
		
	}

	/** *************************webView************************************ */

	// webview变量
	private LinearLayout m_webLayout = null;
	private WebView m_webView = null;
	private Button closeWebViewBtn = null;

	public void displayWebView(final int x, final int y, final int width,
			final int height) {

		Log.d("Kng", "showWebView");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				closeWebViewBtn = new Button(actInstance);// 关闭按钮

				// Each call creates a new WebView, and m_webView keeps only the latest one, which
				// updateURL and removeWebView act on.
				m_webView = new WebView(actInstance);
				m_webLayout.addView(m_webView);

				// 设置WebView位置
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView
						.getLayoutParams();
				linearParams.leftMargin = x;
				linearParams.topMargin = y;
				linearParams.width = width;
				linearParams.height = height;
				m_webView.setLayoutParams(linearParams);

				m_webView.setBackgroundColor(Color.WHITE);

				// 支持js
				m_webView.getSettings().setJavaScriptEnabled(true);

				// 使用宽视口
				m_webView.getSettings().setUseWideViewPort(true);
				// 缩放
				m_webView.getSettings().setLoadWithOverviewMode(true);
				// 不使用缓存
				m_webView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				m_webView.getSettings().setAppCacheEnabled(false);

				// 关闭按钮图标
				String strCloseBtnBgImgPath = Cocos2dxHelper.ndkGetStorePath()
						+ "/" + Cocos2dxHelper.getCocos2dxPackageName() + "/"
						+ RES_DIR_NAME + "/" + "guanbi.png";
				Bitmap bitmap = BitmapFactory.decodeFile(strCloseBtnBgImgPath);
				closeWebViewBtn.setBackgroundDrawable(new BitmapDrawable(bitmap));

				// 关闭按钮对应的响应函数
				closeWebViewBtn.setOnClickListener(m_webViewCloseBtnListener);

				// 按钮布局设定
				LinearLayout btnLayout = new LinearLayout(actInstance);
				LinearLayout.LayoutParams closeWebViewBtnlinearParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				// The close button sits at the web view's top-right corner. With width 800, a
				// 40-pixel-wide image and scale 1.5, leftMargin is 800 - 60 = 740 and the button
				// is 60 wide.
				closeWebViewBtnlinearParams.leftMargin = (int) (width - bitmap
						.getWidth() * Cocos2dxHelper.getScale());
				closeWebViewBtnlinearParams.topMargin = 0;
				closeWebViewBtnlinearParams.width = (int) (bitmap.getWidth() * Cocos2dxHelper
						.getScale());
				closeWebViewBtnlinearParams.height = (int) (bitmap.getHeight() * Cocos2dxHelper
						.getScale());
				closeWebViewBtn.setLayoutParams(closeWebViewBtnlinearParams);

				// 按钮添加到布局
				btnLayout.addView(closeWebViewBtn);

				// 布局添加到webview
				m_webView.addView(btnLayout);

				// Returning false lets the WebView load clicked links itself rather than handing
				// them to another app.
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						return false;
					}
				});

			}
		});

	}

	public void updateURL(final String url) {

		Log.e("Kng", "updateURL" + url);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Depends on displayWebView having created m_webView first.
				m_webView.loadUrl(url);
			}
		});
	}

	public void removeWebView() {

		Log.d("Kng", "removeWebView");

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				m_webLayout.removeView(m_webView);
				m_webView.destroy();
			}
		});

		// Runs on the calling thread right after the removal is posted, so it can run before the
		// view has actually been removed.
		Cocos2dxHelper.doThingAfterCloseWebView();
	}

	// 关闭按钮响应
	private View.OnClickListener m_webViewCloseBtnListener = new View.OnClickListener() {
		// A click on the close button goes through the same removal path as a native call to
		// removeWebView.
		@Override
		public void onClick(View view) {
			removeWebView();
		}
		
	};

	/** *************************退出事件************************************ */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		super.onKeyUp(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			String strDescContString = this.getResources().getString(
					R.string.description_when_exit);
			String strSure = this.getResources().getString(
					R.string.sure_when_exit);
			String strCancel = this.getResources().getString(
					R.string.cancel_when_exit);

			showIsCloseDlg(strDescContString, strSure, strCancel);
		}
		// Returns false for every key, so the event is never reported as handled here.
		return false;
	}

	public void ndkKillGame() {

		onDestroy();
	}

	public void showIsCloseDlg(final String strDescr, final String strSure, final String strCancel) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Posted to the UI thread so the dialog can be built when this method is called
				// from a non-UI thread.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						actInstance);

				builder.setTitle(strDescr);
				builder.setIcon(android.R.drawable.ic_dialog_info);

				builder.setPositiveButton(strSure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming ends the game through ndkKillGame; the cancel button
								// only dismisses the dialog.
								ndkKillGame();
							}
						});

				builder.setNegativeButton(strCancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
			}
		});

	}
	

}
