/*
 * Fills list_item_cwmx rows with each record's title, amount, update time and p_caiwu text.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.View;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.CwmxBean;
import com.elbedex.jiaomatravel.pay.CwmxActivity;

import java.util.List;

/**
 * One row per payment record of the account details.
 */
public class CwmxListAdapter extends RowAdapter<CwmxBean.item> {

    public CwmxActivity cwmxActivity;

    public CwmxListAdapter(Context context, List<CwmxBean.item> list) {
        super(context, list, R.layout.list_item_cwmx);
    }

    @Override
    void fill(View row, CwmxBean.item item) {
        setText(row, R.id.p_title, item.getP_title());
        // The amount is shown as received after ￥, so "12.50" becomes "￥12.50".
        setText(row, R.id.p_amount, "￥" + item.getP_amount());
        setText(row, R.id.p_update_datetime, item.getP_update_datetime());
        setText(row, R.id.p_caiwu, item.getP_caiwu());
    }
}
