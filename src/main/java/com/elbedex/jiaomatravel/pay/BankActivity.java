/*
 * Shows the bank account held in MyApplication's static cur_bank_* fields, fetches the user's
 * saved bank accounts from the server, and lets the user pick one and confirm it. onCreate binds
 * the views, fills the four TextViews from those globals, builds the response callback, and then
 * posts the request. A response with code "0" reaches initView, which installs the list adapter
 * and a row-click listener that copies the tapped row into the top TextViews. onclick writes the
 * displayed values back to the globals and finishes, so the choice is passed back through shared
 * static state.
 */
package com.elbedex.jiaomatravel.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.elbedex.jiaomatravel.adapter.BankListAdapter;
import com.elbedex.jiaomatravel.jsonbean.BankBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 银行信息界面
 *
 */

public class BankActivity extends ParentActivity {
    @Bind(R.id.listView)
    ListView list;
    @Bind(R.id.user_tel)
    TextView user_tel;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.user_id_card)
    TextView user_id_card;
    @Bind(R.id.user_no)
    TextView user_no;

    /**
     * Must be assigned before getUserBankList runs, because the request hands this object to
     * execute; swapping that order would pass null.
     */
    com.zhy.http.okhttp.callback.Callback callBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);

        // If a global is null, setText shows empty text, so the fields start blank when no account
        // has been chosen yet.
        user_tel.setText(MyApplication.cur_bank_user_tel);
        user_name.setText(MyApplication.cur_bank_user_name);
        user_id_card.setText(MyApplication.cur_bank_user_id_card);
        user_no.setText(MyApplication.cur_bank_no);

        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Every transport failure shows the same no-network toast, whatever the actual
                // cause.
                Toast.makeText(BankActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    BankBean bankBean = gson.fromJson(response, BankBean.class);
                    String code = bankBean.getCode();
                    // A non-"0" code is ignored and the list stays empty. Unparsable JSON or a
                    // missing code field throws inside the try and shows the data-error toast.
                    if (code.equals("0"))//成功
                    {
                        List<BankBean.BankInfo> userBankInfoList = bankBean.getItem();
                        initView(userBankInfoList);

                    }
                } catch (Exception e) {
                    Toast.makeText(BankActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        getUserBankList();
        super.onCreate(savedInstanceState);
        super.init_top("选择账户信息");
    }

    @OnClick(R.id.rool_ll)
    void onClickHomell(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the tapped view's window token when the rool_ll area is
        // touched.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @OnClick(R.id.queding)
    void onclick() {
        //将选中的信息保存到全局变量中去
        MyApplication.cur_bank_user_name = user_name.getText().toString();
        MyApplication.cur_bank_user_tel = user_tel.getText().toString();
        MyApplication.cur_bank_user_id_card = user_id_card.getText().toString();
        MyApplication.cur_bank_no = user_no.getText().toString();

        //后退回去
        finish();
    }

    /**
     * Runs on each successful response; every call replaces the adapter and the item-click
     * listener.
     */
    private void initView(List<BankBean.BankInfo> userInfoList) {

        BankListAdapter bankListAdapter = new BankListAdapter(this, userInfoList);
        list.setAdapter(bankListAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //list  view处理

                TextView user_name_item = (TextView)view.findViewById(R.id.user_name);
                // The row layout must contain these ids; a missing one yields null and the getText
                // call below throws.
                TextView user_tel_item = (TextView)view.findViewById(R.id.user_tel);
                TextView user_id_card_item = (TextView) view.findViewById(R.id.user_id_card);
                TextView user_bank_no_item = (TextView) view.findViewById(R.id.user_bank_no);

                // Only the displayed texts change here; the globals are updated later, when the
                // confirm button triggers onclick.
                user_name.setText(user_name_item.getText().toString());
                user_tel.setText(user_tel_item.getText().toString());
                user_id_card.setText(user_id_card_item.getText().toString());
                user_no.setText(user_bank_no_item.getText().toString());
            }
        });
    }

    //获取银行卡信息：
    private boolean getUserBankList() {
        // The same timestamp goes into both the time parameter and create_sign, so the server can
        // check the sign against it.
        String time = Fun_util.getTimeString();
        boolean return_flag = false;
        try {
            // Requests only page 1 with a count of 10, so at most that first page of accounts is
            // shown.
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/bank/getuserbanklist")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("page", "1")
                    .addParams("count","10")
                    .build()
                    .execute(callBack);
            // true means only that the request was issued without throwing; the result arrives
            // later in callBack, and onCreate ignores this return value.
            return_flag = true;
        } catch (Exception e) {
            return_flag = false;
        }
        return return_flag;
    }
}
