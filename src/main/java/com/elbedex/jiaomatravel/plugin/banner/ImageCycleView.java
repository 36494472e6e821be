/*
 * Holds a ViewPager filling the frame and a main-thread Handler that advances it one page every
 * CYCLE_DELAY ms, wrapping from the last banner back to the first. setImageResources installs the
 * list, the listener and a fresh adapter, then restarts the timer. Attaching to a window restarts
 * the timer and detaching stops it. The adapter builds one cropped ImageView per page and leaves
 * image loading and taps to the listener.
 */
package com.elbedex.jiaomatravel.plugin.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图: one ImageView per ADInfo in a ViewPager, moving to the next page every few seconds.
 * The images are loaded by the listener's displayImage.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * displayImage loads imageURL into imageView; onImageClick is called when a banner is tapped.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager viewPager;
    private ArrayList<ADInfo> infoList = new ArrayList<ADInfo>();
    private ImageCycleViewListener listener;
    /**
     * Bound to the main looper, so setCurrentItem always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            int count = infoList.size();
            // With one banner or none the runnable stops reposting, which ends the loop. With 3
            // banners on page 2, (2 + 1) % 3 = 0 scrolls back to the first.
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Reposting itself is what keeps the cycle going.
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        // Fills whatever container it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the given banners from the first one and starts the automatic cycling.
     */
    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener imageCycleViewListener) {
        // The list is kept as given, not copied.
        infoList = infos;
        listener = imageCycleViewListener;
        viewPager.setAdapter(new CyclePagerAdapter());
        startImageCycle();
    }

    private void startImageCycle() {
        // Removing first means repeated calls never leave two loops posted, which would move pages
        // twice as often.
        handler.removeCallbacks(cycleRunnable);
        if (infoList.size() > 1) {
            handler.postDelayed(cycleRunnable, CYCLE_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes cycling when the view is attached again after a detach.
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep posting for a detached view.
        handler.removeCallbacks(cycleRunnable);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ADInfo info = infoList.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the banner's index in infoList; the listener must be set before
                    // pages are built.
                    listener.onImageClick(info, position, v);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The listener decides how the URL is loaded into the view.
            listener.displayImage(info.getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager calls instantiateItem again when this page is needed.
            container.removeView((View) object);
        }
    }
}
