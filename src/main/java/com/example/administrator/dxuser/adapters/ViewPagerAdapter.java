/*
 * Pages live rooms sideways. Each page is a VideoFragment made from the live id at its position.
 * setUrlList replaces the whole id list and tells the pager to refresh.
 */
package com.example.administrator.dxuser.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.administrator.dxuser.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager of live rooms: one VideoFragment per live id.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount is zero until setUrlList is called.
     */
    private List<String> urlList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The entries are live ids. */
    public void setUrlList(List<String> urlList) {
        // The list is stored by reference, not copied, so later edits by the caller show after the
        // next notify.
        this.urlList = urlList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return VideoFragment.newInstance(urlList.get(position));
    }

    @Override
    public int getCount() {
        return urlList.size();
    }
}
