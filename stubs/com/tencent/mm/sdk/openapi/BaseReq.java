// Stand-in for the WeChat SDK (a share and sign-in service): only what the game calls.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
