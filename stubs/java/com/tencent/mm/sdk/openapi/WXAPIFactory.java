// Stand-in for the WeChat SDK (payment service, not rebuilt): every payment comes back unpaid, cancelled by the user.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Imitates WeChat's pay round trip without WeChat: sendReq starts the app's own WXPayEntryActivity
 * with a cancelled (-2) answer as extras, and handleIntent turns those extras into a PayResp for
 * the handler.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored here.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandIn(context);
    }

    /**
     * sendReq(PayReq) answers the way WeChat's app switch does: it starts
     * <package>.wxapi.WXPayEntryActivity with the answer as extras. The answer is always -2.
     */
    private static final class StandIn implements IWXAPI {
        private static final String TYPE = "wxstandin_command_type";
        private static final String CODE = "wxstandin_err_code";
        private static final String TEXT = "wxstandin_err_str";
        private static final String PREPAY = "wxstandin_prepay_id";

        private final Context context;

        StandIn(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) return false;
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(CODE, -2);
            intent.putExtra(TEXT, "用户取消");
            intent.putExtra(PREPAY, ((PayReq) req).prepayId);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(CODE, -2);
            resp.errStr = intent.getStringExtra(TEXT);
            resp.prepayId = intent.getStringExtra(PREPAY);
            handler.onResp(resp);
            return true;
        }
    }
}
