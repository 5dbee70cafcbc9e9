// Stand-in for the WeChat SDK (a share and sign-in service): only what the game calls.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 1; // the one request type of this stand-in
		}
	}
}
