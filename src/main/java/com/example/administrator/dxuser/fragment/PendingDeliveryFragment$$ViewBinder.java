/*
 * ButterKnife binder for PendingDeliveryFragment. bind finds the required view android.R.id.list
 * in source and casts it into contentView, and fails if that view is absent. unbind sets
 * contentView back to null.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PendingDeliveryFragment$$ViewBinder<T extends PendingDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'contentView'");
    target.contentView = finder.castView(view, android.R.id.list, "field 'contentView'");
  }

  @Override
  public void unbind(T target) {
    target.contentView = null;
  }
}
