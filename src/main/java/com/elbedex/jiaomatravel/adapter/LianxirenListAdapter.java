/*
 * Fills list_item_lianxiren rows with each contact's c_name, c_tel and c_id_card.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.View;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.LianxirenBean;

import java.util.List;

/**
 * The user's contacts; LianxirenActivity copies a tapped row's texts and deletes by lxr_hid.
 */
public class LianxirenListAdapter extends RowAdapter<LianxirenBean.ContactInfo> {

    public LianxirenListAdapter(Context context, List<LianxirenBean.ContactInfo> list) {
        super(context, list, R.layout.list_item_lianxiren);
    }

    @Override
    void fill(View row, LianxirenBean.ContactInfo info) {
        setText(row, R.id.user_name, info.getC_name());
        setText(row, R.id.user_tel, info.getC_tel());
        setText(row, R.id.user_id_card, info.getC_id_card());
        // lxr_hid carries c_id, so code reading a row's views can tell which contact it shows.
        setText(row, R.id.lxr_hid, info.getC_id());
    }
}
