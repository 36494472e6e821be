/*
 * Binds TixianActivity's views for ButterKnife. bind looks up each required view in source and
 * stores buy, bank_name and bank_account in the activity's fields. It wires buy to onclickbuy and
 * bank_ll to bank_ll_click through DebouncingOnClickListener, which ignores rapid repeat clicks. A
 * missing view makes findRequiredView throw during binding rather than causing a null field later.
 */
package com.elbedex.jiaomatravel.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onclickbuy'");
    target.buy = finder.castView(view, R.id.buy, "field 'buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbuy();
      }
    });
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
    view = finder.findRequiredView(source, R.id.bank_account, "field 'bank_account'");
    target.bank_account = finder.castView(view, R.id.bank_account, "field 'bank_account'");
    // bank_ll only gets a click handler and no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.bank_ll, "method 'bank_ll_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank_ll_click();
      }
    });
  }

  /**
   * Clears only the three field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.buy = null;
    target.bank_name = null;
    target.bank_account = null;
  }
}
