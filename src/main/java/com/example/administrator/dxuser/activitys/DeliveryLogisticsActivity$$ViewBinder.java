/*
 * Connects each view field of DeliveryLogisticsActivity to the layout view with the matching id,
 * and clears those fields again. bind looks up every id in the given source through the Finder,
 * casts the view to the field's type and stores it on the target. unbind sets the same nine fields
 * to null. bind must run before any field is read, and the activity calls ButterKnife.unbind from
 * onDestroy to reach unbind.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

// Generated code from Butter Knife. Do not modify!
public class DeliveryLogisticsActivity$$ViewBinder<T extends DeliveryLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the quoted field
   * name is used in that failure message. castView then assigns the view into the field's declared
   * type, so each layout view must have the type its field expects.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shoppImage, "field 'tvShoppImage'");
    target.tvShoppImage = finder.castView(view, R.id.tv_shoppImage, "field 'tvShoppImage'");
    view = finder.findRequiredView(source, R.id.tv_shoppName, "field 'tvShoppName'");
    target.tvShoppName = finder.castView(view, R.id.tv_shoppName, "field 'tvShoppName'");
    view = finder.findRequiredView(source, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
    target.tvShoppPrice = finder.castView(view, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
    view = finder.findRequiredView(source, R.id.lv_express_data, "field 'lvExpressData'");
    target.lvExpressData = finder.castView(view, R.id.lv_express_data, "field 'lvExpressData'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery'");
    target.tvDelivery = finder.castView(view, R.id.tv_delivery, "field 'tvDelivery'");
  }

  /**
   * Dropping the references lets the views be collected once the activity is gone. None of these
   * fields may be read after this runs.
   */
  @Override public void unbind(T target) {
    target.tvShoppImage = null;
    target.tvShoppName = null;
    target.tvShoppPrice = null;
    target.lvExpressData = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.tvDelivery = null;
  }
}
