/*
 * Lets the user top up the account balance through a chosen payment channel, then asks the server
 * for the outcome. A tap on buy checks the amount and posts a recharge order; the reply's
 * callback, keyed on order_pay_style, requests a signed Alipay order, a WeChat prepay order, or
 * opens a web page for the bank channel. Alipay results return through mHandler, WeChat and bank
 * returns are picked up in onResume, and each path ends in getPayInfo, whose callback updates the
 * stored balance and the buy button. The callbacks are built in onCreate and share cur_order_id,
 * cur_od_amount and order_pay_style with the request methods.
 */
package com.elbedex.jiaomatravel.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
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
import com.elbedex.jiaomatravel.jsonbean.PayOrderBean;
import com.elbedex.jiaomatravel.jsonbean.PayOrderStatusBean;
import com.elbedex.jiaomatravel.jsonbean.WeixinPayRequestOrderBean;
import com.elbedex.jiaomatravel.plugin.webview.WebActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class ChongzhiActivity extends ParentActivity {

    /**
     * Amount input; its text is read only when buy is tapped and then kept as the raw string in
     * cur_od_amount.
     */
    private EditText chongzhi_je;
    /**
     * user_name and user_yue are refreshed by update_user_yue from MyApplication.loginBean.
     */
    private TextView user_name,user_yue,real_name;

    //pay
    com.zhy.http.okhttp.callback.Callback callBack_pay = null;
    /**
     * Time string from Fun_util.getTimeString, sent as both time and order_id by payOrder;
     * getPayInfo asks for the status of this id, so a new buy replaces the order whose result is
     * queried.
     */
    private String cur_order_id;
    /**
     * Message code the Alipay worker thread uses to post its result to mHandler; handleMessage
     * ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    //支付相关
    //支付宝
    com.zhy.http.okhttp.callback.Callback callBack_pay_alipay = null;

    //微信支付
    com.zhy.http.okhttp.callback.Callback callBack_pay_weixin = null;
    /**
     * Static WeChat API handle, created and registered in each onCreate and used by
     * callBack_pay_weixin to send the payment request.
     */
    public static IWXAPI msgApi;
    //获取订单状态
    com.zhy.http.okhttp.callback.Callback callBack_pay_status = null;
    //标识选择哪个
    ImageView cur_iv = null;
    /**
     * Must agree with the highlighted radio. It starts at 2 because cur_iv starts as radio2. payOrder
     * copies it into order_pay_style when the request is sent.
     */
    private int cur_pay_style = 2;//2支付宝，3微信，4农行
    /**
     * The pay_style of the last order sent. The order response pays through it and onResume asks
     * for the bank outcome by it, whatever radio is chosen meanwhile; 0 once the recharge is done.
     */
    private int order_pay_style = 0;
    /**
     * Raw amount text as typed; it is sent unchanged as od_amount, totalFee and OrderAmount, and
     * converted to fen only for the WeChat order.
     */
    private String cur_od_amount = "";
    /**
     * The four bound fields are filled by ChongzhiActivity$$ViewBinder when ButterKnife.bind runs
     * in onCreate, and set back to null by its unbind.
     */
    @Bind(R.id.radio2)
    ImageView radio2;
    @Bind(R.id.radio3)
    ImageView radio3;
    @Bind(R.id.radio4)
    ImageView radio4;
    /**
     * Doubles as the status display: update_status_ok disables it with a done label,
     * update_status_fail enables it again with a retry label.
     */
    @Bind(R.id.buy)
    Button buy;

    //支付宝相关
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created with the activity, so this runs on the main thread, where the
        // toasts and the later button updates are allowed after the Alipay call ends on its worker
        // thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2; the unchecked cast relies on
                    // only the pay thread posting SDK_PAY_FLAG.
                    PayResultAlipay payResult = new PayResultAlipay((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Whatever the status, the toast is followed by the server query, since only
                    // getPayInfo's answer updates the balance and the button.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ChongzhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        //返回值：={9000=订单支付成功, 8000=正在处理中, 4000=订单支付失败,  6001=用户中途取消,  6002=网络连接出错}
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ChongzhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    //调用后台，获取订单的结果
                    getPayInfo();
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onResume() {
        // Both checks run on every resume, including the first one after onCreate. The WeChat
        // check fires only while MyApplication.weixin_callback_string is non-empty, and clearing
        // it afterwards keeps later resumes from querying again. The bank check has no such flag:
        // while order_pay_style stays 4, every resume queries, until a successful status resets it
        // to 0.
        super.onResume();
        //微信支付回调
        if(!MyApplication.weixin_callback_string.equals("")) {
            //调用后台，获取订单的结果
            getPayInfo();

            MyApplication.weixin_callback_string = "";
        }
        //农行网页支付,回调后出发
        if(order_pay_style == 4) {
            //调用后台，获取订单的结果
            getPayInfo();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.activity_chongzhi);
        super.onCreate(savedInstanceState);

        super.init_top("账户充值");
        user_name = (TextView)findViewById(R.id.user_name);
        user_yue = (TextView)findViewById(R.id.user_yue);
        real_name = (TextView)findViewById(R.id.real_name);
        chongzhi_je = (EditText)findViewById(R.id.chongzhi_jine);


        update_user_yue();

        //微信支付初始化
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), MyApplication.wx_appid, true);
        msgApi.registerApp(MyApplication.wx_appid);

        ButterKnife.bind(this);
        // cur_iv starts on radio2 to match cur_pay_style = 2; the selection handlers dereference
        // it, so it has to be set before any row can be tapped.
        cur_iv = (ImageView)findViewById(R.id.radio2);

        // Handles the /pay/chongzhi reply: code "0" moves to the second step with the server's
        // pay_order_id, while any other code, a parse failure or a network error restores the buy
        // button.
        callBack_pay = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ChongzhiActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                // Each callback's error path calls update_status_fail, which re-enables buy so the
                // user can try again.
                update_status_fail();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson = new Gson();
                try {
                    PayOrderBean payOrderBean =    gson.fromJson(response, PayOrderBean.class);
                    if (payOrderBean.getCode().equals("0")) {

                        //支付宝走支付宝的逻辑，微信走微信的逻辑，农行走网页支付
                        if(order_pay_style == 2) {
                            // order_pay_style holds a single value, so at most one of the three
                            // branches runs.
                            payOrderByAlipay(payOrderBean.getPay_order_id());
                        }
                        if(order_pay_style == 3) {

                            payOrderByWeixin(payOrderBean.getPay_order_id());
                        }
                        //如果是网页支付
                        if(order_pay_style == 4) {
                            //2,调取农行的支付方法
                            MyApplication.cur_web_url = MyApplication.HOST_ADD+"/nonghang/payOrder?OrderNo="+payOrderBean.getPay_order_id()+"&OrderAmount="+cur_od_amount;
                            // The intent carries no extras; the page address is left in
                            // MyApplication.cur_web_url just before. For pay_order_id "P1" and
                            // amount "50" it is HOST_ADD +
                            // "/nonghang/payOrder?OrderNo=P1&OrderAmount=50". The outcome is
                            // queried in onResume when the user comes back.
                            Intent intent = new Intent(ChongzhiActivity.this, WebActivity.class);
                            startActivity(intent);
                        }

                    } else {

                        // A non-zero code shows the server's own message text and restores the
                        // retry state.
                        Toast.makeText(ChongzhiActivity.this,payOrderBean.getMessage(),Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }

                }catch (Exception e) {
                    Toast.makeText(ChongzhiActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();

                }
            }
        };
        //利用支付宝充值
        callBack_pay_alipay = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ChongzhiActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson = new Gson();
                try {
                    // A missing field or bad JSON throws inside the try and shows the toast.
                    final AlipayRequestOrderBean alipayRequestOrderBean =    gson.fromJson(response, AlipayRequestOrderBean.class);

                    // The server returns an already signed order string, and the app passes it to
                    // PayTask as it is.
                    if (alipayRequestOrderBean.getCode().equals("0")) {
                        final String orderInfo = alipayRequestOrderBean.getSignedOrderInfo();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ChongzhiActivity.this);
                                // payV2 blocks until the Alipay flow ends, so the result map can
                                // only reach the UI by posting a Message to mHandler.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        //必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {

                        Toast.makeText(ChongzhiActivity.this,alipayRequestOrderBean.getMessage(),Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }

                }catch (Exception e) {
                    Toast.makeText(ChongzhiActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();

                }
            }
        };
        //利用微信支付充值
        callBack_pay_weixin = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ChongzhiActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson = new Gson();
                try {
                    final WeixinPayRequestOrderBean weixinPayRequestOrderBean =    gson.fromJson(response, WeixinPayRequestOrderBean.class);

                    // Copies the server's prepay fields into the WeChat request; packageValue is
                    // the fixed literal the WeChat app-pay request takes.
                    if (weixinPayRequestOrderBean.getCode().equals("0")) {
                        PayReq req = new PayReq();
                        req.appId			= weixinPayRequestOrderBean.getItem().getAppid();
                        req.partnerId		= weixinPayRequestOrderBean.getItem().getPartnerid();
                        req.prepayId		= weixinPayRequestOrderBean.getItem().getPrepayid();
                        req.packageValue	 = "Sign=WXPay";
                        req.nonceStr		= weixinPayRequestOrderBean.getItem().getNoncestr();
                        req.timeStamp		= weixinPayRequestOrderBean.getItem().getTimestamp();
                        req.sign			= weixinPayRequestOrderBean.getItem().getSign();

                        // This callback ends once the request is sent; the follow-up query happens
                        // in onResume when MyApplication.weixin_callback_string is non-empty.
                        msgApi.sendReq(req);

                    } else {

                        Toast.makeText(ChongzhiActivity.this,weixinPayRequestOrderBean.getMessage(),Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }

                }catch (Exception e) {
                    Toast.makeText(ChongzhiActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();

                }
            }
        };
        //获取支付接口的结果
        callBack_pay_status = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ChongzhiActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx",response);
                Gson gson = new Gson();
                try {
                    PayOrderStatusBean payOrderStatusBean =    gson.fromJson(response, PayOrderStatusBean.class);
                    // A non-zero code shows the server's message and the retry state.
                    if (payOrderStatusBean.getCode().equals("0")) {

                        if(payOrderStatusBean.getItem().getP_status().equals("2")) {
                            //status 为2表示支付成功
                            //充值成功后，更新用户的余额信息
                            MyApplication.loginBean.getItem().setUser_yue(payOrderStatusBean.getUser_yue());
                            order_pay_style = 0;
                            update_status_ok();
                            update_user_yue();
                        } else {
                            // Any other p_status restores the retry state; for a bank order
                            // order_pay_style stays 4, so the next resume asks again.
                            update_status_fail();
                        }
                    } else {
                        Toast.makeText(ChongzhiActivity.this,payOrderStatusBean.getMessage(),Toast.LENGTH_SHORT).show();
                        update_status_fail();
                    }

                }catch (Exception e) {
                    Toast.makeText(ChongzhiActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();

                }
            }
        };

    }

    /*
    支付成功后的动画效果
     */
    private void update_status_ok() {
        // Disables buy so the finished recharge cannot be sent again from this screen; only
        // update_status_fail enables it again.
        buy.setBackgroundColor(ContextCompat.getColor(this,R.color.colorTabbarTexted));
        buy.setText("充值完成");
        buy.setTextSize(20);
        buy.setEnabled(false);
        //设置动画并开始
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(500);//设置动画持续时间
        set.addAnimation(alphaAnimation);

        // Width goes from 90% to 100% and height from 90% to 110% around the button's center
        // (pivots 0.5 relative to itself), over 1000 ms while the fade-in takes 500 ms. With no
        // fill-after set, the button returns to its normal size when the set ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f,
                0.9f,1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        set.addAnimation(scaleAnimation);

        buy.startAnimation(set);
    }
    /*
    支付失败，或者其他原因，回复原状态
     */
    private void update_status_fail() {
        // Size 16 suits the longer retry label; update_status_ok uses 20.
        buy.setText("充值失败,重新充值");
        buy.setTextSize(16);
        buy.setEnabled(true);
    }
    /*
    更新余额数据
     */
    private void update_user_yue() {

        // 设置数据
        if (MyApplication.loginBean != null) {
            // Only loginBean itself is checked for null; getItem() and getUser_yue() are
            // dereferenced directly, so both must be non-null here.
            user_name.setText(MyApplication.loginBean.getItem().getUser_name());
            user_yue.setText(MyApplication.loginBean.getItem().getUser_yue().toString());
        }
    }

    @OnClick(R.id.zhifubao_ll)
    void onclickzhill() {

        //选择支付宝支付
        cur_iv.setImageResource(R.drawable.weixuan);

        // Clears the old mark on cur_iv before marking the new row; tapping the row that is
        // already selected sets the same image twice and leaves the state as it was.
        radio2.setImageResource(R.drawable.yixuan);
        cur_iv = radio2;
        cur_pay_style = 2;

    }
    @OnClick(R.id.weixin_ll)
    void onclickweill() {

        //选择微信支付
        cur_iv.setImageResource(R.drawable.weixuan);

        // Same pattern for WeChat, style 3.
        radio3.setImageResource(R.drawable.yixuan);
        cur_iv = radio3;
        cur_pay_style = 3;

    }

    @OnClick(R.id.nonghang_ll)
    void onclicknongll() {

        //选择农行网页支付
        cur_iv.setImageResource(R.drawable.weixuan);

        // Selecting the bank row only marks it; the web page opens after the order reply comes
        // back.
        radio4.setImageResource(R.drawable.yixuan);
        cur_iv = radio4;
        cur_pay_style = 4;

    }



    @OnClick(R.id.buy)
    void onclickbuy() {
        cur_od_amount = chongzhi_je.getText().toString();

        // Empty text gets its own prompt; anything else goes through the numeric check below.
        if(cur_od_amount.equals("")) {
            Toast.makeText(this, "请输入充值金额!", Toast.LENGTH_SHORT).show();
        } else {
            // The parsed value must be in (0, 10000]. For example, 10000 passes and 10000.01 is
            // rejected. Text that is no number, such as a lone ".", counts as 0.
            float cc = 0;
            try {
                cc = Float.parseFloat(cur_od_amount);
            } catch (NumberFormatException e) {
            }
            if(cc <= 0) {
                Toast.makeText(this, "请输入合理的金额!充值最多10000元", Toast.LENGTH_SHORT).show();
            } else if(cc > 10000){
                Toast.makeText(this, "请输入合理的金额!充值最多10000元", Toast.LENGTH_SHORT).show();
            } else {
                // Disabling buy blocks a second order while this one is in progress; the
                // callbacks' failure paths re-enable it through update_status_fail.
                buy.setText("充值中..");
                buy.setEnabled(false);
                //1,调取支付接口
                payOrder();
            }
        }
    }


    private boolean payOrder(){
        // One time string serves as the request time, the sign input and the client order id.
        String time_str = Fun_util.getTimeString();
        this.cur_order_id = time_str;
        this.order_pay_style = cur_pay_style;
        boolean success = false;
        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/pay/chongzhi")
                    .addParams("from","android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time_str)
                    .addParams("sign",MyApplication.create_sign(time_str))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("order_id",this.cur_order_id)
                    .addParams("od_amount",this.cur_od_amount)
                    .addParams("pay_style",cur_pay_style+"")
                    .build()
                    .execute(callBack_pay);//回调
            // true only means execute returned without throwing; the server's answer is handled in
            // callBack_pay.
            success = true;
        } catch ( Exception e) {
            success =  false;
        }
        return success;
    }

    /*
    利用支付宝充值
     */
    private boolean payOrderByAlipay(String outTradeNo){
        // outTradeNo is the server's pay_order_id from the first reply, not cur_order_id; totalFee
        // is the raw amount text.
        String time_str = Fun_util.getTimeString();

        boolean success = false;

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/pay/alipayorder")
                    .addParams("from","android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time_str)
                    .addParams("sign",MyApplication.create_sign(time_str))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("body","账户充值_"+MyApplication.loginBean.getItem().getUser_name()+"_充值")//本次请求的参数
                    .addParams("outTradeNo",outTradeNo)//本次请求的参数
                    .addParams("totalFee",this.cur_od_amount)//本次请求的参数
                    .addParams("attach","充值")//本次请求的参数
                    .build()
                    .execute(callBack_pay_alipay);//回调
            success = true;
        } catch ( Exception e) {
            success =  false;

        }
        return success;
    }


    /*
    利用微信充值
     */
    private boolean payOrderByWeixin(String outTradeNo){
        // Runs only after onclickbuy has accepted the amount, so parsing succeeds here. The next
        // line multiplies by 100 and rounds, turning 50.5 into 5050 fen and 10000 into 1000000;
        // rounding keeps a product that lands just below a whole number from losing a fen, as a
        // plain cast would.
        Float total_fee_f = Float.parseFloat(this.cur_od_amount);
        // 金额换算为分，四舍五入避免浮点误差
        int total_fee_int = Math.round(total_fee_f*100);
        String time_str = Fun_util.getTimeString();

        boolean success = false;

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/pay/unifiedorder")
                    .addParams("from","android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time_str)
                    .addParams("sign",MyApplication.create_sign(time_str))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("body","账户充值_"+MyApplication.loginBean.getItem().getUser_name()+"_充值")//本次请求的参数,跟上面的callBack_pay_alipay差不多
                    .addParams("out_trade_no",outTradeNo)//本次请求的参数
                    .addParams("total_fee",Integer.toString(total_fee_int))//本次请求的参数
                    .addParams("attach","充值")//本次请求的参数
                    .build()
                    .execute(callBack_pay_weixin);//回调
            success = true;
        } catch ( Exception e) {
            success =  false;

        }
        return success;
    }

    /*
    获取订单结果
     */
    private boolean getPayInfo() {
        //通过调用后台接口获取
        String time_str = Fun_util.getTimeString();

        boolean success = false;
        try {
            // Queries by cur_order_id, the client id sent in payOrder, not by the server's
            // pay_order_id; the reply is handled by callBack_pay_status.
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD + "/pay/getpayinfo")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time_str)
                    .addParams("sign", MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("order_id", cur_order_id)
                    .addParams("p_type_channel", "3")
                    .build()
                    .execute(callBack_pay_status);//回调
            success = true;
        } catch (Exception e) {
            success =  false;

        }
        return success;
    }

}
