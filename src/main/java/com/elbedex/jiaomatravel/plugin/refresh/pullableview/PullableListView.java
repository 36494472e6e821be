/*
 * Implements Pullable for a ListView by checking whether the list is scrolled to its very top or
 * very bottom; an empty list allows both directions.
 */
package com.elbedex.jiaomatravel.plugin.refresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for PullToRefreshLayout: it can be pulled down at its top and up at its bottom.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            // 没有item时也可以下拉刷新
            return true;
        }
        View first = getChildAt(0);
        // Seeing position 0 is not enough: the first row's top must also not be scrolled above the
        // list's top edge.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            // 没有item时也可以上拉加载
            return true;
        }
        // getChildAt counts only the visible children, so the last visible row sits at last minus
        // first, e.g. 10 - 3 = 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // The last row must be in view and end at or above the list's bottom edge.
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getMeasuredHeight();
    }
}
