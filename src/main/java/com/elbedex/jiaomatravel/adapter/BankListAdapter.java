package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.BankBean;

import java.util.List;

/**
 * The user's withdrawal accounts; BankActivity copies a tapped row's texts into its fields.
 */
public class BankListAdapter extends BaseAdapter {

    private Context context;
    private List<BankBean.BankInfo> list;

    public BankListAdapter(Context context, List<BankBean.BankInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank, null);
        }
        BankBean.BankInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.user_name)).setText(info.getBank_name());
        ((TextView) convertView.findViewById(R.id.user_tel)).setText(info.getBank_tel());
        ((TextView) convertView.findViewById(R.id.user_id_card)).setText(info.getBank_id_card());
        ((TextView) convertView.findViewById(R.id.user_bank_no)).setText(info.getBank_account());
        return convertView;
    }
}
