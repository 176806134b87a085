/*
 * A ScrollView that reports when it reaches its bottom and does not intercept mostly horizontal
 * drags, leaving them to child views. Bottom detection runs on every scroll change. Drag direction
 * is decided from distances summed since the last ACTION_DOWN.
 */
package com.valnetix.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 *
 * 借用 CustomScrollView 的 OnScrollBottomListener 判断是否有底
 *
 */
public class CustomScrollView extends ScrollView {

    public OnScrollBottomListener onScrollBottomListener = null;

    //以下通过判断ScrollView 与ListView 的移动距离来判断 哪个该移动
    private float xDistance, yDistance, xLast, yLast;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Assumes at least one child; with none, getChildAt returns null and getBottom would fail.
        View view = getChildAt(this.getChildCount() - 1);
        int diff = view.getBottom() - (this.getHeight() + this.getScrollY());
        // Only an exact match fires. For example, child bottom 1500, height 800 and scrollY 700
        // give 0. The listener fires again on each scroll change that ends at the bottom.
        if (diff == 0) {
            if (onScrollBottomListener != null) {
                onScrollBottomListener.onScrollBottom();
            }
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {    // 重写onInterceptTouchEvent，当父ScrollView的子View的水平滑动距离
        switch (ev.getAction()) {                            // 大于竖直滑动距离时，让父ScrollView不处理本次触屏事件
            case MotionEvent.ACTION_DOWN:
                //初始化
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                //计算出当前手指触碰view在x,y上的位移
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                //重置上一次位置
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {        // 子View的水平滑动距离大于自己的竖直滑动距离，
                    return false;
                }
        }
        // Reached for down, up and other events, and for moves that are not mostly horizontal, so
        // normal vertical scrolling is kept.
        return super.onInterceptTouchEvent(ev);
    }

}
