/*
 * Binds goods to list_item_ticket rows through a ViewHolder cached in each row's tag. Each row
 * shows the name, the listed and booking prices, the goods_jiangai text, the goods id in goods_hid
 * and an image loaded by Universal Image Loader. Tapping a row's cart icon stores that row's
 * holder in cur_view_holder before calling ticketListActivity.cart_btn.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.View;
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
public class TicketListAdapter extends RowAdapter<GoodsBean.goodsInfo> {

    /**
     * Holder of the row whose cart icon was tapped last, read by TicketListActivity.cart_btn.
     */
    public ViewHolder cur_view_holder = null;
    /**
     * Must be set before any cart tap, because the click handler calls cart_btn on it.
     */
    public TicketListActivity ticketListActivity;

    public TicketListAdapter(Context context, List<GoodsBean.goodsInfo> list) {
        super(context, list, R.layout.list_item_ticket);
    }

    /**
     * Looks the views up once per inflated row, so rebinding skips findViewById.
     */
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

    @Override
    void fill(View row, GoodsBean.goodsInfo goods) {
        // A recycled row already carries its holder as the tag.
        if (row.getTag() == null) {
            row.setTag(new ViewHolder(row));
        }
        final ViewHolder viewHolder = (ViewHolder) row.getTag();
        viewHolder.goods_name.setText(goods.getGoods_name());
        // A price of "120" is shown as "挂牌:￥120".
        viewHolder.goods_price.setText("挂牌:￥" + goods.getGoods_price());
        viewHolder.goods_order_price.setText("预订:￥" + goods.getGoods_order_price());
        viewHolder.goods_zhuyi.setText(goods.getGoods_jiangai());
        viewHolder.goods_hid.setText(goods.getGoods_id());
        // Set on every bind, so a recycled row shows the icon whatever state it was left in.
        viewHolder.cart_iv.setVisibility(View.VISIBLE);
        // A new listener per bind captures this row's holder and replaces the listener left from
        // the row's previous item.
        viewHolder.cart_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cur_view_holder = viewHolder;
                ticketListActivity.cart_btn();
            }
        });
        ImageLoader.getInstance().displayImage(goods.getGoods_images(), viewHolder.goods_images);
    }
}
