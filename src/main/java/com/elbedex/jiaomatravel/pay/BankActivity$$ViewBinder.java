/*
 * Connects BankActivity's layout views to its fields and click handlers. bind looks up each
 * required view by id in the source and casts it into the matching target field. It also attaches
 * click listeners that forward taps on rool_ll and queding to onClickHomell and onclick. bind must
 * run before the activity touches those fields, and unbind clears the view fields afterwards.
 */
package com.elbedex.jiaomatravel.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class BankActivity$$ViewBinder<T extends com.elbedex.jiaomatravel.pay.BankActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error that findRequiredView raises when the
        // id is not found in the source.
        view = finder.findRequiredView(source, R.id.listView, "field 'list'");
        target.list = finder.castView(view, R.id.listView, "field 'list'");
        view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel'");
        target.user_tel = finder.castView(view, R.id.user_tel, "field 'user_tel'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.user_id_card, "field 'user_id_card'");
        target.user_id_card = finder.castView(view, R.id.user_id_card, "field 'user_id_card'");
        view = finder.findRequiredView(source, R.id.user_no, "field 'user_no'");
        target.user_no = finder.castView(view, R.id.user_no, "field 'user_no'");
        view = finder.findRequiredView(source, R.id.rool_ll, "method 'onClickHomell'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid repeat taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickHomell(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.queding, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onclick();
          }
        });
    }

    /**
     * Only the five view fields are cleared; the click listeners set in bind remain attached to
     * their views.
     */
    @Override public void unbind(T target) {
      target.list = null;
      target.user_tel = null;
      target.user_name = null;
      target.user_id_card = null;
      target.user_no = null;
    }
}
