/*
 * Lets the user pick or edit the ticket collector's contact details for an order. The form starts
 * from static values on MyApplication, and a POST request loads the user's saved contacts into a
 * list. Tapping a row copies its name, phone and ID card into the form, while long-pressing a row
 * offers to delete that contact by id. The confirm button writes the four fields back to
 * MyApplication and closes the screen. Both requests use the same signed parameters and report
 * back through callbacks created in onCreate, and a successful delete triggers a fresh list fetch.
 */
package com.elbedex.jiaomatravel.ticket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.elbedex.jiaomatravel.adapter.LianxirenListAdapter;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.elbedex.jiaomatravel.jsonbean.LianxirenBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 描述：联系人
 */
public class LianxirenActivity extends ParentActivity {

    /**
     * These fields are assigned by LianxirenActivity$$ViewBinder during ButterKnife.bind, so they
     * are null until that call has run.
     */
    @Bind(R.id.listView)
    ListView list;


    @Bind(R.id.user_tel)
    TextView user_tel;

    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.user_id_card)
    TextView user_id_card;

    @Bind(R.id.order_beizhu)
    TextView order_beizhu;

    @Bind(R.id.clear)
    Button clear_btn;


    /**
     * Handler for the contact-list response. It must be assigned before getUserContactList runs,
     * because that method passes it directly to execute.
     */
    Callback callBack = null;
    /**
     * Handler for the delete response; on success it calls getUserContactList again, which relies
     * on callBack already being set.
     */
    Callback callBack_deletecontact = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the binding must come first, because the setText calls below dereference
        // the bound fields.
        setContentView(R.layout.activity_lianxiren);
        ButterKnife.bind(this);

        // The form is filled from the static values last written by onclick, so reopening the
        // screen shows the previously confirmed choice.
        user_tel.setText(MyApplication.cur_user_tel);
        user_name.setText(MyApplication.cur_user_name);
        user_id_card.setText(MyApplication.cur_user_id_card);
        order_beizhu.setText(MyApplication.order_beizhu);

        // Clearing only empties the visible fields; the MyApplication values stay unchanged until
        // the confirm button runs onclick.
        clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                user_tel.setText("");
                user_name.setText("");
                user_id_card.setText("");
                order_beizhu.setText("");
            }
        });

        callBack = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

                Log.i("xxx", "failddd");
                Toast.makeText(LianxirenActivity.this, "请求网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                //解析数据
                Log.i("xxx", response);

                Gson gson = new Gson();

                try {

                    LianxirenBean lianxirenBean = gson.fromJson(response,LianxirenBean.class);
                    // Only code "0" fills the list; any other code leaves it unchanged and shows
                    // no message. Malformed JSON, a null code, or a null result from parsing an
                    // empty body throws and ends up in the catch below.
                    if(lianxirenBean.getCode().equals("0")){
                        List<LianxirenBean.ContactInfo> contactInfoList = lianxirenBean.getItem();
                        //初始化界面
                        initView(contactInfoList);
                    }


                } catch (Exception e) {
                    Toast.makeText(LianxirenActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };


        callBack_deletecontact = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(LianxirenActivity.this, "请求网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

                try {

                    BaseBean baseBean = gson.fromJson(response,BaseBean.class);
                    // Code "0" counts as a successful delete, and the list is then fetched again
                    // so the removed row disappears. Any other code only shows the failure toast.
                    if(baseBean.getCode().equals("0")){
                        Toast.makeText(LianxirenActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();

                        //重新获取数据
                        getUserContactList();


                    }else {
                        Toast.makeText(LianxirenActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
                    }


                }catch (Exception e) {
                    Toast.makeText(LianxirenActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }

            }
        };


        // This starts the asynchronous fetch; the results arrive later through callBack, which
        // passes them to initView.
        getUserContactList();

        super.onCreate(savedInstanceState);
        super.init_top("选择取票人信息");
    }


    @OnClick(R.id.rool_ll)
    void onClickHomell(View view) {
        // Hides the soft keyboard whenever the root area is tapped, using the window token of the
        // tapped view; the flag 0 adds no extra conditions to the hide.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @OnClick(R.id.queding)
    void onclick() {
        // Saves the form contents, including any manual edits, to the shared static fields before
        // the screen closes; the next onCreate shows these values.
        MyApplication.cur_user_name = user_name.getText().toString();
        MyApplication.cur_user_tel = user_tel.getText().toString();
        MyApplication.cur_user_id_card = user_id_card.getText().toString();
        MyApplication.order_beizhu = order_beizhu.getText().toString();
        finish();

    }

    /**
     * 初始化布局
     *
     * @param contactInfoList
     */
    private void initView(List<LianxirenBean.ContactInfo> contactInfoList) {

        // Each successful fetch builds a new adapter and registers both listeners again, replacing
        // the ones set previously.
        LianxirenListAdapter lianxirenListAdapter = new LianxirenListAdapter(LianxirenActivity.this, contactInfoList);
        list.setAdapter(lianxirenListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The values are read from the row's own views rather than from contactInfoList,
                // so the form receives exactly the text the adapter displayed. The order note
                // field is not changed.
                TextView user_name_item = (TextView) view.findViewById(R.id.user_name);
                TextView user_tel_item = (TextView) view.findViewById(R.id.user_tel);
                TextView user_id_card_item = (TextView) view.findViewById(R.id.user_id_card);
                user_name.setText(user_name_item.getText().toString());
                user_tel.setText(user_tel_item.getText().toString());
                user_id_card.setText(user_id_card_item.getText().toString());
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id sent to the delete request is the text of this row's lxr_hid view, as set
                // by the adapter.
                TextView c_Id = (TextView) view.findViewById(R.id.lxr_hid);

                AlertDialog.Builder builder = new AlertDialog.Builder(LianxirenActivity.this);
                builder.setMessage("确认要删除此取票人信息吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // One timestamp supplies both the time parameter and the signature, so the
                        // two always agree.
                        String time = Fun_util.getTimeString();


                        //delete contactlist
                        try {
                            // The result of the delete is handled later in callBack_deletecontact;
                            // this catch only covers exceptions thrown while the request is built
                            // or enqueued.
                            OkHttpUtils
                                    .post()
                                    .url(MyApplication.HOST_ADD + "/user/deletecontactinfo")
                                    .addParams("from", "android")
                                    .addParams("type_model", "jiaoma")
                                    .addParams("time", time)
                                    .addParams("sign", MyApplication.create_sign(time))
                                    .addParams("g_user_id", MyApplication.key_user_id)
                                    .addParams("c_id", c_Id.getText().toString())
                                    .build()
                                    .execute(callBack_deletecontact);


                        } catch (Exception e) {
                            Toast.makeText(LianxirenActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
                // Returning true consumes the event, so the row is not also tapped (selected).
                return true;
            }
        });


    }


    /**
     * 获取联系人信息
     */
    private boolean getUserContactList() {
        // The same timestamp goes into both the time parameter and create_sign, keeping the
        // signature consistent with the request.
        String time = Fun_util.getTimeString();

        try {
            // Asks for page 1 with count 20; no other page is requested anywhere in this class.
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/user/getusercontactlist")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("page", "1")
                    .addParams("count", "20")
                    .build()
                    .execute(callBack);
            // True only means the request was handed off without throwing, not that the server
            // answered or returned code "0".
            return true;

        } catch (Exception e) {
            Toast.makeText(LianxirenActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


}
