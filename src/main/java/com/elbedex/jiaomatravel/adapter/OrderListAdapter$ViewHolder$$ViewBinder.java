/*
 * Fills the thirteen view fields of an OrderListAdapter.ViewHolder from an order row, and clears
 * them again. bind looks up each view by resource id in source, casts it to the field's type
 * (eleven text views and two buttons) and assigns it. unbind resets every field to null. The
 * fields are valid only between bind and unbind.
 */
package com.elbedex.jiaomatravel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elbedex.jiaomatravel.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted name is the description ButterKnife reports when an id is missing from source or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.piaohao, "field 'piaohao'");
    target.piaohao = finder.castView(view, R.id.piaohao, "field 'piaohao'");
    // The id od_mount feeds the field od_amount, and the message names the field.
    view = finder.findRequiredView(source, R.id.od_mount, "field 'od_amount'");
    target.od_amount = finder.castView(view, R.id.od_mount, "field 'od_amount'");
    view = finder.findRequiredView(source, R.id.od_num, "field 'od_num'");
    target.od_num = finder.castView(view, R.id.od_num, "field 'od_num'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel'");
    target.user_tel = finder.castView(view, R.id.user_tel, "field 'user_tel'");
    view = finder.findRequiredView(source, R.id.order_hid, "field 'order_hid'");
    target.order_hid = finder.castView(view, R.id.order_hid, "field 'order_hid'");
    view = finder.findRequiredView(source, R.id.user_sfzh, "field 'user_sfzh'");
    target.user_sfzh = finder.castView(view, R.id.user_sfzh, "field 'user_sfzh'");
    view = finder.findRequiredView(source, R.id.od_yp_datetime, "field 'od_yp_datetime'");
    target.od_yp_datetime = finder.castView(view, R.id.od_yp_datetime, "field 'od_yp_datetime'");
    view = finder.findRequiredView(source, R.id.play_date, "field 'play_date'");
    target.play_date = finder.castView(view, R.id.play_date, "field 'play_date'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
    // Both buttons are cast to Button to match their field type, and the order of lookups does not
    // matter.
    view = finder.findRequiredView(source, R.id.tuiding_btn, "field 'tuiding_btn'");
    target.tuiding_btn = finder.castView(view, R.id.tuiding_btn, "field 'tuiding_btn'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.goods_name = null;
    target.piaohao = null;
    target.od_amount = null;
    target.od_num = null;
    target.user_name = null;
    target.user_tel = null;
    target.order_hid = null;
    target.user_sfzh = null;
    target.od_yp_datetime = null;
    target.play_date = null;
    target.order_status = null;
    target.tuiding_btn = null;
    target.pay_btn = null;
  }
}
