/*
 * A ViewGroup that takes over vertical drags in dispatchTouchEvent and turns finger travel into
 * pullDownY or pullUpY. applyOffset then translates the header, content and footer by those
 * distances. changeState keeps state and the header and footer texts in step as a drag crosses
 * stateHeight. Releasing in a release state enters REFRESHING or LOADING, holds the offset at
 * stateHeight and calls the listener. refreshFinish or loadmoreFinish then sets DONE and posts
 * hideRunnable, which returns everything to INIT one second later. While REFRESHING, LOADING or
 * DONE, touches pass straight through to the children.
 */
package com.elbedex.jiaomatravel.plugin.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbedex.jiaomatravel.plugin.refresh.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载: holds one Pullable content view (from the layout) plus a header and a footer
 * TextView built here. Pulling the content down past the header height and releasing calls
 * onRefresh; pulling it up past the footer height calls onLoadMore. The layout stays in that state
 * until refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    // 状态
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    /**
     * changeState has no case for DONE, so the result text written by the finish methods stays
     * until hideRunnable resets to INIT.
     */
    private static final int DONE = 5;

    /**
     * The content moves half as far as the finger.
     */
    private static final float RADIO = 2f;
    /**
     * How long the result text stays before the header or footer hides.
     */
    private static final long RESULT_DELAY = 1000;

    /**
     * Only dispatchTouchEvent, finish and hideRunnable change it.
     */
    private int state = INIT;
    /**
     * May be null. A release still enters REFRESHING or LOADING, and only refreshFinish or
     * loadmoreFinish ends that state.
     */
    private OnRefreshListener mListener;

    private TextView headView;
    private TextView footView;
    /**
     * Pull distances: pullDownY >= 0 while pulling down, pullUpY <= 0 while pulling up.
     */
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Y of the previous event, so each move adds only the change since then.
     */
    private float lastY;
    /**
     * Set after a second finger goes down or up, so the next move only resets lastY.
     */
    private boolean skipMove = false;
    /**
     * Pull distance in pixels beyond which the children get ACTION_CANCEL.
     */
    private int touchSlop;
    /**
     * Height of the header and footer, also the distance that has to be pulled.
     */
    private int stateHeight;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Resets only while the result is still showing, that is, while state is DONE.
            if (state == DONE) {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                // With both distances zeroed, the header and footer slide back off screen and the
                // content returns to its place.
                applyOffset();
            }
        }
    };

    public PullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 50dp and 4dp in pixels, e.g. 100 and 8 at a density of 2.
        stateHeight = dp(50);
        touchSlop = dp(4);
        headView = createStateView(context, "下拉刷新");
        // Header and footer are added in the constructor, so children from the layout come after
        // them; getContentView skips them by identity, not by index.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, stateHeight));
        footView = createStateView(context, "上拉加载更多");
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, stateHeight));
    }

    private TextView createStateView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff888888);
        textView.setText(text);
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends a refresh: 0 shows 刷新成功, anything else 刷新失败, then the header hides.
     */
    public void refreshFinish(int refreshResult) {
        // Any non-zero result counts as a failure here.
        headView.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
        finish();
    }

    /**
     * Ends a load: 0 shows 加载完成, 2 没有更多了, anything else 加载失败, then the footer hides.
     */
    public void loadmoreFinish(int refreshResult) {
        if (refreshResult == 0) {
            footView.setText("加载完成");
        } else if (refreshResult == 2) {
            footView.setText("没有更多了");
        } else {
            footView.setText("加载失败");
        }
        finish();
    }

    private void finish() {
        state = DONE;
        // Removing first leaves a single pending reset, so two quick finish calls still hide once,
        // one second after the later call.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, RESULT_DELAY);
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                // Resets both texts, which also clears a result text left from DONE.
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    /**
     * The child that came from the layout, i.e. neither the header nor the footer.
     */
    private View getContentView() {
        // Returns the first child that is neither the header nor the footer, or null when there is
        // none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // While busy, the offset stays fixed and the content scrolls as usual.
        boolean busy = state == REFRESHING || state == LOADING || state == DONE;
        if (busy || !(content instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture measures from its own touch point.
                lastY = ev.getY();
                skipMove = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The next move's Y may come from a different finger, so that move only updates
                // lastY and adds no distance.
                skipMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (skipMove) {
                    skipMove = false;
                } else {
                    // Example: a finger moving 60 pixels down gives dy 30. With stateHeight 100
                    // (50dp at density 2), the header switches to 释放立即刷新 after 200 pixels of
                    // finger travel.
                    float dy = (ev.getY() - lastY) / RADIO;
                    // A pull already under way continues in its direction. A new downward pull
                    // needs no upward pull under way, a downward move and the content at its top.
                    if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
                        // Clamped at 0, so dragging back past the start ends the pull rather than
                        // turning it into an upward one; a later move can then start a pull up.
                        pullDownY = Math.max(0, pullDownY + dy);
                        // Falling back below stateHeight returns to INIT, so a release there snaps
                        // back without refreshing.
                        changeState(pullDownY >= stateHeight ? RELEASE_TO_REFRESH : INIT);
                    } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        changeState(-pullUpY >= stateHeight ? RELEASE_TO_LOAD : INIT);
                    }
                    applyOffset();
                }
                lastY = ev.getY();
                // Example: with touchSlop 8, once pullDownY exceeds 8 pixels the children receive
                // a cancel and stop treating the gesture as a tap or a scroll.
                if (pullDownY > touchSlop || pullUpY < -touchSlop) {
                    // 正在拉动，取消子view的点击和滚动
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    // The original action is put back so the event is returned unchanged.
                    ev.setAction(action);
                    // Returns early, skipping the dispatch below that would hand the real move to
                    // the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like a lift, so a cancelled gesture in a release state
                // also starts a refresh or a load.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    // The pull is held at exactly stateHeight, which keeps the header fully shown
                    // while refreshing.
                    pullDownY = stateHeight;
                    applyOffset();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    pullUpY = -stateHeight;
                    applyOffset();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else if (pullDownY != 0 || pullUpY != 0) {
                    pullDownY = 0;
                    pullUpY = 0;
                    applyOffset();
                }
                break;
        }
        // Always true, so this layout keeps getting the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Moves the header, content and footer by the current pull distance.
     */
    private void applyOffset() {
        View content = getContentView();
        // The header moves only by pullDownY and the footer only by pullUpY, while the content
        // moves by their sum.
        headView.setTranslationY(pullDownY);
        footView.setTranslationY(pullUpY);
        if (content != null) {
            content.setTranslationY(pullDownY + pullUpY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild combines this layout's specs with each child's params, so the header
            // and footer get their stateHeight.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (child != headView && child != footView) {
                // Only the content sets the height, because the header and footer sit outside the
                // visible area.
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // resolveSize fits each size to its spec; e.g. EXACTLY 1000 gives 1000, whatever the
        // content measured.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // 头部在上方、尾部在下方，平时都在可见区域外
        headView.layout(0, -headView.getMeasuredHeight(), width, 0);
        footView.layout(0, height, width, height + footView.getMeasuredHeight());
        View content = getContentView();
        if (content != null) {
            // The content is placed at the top left at its measured size, not stretched to fill
            // the layout.
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
