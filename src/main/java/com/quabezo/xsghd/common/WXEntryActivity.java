/*
 * Adds WeChat sharing to the game activity. onCreate registers with the WeChat API using an app id
 * fetched from native code. It then passes the launch intent to the API, so share results reach
 * onResp. WXcallBackJava posts a web page link with a thumbnail to the timeline when WeChat is
 * installed and supported; otherwise it opens a download URL. A successful result goes to native
 * code through nativeWXcallBack, and thin wrappers pass login, sign-out, anti-addiction and
 * real-name events to native functions.
 */
package com.quabezo.xsghd.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.cocos2dx.lib.Cocos2dxHelper;

public class WXEntryActivity extends sgzandroid implements IWXAPIEventHandler {
	private IWXAPI api;
	private static final int THUMB_SIZE = 150;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the shared static reference the superclass also sets, so getJavaActivity
		// returns this instance.
		actInstance = this;
		Log.d("WXEntryActivity", "微信SDK信息   WXEntryActivity  微信注册");
		initWxApi();
	}
	
	public void initWxApi(){
		String appId = getWXAPP_ID();
	    // api must be created here before WXcallBackJava or onNewIntent run, since both use it
	    // without a null check.
	    api = WXAPIFactory.createWXAPI(this, appId, false);
	    api.registerApp(appId);
		// Handles any WeChat response carried by the launching intent; onNewIntent does the same
		// for later intents.
		api.handleIntent(getIntent(), this);
	}
	
	public static Object getJavaActivity()
	{
		return actInstance;
	}
	
	public void WXcallBackJava(String desc, String ImgPath, String url, String DownLoadByWX) {
	    if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
	        Log.e("", "微信SDK信息，准备调用微信");	
		    // The thumbnail is read from <store path>/<package name>/Resources/<ImgPath>, so an
		    // ImgPath of icon.png resolves to .../Resources/icon.png.
		    String thumbPath = Cocos2dxHelper.ndkGetStorePath() + "/"+ Cocos2dxHelper.getCocos2dxPackageName() + "/"
					+ RES_DIR_NAME + "/"+ImgPath;
			Log.e("%s", "微信SDK信息  GameLog === "+thumbPath);
		    WXMediaMessage msg = new WXMediaMessage();
		    msg.title = desc; 
			
			Bitmap bmp = BitmapFactory.decodeFile(thumbPath);
			msg.setThumbImage(bmp);
		    WXWebpageObject webpage = new WXWebpageObject();
		    webpage.webpageUrl = url;
		    msg.mediaObject = webpage;
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    // The transaction id is "text" followed by the current milliseconds, for example
		    // text12345.
		    req.transaction = buildTransaction("text");
		    req.message = msg;
		    req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    api.sendReq(req); 
			// The activity is closed as soon as the request has been handed to the API.
			finish(); 
			Log.e("", "微信SDK信息，finish()");	
	    }else{
	    	// Opens DownLoadByWX in whichever app handles ACTION_VIEW for that URI.
	    	Uri uri = Uri.parse( DownLoadByWX );
	    	Intent it = new Intent(Intent.ACTION_VIEW, uri );
	    	startActivity(it);	 
	    	Log.e("", "微信SDK信息   当前版本不支持或者没有安装微信");
	    } 
	}
 
	private String buildTransaction(final String type) { 
		// A null type yields only the millisecond timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	} 
	
	private native static void nativeWXcallBack();
	@Override 
	protected void onNewIntent(Intent intent)
	{ 
		super.onNewIntent(intent); 
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent); 
		api.handleIntent(intent, this);  
		Log.d("WXEntryActivity", "微信SDK信息    加入回调"); 
	}

	@Override 
	public void onReq(BaseReq req) { 
		switch (req.getType()) 
		{ 
		default: 
			break; 
		} 
	} 

	@Override 
	public void onResp(BaseResp resp) { 
		// Only ERR_OK notifies native code; any other error code is ignored.
		switch (resp.errCode)
		{
		case BaseResp.ErrCode.ERR_OK:
			CallbackByC(); 
			break;
		default:
			break;
		}
	} 
	

	public void CallbackByC(){
		Log.d("WXEntryActivity", "微信SDK信息  分享成功");	 
		nativeWXcallBack();
	}

	//登录
	public void anySdkLogin(String strUserId, String strUserName, String strSign) { 
		nativePlatformLogin(strUserId, strUserName, strSign);
	}
	
	//用户注销，请将产生的用户注销事件的处理逻辑添加在此回掉中
	public void Signout_ByJava(){
		nativeSignoutByJava();
	}

	//防沉迷查询
	public void chackPreventIndulge(int nUserId){ 
		nativeChackPreventIndulge(nUserId);
	}

	//实名注册回调
	public void callbackRealNameRegister(int nLevel){ 
		nativeRealNameRegister(nLevel);
	}
	
	//下面是函数的声明，所有带native认为是底层的函数
	private static native void nativePlatformLogin(String strUserId, String strUserName, String strSign);
	private static native void nativeChackPreventIndulge(int nUserId);
	private static native void nativeSignoutByJava();
	private static native void nativeRealNameRegister(int nLevel);
	private native static String nativeGetWXAPPID();
	
	public String getWXAPP_ID(){
		Log.d("WXEntryActivity", "微信SDK信息 appid=="+nativeGetWXAPPID());
		return nativeGetWXAPPID();
	}
}
