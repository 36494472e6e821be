/*
 * Lists the user's orders. onCreateView builds three OkHttp string callbacks, sets up the list and
 * the filter menu through ListParentFragment, then requests the first page. Every request posts
 * from, type_model, a millisecond time, a sign made from that time, and g_user_id. The list
 * callback fills or extends order_list and the adapter, while the refund and e-ticket callbacks
 * report the result. The row actions read their order number or ticket number from the texts of
 * the adapter's cur_view_holder.
 */
package com.elbedex.jiaomatravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Parent.ListParentFragment;
import com.elbedex.jiaomatravel.adapter.OrderListAdapter;
import com.elbedex.jiaomatravel.jsonbean.OrderListBean;
import com.elbedex.jiaomatravel.jsonbean.PayOrderBean;
import com.elbedex.jiaomatravel.pay.PayOrderActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Orders tab, loaded in pages of 10 from /orderapi/getorderlist and filtered by status and date.
 * OrderListAdapter's row buttons call tuiding and pay.
 */
public class OrderFragment extends ListParentFragment {
    /**
     * Created on the first successful answer and reused after that.
     */
    private OrderListAdapter orderListAdapter;
    /**
     * Page 1 replaces this list; later pages add to the same object the adapter holds.
     */
    private List<OrderListBean.item> order_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order, container, false);

        // Must be assigned before getOrderList runs, since that method passes it to execute.
        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getActivity(), "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    OrderListBean orderListBean = gson.fromJson(response, OrderListBean.class);
                    // "0" means success. Unparsable JSON or a missing code throws, and the catch
                    // below shows 请求数据错误.
                    if(orderListBean.getCode().equals("0")) {
                        // The answer's end value is stored in yesno for ListParentFragment.
                        yesno = orderListBean.getEnd();
                        // Page 1 replaces the list, later pages are appended.
                        if(cur_page == 1) {
                            order_list = orderListBean.getItem();
                        }
                        else {
                            // Relies on order_list having been set by an earlier page-1 answer.
                            order_list.addAll(orderListBean.getItem());
                        }
                        if(orderListAdapter == null) {
                            // Linking the adapter back to this fragment lets its row buttons call
                            // tuiding and pay.
                            orderListAdapter = new OrderListAdapter(getActivity(), order_list);
                            orderListAdapter.orderFragment = OrderFragment.this;
                            listView.setAdapter(orderListAdapter);
                        }
                        else {
                            // The list is reassigned because a page-1 answer replaces the list
                            // object.
                            orderListAdapter.list = order_list;
                            orderListAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), orderListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // A successful refund refetches page 1; a successful e-ticket resend leaves the list as it
        // is.
        callBack_refund = baseCallBack("退订成功!", true);
        callBack_send_sms = baseCallBack("电子票发送成功,稍有延时,请耐心等待!", false);

        init_list(view);
        initView(view);
        getOrderList();

        return view;
    }

    /**
     * For the refund and e-ticket answers: shows ok_text on success, keeps a new balance, and
     * reloads page 1 when reload is set.
     */
    private StringCallback baseCallBack(final String ok_text, final boolean reload) {
        // Each call builds a separate callback that captures ok_text and reload.
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getActivity(), "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    PayOrderBean payOrderBean = gson.fromJson(response, PayOrderBean.class);
                    if(payOrderBean.getCode().equals("0")) {
                        Toast.makeText(getActivity(), ok_text, Toast.LENGTH_SHORT).show();
                        // a refund answers with the new balance
                        if(payOrderBean.getUser_yue() != null) {
                            // Assumes a logged-in MyApplication.loginBean.
                            MyApplication.loginBean.getItem().setUser_yue(payOrderBean.getUser_yue());
                        }
                        if(reload) {
                            // Resetting to page 1 makes the answer replace the list instead of
                            // appending to it.
                            cur_page = 1;
                            getOrderList();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), payOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void initView(View view) {
        // headers and listData must be set before init_menu reads them; entry 0 holds the status
        // options and entry 1 the date options.
        headers = new String[]{"状态", "日期"};
        String[] status = {"不限", "未支付", "正常", "已退订", "已取票"};
        String[] date = {"不限", "一周", "一个月", "一年"};
        listData = new ArrayList<>(2);
        listData.add(status);
        listData.add(date);
        init_menu(view);

        // Pull-to-refresh reports to this fragment.
        ptrl.setOnRefreshListener(this);
    }

    @Override
    public void menuClick() {
        // Any filter change restarts from page 1.
        cur_page = 1;
        getOrderList();
    }

    @Override
    public void loadData() {
        // Requests cur_page as it stands; the callback appends unless it is page 1.
        getOrderList();
    }

    // 退订
    public void tuiding() {
        // The order id comes from order_hid in the row whose button was tapped last.
        post("/orderapi/refundorder", "order_id", orderListAdapter.cur_view_holder.order_hid.getText().toString(), callBack_refund);
    }

    // 支付 or 发送电子票
    public void pay() {
        // The button label decides the action. With "支付", the order id goes into
        // MyApplication.cur_order_id for PayOrderActivity. With any other label, the e-ticket is
        // sent again using the row's piaohao.
        if(orderListAdapter.cur_view_holder.pay_btn.getText().toString().equals("支付")) {
            MyApplication.cur_order_id = orderListAdapter.cur_view_holder.order_hid.getText().toString();
            Intent intent = new Intent(getActivity(), PayOrderActivity.class);
            startActivity(intent);
        }
        else {
            post("/orderapi/repeatvoucher", "piaohao", orderListAdapter.cur_view_holder.piaohao.getText().toString(), callBack_send_sms);
        }
    }

    private void post(String path, String key, String value, com.zhy.http.okhttp.callback.Callback callback) {
        // time and sign must come from the same value, since create_sign hashes time with key_md5.
        String time = Fun_util.getTimeString();
        try {
            // Posts the common parameters plus one key/value pair; the answer goes to callback.
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + path)
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams(key, value)
                    .build()
                    .execute(callback);
        }
        catch (Exception e) {
        }
    }

    private void getOrderList() {
        String time = Fun_util.getTimeString();
        String search_str = "";
        // Each entry is followed by a comma, so entries "a" and "b" give "a,b,".
        for (int i = 0; i < cur_header_str.length; i++) {
            search_str = search_str + cur_header_str[i] + ",";
        }
        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/orderapi/getorderlist")
                    .addParams("from", "android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("page", cur_page + "")
                    .addParams("count", "10")
                    .addParams("search_str", search_str)
                    .build()
                    .execute(callBack);
        }
        catch (Exception e) {
        }
    }

    /**
     * These stay null until onCreateView assigns them.
     */
    com.zhy.http.okhttp.callback.Callback callBack = null;
    com.zhy.http.okhttp.callback.Callback callBack_refund = null;
    com.zhy.http.okhttp.callback.Callback callBack_send_sms = null;
}
