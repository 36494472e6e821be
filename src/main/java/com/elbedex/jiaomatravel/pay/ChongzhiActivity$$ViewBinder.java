/*
 * Connects a ChongzhiActivity to its layout: bind looks up each required view by id, stores the
 * three radio image views and the buy button in the target's fields, and attaches debounced click
 * listeners that forward taps on the buy button and the three payment rows to the target's handler
 * methods. unbind clears the four stored fields, so it belongs after bind; the listeners that bind
 * attached stay on the views.
 */
package com.elbedex.jiaomatravel.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class ChongzhiActivity$$ViewBinder<T extends com.elbedex.jiaomatravel.pay.ChongzhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.radio3, "field 'radio3'");
    target.radio3 = finder.castView(view, R.id.radio3, "field 'radio3'");
    view = finder.findRequiredView(source, R.id.radio4, "field 'radio4'");
    target.radio4 = finder.castView(view, R.id.radio4, "field 'radio4'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onclickbuy'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclickbuy();
      }
    });
    // The three payment rows are only clicked, not stored in fields, so each gets a listener and
    // nothing else; unbind therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.zhifubao_ll, "method 'onclickzhill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclickzhill();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_ll, "method 'onclickweill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclickweill();
      }
    });
    view = finder.findRequiredView(source, R.id.nonghang_ll, "method 'onclicknongll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclicknongll();
      }
    });
  }

  @Override public void unbind(T target) {
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.buy = null;
  }
}
