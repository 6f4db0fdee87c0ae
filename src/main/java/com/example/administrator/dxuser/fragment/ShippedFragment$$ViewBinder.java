/*
 * Finds the required ListView with id android.R.id.list, casts it into the target's contentView
 * for ButterKnife, and releases that reference by nulling it on unbind.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class ShippedFragment$$ViewBinder<T extends ShippedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'contentView'");
    target.contentView = finder.castView(view, android.R.id.list, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
  }
}
