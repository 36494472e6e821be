/*
 * Backs a list with the given strings, building each row in code and highlighting at most one row,
 * the one at checkItemPosition. setCheckItem stores a new position and notifies the list so that
 * visible rows bind again. The list is held by reference, so changes to it show at the next
 * redraw.
 */
package com.elbedex.jiaomatravel.plugin.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Option list of one drop-down menu. Each row is a centred TextView; the checked row is
 * highlighted.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private static final int TEXT_COLOR = 0xff333333;
    private static final int TEXT_CHECKED_COLOR = 0xff1e90ff;
    private static final int CHECKED_BG_COLOR = 0xfff2f2f2;

    private Context context;
    private List<String> list;
    /**
     * Position of the chosen option, -1 while nothing has been chosen.
     */
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Passing -1, or any position outside the list, leaves no row highlighted after the
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row is reused as it is. Only a fresh row gets gravity, text size, padding and
        // layout params.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 12dp of padding on every side, e.g. 24 pixels at a density of 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(list.get(position));
        // Both branches set text colour and background, because a recycled row may still carry the
        // highlight of the row it showed before.
        if (position == checkItemPosition) {
            textView.setTextColor(TEXT_CHECKED_COLOR);
            textView.setBackgroundColor(CHECKED_BG_COLOR);
        } else {
            textView.setTextColor(TEXT_COLOR);
            textView.setBackgroundColor(Color.WHITE);
        }
        return textView;
    }
}
