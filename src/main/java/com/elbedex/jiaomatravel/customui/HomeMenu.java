/*
 * Builds a horizontal home-screen menu: one tall button followed by two columns of two short
 * buttons each. All buttons are sized from the screen width and share one background color. The
 * five labels come from lanString indices 0 to 4, and every button's click is passed to the
 * HomeFragment held in homeFragment. Only the three-argument constructor builds content; the
 * layout-inflation constructor leaves the view empty.
 */
package com.elbedex.jiaomatravel.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.HomeFragment;
import com.elbedex.jiaomatravel.R;

public class HomeMenu extends LinearLayout {

    /**
     * Screen width left after the gaps, split equally among tabnum columns.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Column count: the big button plus the two small-button columns.
     */
    private int tabnum = 3;
    private int bigtabspace = 4;
    private int xiaotabspace = 1;

    public HomeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; clearing this flag lets onDraw run.
        this.setWillNotDraw(false);
    }
    public HomeMenu(Context context, String[] lanString, int bgcolor) {
        super(context);
        this.setWillNotDraw(false);

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        // Subtracts the two outer and two inner gaps. On a 1080-pixel screen this gives 1080 - 8 -
        // 2 = 1070, so each column is 1070 / 3 = 356 pixels after integer division.
        width = dm.widthPixels-bigtabspace*2-xiaotabspace*2;
        height = Fun_util.dip2px(context,81);

        this.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams boxlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxlp.setMargins(bigtabspace, bigtabspace, 0, 0);
        this.setLayoutParams(boxlp);

        Button big_btn = new Button(context);
        big_btn.setHeight(height);
        big_btn.setWidth(width/tabnum);
        big_btn.setText(lanString[0]);
        big_btn.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        big_btn.setBackgroundColor(bgcolor);
        big_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads homeFragment at click time, so it may be set after construction but must
                // be non-null before the first click.
                homeFragment.menuclick((Button)v);
            }
        });
        this.addView(big_btn);
        // two columns, each holding two stacked small buttons
        int k = 0;
        // Only odd i (1 and 3) builds a column. k restarts at 0, so column one shows lanString[1]
        // and [2] and column two shows [3] and [4]. lanString needs at least five entries, or this
        // throws ArrayIndexOutOfBoundsException.
        for(int i = 1; i < 5; i ++) {
            k = 0;
            if(i%2==1){

                LinearLayout temp_ll = new LinearLayout(context);
                temp_ll.setOrientation(LinearLayout.VERTICAL);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(xiaotabspace, 0, 0, 0);
                temp_ll.setLayoutParams(lp);
                for(int j=1; j<=2; j++) {
                    Button xiao_btn = new Button(context);
                    xiao_btn.setHeight(Fun_util.dip2px(context, 40));
                    // The lower button is moved down one pixel and given one extra dip2px unit of
                    // height, so its 40 + 1 stacks with the upper 40 to match the 81 used for the
                    // big button.
                    if(j==2) {
                        xiao_btn.setY(xiaotabspace);
                        xiao_btn.setHeight(Fun_util.dip2px(context,40)+Fun_util.dip2px(context,xiaotabspace));
                    }
                    xiao_btn.setWidth(width/tabnum);
                    xiao_btn.setText(lanString[i+k]);
                    xiao_btn.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    xiao_btn.setBackgroundColor(bgcolor);
                    xiao_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeFragment.menuclick((Button)v);
                        }
                    });
                    temp_ll.addView(xiao_btn);
                    k ++;
                }
                this.addView(temp_ll);
            }
        }
    }
    /**
     * Receiver of every menu click; the owner sets it after construction.
     */
    public HomeFragment homeFragment;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
