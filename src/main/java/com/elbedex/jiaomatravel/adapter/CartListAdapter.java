/*
 * Feeds cart entries to a list view. getView reuses a recycled row or inflates list_item_ticket,
 * keeping the row's ViewHolder in the view's tag. fillValue then writes the entry's name, prices,
 * note, image and hidden goods and cart ids into that holder. Tapping a row's cart icon stores the
 * holder in cur_view_holder and then calls cartFragment.cart_btn(), so the fragment can read the
 * tapped row's hidden ids from it. cartFragment must be assigned before any tap, since the
 * constructor leaves it null.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elbedex.jiaomatravel.CartFragment;
import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ShoppingCartListViewAdapter
 */
public class CartListAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and fillValue read this list directly, so the adapter shows whatever it holds at
     * the next refresh.
     */
    public List<GoodsBean.goodsInfo> list;  //声明一个list集合

    private int checkItemPosition = 0;  //记录点击位置
    /**
     * Holds the row whose icon was tapped last and is null until the first tap. Holders are
     * reused, so it reflects the position that row shows now.
     */
    public ViewHolder cur_view_holder=null; //当前点击的
    public CartFragment cartFragment;
    //构造函数
    public CartListAdapter(Context context, List<GoodsBean.goodsInfo> list) {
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
        // A recycled row already carries the holder set in its tag below, so its views are not
        // looked up again.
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
        @Bind(R.id.goods_name)
        TextView goods_name;
        @Bind(R.id.goods_price)
        TextView goods_price;
        @Bind(R.id.goods_order_price)
        TextView goods_order_price;
        @Bind(R.id.goods_images)
        ImageView goods_images;
        @Bind(R.id.goods_hid)
        public TextView goods_hid;
        @Bind(R.id.zhuyi)
        TextView goods_zhuyi;
        @Bind(R.id.cart_iv)
        ImageView cart_iv;
        @Bind(R.id.cart_hid)
        public TextView cart_hid;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private void fillValue(final int position, final ViewHolder viewHolder) {
        viewHolder.goods_name.setText(list.get(position).getGoods_name());
        viewHolder.goods_price.setText("挂牌:￥"+list.get(position).getGoods_price());
        viewHolder.goods_order_price.setText("预订:￥"+list.get(position).getGoods_order_price());
        viewHolder.goods_zhuyi.setText(list.get(position).getGoods_jiangai());
        viewHolder.goods_hid.setText(list.get(position).getGoods_id());
        // The icon, like every field here, is set on each fill so that a reused row keeps nothing
        // from its previous position.
        viewHolder.cart_iv.setImageResource(R.drawable.ticket_shan);
        viewHolder.cart_hid.setText(list.get(position).getCart_id());

        viewHolder.cart_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cur_view_holder=viewHolder;
                cartFragment.cart_btn();
            }
        });
        ImageLoader.getInstance().displayImage(list.get(position).getGoods_images(), viewHolder.goods_images);
    }
}
