/*
 * Plain View that only enforces a minimum size of 300 by 500 pixels.
 */
package com.elbedex.jiaomatravel.customui;

import android.content.Context;
import android.view.View;

public class PageView extends View {
    public PageView(Context context) {
        super(context);
        setMinimumWidth(300);
        setMinimumHeight(500);
    }


}
