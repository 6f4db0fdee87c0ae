/*
 * Looks up each of the seventeen views that MyFragment declares with @Bind, by resource id, and
 * stores each one, cast to its field type, in the matching field of the target fragment.
 * MyFragment calls ButterKnife.bind in onCreateView, which leads here, and ButterKnife.unbind in
 * onDestroyView, which leads to unbind. The field list in bind and the one in unbind must stay in
 * step with the annotated fields, so that every field is filled and later cleared.
 */
package com.example.administrator.dxuser.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends com.example.administrator.dxuser.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView searches source for the id and fails with the
   * quoted field description if the inflated layout lacks that id, then castView converts the
   * found View to the field's declared type. Because every view is required, a missing id in
   * fragment_my stops binding at that field. Any field bound before it keeps its value, and the
   * ones after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_BusinessHead, "field 'ivBusinessHead'");
    target.ivBusinessHead = finder.castView(view, R.id.iv_BusinessHead, "field 'ivBusinessHead'");
    view = finder.findRequiredView(source, R.id.tv_user_login, "field 'tvUserLogin'");
    target.tvUserLogin = finder.castView(view, R.id.tv_user_login, "field 'tvUserLogin'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.ll_set, "field 'llSet'");
    target.llSet = finder.castView(view, R.id.ll_set, "field 'llSet'");
    view = finder.findRequiredView(source, R.id.ll_enter, "field 'llEnter'");
    target.llEnter = finder.castView(view, R.id.ll_enter, "field 'llEnter'");
    view = finder.findRequiredView(source, R.id.aboutDx, "field 'aboutDx'");
    target.aboutDx = finder.castView(view, R.id.aboutDx, "field 'aboutDx'");
    view = finder.findRequiredView(source, R.id.ll_personSet, "field 'llPersonSet'");
    target.llPersonSet = finder.castView(view, R.id.ll_personSet, "field 'llPersonSet'");
    view = finder.findRequiredView(source, R.id.ll_contactService, "field 'llContactService'");
    target.llContactService = finder.castView(view, R.id.ll_contactService, "field 'llContactService'");
    view = finder.findRequiredView(source, R.id.ll_phoneService, "field 'llPhoneService'");
    target.llPhoneService = finder.castView(view, R.id.ll_phoneService, "field 'llPhoneService'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_myOrder, "field 'llMyOrder'");
    target.llMyOrder = finder.castView(view, R.id.ll_myOrder, "field 'llMyOrder'");
    view = finder.findRequiredView(source, R.id.ll_obligation, "field 'llObligation'");
    target.llObligation = finder.castView(view, R.id.ll_obligation, "field 'llObligation'");
    view = finder.findRequiredView(source, R.id.ll_PendingDelivery, "field 'llPendingDelivery'");
    target.llPendingDelivery = finder.castView(view, R.id.ll_PendingDelivery, "field 'llPendingDelivery'");
    view = finder.findRequiredView(source, R.id.ll_Shipped, "field 'llShipped'");
    target.llShipped = finder.castView(view, R.id.ll_Shipped, "field 'llShipped'");
    view = finder.findRequiredView(source, R.id.ll_SuccessfulTrade, "field 'llSuccessfulTrade'");
    target.llSuccessfulTrade = finder.castView(view, R.id.ll_SuccessfulTrade, "field 'llSuccessfulTrade'");
    view = finder.findRequiredView(source, R.id.ll_returnGoods, "field 'llReturnGoods'");
    target.llReturnGoods = finder.castView(view, R.id.ll_returnGoods, "field 'llReturnGoods'");
    view = finder.findRequiredView(source, R.id.tv_versionNumber, "field 'tvVersionNumber'");
    target.tvVersionNumber = finder.castView(view, R.id.tv_versionNumber, "field 'tvVersionNumber'");
  }

  /**
   * Clears every bound field so the fragment holds no references to views of a layout that has
   * been torn down. After this, the fields read null until bind runs again on a newly inflated
   * view.
   */
  @Override public void unbind(T target) {
    target.ivBusinessHead = null;
    target.tvUserLogin = null;
    target.tvGrade = null;
    target.llSet = null;
    target.llEnter = null;
    target.aboutDx = null;
    target.llPersonSet = null;
    target.llContactService = null;
    target.llPhoneService = null;
    target.imageView = null;
    target.llMyOrder = null;
    target.llObligation = null;
    target.llPendingDelivery = null;
    target.llShipped = null;
    target.llSuccessfulTrade = null;
    target.llReturnGoods = null;
    target.tvVersionNumber = null;
  }
}
