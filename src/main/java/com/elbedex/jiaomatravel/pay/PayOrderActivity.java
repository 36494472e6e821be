/*
 * Shows a ticket order, pays it by balance, Alipay or Weixin, and then asks the server to send the
 * electronic ticket. onCreate loads the order through queryOrder, whose callback fills the page
 * and stores the amount. The buy button calls payOrder, which records the chosen style.
 * callBack_pay then either finishes a balance payment or requests a signed Alipay or Weixin order
 * with the returned pay order id. The Alipay result returns through mHandler and the Weixin one
 * through onResume, and both end in getPayInfo, whose callback picks update_status_ok or
 * update_status_fail.
 */
package com.elbedex.jiaomatravel.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.AlipayRequestOrderBean;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.elbedex.jiaomatravel.jsonbean.OrderInfoBean;
import com.elbedex.jiaomatravel.jsonbean.PayOrderBean;
import com.elbedex.jiaomatravel.jsonbean.PayOrderStatusBean;
import com.elbedex.jiaomatravel.jsonbean.WeixinPayRequestOrderBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class PayOrderActivity extends ParentActivity {

    @Bind(R.id.user_name)TextView user_name;
    @Bind(R.id.user_tel)TextView user_tel;
    @Bind(R.id.user_sfzh)TextView user_sfzh;

    @Bind(R.id.od_mount)TextView od_amount;
    @Bind(R.id.od_num)TextView od_num;
    @Bind(R.id.goods_name)TextView goods_name;
    @Bind(R.id.user_yue)TextView user_yue;

    @Bind(R.id.radio1)ImageView radio1;
    @Bind(R.id.radio2)ImageView radio2;
    @Bind(R.id.radio3)ImageView radio3;

    @Bind(R.id.buy)Button buy;

    /**
     * Handles queryOrder's reply. On a network error it calls nonet_page_view rather than showing
     * a toast, unlike the payment callbacks.
     */
    com.zhy.http.okhttp.callback.Callback callBack = null;
    com.zhy.http.okhttp.callback.Callback callBack_pay = null;//预下单
    com.zhy.http.okhttp.callback.Callback callBack_pay_alipay = null;//支付宝下单
    com.zhy.http.okhttp.callback.Callback callBack_pay_weixin = null;//微信下单
    com.zhy.http.okhttp.callback.Callback callBack_pay_status = null;//查询支付状态
    com.zhy.http.okhttp.callback.Callback callBack_send_sms = null;//发送电子票

    /**
     * The radio image currently marked as chosen, which each row handler unmarks before marking
     * its own. It starts as radio1 to match the default cur_pay_style of 1.
     */
    ImageView cur_iv = null;
    private int cur_pay_style=1;//1.余额 2.支付宝 3.微信
    /**
     * The pay_style payOrder sent. callBack_pay pays through it, whatever radio is chosen meanwhile.
     */
    private int order_pay_style=1;
    /**
     * Order amount in yuan as text, set by initView. payOrder and the Alipay request send it
     * unchanged, while payOrderByWeixin converts it to fen. It stays empty until the order has
     * loaded.
     */
    private String cur_od_amount = "";


    /**
     * Items from the last successful order query. Only the first item is read, by initView and by
     * update_status_ok.
     */
    private List<OrderInfoBean.item> orderinfo;
    /**
     * Message code that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty MyApplication.weixin_callback_string triggers a server status query, which
        // is how the Weixin path reaches getPayInfo. Resetting the string keeps later resumes from
        // querying again.
        if (!MyApplication.weixin_callback_string.equals("")){
            getPayInfo();
            MyApplication.weixin_callback_string = "";
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResultAlipay payResult = new PayResultAlipay((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // The toast reflects only the SDK's local status. The button state is set by
                    // the server's answer to getPayInfo, in callBack_pay_status.
                    getPayInfo();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_order);
        super.onCreate(savedInstanceState);
        super.init_top("支付订单");
        super.init_page_view();
        // Tapping the loading or error page retries the order query.
        page_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init_timer();
                queryOrder();
            }
        });

        // Registers the app id with the Weixin API before any payment request goes through msgApi.
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), MyApplication.wx_appid, true);
        msgApi.registerApp(MyApplication.wx_appid);

        ButterKnife.bind(this);
        cur_iv = (ImageView) findViewById(R.id.radio1);
        callBack = new StringCallback() {
            public void onError(Call call, Exception e) {
                nonet_page_view();
            }

            public void onResponse(String response) {
                Gson gson=new Gson();
                try {
                    OrderInfoBean orderInfoBean=gson.fromJson(response, OrderInfoBean.class);
                    // Only code "0" counts as success. Any other code shows the server's message,
                    // and close_page_view is not called.
                    if (orderInfoBean.getCode().equals("0")){
                        orderinfo=orderInfoBean.getItem();
                        // initView reads item 0, so an empty list throws and ends in the catch
                        // toast instead of a filled page.
                        initView(orderinfo);
                        close_page_view();
                    }else{
                        Toast.makeText(PayOrderActivity.this, orderInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sent only after callBack is assigned, because execute is given that field. The payment
        // callbacks below are assigned before onCreate returns, and so before any tap can use
        // them.
        queryOrder();

        callBack_pay = new StringCallback() {
            public void onError(Call call, Exception e) {
                Toast.makeText(PayOrderActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson=new Gson();
                try {
                    PayOrderBean payOrderBean=gson.fromJson(response,PayOrderBean.class);
                    if (payOrderBean.getCode().equals("0")){
                        // Routes on order_pay_style, fixed when payOrder sent the request. Style 1
                        // completes with this reply, so the new balance is shown and also stored
                        // in the login data that initView reads.
                        if (order_pay_style == 1){
                            if (payOrderBean.getUser_yue()!=null) {
                                user_yue.setText(payOrderBean.getUser_yue());
                                MyApplication.loginBean.getItem().setUser_yue(payOrderBean.getUser_yue());
                            }
                            update_status_ok();
                        }
                        // Styles 2 and 3 start a second request that uses the server's pay order
                        // id as the trade number. The button keeps its paying state until that
                        // path ends in update_status_ok or update_status_fail.
                        if (order_pay_style==2)payOrderByAlipay(payOrderBean.getPay_order_id());
                        if (order_pay_style==3)payOrderByWeixin(payOrderBean.getPay_order_id());
                    }else{
                        Toast.makeText(PayOrderActivity.this, payOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();
                }
            }

        };
        callBack_pay_alipay = new StringCallback() {
            public void onError(Call call, Exception e) {
                Toast.makeText(PayOrderActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson=new Gson();
                try {
                    AlipayRequestOrderBean alipayRequestOrderBean=gson.fromJson(response,AlipayRequestOrderBean.class);
                    if (alipayRequestOrderBean.getCode().equals("0")){

                        // The server supplies the signed order string, and it is passed to the SDK
                        // unchanged.
                        final String orderInfo = alipayRequestOrderBean.getSignedOrderInfo();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and hands its result map to mHandler for the main thread.
                                PayTask alipay = new PayTask(PayOrderActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else{
                        Toast.makeText(PayOrderActivity.this, alipayRequestOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();
                }
            }

        };
        callBack_pay_weixin = new StringCallback() {
            public void onError(Call call, Exception e) {
                Toast.makeText(PayOrderActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson=new Gson();
                try {
                    WeixinPayRequestOrderBean weixinPayRequestOrderBean=gson.fromJson(response, WeixinPayRequestOrderBean.class);
                    if (weixinPayRequestOrderBean.getCode().equals("0")){
                        // Builds the Weixin pay request from the server's signed item. The package
                        // value is the fixed one this request type uses.
                        PayReq request = new PayReq();
                        request.appId = weixinPayRequestOrderBean.getItem().getAppid();
                        request.partnerId = weixinPayRequestOrderBean.getItem().getPartnerid();
                        request.prepayId = weixinPayRequestOrderBean.getItem().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = weixinPayRequestOrderBean.getItem().getNoncestr();
                        request.timeStamp = weixinPayRequestOrderBean.getItem().getTimestamp();
                        request.sign = weixinPayRequestOrderBean.getItem().getSign();
                        // sendReq only hands the request to the Weixin app. The outcome is checked
                        // later, when onResume finds the callback string and calls getPayInfo.
                        msgApi.sendReq(request);
                    }else{
                        Toast.makeText(PayOrderActivity.this, weixinPayRequestOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();
                }
            }

        };
        callBack_pay_status = new StringCallback() {
            public void onError(Call call, Exception e) {
                Toast.makeText(PayOrderActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson=new Gson();
                try {
                    PayOrderStatusBean payOrderStatusBean=gson.fromJson(response,PayOrderStatusBean.class);
                    if (payOrderStatusBean.getCode().equals("0")){
                        // Only p_status "2" puts the button in the paid state. Every other value,
                        // like a non-zero code or a parse error, leaves it ready for another
                        // payment.
                        if (payOrderStatusBean.getItem().getP_status().equals("2"))update_status_ok();
                        else update_status_fail();
                    }else{
                        Toast.makeText(PayOrderActivity.this, payOrderStatusBean.getMessage(), Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();
                }
            }

        };
        // Reports only by toast. The button stays in the paid state whatever the answer, since the
        // payment has already completed.
        callBack_send_sms = new StringCallback() {
            public void onError(Call call, Exception e) {
                Toast.makeText(PayOrderActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(String response) {
                Gson gson=new Gson();
                try {
                    BaseBean baseBean=gson.fromJson(response,BaseBean.class);
                    if (baseBean.getCode().equals("0")){
                        Toast.makeText(PayOrderActivity.this, "电子票发送成功,稍有延时,请耐心等待!", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(PayOrderActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(PayOrderActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }

        };
    }

    //支付完成
    private void update_status_ok(){
        // Reads the ticket number from the first item stored by callBack and requests the ticket
        // before the button changes.
        sendSms(orderinfo.get(0).getPiaohao());
        buy.setBackgroundColor(ContextCompat.getColor(this,R.color.colorTabbarTexted));
        buy.setText("支付完成");
        buy.setTextSize(20);
        // Left disabled so that a completed order cannot be paid a second time from this screen.
        buy.setEnabled(false);
        // AnimationSet(true) makes both parts share one interpolator. The button fades in over 500
        // ms while it grows from 90% to full width and from 90% to 110% height about its center
        // over 1000 ms.
        AnimationSet mAnimationSet = new AnimationSet(true);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0, 1);
        mAlphaAnimation.setDuration(500);
        mAnimationSet.addAnimation(mAlphaAnimation);
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.9f, 1.f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(1000);
        mAnimationSet.addAnimation(mScaleAnimation);
        buy.startAnimation(mAnimationSet);
    }
    /**
     * Re-enables the button with a retry label. The method can be changed before the next tap,
     * because payOrder reads cur_pay_style again.
     */
    private void update_status_fail(){
        buy.setText("支付失败,重新支付");
        buy.setTextSize(16);
        buy.setEnabled(true);
    }

    @OnClick(R.id.yue_ll)void onclickYuell(){
        // Unmarks the previous choice before marking this row. Tapping the row that is already
        // chosen unmarks and then remarks the same image, so nothing visibly changes.
        cur_iv.setImageResource(R.drawable.weixuan);
        radio1.setImageResource(R.drawable.yixuan);
        cur_iv=radio1;
        cur_pay_style=1;
    }
    @OnClick(R.id.zhifubao_ll)void onclickzhill(){
        cur_iv.setImageResource(R.drawable.weixuan);
        radio2.setImageResource(R.drawable.yixuan);
        cur_iv=radio2;
        cur_pay_style=2;
    }
    @OnClick(R.id.weixin_ll)void onclickweill(){
        cur_iv.setImageResource(R.drawable.weixuan);
        radio3.setImageResource(R.drawable.yixuan);
        cur_iv=radio3;
        cur_pay_style=3;
    }


    /**
     * Disabling the button blocks further taps until update_status_fail enables it again, while
     * update_status_ok leaves it disabled.
     */
    @OnClick(R.id.buy)void onclickbuy(){
        buy.setText("支付中..");
        buy.setEnabled(false);
        payOrder();
    }
    /**
     * Takes every displayed order value from item 0. The balance comes from the login data
     * instead, which callBack_pay updates after a balance payment.
     */
    private void initView(List<OrderInfoBean.item> orderinfo){
        od_amount.setText("￥"+orderinfo.get(0).getOd_amount());
        user_name.setText("姓名:"+orderinfo.get(0).getUser_name());
        user_tel.setText("手机:"+orderinfo.get(0).getUser_tel());
        user_sfzh.setText("证件:"+orderinfo.get(0).getUser_sfzh());
        user_yue.setText("￥"+MyApplication.loginBean.getItem().getUser_yue());
        goods_name.setText(orderinfo.get(0).getGoods_name());
        od_num.setText(orderinfo.get(0).getOd_num() + "张");
        // Kept as text for the payment requests, with no numeric check here.
        cur_od_amount=orderinfo.get(0).getOd_amount();
    }

    /**
     * Asks the server for a signed Alipay order string for the given trade number. totalFee is the
     * yuan string as loaded, unlike the fen integer the Weixin request sends. The result is true
     * once the request has been handed to OkHttpUtils, not when the server accepts it.
     */
    private boolean payOrderByAlipay(String outTradeNo){
        String time= Fun_util.getTimeString();
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/pay/alipayorder")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("body", "订单号_"+MyApplication.cur_order_id+"_门票支付")
                    .addParams("outTradeNo",outTradeNo)
                    .addParams("totalFee", cur_od_amount)
                    .addParams("attach","门票支付")
                    .build()
                    .execute(callBack_pay_alipay);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }
    private boolean payOrderByWeixin(String outTradeNo){
        // parseFloat throws on an empty or non-numeric amount. The exception reaches
        // callBack_pay's catch, which shows "请求数据错误" and the retry state.
        Float totalFee = Float.parseFloat(cur_od_amount);
        // Converts yuan to fen for total_fee, for example "12.50" gives 1250. Rounding keeps a
        // float error such as 1233.9999f for "12.34" from dropping a fen.
        int totalFeeInt = Math.round(totalFee * 100);
        // Apart from the amount, the request has the same fields as payOrderByAlipay, with
        // out_trade_no and total_fee as the field names.
        String time= Fun_util.getTimeString();
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/pay/unifiedorder")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("body", "订单号_"+MyApplication.cur_order_id+"_门票支付")
                    .addParams("out_trade_no",outTradeNo)
                    .addParams("total_fee", Integer.toString(totalFeeInt))
                    .addParams("attach","门票支付")
                    .build()
                    .execute(callBack_pay_weixin);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }
    private boolean payOrder(){
        String time= Fun_util.getTimeString();
        // Copied at send time, because callBack_pay branches on this copy and not on
        // cur_pay_style.
        order_pay_style=cur_pay_style;
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/orderapi/payorder")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("order_id", MyApplication.cur_order_id)
                    .addParams("od_amount", cur_od_amount)
                    .addParams("pay_style", ""+cur_pay_style)
                    .build()
                    .execute(callBack_pay);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Asks the server for the order's payment status, which callBack_pay_status turns into the
     * button state. It is called from mHandler after an Alipay result and from onResume after a
     * Weixin return.
     */
    private boolean getPayInfo(){
        String time= Fun_util.getTimeString();
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/pay/getpayinfo")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("order_id", MyApplication.cur_order_id)
                    .addParams("p_type_channel", "1")
                    .build()
                    .execute(callBack_pay_status);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Loads the order given by MyApplication.cur_order_id, and callBack fills the page from the
     * reply. It is called from onCreate and from the retry tap on the page view.
     */
    private boolean queryOrder(){
        String time= Fun_util.getTimeString();
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/orderapi/queryorder")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("order_id", MyApplication.cur_order_id)
                    .build()
                    .execute(callBack);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }
    /**
     * Asks the server to send the electronic ticket for the given ticket number, and
     * callBack_send_sms reports the answer only by toast.
     */
    private boolean sendSms(String piaohao){
        String time= Fun_util.getTimeString();
        boolean success=false;
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/orderapi/repeatvoucher")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("piaohao", piaohao)
                    .build()
                    .execute(callBack_send_sms);
            success=true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Static, so it is built on the application context and keeps no closed activity reachable.
     */
    public static IWXAPI msgApi;
}
