package com.elbedex.jiaomatravel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elbedex.jiaomatravel.MyApplication;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat returns to after a payment. It shows nothing: it records the answer in
 * MyApplication.weixin_callback_string and closes, so the paying screen (PayOrderActivity or
 * ChongzhiActivity) resumes and asks the server for the real payment status.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MyApplication.wx_appid, true);
        // Opened without a WeChat answer: nothing to record.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only a "come back and check" flag; the errCode itself is never trusted as paid.
            MyApplication.weixin_callback_string = String.valueOf(resp.errCode);
        }
        finish();
    }
}
