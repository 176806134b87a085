/*
 * Checks two custom views under Robolectric. CustomScrollView must report reaching the bottom of
 * its content and leave mostly sideways drags to its children. CustomListView must measure to the
 * full height of all its rows when its height is unspecified, as it is inside a scroll view. No
 * view is attached to a window, so each test measures and lays its views out by hand before using
 * them.
 */
package com.valnetix.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollingViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scrollViewTellsItsListenerAtTheBottomOnly() {
        CustomScrollView scrollView = scrollViewOverTallContent();
        // A one-element array lets the lambda count calls.
        int[] bottoms = {0};
        scrollView.setOnScrollBottomListener(() -> bottoms[0]++);

        // At 400 the viewport shows content from 400 to 700 of 1000, short of the bottom, so no
        // call is made.
        scrollView.scrollTo(0, 400);
        assertEquals(0, bottoms[0]);
        // 700 is the largest scroll (1000 − 300), so the content's bottom edge is in view and the
        // listener runs once.
        scrollView.scrollTo(0, 700);
        assertEquals(1, bottoms[0]);
    }

    @Test
    public void scrollViewLeavesSidewaysSwipesToItsChildren() {
        CustomScrollView scrollView = scrollViewOverTallContent();

        scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // From the down point at (100, 100), this move goes 80 across and 10 down, which is mostly
        // sideways, so the scroll view does not intercept it.
        assertFalse(scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 180, 110, 0)));

        // A new down resets the start point; the following move goes 5 across and 80 down, which
        // is vertical, so the scroll view takes the gesture.
        scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(scrollView.onInterceptTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 105, 180, 0)));
    }

    @Test
    public void listViewMeasuresEveryRowInsideAScrollView() {
        CustomListView listView = new CustomListView(context);
        listView.setDividerHeight(0);
        // Twenty rows, each a 10-pixel TextView, with zero-height dividers.
        listView.setAdapter(new ArrayAdapter<String>(context, 0, Collections.nCopies(20, "row")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return row;
            }
        });

        // An UNSPECIFIED height is what a ScrollView gives its child, and a plain ListView would
        // then measure only about one row.
        listView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 20 rows × 10 px with no divider height gives 200.
        assertEquals(200, listView.getMeasuredHeight());
    }

    /** A 300 x 300 scroll view, laid out, over content 1000 high. */
    private CustomScrollView scrollViewOverTallContent() {
        CustomScrollView scrollView = new CustomScrollView(context);
        View content = new View(context);
        // The minimum height makes the empty View measure 1000 high under the scroll view's
        // unspecified child height.
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The viewport is fixed at 300 × 300, so the scroll range is 1000 − 300 = 700.
        scrollView.layout(0, 0, 300, 300);
        return scrollView;
    }
}
