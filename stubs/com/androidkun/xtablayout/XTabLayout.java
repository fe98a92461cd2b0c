// Replaces the com.androidkun.xtablayout library (XTabLayout): a tab strip linked to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of text tabs with a line under the selected one. Once linked with
 * {@link #setupWithViewPager(ViewPager)}, it holds one tab per page and follows the pager.
 */
public class XTabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;

    private static final int COLOR_SELECTED = 0xFF3F8EFC;
    private static final int COLOR_NORMAL = 0xFF888888;

    private final Paint mIndicatorPaint = new Paint();
    private int mTabMode = MODE_FIXED;
    private int mSelected = -1;
    private ViewPager mViewPager;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /** In MODE_FIXED the tabs share the width evenly; otherwise each wraps its text. */
    public void setTabMode(int mode) {
        mTabMode = mode;
    }

    /** Number of tabs that share the strip's width. */
    public void setxTabDisplayNum(int num) {
        setWeightSum(num);
    }

    public Tab newTab() {
        return new Tab(getContext());
    }

    public void addTab(Tab tab) {
        final int position = getChildCount();
        LayoutParams lp = mTabMode == MODE_FIXED
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(tab.mView, lp);
        tab.mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                } else {
                    select(position);
                }
            }
        });
        if (mSelected < 0) {
            select(position);
        }
    }

    /** Replaces the tabs with one per page, titled by the adapter, and keeps both in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        mSelected = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mSelected);
        if (tab != null) {
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    /** One tab of the strip. */
    public static class Tab {
        private final TextView mView;

        Tab(Context context) {
            mView = new TextView(context);
            mView.setGravity(Gravity.CENTER);
            mView.setFocusable(true);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            mView.setPadding(pad, pad, pad, pad);
            mView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{COLOR_SELECTED, COLOR_NORMAL}));
            // A D-pad focused tab gets a light tint.
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(0x333F8EFC));
            mView.setBackground(bg);
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }
    }
}
