/*
 * Copies eight views of a cart row into the fields of a CartListAdapter.ViewHolder, and clears
 * them again. bind looks up each view by resource id in source, casts it to the field's type and
 * stores it. unbind sets every field back to null, so the holder's fields are only usable between
 * these two calls.
 */
package com.elbedex.jiaomatravel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elbedex.jiaomatravel.R;

public class CartListAdapter$ViewHolder$$ViewBinder<T extends CartListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field name is the description ButterKnife puts in its error if the id is not found
   * in source or the view has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_order_price, "field 'goods_order_price'");
    target.goods_order_price = finder.castView(view, R.id.goods_order_price, "field 'goods_order_price'");
    view = finder.findRequiredView(source, R.id.goods_images, "field 'goods_images'");
    target.goods_images = finder.castView(view, R.id.goods_images, "field 'goods_images'");
    view = finder.findRequiredView(source, R.id.goods_hid, "field 'goods_hid'");
    target.goods_hid = finder.castView(view, R.id.goods_hid, "field 'goods_hid'");
    // The id zhuyi differs from the field name goods_zhuyi, and the message names the field.
    view = finder.findRequiredView(source, R.id.zhuyi, "field 'goods_zhuyi'");
    target.goods_zhuyi = finder.castView(view, R.id.zhuyi, "field 'goods_zhuyi'");
    view = finder.findRequiredView(source, R.id.cart_iv, "field 'cart_iv'");
    target.cart_iv = finder.castView(view, R.id.cart_iv, "field 'cart_iv'");
    view = finder.findRequiredView(source, R.id.cart_hid, "field 'cart_hid'");
    target.cart_hid = finder.castView(view, R.id.cart_hid, "field 'cart_hid'");
  }

  @Override public void unbind(T target) {
    target.goods_name = null;
    target.goods_price = null;
    target.goods_order_price = null;
    target.goods_images = null;
    target.goods_hid = null;
    target.goods_zhuyi = null;
    target.cart_iv = null;
    target.cart_hid = null;
  }
}
