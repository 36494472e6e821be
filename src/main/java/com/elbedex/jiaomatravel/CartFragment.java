/*
 * Shows the signed-in user's cart as a paged list fetched from the server, deletes entries, and
 * opens a goods detail screen when a row is tapped. onCreateView first builds two response
 * callbacks and then calls init_list, initView and getUserCartList, in that order. The list
 * callback replaces the rows for page 1 and appends them for later pages. The first successful
 * response creates the adapter, and later responses swap its list and notify it. The delete
 * callback resets cur_page to 1 and fetches again. cart_btn reads the row that the adapter keeps
 * in cur_view_holder, so the adapter must have set that holder before the call.
 */
package com.elbedex.jiaomatravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Parent.ListParentFragment;
import com.elbedex.jiaomatravel.adapter.CartListAdapter;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.elbedex.jiaomatravel.jsonbean.GoodsBean;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CartFragment extends ListParentFragment {
    private CartListAdapter cartListAdapter;
    private List<GoodsBean.goodsInfo> cart_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart, container, false);

        // Both callbacks are assigned before the first fetch, because getUserCartList and cart_btn
        // hand these fields to the request.
        callBack = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getActivity(), "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    if(goodsBean.getCode().equals("0")) {
                        yesno = goodsBean.getEnd();
                        // Page 1 takes the server's item list as cart_list itself, and later pages
                        // append into that same object, so a page-1 response must arrive before
                        // any later page. With 10 rows per page, page 1 gives 10 rows and a page 2
                        // holding 4 items makes 14.
                        if(cur_page == 1) {
                            cart_list = goodsBean.getItem();
                        }
                        else {
                            //追加到现有list
                            for (int i = 0; i < goodsBean.getItem().size(); i++) {
                                cart_list.add(goodsBean.getItem().get(i));
                            }
                        }
                        // The first response builds the adapter and gives it a reference to this
                        // fragment. Later responses reuse it, pointing its list at cart_list and
                        // calling notifyDataSetChanged so the ListView redraws.
                        if(cartListAdapter == null) {
                            cartListAdapter = new CartListAdapter(getActivity(), cart_list);
                            cartListAdapter.cartFragment = CartFragment.this;
                            listView.setAdapter(cartListAdapter);
                        }
                        else {
                            cartListAdapter.list = cart_list;
                            cartListAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "没有数据!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        callBack_deleteCartInfo = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(getActivity(), "没有网络，请检查!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try {
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if(baseBean.getCode().equals("0")) {
                        Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_SHORT).show();
                        // Paging restarts at 1 so the refetch replaces the list instead of
                        // appending to rows that still include the deleted entry.
                        cur_page = 1;
                        getUserCartList();
                    }
                    else {
                        Toast.makeText(getActivity(), baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        };

        init_list(view);
        initView(view);
        getUserCartList();

        return view;
    }

    private void initView(View view) {
        ptrl.setOnRefreshListener(this);
        //点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's goods_hid view holds the goods id. It is passed through the
                // shared MyApplication.cur_goods_id, because the intent carries no extras.
                TextView textView = (TextView)view.findViewById(R.id.goods_hid);
                MyApplication.cur_goods_id = textView.getText().toString();
                Intent intent = new Intent(getActivity(), TicketShowActivity.class);
                startActivity(intent);
            }
        });
    }

    // 购物车删除事件
    public void cart_btn() {
        String time = Fun_util.getTimeString();

        // The id to delete comes from the row stored in the adapter's cur_view_holder. This needs
        // cartListAdapter, which exists only after a successful list response.
        String delete_str = cartListAdapter.cur_view_holder.cart_hid.getText().toString();
        try {
            // Exceptions thrown while building or sending are swallowed here, while failures
            // reported by the request go to callBack_deleteCartInfo.onError.
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/cart/deletecartinfo")
                    .addParams("from","android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("delete_str", delete_str)
                    .build()
                    .execute(callBack_deleteCartInfo);

        }
        catch (Exception e) {
        }

    }

    @Override
    public void loadData() { //上拉加载更多
        getUserCartList();
    }

    /**
     * Posts a request signed by create_sign over the same timestamp, asking for 10 rows of page
     * cur_page, and the reply is handled by callBack. It returns true once the request has been
     * handed off and false only if building or executing throws. No caller shown here uses the
     * result.
     */
    private boolean getUserCartList() { //从服务器取数据
        String time = Fun_util.getTimeString();
        boolean result = false;

        try {
            OkHttpUtils
                    .post()
                    .url(MyApplication.HOST_ADD + "/cart/getusercartlist")
                    .addParams("from","android")
                    .addParams("type_model", "jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id", MyApplication.key_user_id)
                    .addParams("page", cur_page + "")
                    .addParams("count", "10")
                    .build()
                    .execute(callBack);

            result = true;
        }
        catch (Exception e) {
        }

        return result;

    }

    /**
     * Both fields are set in onCreateView before any request is made.
     */
    com.zhy.http.okhttp.callback.Callback callBack = null;
    com.zhy.http.okhttp.callback.Callback callBack_deleteCartInfo;
}
