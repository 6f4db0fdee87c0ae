/*
 * Binds the eight view fields of ReturnLogisticsActivity from its inflated layout and clears them
 * again: ButterKnife.bind calls bind during onCreate, and ButterKnife.unbind calls unbind during
 * onDestroy.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class ReturnLogisticsActivity$$ViewBinder<T extends ReturnLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a view by id and then casts it to the field's declared type. If
   * the layout lacks the id, or the widget has the wrong type, binding fails with an error that
   * quotes the field description string.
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
    view = finder.findRequiredView(source, R.id.et_change, "field 'etChange'");
    target.etChange = finder.castView(view, R.id.et_change, "field 'etChange'");
    view = finder.findRequiredView(source, R.id.ll_ChangeExname, "field 'llChangeExname'");
    target.llChangeExname = finder.castView(view, R.id.ll_ChangeExname, "field 'llChangeExname'");
    view = finder.findRequiredView(source, R.id.lv_express_data, "field 'lvExpressData'");
    target.lvExpressData = finder.castView(view, R.id.lv_express_data, "field 'lvExpressData'");
    view = finder.findRequiredView(source, R.id.tv_returnLogistics, "field 'tvReturnLogistics'");
    target.tvReturnLogistics = finder.castView(view, R.id.tv_returnLogistics, "field 'tvReturnLogistics'");
  }

  /**
   * Nulls every field assigned in bind, so the activity no longer holds references to its views
   * once it is destroyed.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.etChange = null;
    target.llChangeExname = null;
    target.lvExpressData = null;
    target.tvReturnLogistics = null;
  }
}
