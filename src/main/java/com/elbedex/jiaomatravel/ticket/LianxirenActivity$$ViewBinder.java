/*
 * Connects LianxirenActivity to its layout. bind looks up six views by id and casts them into the
 * activity's fields, then attaches debounced click listeners that forward taps on the root area
 * and on the confirm button to the activity's handlers. unbind sets those six fields back to null.
 */
package com.elbedex.jiaomatravel.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class LianxirenActivity$$ViewBinder<T extends LianxirenActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Bind annotated fields and methods in the specified {@link Activity}. The current content
     * {@link View view} is used as the view root.
     *
     * @param target Target activity for field binding.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted description appears in the
        // error message, so every one of these ids must exist under source.
        view = finder.findRequiredView(source, R.id.listView, "field 'list'");
        // castView casts to the target field's type; a view of the wrong class fails here with the
        // same description.
        target.list = finder.castView(view, R.id.listView, "field 'list'");
        view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel'");
        target.user_tel = finder.castView(view, R.id.user_tel, "field 'user_tel'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.user_id_card, "field 'user_id_card'");
        target.user_id_card = finder.castView(view, R.id.user_id_card, "field 'user_id_card'");
        view = finder.findRequiredView(source, R.id.order_beizhu, "field 'order_beizhu'");
        target.order_beizhu = finder.castView(view, R.id.order_beizhu, "field 'order_beizhu'");
        view = finder.findRequiredView(source, R.id.clear, "field 'clear_btn'");
        target.clear_btn = finder.castView(view, R.id.clear, "field 'clear_btn'");
        view = finder.findRequiredView(source, R.id.rool_ll, "method 'onClickHomell'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClickHomell(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.queding, "method 'onclick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onclick();
                    }
                });
    }

    /** Unbind bound fields and methods from the specified {@link Activity}. */
    @Override public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // their views.
        target.list = null;
        target.user_tel = null;
        target.user_name = null;
        target.user_id_card = null;
        target.order_beizhu = null;
        target.clear_btn = null;
    }
}
