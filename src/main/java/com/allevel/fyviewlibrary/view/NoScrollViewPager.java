/*
 * A ViewPager whose swipe paging can be turned off. When it is off, the pager neither intercepts
 * nor handles touches, so pages change only from code.
 */
package com.allevel.fyviewlibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**************************************************************
 * 说    明：可以关掉手势滑动的 ViewPager
 * setScrollble(false) 后只能用 setCurrentItem 切换页面，触摸事件交给页面里的控件。
 ******************************************************************/
public class NoScrollViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change takes effect with the next event.
     */
    private boolean scrollble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以左右滑动切换页面，默认可以
     */
    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, super is never asked, so the pager never claims a gesture and child
        // views receive it.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, touches that reach the pager are reported as not handled, so they
        // pass up to its parent.
        return scrollble && super.onTouchEvent(ev);
    }
}
