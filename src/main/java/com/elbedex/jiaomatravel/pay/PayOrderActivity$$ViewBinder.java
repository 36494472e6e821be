/*
 * Connects PayOrderActivity to its layout. bind looks up each required view id in source through
 * the finder, casts the view to the type of the matching target field and stores it there. Four of
 * the ids also get click listeners that forward to the activity's buy and payment-row handlers,
 * and unbind clears the view fields again. bind must run after the layout is set, since each
 * lookup fails when its id is absent.
 */
package com.elbedex.jiaomatravel.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elbedex.jiaomatravel.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // text names the field in that error. castView uses the same text if the view has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.user_tel, "field 'user_tel'");
        target.user_tel = finder.castView(view, R.id.user_tel, "field 'user_tel'");
        view = finder.findRequiredView(source, R.id.user_sfzh, "field 'user_sfzh'");
        target.user_sfzh = finder.castView(view, R.id.user_sfzh, "field 'user_sfzh'");


        // The id is od_mount while the field is od_amount, and the message names the field, so an
        // error here points to od_amount.
        view = finder.findRequiredView(source, R.id.od_mount, "field 'od_amount'");
        target.od_amount = finder.castView(view, R.id.od_mount, "field 'od_amount'");
        view = finder.findRequiredView(source, R.id.od_num, "field 'od_num'");
        target.od_num = finder.castView(view, R.id.od_num, "field 'od_num'");
        view = finder.findRequiredView(source, R.id.goods_name, "field 'goods_name'");
        target.goods_name = finder.castView(view, R.id.goods_name, "field 'goods_name'");
        view = finder.findRequiredView(source, R.id.user_yue, "field 'user_yue'");
        target.user_yue = finder.castView(view, R.id.user_yue, "field 'user_yue'");

        view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
        target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
        view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
        target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
        view = finder.findRequiredView(source, R.id.radio3, "field 'radio3'");
        target.radio3 = finder.castView(view, R.id.radio3, "field 'radio3'");
        view = finder.findRequiredView(source, R.id.buy, "field 'buy' and method 'onclickbuy'");
        target.buy = finder.castView(view, R.id.buy, "field 'buy'");
        // The debouncing listener drops further clicks that arrive before the first one has been
        // handled, so a fast double tap calls onclickbuy once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onclickbuy();
                    }
                });


        // The three payment rows are bound only for clicks, and the activity keeps no field for
        // them.
        view = finder.findRequiredView(source, R.id.yue_ll, "method 'onclickYuell'");
        view.setOnClickListener(
                new DebouncingOnClickListener(){

                    @Override
                    public void doClick(View p0) {
                        target.onclickYuell();
                    }
                });
        view = finder.findRequiredView(source, R.id.zhifubao_ll, "method 'onclickzhill'");
        view.setOnClickListener(
                new DebouncingOnClickListener(){

                    @Override
                    public void doClick(View p0) {
                        target.onclickzhill();
                    }
                });
        view = finder.findRequiredView(source, R.id.weixin_ll, "method 'onclickweill'");
        view.setOnClickListener(
                new DebouncingOnClickListener(){

                    @Override
                    public void doClick(View p0) {
                        target.onclickweill();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every view field that bind assigned, so the activity holds no views after unbind.
        target.user_name = null;
        target.user_tel = null;
        target.user_sfzh = null;

        target.od_amount = null;
        target.od_num = null;
        target.goods_name = null;
        target.user_yue = null;

        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;

        target.buy = null;
    }
}
