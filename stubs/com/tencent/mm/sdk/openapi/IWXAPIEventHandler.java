// Stand-in for the WeChat SDK (a share and sign-in service): only what the game calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
