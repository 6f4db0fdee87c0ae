/*
 * Binds the six view fields of TransactionDetailsActivity when ButterKnife.bind runs in onCreate,
 * and nulls them again when ButterKnife.unbind runs in onDestroy.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class TransactionDetailsActivity$$ViewBinder<T extends TransactionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: a view missing from the layout, or one of the wrong widget type, makes
   * binding fail with an error that quotes the field's description string.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll_viewOrder, "field 'llViewOrder'");
    target.llViewOrder = finder.castView(view, R.id.ll_viewOrder, "field 'llViewOrder'");
    view = finder.findRequiredView(source, R.id.ll_Toevaluate, "field 'llToevaluate'");
    target.llToevaluate = finder.castView(view, R.id.ll_Toevaluate, "field 'llToevaluate'");
  }

  /**
   * Clears each field set in bind so that the destroyed activity releases its view references.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.llViewOrder = null;
    target.llToevaluate = null;
  }
}
