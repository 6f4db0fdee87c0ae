/*
 * Connects SuccessfulTradeFragment's contentView to the ListView with android.R.id.list found in
 * the source, failing if that view is absent, and sets the field back to null on unbind.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SuccessfulTradeFragment$$ViewBinder<T extends SuccessfulTradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'contentView'");
    target.contentView = finder.castView(view, android.R.id.list, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
  }
}
