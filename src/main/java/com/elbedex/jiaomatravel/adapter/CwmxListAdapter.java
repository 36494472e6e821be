package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbedex.jiaomatravel.R;
import com.elbedex.jiaomatravel.jsonbean.CwmxBean;
import com.elbedex.jiaomatravel.pay.CwmxActivity;

import java.util.List;

/**
 * One row per payment record of the account details.
 */
public class CwmxListAdapter extends BaseAdapter {

    private Context context;
    public List<CwmxBean.item> list;
    public CwmxActivity cwmxActivity;

    public CwmxListAdapter(Context context, List<CwmxBean.item> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_cwmx, null);
        }
        CwmxBean.item item = list.get(position);
        ((TextView) convertView.findViewById(R.id.p_title)).setText(item.getP_title());
        ((TextView) convertView.findViewById(R.id.p_amount)).setText("￥" + item.getP_amount());
        ((TextView) convertView.findViewById(R.id.p_update_datetime)).setText(item.getP_update_datetime());
        ((TextView) convertView.findViewById(R.id.p_caiwu)).setText(item.getP_caiwu());
        return convertView;
    }
}
