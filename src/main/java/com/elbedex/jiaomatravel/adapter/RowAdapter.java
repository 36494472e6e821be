/*
 * Base class for the text-row adapters. getView reuses a recycled row or inflates layout, then
 * hands it to the subclass's fill with the item at that position. Item ids are the positions
 * themselves.
 */
package com.elbedex.jiaomatravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows are inflated from one layout and filled with texts by fill.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    private Context context;
    private int layout;
    /**
     * Public so callers can swap in a new list; call notifyDataSetChanged afterwards.
     */
    public List<T> list;

    RowAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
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
            // With a null parent, the layout root's layout_* attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(layout, null);
        }
        // fill runs for recycled rows too, so it must set every view it uses.
        fill(convertView, list.get(position));
        return convertView;
    }

    abstract void fill(View row, T item);

    /**
     * id must name a TextView inside row.
     */
    static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
