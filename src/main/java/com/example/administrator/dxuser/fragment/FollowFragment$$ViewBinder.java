/*
 * Connects four views of a FollowFragment to its fields: bind finds each view by id in the source,
 * casts it to the field's type and assigns it, and unbind sets the same four fields back to null.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class FollowFragment$$ViewBinder<T extends com.example.administrator.dxuser.fragment.FollowFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is missing makes binding fail, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptrClassicRefreshLayout, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptrClassicRefreshLayout, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_noData, "field 'llNoData'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.recyclerView = null;
    target.mPtrFrame = null;
    target.llNoData = null;
  }
}
