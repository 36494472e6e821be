/*
 * Connects TicketShowActivity to its layout: bind looks up each required view by id, casts it into
 * the matching activity field, and attaches the text watcher and click listeners that call back
 * into the activity; unbind clears the view fields again. bind has to run after the content view
 * is set, because every lookup is required and the activity's handlers read the fields it fills.
 * The description strings name the field or method, so a missing id gives a readable error.
 */
package com.elbedex.jiaomatravel.ticket;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class TicketShowActivity$$ViewBinder<T extends com.elbedex.jiaomatravel.ticket.TicketShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a renamed or removed view breaks bind at startup rather than later.
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
    target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_order_price, "field 'goods_order_price'");
    target.goods_order_price = finder.castView(view, R.id.goods_order_price, "field 'goods_order_price'");
    view = finder.findRequiredView(source, R.id.order_sum, "field 'order_sum'");
    target.order_sum = finder.castView(view, R.id.order_sum, "field 'order_sum'");
    // order_num is both a field and a text-change target, so the view is fetched once and reused
    // for the cast and for the watcher.
    view = finder.findRequiredView(source, R.id.order_num, "field 'order_num' and method 'onOrderNumChange'");
    target.order_num = finder.castView(view, R.id.order_num, "field 'order_num'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOrderNumChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.goods_images, "field 'goods_images'");
    target.goods_images = finder.castView(view, R.id.goods_images, "field 'goods_images'");
    view = finder.findRequiredView(source, R.id.order_date, "field 'order_date'");
    target.order_date = finder.castView(view, R.id.order_date, "field 'order_date'");
    view = finder.findRequiredView(source, R.id.goods_yy_time, "field 'goods_yy_time'");
    target.goods_yy_time = finder.castView(view, R.id.goods_yy_time, "field 'goods_yy_time'");
    view = finder.findRequiredView(source, R.id.goods_add, "field 'goods_add'");
    target.goods_add = finder.castView(view, R.id.goods_add, "field 'goods_add'");
    view = finder.findRequiredView(source, R.id.goods_zhuyi, "field 'goods_zhuyi'");
    target.goods_zhuyi = finder.castView(view, R.id.goods_zhuyi, "field 'goods_zhuyi'");
    view = finder.findRequiredView(source, R.id.goods_js, "field 'goods_js_ll'");
    target.goods_js_ll = finder.castView(view, R.id.goods_js, "field 'goods_js_ll'");
    view = finder.findRequiredView(source, R.id.goods_zy, "field 'goods_zy_ll'");
    target.goods_zy_ll = finder.castView(view, R.id.goods_zy, "field 'goods_zy_ll'");
    // These four views are looked up only for their click handlers and are not stored on the
    // activity.
    view = finder.findRequiredView(source, R.id.middle_ll, "method 'onClickHomell'");
    // ButterKnife's debouncing listener ignores a click that arrives while another click handled
    // by such a listener is still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickHomell(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_date_btn, "method 'onSimpleCalendarDialogClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSimpleCalendarDialogClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_lxr_btn, "method 'onClickOrder_lxr_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOrder_lxr_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.order_buy_btn, "method 'buy_tn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.buy_tn();
      }
    });
  }

  /**
   * Only the twelve view fields are cleared; the watcher and click listeners stay on the views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.goods_name = null;
    target.goods_price = null;
    target.goods_order_price = null;
    target.order_sum = null;
    target.order_num = null;
    target.goods_images = null;
    target.order_date = null;
    target.goods_yy_time = null;
    target.goods_add = null;
    target.goods_zhuyi = null;
    target.goods_js_ll = null;
    target.goods_zy_ll = null;
  }
}
