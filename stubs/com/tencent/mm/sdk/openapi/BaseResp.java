// Stand-in for the WeChat SDK (a share and sign-in service): only what the game calls.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
