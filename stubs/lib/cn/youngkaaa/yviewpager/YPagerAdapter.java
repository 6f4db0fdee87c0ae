// Stand-in for the YViewPager library (not served by any registry): only the members this app calls.
package cn.youngkaaa.yviewpager;

import android.support.v4.view.PagerAdapter;

/** The adapter base of YViewPager: a support PagerAdapter. */
public abstract class YPagerAdapter extends PagerAdapter {
}
