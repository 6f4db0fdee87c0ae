/*
 * Fills the activity's two view-pager fields from its inflated layout and clears them again. bind
 * looks up each required view by id and casts it to the field's type. unbind sets both fields to
 * null so the activity stops holding those views.
 */
package com.example.administrator.dxuser.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.youngkaaa.yviewpager.YViewPager;

import com.example.administrator.dxuser.R;

public class LiveingActivity$$ViewBinder<T extends LiveingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vvp_back_play, "field 'vvpBackPlay'");
        target.vvpBackPlay = finder.castView(view, R.id.vvp_back_play, "field 'vvpBackPlay'");
        view = finder.findRequiredView(source, R.id.ViewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.ViewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.vvpBackPlay = null;
        target.viewPager = null;
    }
}
