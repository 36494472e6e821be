/*
 * Shows the user's financial detail list, paged and filtered through ListParent's menu and
 * pull-to-refresh. onCreate builds the response callback before calling super.onCreate, then sets
 * the title, list and filter menu and loads the first page; menuClick resets to page 1, and
 * loadData fetches with the current cur_page. Each reply replaces the list on page 1 or appends to
 * it, stores the end flag in yesno, and either creates the adapter or hands it the list and
 * refreshes.
 */
package com.elbedex.jiaomatravel.pay;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ListParent;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.adapter.CwmxListAdapter;
import com.elbedex.jiaomatravel.jsonbean.CwmxBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CwmxActivity extends ListParent {

    private CwmxListAdapter cwmxListAdapter;

    com.zhy.http.okhttp.callback.Callback callBack = null;
    com.zhy.http.okhttp.callback.Callback callBack_updateCartInfo = null;

    /**
     * The adapter holds this same list object, so rows appended for later pages show up after
     * notifyDataSetChanged.
     */
    private List<CwmxBean.item> cwmx_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_cwmx);
        ButterKnife.bind(this);

        callBack = new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(CwmxActivity.this, "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                try {
                    CwmxBean obj =    gson.fromJson(response, CwmxBean.class);
                    if (obj.getCode().equals("0")) {

                        yesno = obj.getEnd();

                        // Page 1 replaces the list with the reply's own list, so a menu change or
                        // refresh drops the earlier rows; later pages append to the list already
                        // held.
                        if(cur_page==1) {
                            cwmx_list = obj.getItem();
                        } else {
                            for (int i = 0; i < obj.getItem().size(); i++) {
                                cwmx_list.add(obj.getItem().get(i));
                            }
                        }

                        if (cwmxListAdapter==null) {
                            cwmxListAdapter = new CwmxListAdapter(CwmxActivity.this, cwmx_list);
                            // The adapter keeps a back reference to this activity.
                            cwmxListAdapter.cwmxActivity = CwmxActivity.this;

                            listView.setAdapter(cwmxListAdapter);
                        } else {
                            // Reassigning list matters after a page-1 reply, which brings a new
                            // list object; notifyDataSetChanged then redraws the rows.
                            cwmxListAdapter.list = cwmx_list;
                            cwmxListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(CwmxActivity.this,"没有数据!",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    Toast.makeText(CwmxActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // getPayList reads cur_page and cur_header_str inherited from the parent, so it runs last,
        // after init_list and initView.
        super.onCreate(savedInstanceState);

        super.init_top("财务明细");
        super.init_list();

        initView();
        getPayList();
    }

    @Override
    public void menuClick() {
        cur_page = 1;
        getPayList();
    }
    private void initView() {

        // headers and listData are filled before init_menu is called, each header matching the
        // option array at the same index.
        headers  = new String[]{ "类别", "排序","日期" };
        String[] status  = {"支付", "充值", "退订","提现","处理中"};
        String[] order = {"不限", "日期最近", "日期最早"};
        String[] date    = {"不限", "一周", "一个月","一年"};

        listData = new ArrayList<>(3);
        listData.add(status);
        listData.add(order);
        listData.add(date);
        super.init_menu();

        ptrl.setOnRefreshListener(this);//父类的


    }

    @Override
    public void loadData() {
        getPayList();
    }

    private boolean getPayList() {
        String time_str = Fun_util.getTimeString();
        String search_str = "";

        // Joins every selected header value with a trailing comma; with "充值", "日期最近" and "一周"
        // selected it becomes "充值,日期最近,一周,".
        for (int i = 0;i<cur_header_str.length;i++) {
            search_str = search_str + cur_header_str[i] + ",";
        }

        boolean success = false;

        try {
            // Asks for 10 rows per page, the page number being cur_page.
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD+"/pay/getpaylist")
                    .addParams("from","android")
                    .addParams("type_model","jiaoma")
                    .addParams("time",time_str)
                    .addParams("sign",MyApplication.create_sign(time_str))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("page",""+cur_page)
                    .addParams("count","10")
                    .addParams("search_str",search_str)//本次请求的参数
                    .build()
                    .execute(callBack);//回调
            success = true;
        } catch ( Exception e) {
            success =  false;

        }
        return success;
    }


}
