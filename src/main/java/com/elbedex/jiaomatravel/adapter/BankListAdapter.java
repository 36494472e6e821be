/*
 * Shows each withdrawal account as a list_item_bank row, putting bank_name, bank_tel, bank_id_card
 * and bank_account into the user_name, user_tel, user_id_card and user_bank_no views.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.View;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.BankBean;

import java.util.List;

/**
 * The user's withdrawal accounts; BankActivity copies a tapped row's texts into its fields.
 */
public class BankListAdapter extends RowAdapter<BankBean.BankInfo> {

    public BankListAdapter(Context context, List<BankBean.BankInfo> list) {
        super(context, list, R.layout.list_item_bank);
    }

    @Override
    void fill(View row, BankBean.BankInfo info) {
        // The same view ids as the contact rows are reused for bank fields.
        setText(row, R.id.user_name, info.getBank_name());
        setText(row, R.id.user_tel, info.getBank_tel());
        setText(row, R.id.user_id_card, info.getBank_id_card());
        setText(row, R.id.user_bank_no, info.getBank_account());
    }
}
