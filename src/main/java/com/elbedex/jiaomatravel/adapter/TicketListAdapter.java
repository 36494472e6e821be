package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.GoodsBean;
import com.elbedex.jiaomatravel.ticket.TicketListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Goods of the ticket list. The cart icon of a row adds its goods to the cart.
 */
public class TicketListAdapter extends BaseAdapter {

    private Context context;
    public List<GoodsBean.goodsInfo> list;
    /**
     * Holder of the row whose cart icon was tapped last, read by TicketListActivity.cart_btn.
     */
    public ViewHolder cur_view_holder = null;
    public TicketListActivity ticketListActivity;

    public TicketListAdapter(Context context, List<GoodsBean.goodsInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ticket, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    public static class ViewHolder {
        TextView goods_name;
        TextView goods_price;
        TextView goods_order_price;
        ImageView goods_images;
        public TextView goods_hid;
        TextView goods_zhuyi;
        public ImageView cart_iv;

        ViewHolder(View view) {
            goods_name = (TextView) view.findViewById(R.id.goods_name);
            goods_price = (TextView) view.findViewById(R.id.goods_price);
            goods_order_price = (TextView) view.findViewById(R.id.goods_order_price);
            goods_images = (ImageView) view.findViewById(R.id.goods_images);
            goods_hid = (TextView) view.findViewById(R.id.goods_hid);
            goods_zhuyi = (TextView) view.findViewById(R.id.zhuyi);
            cart_iv = (ImageView) view.findViewById(R.id.cart_iv);
        }
    }

    private void fillValue(final int position, final ViewHolder viewHolder) {
        viewHolder.goods_name.setText(list.get(position).getGoods_name());
        viewHolder.goods_price.setText("挂牌:￥" + list.get(position).getGoods_price());
        viewHolder.goods_order_price.setText("预订:￥" + list.get(position).getGoods_order_price());
        viewHolder.goods_zhuyi.setText(list.get(position).getGoods_jiangai());
        viewHolder.goods_hid.setText(list.get(position).getGoods_id());
        viewHolder.cart_iv.setVisibility(View.VISIBLE);
        viewHolder.cart_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cur_view_holder = viewHolder;
                ticketListActivity.cart_btn();
            }
        });
        ImageLoader.getInstance().displayImage(list.get(position).getGoods_images(), viewHolder.goods_images);
    }
}
