// Stand-in for the YViewPager library (not served by any registry): only the members this app calls.
package cn.youngkaaa.yviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: touch events reach the horizontal pager with x and y
 * swapped, and a page transformer moves each page along y instead of x.
 */
public class YViewPager extends ViewPager {

    public YViewPager(Context context) {
        this(context, null);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Children get the event with its own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /** Maps a vertical movement onto a horizontal one of the same fraction of the page, and back. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    /** Cancels the horizontal offset the pager gives each page and moves it vertically instead. */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }
}
