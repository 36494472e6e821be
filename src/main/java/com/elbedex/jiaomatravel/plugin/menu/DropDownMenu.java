/*
 * Builds a vertical stack of a tab row, a one-pixel divider and a container. The container layers
 * the caller's content, a dimming mask and a popup frame in that order, so later children draw on
 * top. setDropDownMenu has to run before any other method, because it creates every child view the
 * others touch. Each tab calls switchMenu with its index. switchMenu and closeMenu keep
 * current_tab_position, the tab colours and the mask and popup visibility in step. setTabText
 * renames the open tab.
 */
package com.elbedex.jiaomatravel.plugin.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单: a row of tabs above the content view. Tapping a tab opens its popup view over the
 * content with a dimmed mask; tapping the same tab or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xff333333;
    private static final int TEXT_SELECTED_COLOR = 0xff1e90ff;
    private static final int DIVIDER_COLOR = 0xffdddddd;
    /**
     * Alpha 0x88 of 0xff, about half opaque, so the content stays visible under the mask.
     */
    private static final int MASK_COLOR = 0x88888888;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Index of the open tab, -1 while the menu is closed.
     */
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        super(context);
        // Children stack top to bottom: tab row, divider, container.
        setOrientation(VERTICAL);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * tabTexts and popupViews must have the same size; tab i opens popupViews.get(i). contentView
     * must not have a parent yet.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        Context context = getContext();

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // dp(44) turns 44 density-independent pixels into whole pixels, e.g. 88 at a density of 2.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        View line = new View(context);
        line.setBackgroundColor(DIVIDER_COLOR);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take all the height left below the tabs and
        // the divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(context);
        maskView.setBackgroundColor(MASK_COLOR);
        // Hidden until a tab opens; a tap on it closes the menu.
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Popups take at most two thirds of the content height, so part of the mask stays tappable.
        popupMenuViews = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Example: a 900-pixel container caps popups at 600 pixels, and AT_MOST lets
                // shorter popups keep their own height. Before the container is laid out its
                // height is 0, and the parent's spec passes through unchanged.
                int max = containerView.getHeight() * 2 / 3;
                if (max > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Popups join popupMenuViews in list order, so child i of popupMenuViews belongs to tab i;
        // switchMenu depends on that pairing.
        for (int i = 0; i < popupViews.size(); i++) {
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_COLOR);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Opens the popup of the tapped tab, or closes the menu if that tab is already open.
     */
    private void switchMenu(int index) {
        // Tapping the open tab a second time closes it.
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        // Colour and popup visibility are rewritten for every index, so switching straight from
        // one open tab to another needs no closeMenu first.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(i == index ? TEXT_SELECTED_COLOR : TEXT_COLOR);
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = index;
    }

    /**
     * Changes the text of the open tab; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public void closeMenu() {
        // A closed menu returns here, so calling closeMenu twice has no further effect.
        if (current_tab_position == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(TEXT_COLOR);
        // Only the popup frame is hidden. The open popup child stays VISIBLE inside it until the
        // next switchMenu resets all children.
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        current_tab_position = -1;
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    private int dp(float value) {
        // The cast truncates, e.g. 4.5 pixels becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
