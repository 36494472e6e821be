package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.LianxirenBean;

import java.util.List;

/**
 * The user's contacts; LianxirenActivity copies a tapped row's texts and deletes by lxr_hid.
 */
public class LianxirenListAdapter extends BaseAdapter {

    private Context context;
    private List<LianxirenBean.ContactInfo> list;

    public LianxirenListAdapter(Context context, List<LianxirenBean.ContactInfo> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_lianxiren, null);
        }
        LianxirenBean.ContactInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.user_name)).setText(info.getC_name());
        ((TextView) convertView.findViewById(R.id.user_tel)).setText(info.getC_tel());
        ((TextView) convertView.findViewById(R.id.user_id_card)).setText(info.getC_id_card());
        ((TextView) convertView.findViewById(R.id.lxr_hid)).setText(info.getC_id());
        return convertView;
    }
}
