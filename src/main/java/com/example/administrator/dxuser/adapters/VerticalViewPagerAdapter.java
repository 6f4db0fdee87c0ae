package com.example.administrator.dxuser.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.youngkaaa.yviewpager.YFragmentPagerAdapter;

import com.example.administrator.dxuser.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical pager of live rooms: one VideoFragment per live id, swiped up and down.
 */
public class VerticalViewPagerAdapter extends YFragmentPagerAdapter {
    private List<String> urlList = new ArrayList<>();

    public VerticalViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The entries are live ids. */
    public void setUrlList(List<String> urlList) {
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
