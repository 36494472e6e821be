/*
 * Withdraws money from the signed-in user's balance to a chosen account. The buy button checks the
 * typed amount and the account details held in MyApplication, then posts a signed form to the
 * host's /pay/tixian endpoint. A single StringCallback built in onCreate handles every reply, so
 * onCreate must run before any click. The button carries the request state: it is disabled while a
 * request is out, stays disabled after success and is enabled again after any failure.
 */
package com.elbedex.jiaomatravel.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.PayOrderBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TixianActivity extends ParentActivity {
    private TextView user_name;
    private TextView user_yue;
    private TextView real_name;
    private EditText tixian_jine;
    /**
     * Built once in onCreate and reused by every request; null until then.
     */
    com.zhy.http.okhttp.callback.Callback callBack_pay = null;
    private String cur_order_id;
    /**
     * The raw text captured at click time, sent unchanged as od_amount; the parsed float is used
     * only for the range check.
     */
    private String cur_od_amount="";

    @Bind(R.id.buy)
    Button buy;
    /**
     * Leaves the button disabled so a completed withdrawal cannot be sent twice. It fades in over
     * 500 ms while scaling from 90% to full width and from 90% to 110% height around its centre
     * over 1000 ms.
     */
    private void update_status_ok(){
        buy.setBackgroundColor(ContextCompat.getColor(this,R.color.colorTabbarTexted));
        buy.setText("提现完成");
        buy.setTextSize(20);
        buy.setEnabled(false);
        AnimationSet animationSet=new AnimationSet(true);
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.9f,1f,0.9f,1.1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);
        buy.startAnimation(animationSet);

    }
    /**
     * Re-enables the button that onclickbuy disabled, so the user can send again.
     */
    private void update_status_fail(){
        buy.setText("提现失败,重新提现");
        buy.setTextSize(16);
        buy.setEnabled(true);
    }
    /**
     * Checks run in order, and the first failure shows a toast and returns with the button still
     * enabled: empty text, then any empty bank field in MyApplication, then an amount outside (0,
     * 10000]. For example "250.5" passes, while "0" and "10000.5" are refused.
     */
    @OnClick(R.id.buy)
    void onclickbuy(){
        cur_od_amount=tixian_jine.getText().toString();
        if(cur_od_amount.equals("")){
            Toast.makeText(this, "请输入提现金额!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(MyApplication.cur_bank_no.equals("") || MyApplication.cur_bank_user_name.equals("") ||
                MyApplication.cur_bank_user_tel.equals("")||  MyApplication.cur_bank_user_id_card.equals("")){

            Toast.makeText(this, "请选择提现的本人支付宝账户！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that is no number, such as a lone ".", counts as 0.
        float tixianjine_temp=0;
        try {
            tixianjine_temp=Float.parseFloat(cur_od_amount);
        } catch (NumberFormatException e) {
        }
        if(tixianjine_temp<=0 || tixianjine_temp>10000 ){
            Toast.makeText(this, "请输入合理的金额!提现最大10000元", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabling the button before sending keeps a second tap from starting a parallel request
        // while this one is in flight.
        buy.setText("提现中..");
        buy.setEnabled(false);
        payOrder();
    }
    @OnClick(R.id.bank_ll)
    void bank_ll_click(){
        Intent intent = new Intent(this,BankActivity.class);
        startActivity(intent);
    }
    /**
     * Does nothing when no one is logged in, leaving the labels as the layout set them.
     */
    private  void update_user_yue(){
        if(MyApplication.loginBean != null){
            user_name.setText(MyApplication.loginBean.getItem().getUser_name());
            user_yue.setText(MyApplication.loginBean.getItem().getUser_yue().toString());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        bank_name.setText(MyApplication.cur_bank_user_name);
        bank_account.setText(MyApplication.cur_bank_no);
    }

    @Bind(R.id.bank_name)
    TextView bank_name;
    @Bind(R.id.bank_account)
    TextView bank_account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_tixian);
        super.onCreate(savedInstanceState);
        super.init_top("账户提现");
        // Fills the @Bind fields and click handlers through the ViewBinder; the other four views
        // are looked up by hand below.
        ButterKnife.bind(this);
        user_name= (TextView) this.findViewById(R.id.user_name);
        user_yue= (TextView) this.findViewById(R.id.user_yue);
        real_name= (TextView) this.findViewById(R.id.real_name);
        tixian_jine= (EditText)this. findViewById(R.id.tixian_jine);
        update_user_yue();
        // Shared by every withdrawal request. A network error, a non-"0" code and an unreadable
        // reply all put the button back into the retry state.
        callBack_pay=new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(TixianActivity.this, "没有网络，请检查!",Toast.LENGTH_SHORT).show();
                update_status_fail();
            }

            @Override
            public void onResponse(String response) {
                Log.i("xxx", response);
                Gson gson = new Gson();
                try {
                    PayOrderBean payOrderBean = gson.fromJson(response, PayOrderBean.class); //生成对象
                    // Only the code "0" counts as success; any other code shows the server's
                    // message on the toast.
                    if (payOrderBean.getCode().equals("0")) {
                        // The balance from the response replaces the cached one before
                        // update_user_yue runs, so the label shows the new value.
                        MyApplication.loginBean.getItem().setUser_yue(payOrderBean.getUser_yue());
                        update_status_ok();
                        update_user_yue();
                    }else{
                        update_status_fail();
                        Toast.makeText(TixianActivity.this, payOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(TixianActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                    update_status_fail();
                }

            }
        };
    }
    /**
     * The current time string serves as the time field, the order id and the input to create_sign.
     * The reply arrives later through callBack_pay, so the returned flag only reports that
     * building and dispatching the request did not throw.
     */
    private boolean payOrder() {
        boolean success=false;
        final String time_str = Fun_util.getTimeString();
        cur_order_id = time_str;
        try{
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD +"/pay/tixian")
                    .addParams("from",  "android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time_str)
                    .addParams("sign",MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("order_id", cur_order_id)
                    .addParams("od_amount", cur_od_amount)
                    .addParams("pay_style", "1")
                    .addParams("bank_name", MyApplication.cur_bank_user_name)
                    .addParams("bank_account", MyApplication.cur_bank_no)
                    .addParams("bank_tel", MyApplication.cur_bank_user_tel)
                    .addParams("bank_id_card", MyApplication.cur_bank_user_id_card)
                    .build()
                    .execute(callBack_pay);
            success=true;
        }catch(Exception e){
        }
        return success;

    }
}
