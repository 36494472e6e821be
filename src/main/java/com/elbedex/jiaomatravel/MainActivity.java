/*
 * Hosts four bottom tabs, each a TextView that switches the fragment shown in main_content.
 * show_tab hides the current fragment and shows or adds the chosen one in a single transaction,
 * then recolours the labels. The activity publishes itself through MyApplication.mainActivity. Its
 * banner listener loads images with Universal Image Loader and opens TicketShowActivity for the
 * tapped banner's goods.
 */
package com.elbedex.jiaomatravel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedex.jiaomatravel.plugin.banner.ADInfo;
import com.elbedex.jiaomatravel.plugin.banner.ImageCycleView;
import com.elbedex.jiaomatravel.ticket.TicketShowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Main screen after login: the tabs 首页, 订单, 购物车 and 我的. A tab's fragment is created on its
 * first visit and kept.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Kept in its own field so the banner listener can read its banner_list.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private Fragment[] fragments = {homeFragment, new OrderFragment(), new CartFragment(), new MeFragment()};
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first show_tab(0) has nothing to hide.
     */
    private int cur_tab = -1;

    /**
     * HomeFragment hands this to its banner.
     */
    public ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // position indexes banner_list directly, so the banners must be in that list's order.
            MyApplication.cur_goods_id = homeFragment.banner_list.get(position).getGoods_id();
            Intent intent = new Intent(MainActivity.this, TicketShowActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.mainActivity = this;

        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_order),
                (TextView) findViewById(R.id.tab_cart), (TextView) findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            // The anonymous listener needs a final copy, since i keeps changing after the loop.
            final int j = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_tab(j);
                }
            });
        }
        show_tab(0);
    }

    private void show_tab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == cur_tab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (cur_tab >= 0) {
            ft.hide(fragments[cur_tab]);
        }
        // Fragments are created once with the activity; isAdded decides between showing an
        // existing one and adding it for the first time.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_content, fragments[index]);
        }
        ft.commit();
        cur_tab = index;
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets colorTabbarTexted and every other tab gets gray.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorTabbarTexted : R.color.gray));
        }
    }
}
