/*
 * Signs a user in either with an account name and password or with a phone number and SMS code;
 * two mode buttons switch between them. Login, getIdCode and LoginYzm each post form fields with a
 * timestamp and sign. Both login requests share one callback. On code "0" it stores the returned
 * key and user id in MyApplication, saves the credentials to shared preferences and opens
 * MainActivity. Requesting a code starts a one-second Timer whose task counts down and messages a
 * main-thread Handler, which relabels the button and re-enables it after 30 seconds. The agreement
 * and privacy links show asset text files in dialogs.
 */
package com.elbedex.jiaomatravel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MainActivity;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.elbedex.jiaomatravel.jsonbean.LoginBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class LoginActivity extends Activity {
    @Bind(R.id.user_name)
    EditText user_name_ed;

    @Bind(R.id.user_psw)
    EditText user_psw_ed;

    @Bind(R.id.user_tel)
    EditText user_tel;

    @Bind(R.id.user_yzm)
    EditText user_yzm;

    @Bind(R.id.send_yzm_btn)
    Button send_yzm_btn;

    Callback callBack=null;
    Callback callBack_yzm=null;

    /**
     * The sign-in mode: 1 is account and password, 2 is phone and code. mm_click and yzm_click set
     * it; denglu_click and the login callback read it.
     */
    int login=1;

    /**
     * Seconds left in the code-request countdown. The timer task decrements it on its own thread
     * and resets it to 30 at zero, while the handler reads it on the main thread to label the
     * button.
     */
    private int time30s=30;
    /**
     * The timer of the latest countdown. Each code request replaces it; it is cancelled by the
     * handler at zero and in onDestroy.
     */
    private Timer timer;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preset values are placed in MyApplication before any request, so getIdCode and Login
        // send a g_user_id before a login has supplied one; a successful login overwrites both.
        MyApplication.key_user_id="888888";
        MyApplication.key_md5="YOUR_KEY_MD5";

        setContentView(R.layout.activity_login);

        TextView tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        TextView tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the asset cannot be opened, initAssets returns null, and setText then shows
                // an empty text view.
                final String str = initAssets("yszc.txt");
                LayoutInflater li = LayoutInflater.from(LoginActivity.this);
                View xieyi = li.inflate(R.layout.dialog_xieyi_yinsi_style,null);
                ((TextView) xieyi.findViewById(R.id.tv_title)).setText("隐私政策");
                final TextView tv_content = (TextView) xieyi.findViewById(R.id.tv_content);
                tv_content.setText(str);
                // show() runs before the window attributes change, so the dialog window exists
                // when its size is set; the size is a fixed 800 by 1200 pixels on every screen.
                final Dialog dialog = new AlertDialog.Builder(LoginActivity.this).setView(xieyi).show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = 800;
                params.height = 1200;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog has no buttons, so a tap on the text closes it.
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same dialog as the privacy link, using the user agreement asset and title.
                final String str = initAssets("yhsyxy.txt");
                LayoutInflater li = LayoutInflater.from(LoginActivity.this);
                View xieyi = li.inflate(R.layout.dialog_xieyi_yinsi_style,null);
                ((TextView) xieyi.findViewById(R.id.tv_title)).setText("用户协议");
                final TextView tv_content = (TextView) xieyi.findViewById(R.id.tv_content);
                tv_content.setText(str);
                final Dialog dialog = new AlertDialog.Builder(LoginActivity.this).setView(xieyi).show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = 800;
                params.height = 1200;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Binding comes after setContentView so the bound ids resolve in the login layout; the
        // handler and callbacks below use these fields.
        ButterKnife.bind(this);

        //倒计时期间更新验证码按钮
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what)
                {
                    case 0:
                        // Cancelling stops further ticks. The task has already reset the counter
                        // to 30, so the next request gets a full countdown.
                        timer.cancel();
                        send_yzm_btn.setEnabled(true);
                        send_yzm_btn.setText("验证码");
                        send_yzm_btn.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorTabbarTexted));
                        break;
                    case 1:
                        // The field is read when the message is handled. For example, on the first
                        // tick 30 becomes 29 and the button shows "29s".
                        send_yzm_btn.setText(time30s+"s");
                        send_yzm_btn.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.gray));
                        break;
                }
            }
        };

        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(LoginActivity.this,"没有网络，请检查!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    //如果成功,code="0",保存user_key;
                    LoginBean loginBean = gson.fromJson(response, LoginBean.class);
                    // A reply with a null code or a null item throws inside this block and ends in
                    // the request-data error toast.
                    if (loginBean.getCode().equals("0")) {
                        //存储返回的登录信息;
                        MyApplication.loginBean=loginBean;

                        // The returned key and user id replace the preset values, so later
                        // requests such as the password change carry the signed-in user's id.
                        MyApplication.key_md5 = loginBean.getItem().getKey();
                        MyApplication.key_user_id = loginBean.getItem().getUser_id();

                        Fun_util.WriteSharedPreferences(LoginActivity.this,"user_name",loginBean.getItem().getUser_name());
                        // This stores the MD5 of whatever is in the password field. In code mode
                        // that field is hidden, and the next line replaces the stored hash with
                        // the MD5 of a fixed default password.
                        Fun_util.WriteSharedPreferences(LoginActivity.this,"user_psw",Fun_util.getMD5String(user_psw_ed.getText().toString()));
                        if(login==2)
                            Fun_util.WriteSharedPreferences(LoginActivity.this,"user_psw",Fun_util.getMD5String("YOUR_DEFAULT_PASSWORD"));
                        finish();
                        Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                    }
                    else{
                        Toast.makeText(LoginActivity.this,loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(LoginActivity.this,"请求数据错误", Toast.LENGTH_SHORT).show();
                }



            }
        };

        // This callback only reports back: success and failure both toast the server message. The
        // countdown runs whatever the outcome, because it starts as soon as the request is sent.
        callBack_yzm = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(LoginActivity.this,"没有网络，请检查!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    BaseBean basebean = gson.fromJson(response, BaseBean.class);
                    if (basebean.getCode().equals("0")) {
                        Toast.makeText(LoginActivity.this,basebean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(LoginActivity.this,basebean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(LoginActivity.this,"请求数据错误", Toast.LENGTH_SHORT).show();
                }



            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown must not outlive the screen.
        if (timer != null) timer.cancel();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.send_yzm_btn)
    void send_yzm_click(){
        // Only the length is checked: the number must be exactly 11 characters.
        if(user_tel.getText().toString().length()!=11){
            Toast.makeText(LoginActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request goes out before the button is disabled and the countdown starts; the
        // countdown does not wait for the server.
        getIdCode();

        // Disabling the button stops a second countdown from starting until message 0 re-enables
        // it.
        send_yzm_btn.setEnabled(false);
        timer = new Timer();
        final TimerTask task = new TimerTask() {

            @Override
            public void run() {
                time30s--;
                if (time30s == 0) {
                    time30s=30;
                    //修改UI 停止
                    mHandler.sendEmptyMessage(0);
                }else{
                    mHandler.sendEmptyMessage(1);
                }


            }
        };
        // The first tick comes after one second and then one each second; 30 ticks take the
        // counter from 30 to 0, so the button stays disabled for about 30 seconds.
        timer.schedule(task, 1000,1000);
    }

    @OnClick(R.id.denglu)
    void denglu_click(){
        // Both branches are separate ifs, but login is only ever 1 or 2, so at most one runs per
        // click.
        if(login==1){
            if(user_psw_ed.getText().toString().equals("") || user_name_ed.getText().toString().equals("")){
                Toast.makeText(LoginActivity.this,"请输入账号及密码", Toast.LENGTH_SHORT).show();
                return;
            }
            Login();
        }
        if(login==2){
            // Code mode needs an 11-character phone number and a 4-character code; for example, a
            // 3-digit code is rejected before any request is sent.
            if(user_tel.getText().toString().length()!=11||user_yzm.getText().toString().length()!=4){
                Toast.makeText(LoginActivity.this,"请输入正确的手机号及验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            LoginYzm();
        }
    }

    @OnClick(R.id.mm_btn)
    void mm_click(){
        // Only visibility changes here; text already typed in the hidden fields stays in place.
        login=1;

        user_tel.setVisibility(View.GONE);
        user_yzm.setVisibility(View.GONE);
        user_name_ed.setVisibility(View.VISIBLE);
        user_psw_ed.setVisibility(View.VISIBLE);

        send_yzm_btn.setVisibility(View.GONE);
    }

    @OnClick(R.id.yzm_btn)
    void yzm_click(){
        login=2;

        user_name_ed.setVisibility(View.GONE);
        user_psw_ed.setVisibility(View.GONE);
        user_tel.setVisibility(View.VISIBLE);
        user_yzm.setVisibility(View.VISIBLE);

        send_yzm_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 获取本地assets的文件
     */
    public String initAssets(String fileName){
        InputStream is = null;
        String str = null;
        try {
            is=getAssets().open(fileName);
            str = getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 按UTF-8读取输入流的全部内容
     */
    public static String getString(InputStream i){
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(i,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine())!=null){
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  sb.toString();
    }

    /**
     * The agreement checkbox is looked up on every call and must be ticked. Returns false when it
     * is unticked or when sending throws, and true once the request is enqueued; the answer
     * arrives in callBack. The password is sent as its MD5.
     */
    private boolean Login(){
        CheckBox agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        if(!agreeCheckBox.isChecked()){
            Toast.makeText(LoginActivity.this,"请勾选同意用户协议及隐私说明！", Toast.LENGTH_SHORT).show();
            return false;
        }
        //增加固定字段 from 来源 android or ios  type_model 哪个模块
        String time_str = Fun_util.getTimeString();

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/user/login")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time_str)
                    .addParams("sign", MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("user_name", user_name_ed.getText().toString())
                    .addParams("user_psw", Fun_util.getMD5String(user_psw_ed.getText().toString()))
                    .build()
                    .execute(callBack);
        }catch (Exception e){
            return false ;
        }
        return true;
    }

    /**
     * Sends the phone number with type "1". The reply goes to callBack_yzm, which only shows a
     * message.
     */
    private boolean getIdCode(){
        //增加固定字段 from 来源 android or ios  type_model 哪个模块
        String time_str = Fun_util.getTimeString();

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/user/getidcode")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time_str)
                    .addParams("sign", MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("user_tel", user_tel.getText().toString())
                    .addParams("type", "1")
                    .build()
                    .execute(callBack_yzm);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * Shares callBack with Login, so a successful code login follows the same storing path, where
     * login == 2 selects the default-password hash.
     */
    private boolean LoginYzm(){
        //增加固定字段 from 来源 android or ios  type_model 哪个模块
        String time_str = Fun_util.getTimeString();

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/user/loginyzm")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time_str)
                    .addParams("sign", MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("user_tel", user_tel.getText().toString())
                    .addParams("id_code", user_yzm.getText().toString())
                    .addParams("type", "1")
                    .build()
                    .execute(callBack);
        }catch (Exception e){
            return false;
        }
        return true;
    }

}
