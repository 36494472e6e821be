// Stand-in for the WeChat SDK (payment service, not rebuilt): an answer WeChat hands back to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 = done, -1 = failed, -2 = cancelled by the user. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
