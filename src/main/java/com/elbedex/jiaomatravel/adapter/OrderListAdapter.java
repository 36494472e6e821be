/*
 * Feeds order entries to a list view and lets the owning fragment act on a row. getView reuses a
 * recycled row or inflates list_item_order, keeping its ViewHolder in the tag. fillValue writes
 * the order's fields and chooses the status text and which action buttons show. Pressing either
 * button stores that row's holder in cur_view_holder before calling orderFragment.tuiding() or
 * pay(), so the fragment reads the order id and other views of the pressed row through it.
 * orderFragment must be set before any press.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elbedex.jiaomatravel.OrderFragment;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    public List<OrderListBean.item> list;  //声明一个list集合
    private int checkItemPosition = 0;  //记录点击位置

    public OrderFragment orderFragment;
    /**
     * Holds the row whose button was pressed last and is null until then. It shows whatever
     * position that reused row now displays.
     */
    public  ViewHolder cur_view_holder=null;

    public OrderListAdapter(Context context, List<OrderListBean.item> list) {
        this.context = context;
        this.list = list;
    }

    //重新定义list中选中的item position
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();     //刷新列表
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated without a parent. Its holder is bound once here and reached
            // later through the tag.
            convertView=LayoutInflater.from(context).inflate(R.layout.list_item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position,viewHolder);
        return convertView;
    }
    public static class ViewHolder {
        @Bind(R.id.goods_name)
        public TextView goods_name;
        @Bind(R.id.piaohao)
        public TextView piaohao;
        @Bind(R.id.od_mount)
        TextView od_amount;
        @Bind(R.id.od_num)
        TextView od_num;
        @Bind(R.id.user_name)
        TextView user_name;
        @Bind(R.id.user_tel)
        TextView user_tel;
        @Bind(R.id.order_hid)
        public TextView order_hid;
        @Bind(R.id.user_sfzh)
        TextView user_sfzh;
        @Bind(R.id.od_yp_datetime)
        TextView od_yp_datetime;
        @Bind(R.id.play_date)
        TextView play_date;
        @Bind(R.id.order_status)
        public
        TextView order_status;
        @Bind(R.id.tuiding_btn)
        public  Button tuiding_btn;
        @Bind(R.id.pay_btn)
        public
        Button pay_btn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private void fillValue(final int position, final ViewHolder viewHolder) {
        viewHolder.goods_name.setText(list.get(position).getGoods_name());
        // Appending an empty string turns the value into text before setText.
        viewHolder.piaohao.setText(list.get(position).getPiaohao()+"");
        viewHolder.od_amount.setText("￥"+list.get(position).getOd_amount());
        viewHolder.user_name.setText("姓名:"+list.get(position).getUser_name());
        // The count gets the suffix 张, so 2 shows as 2张.
        viewHolder.od_num.setText(list.get(position).getOd_num()+"张");
        viewHolder.user_sfzh.setText("证件:"+list.get(position).getUser_sfzh());
        viewHolder.user_tel.setText("手机:"+list.get(position).getUser_tel());
        viewHolder.play_date.setText("游玩:"+list.get(position).getPlay_date());

        // The all-zero datetime string is shown as "取票: -" instead of being printed. The value
        // must be non-null.
        if(list.get(position).getOd_yp_datetime().equals("0000-00-00 00:00:00")){
            viewHolder.od_yp_datetime.setText("取票: -");
        } else {
            viewHolder.od_yp_datetime.setText("取票:" + list.get(position).getOd_yp_datetime());
        }
        viewHolder.order_hid.setText(list.get(position).getOrder_id());

        // Both buttons are made visible first because a reused row may have had them hidden for an
        // earlier order.
        viewHolder.tuiding_btn.setVisibility(View.VISIBLE);
        viewHolder.pay_btn.setVisibility(View.VISIBLE);
        // The status is chosen in this order. If the ticket is picked up, both buttons are hidden.
        // Otherwise, if it is refunded, both are hidden. Otherwise, if it is paid, both stay and
        // pay is relabelled to send the e-ticket. Otherwise it is unpaid: refund is hidden and pay
        // is labelled Pay. For example, status no, refund no and pay no gives 订单状态:未支付 with only
        // the Pay button. All three flags must be non-null.
        if(list.get(position).getStatus().equals("yes")){
            viewHolder.order_status.setText("订单状态:已取票");
            viewHolder.tuiding_btn.setVisibility(View.GONE);
            viewHolder.pay_btn.setVisibility(View.GONE);
        } else {
            if (list.get(position).getRefund_yesno().equals("yes")) {
                viewHolder.order_status.setText("订单状态:已退订");
                viewHolder.tuiding_btn.setVisibility(View.GONE);
                viewHolder.pay_btn.setVisibility(View.GONE);
            } else {
                if (list.get(position).getYesno_pay().equals("yes")) {
                    viewHolder.order_status.setText("订单状态:正常");
                    viewHolder.pay_btn.setText("发送电子票");
                } else {
                    viewHolder.order_status.setText("订单状态:未支付");
                    viewHolder.tuiding_btn.setVisibility(View.GONE);
                    viewHolder.pay_btn.setText("支付");
                }
            }
        }
        // The listeners are replaced on every fill. Each records this row's holder before the
        // fragment call, which depends on that order.
        viewHolder.tuiding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_view_holder = viewHolder;
                orderFragment.tuiding();
            }
        });
        viewHolder.pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_view_holder = viewHolder;
                orderFragment.pay();
            }
        });
    }
}
