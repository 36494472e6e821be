/*
 * Lets a signed-in user set a new password. The click handler checks that both entries are
 * non-empty, equal and at least three characters, and then edit_psw posts the MD5 of the new
 * password along with the shared timestamp and sign fields. The callback built in onCreate parses
 * the reply. On code "0" it overwrites the stored credentials, clears the login bean, opens
 * LoginActivity and finishes both this screen and the main activity.
 */
package com.elbedex.jiaomatravel.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EditPswActivity extends ParentActivity {
    @Bind(R.id.user_psw1)
    EditText user_psw1;

    @Bind(R.id.user_psw2)
    EditText user_psw2;

    Callback callBack=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate and init_top run, so both run with the
        // bound fields already filled.
        setContentView(R.layout.activity_edit_psw);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        super.init_top("修改密码");

        // One callback object is created here and passed to every edit_psw request, so a request
        // sent before onCreate finishes would have no callback.
        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(EditPswActivity.this,"没有网络，请检查!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {

                    // A null or malformed reply makes fromJson or getCode throw; the catch below
                    // turns that into the request-data error toast instead of a crash.
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if (baseBean.getCode().equals("0")) {
                        Toast.makeText(EditPswActivity.this,"密码修改成功，请从新登陆系统!", Toast.LENGTH_SHORT).show();
                        // Both stored credentials are overwritten with "1" and the in-memory login
                        // bean is cleared, so the user has to sign in again with the new password.
                        Fun_util.WriteSharedPreferences(EditPswActivity.this,"user_name","1");
                        Fun_util.WriteSharedPreferences(EditPswActivity.this,"user_psw","1");
                        MyApplication.loginBean=null;
                        Intent intent = new Intent(EditPswActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                        // This goes through the static reference held in MyApplication, so that
                        // field must point at the running main activity; closing it means back
                        // from the login screen does not return to it.
                        MyApplication.mainActivity.finish();
                    }
                    else{
                        Toast.makeText(EditPswActivity.this,baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(EditPswActivity.this,"请求数据错误", Toast.LENGTH_SHORT).show();
                }



            }
        };
    }

    @OnClick(R.id.edit_btn)
    void edit_btn_click(){
        // The checks run in order: empty, then mismatch, then length. For example, "ab" typed
        // twice passes the first two and is stopped by the three-character minimum.
        if(user_psw1.getText().toString().equals("")||user_psw2.getText().toString().equals("")){
            Toast.makeText(EditPswActivity.this,"请输入新的密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!user_psw1.getText().toString().equals((user_psw2.getText().toString()))){
            Toast.makeText(EditPswActivity.this,"两次密码输入不正确!",Toast.LENGTH_SHORT).show();
            return;
        }
        if(user_psw1.getText().toString().length()<3){
            Toast.makeText(EditPswActivity.this,"密码至少3位!",Toast.LENGTH_SHORT).show();
            return;
        }

        edit_psw();
    }



    /**
     * Returns false only if building or enqueuing the request throws. The server's answer arrives
     * later in callBack, and the caller ignores this result.
     */
    private boolean edit_psw(){
        //增加固定字段 from 来源 android or ios  type_model 哪个模块
        String time_str = Fun_util.getTimeString();

        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/user/edit_psw")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time_str)
                    .addParams("sign", MyApplication.create_sign(time_str))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("user_psw",Fun_util.getMD5String(user_psw1.getText().toString()))
                    .build()
                    .execute(callBack);
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
