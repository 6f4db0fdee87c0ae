/*
 * Binds the ListView with id android.R.id.list to the target's contentView through ButterKnife's
 * finder, failing when that view is missing, and nulls the field again on unbind.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class RejectedFragment$$ViewBinder<T extends RejectedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'contentView'");
    target.contentView = finder.castView(view, android.R.id.list, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
  }
}
