/*
 * Shows a paged list of goods for the currently selected ticket area, fetched from the server with
 * signed POST requests. onCreate builds two response callbacks, sends the first list request, then
 * sets up the inherited top bar, list, filter menu and pull-to-refresh. A list response replaces
 * the items on page 1 and appends them on later pages, then creates or refreshes the adapter.
 * cart_btn posts the goods id of the adapter's current row, and a successful reply hides that
 * row's cart icon. State is shared through inherited fields such as cur_page and yesno and through
 * static fields on MyApplication.
 */
package com.elbedex.jiaomatravel.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ListParent;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.adapter.TicketListAdapter;
import com.elbedex.jiaomatravel.jsonbean.BaseBean;
import com.elbedex.jiaomatravel.jsonbean.GoodsBean;
import com.elbedex.jiaomatravel.plugin.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TicketListActivity  extends ListParent {

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Handles list responses; it must be assigned before getGoodsList calls execute with it, which
     * is why onCreate builds it first.
     */
    com.zhy.http.okhttp.callback.Callback callBack = null;
    private TicketListAdapter ticketListAdapter;
    private List<GoodsBean.goodsInfo> goods_list;

    //加入购物车
    com.zhy.http.okhttp.callback.Callback callBack_updateCartInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket_list);
        ButterKnife.bind(this);
        callBack = new StringCallback(){
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(TicketListActivity.this,"没有网络，请检查!",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try{
                    Log.d("xxx",response);
                    GoodsBean goodsBean=gson.fromJson(response,GoodsBean.class);
                    // A code of "0" means success; any other code only shows the no-data toast and
                    // leaves the current list untouched.
                    if(goodsBean.getCode().equals("0")){
                        // Keeps the server's end flag in the inherited yesno field.
                        yesno=goodsBean.getEnd();
                        // Page 1 replaces the list reference wholesale; later pages append to it,
                        // so goods_list must already hold a page-1 result by then.
                        if(cur_page==1){
                            goods_list=goodsBean.getItem();
                        }else{
                            for(int i=0;i<goodsBean.getItem().size();i++){
                                goods_list.add(goodsBean.getItem().get(i));
                            }
                        }
                        //初始化listview
                        if(ticketListAdapter==null){
                            ticketListAdapter = new TicketListAdapter(TicketListActivity.this,goods_list);
                            ticketListAdapter.ticketListActivity=TicketListActivity.this;
                            listView.setAdapter(ticketListAdapter);
                        }else{
                            ticketListAdapter.list = goods_list;
                            ticketListAdapter.notifyDataSetChanged();
                        }
                    }else{
                        Toast.makeText(TicketListActivity.this,"没有数据!",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(TicketListActivity.this,"请求数据错误",Toast.LENGTH_SHORT).show();
                }
            }
        };
        callBack_updateCartInfo= new StringCallback(){
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(TicketListActivity.this,"没有网络，请检查!",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                try{
                    BaseBean baseBean= gson.fromJson(response,BaseBean.class);
                    if(baseBean.getCode().equals("0")){
                        Toast.makeText(TicketListActivity.this,"添加成功!",Toast.LENGTH_SHORT).show();
                        // Hides the cart icon on whichever row cur_view_holder points to when the
                        // reply arrives.
                        ticketListAdapter.cur_view_holder.cart_iv.setVisibility(View.INVISIBLE);
                    }else{
                        Toast.makeText(TicketListActivity.this, baseBean.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(TicketListActivity.this,"请求数据错误",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The request is only sent here; its result arrives later through callBack.
        getGoodsList();
        super.onCreate(savedInstanceState);
        super.init_top(MyApplication.cur_ticket_area.getType_name());
        super.init_list();
        initView();
    }
    /**
     * Reads the goods id from the hidden goods_hid view of the adapter's cur_view_holder, so that
     * holder must be set before this is called. Any exception thrown while building or sending the
     * request is swallowed.
     */
    public void cart_btn(){
        String time = Fun_util.getTimeString();
        String goods_id=ticketListAdapter.cur_view_holder.goods_hid.getText().toString();
        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD + "/cart/updatecartinfo")
                    .addParams("from", "android")
                    .addParams("type_model","jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("goods_id",goods_id)
                    .build()
                    .execute(callBack_updateCartInfo);
        }catch (Exception ex){

        }
    }
    @Override
    public void menuClick(){
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        cur_page=1;
        title_iv.setText(MyApplication.cur_ticket_area.getType_name());
        getGoodsList();
    }
    private void initView(){
        //当前区域名称
        headers=new String[]{MyApplication.cur_ticket_area.getType_name(),"刷选"};
        //设置listData区划
        String area[]=new String[MyApplication.ticket_area_list.size()];
        // Fills area names in the same order as ticket_area_list, so a menu position maps to the
        // same list index.
        for(int i=0;i<MyApplication.ticket_area_list.size();i++){
            area[i]=MyApplication.ticket_area_list.get(i).getType_name();
        }

        String order[]={"不限","智能推荐","人气最高","价格最低","距离最近"};
        // Holds one option array per menu column, matching the two entries in headers: areas, then
        // sort orders.
        listData = new ArrayList<>(2);
        listData.add(area);
        listData.add(order);
        init_menu();
        
        // Pull-to-refresh events go to this activity as the listener inherited from ListParent.
        ptrl.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the goods id kept in the row's hidden text view and stores it in
                // MyApplication.cur_goods_id, where TicketShowActivity can pick it up.
                TextView text=(TextView)view.findViewById(R.id.goods_hid);
                MyApplication.cur_goods_id=text.getText().toString();
                Intent intent=new Intent(TicketListActivity.this,TicketShowActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void loadData() {
        getGoodsList();
    }
    /**
     * Asks for 10 items of page cur_page in the current area; for example, cur_page 3 sends page
     * "3" with count "10". Returns true once execute returns without throwing, which says nothing
     * about the server's answer.
     */
    private boolean getGoodsList(){
        boolean ifSend=false;
        String time = Fun_util.getTimeString();
        try {
            OkHttpUtils.post()
                    .url(MyApplication.HOST_ADD + "/goodsapi/getgoodslist")
                    .addParams("from", "android")
                    .addParams("type_model","jiaoma")
                    .addParams("time", time)
                    .addParams("sign", MyApplication.create_sign(time))
                    .addParams("g_user_id",MyApplication.key_user_id)
                    .addParams("page", cur_page+"")
                    .addParams("count","10")
                    .addParams("goods_area",MyApplication.cur_ticket_area.getType_id())
                    .build()
                    .execute(callBack);
            ifSend=true;
        }catch (Exception ex){

        }
        return ifSend;
    }
}
