/*
 * Declares one callback that receives the clicked View.
 */
package com.elbedex.jiaomatravel.adapter;

import android.view.View;

public interface ClickListener {
    public void ListViewClick(View v);
}
