// Stand-in for the WeChat SDK (a share and sign-in service): only what the game calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
	/**
	 * checkSignature is ignored here, whereas the real SDK uses it to decide whether to verify the
	 * WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}

	/** Talks to the WeChat app through intents; a response comes back in the extra "wx_resp_err_code". */
	private static class WXApi implements IWXAPI {
		private static final String WX_PACKAGE = "com.tencent.mm";

		private final Context context;
		private final String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public void registerApp(String appId) {
			Log.i("WXApi", "registerApp " + appId);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra("wx_resp_err_code")) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("wx_resp_err_code", 0);
			handler.onResp(resp);
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			// This returns true whenever WeChat is installed; the real SDK also checks the
			// installed app's supported API level.
			return isWXAppInstalled();
		}

		@Override
		public void sendReq(BaseReq req) {
			SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
					.putExtra("wx_app_id", appId)
					.putExtra("wx_transaction", send.transaction)
					.putExtra("wx_title", send.message.title)
					.putExtra("wx_webpage_url", send.message.mediaObject.webpageUrl)
					.putExtra("wx_scene", send.scene)
					.putExtra("wx_thumb", send.message.thumbData);
			context.startActivity(intent);
		}
	}
}
