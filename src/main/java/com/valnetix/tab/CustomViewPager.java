/*
 * Makes a ViewPager take the height of one chosen page instead of needing a fixed height.
 * resetHeight records the page and requests layout, and onMeasure then measures that fragment's
 * view with unbounded height and passes the result on as an exact height.
 */
package com.valnetix.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 解决 ViewPager 在 ScrollView 中高度为0：按当前页的内容计算高度
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts at 0, so before any resetHeight call the first page sets the height.
     */
    private int currentPosition;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at position, which is measured on the next layout.
     */
    public void resetHeight(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = null;
        // Only a FragmentPagerAdapter is consulted. A position outside the adapter's count, or a
        // fragment with no view yet, leaves the incoming height spec unchanged.
        if (getAdapter() instanceof FragmentPagerAdapter && currentPosition < getAdapter().getCount()) {
            Fragment fragment = ((FragmentPagerAdapter) getAdapter()).getItem(currentPosition);
            page = fragment.getView();
        }
        if (page != null) {
            // An UNSPECIFIED height lets the page report its full content height; for example, a
            // page whose content needs 300 px measures as 300.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // That height is then forced as EXACTLY, so the pager is exactly as tall as the page,
            // not as tall as the parent allows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
