// Stand-in for the WeChat SDK (payment service, not rebuilt): command type numbers.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
