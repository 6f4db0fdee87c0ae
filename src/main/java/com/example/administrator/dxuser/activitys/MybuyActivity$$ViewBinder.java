/*
 * Binds the order-list screen's views to its fields and clears them again, in the form
 * ButterKnife's ViewBinder interface expects. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on target, and unbind nulls the same thirteen fields.
 * MybuyActivity reaches bind through ButterKnife.bind(this) right after setContentView, and
 * reaches unbind through ButterKnife.unbind(this) in onDestroy.
 */
package com.example.administrator.dxuser.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

/**
 * The bound T extends MybuyActivity lets this class assign the activity's package-private fields
 * directly, since both are in the same package.
 */
public class MybuyActivity$$ViewBinder<T extends MybuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes findRequiredView fail
   * instead of leaving a field null; the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One reused local holds each found view only until castView narrows it to the field's
    // declared type, such as ImageButton here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rb_obligation, "field 'rbObligation'");
    target.rbObligation = finder.castView(view, R.id.rb_obligation, "field 'rbObligation'");
    view = finder.findRequiredView(source, R.id.rb_pendingDelivery, "field 'rbPendingDelivery'");
    target.rbPendingDelivery = finder.castView(view, R.id.rb_pendingDelivery, "field 'rbPendingDelivery'");
    view = finder.findRequiredView(source, R.id.rb_Shipped, "field 'rbShipped'");
    target.rbShipped = finder.castView(view, R.id.rb_Shipped, "field 'rbShipped'");
    view = finder.findRequiredView(source, R.id.rb_successfulTrade, "field 'rbSuccessfulTrade'");
    target.rbSuccessfulTrade = finder.castView(view, R.id.rb_successfulTrade, "field 'rbSuccessfulTrade'");
    view = finder.findRequiredView(source, R.id.rb_Rejected, "field 'rbRejected'");
    target.rbRejected = finder.castView(view, R.id.rb_Rejected, "field 'rbRejected'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.order_fl, "field 'orderFl'");
    target.orderFl = finder.castView(view, R.id.order_fl, "field 'orderFl'");
    // The field is named mViewPager while its id is vPager; the description string uses the field
    // name.
    view = finder.findRequiredView(source, R.id.vPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vPager, "field 'mViewPager'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity drops its view references; the views
   * themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.rbAll = null;
    target.rbObligation = null;
    target.rbPendingDelivery = null;
    target.rbShipped = null;
    target.rbSuccessfulTrade = null;
    target.rbRejected = null;
    target.rg = null;
    target.orderFl = null;
    target.mViewPager = null;
  }
}
