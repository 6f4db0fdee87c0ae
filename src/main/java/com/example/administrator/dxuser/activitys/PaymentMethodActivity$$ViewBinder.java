/*
 * Connects each annotated view field of the payment activity to its view in the inflated layout,
 * and later releases those references. bind looks up every ID in source through the finder and
 * casts the result to the field's type. unbind sets the same twelve fields back to null. The
 * activity calls bind from onCreate after setContentView and unbind from onDestroy, so the fields
 * hold views only between those two calls.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

/**
 * The type bound limits target to the payment activity or a subclass, which is what lets the
 * package-private fields below be assigned directly.
 */
public class PaymentMethodActivity$$ViewBinder<T extends com.example.administrator.dxuser.activitys.PaymentMethodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls first fetches the view, failing
    // with the quoted field description if the ID is absent from source, and then casts it to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.tv_shenyuTime, "field 'tvShenyuTime'");
    target.tvShenyuTime = finder.castView(view, R.id.tv_shenyuTime, "field 'tvShenyuTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.cb_wechatpayment, "field 'cbWechatpayment'");
    target.cbWechatpayment = finder.castView(view, R.id.cb_wechatpayment, "field 'cbWechatpayment'");
    view = finder.findRequiredView(source, R.id.cb_alipaypayment, "field 'cbAlipaypayment'");
    target.cbAlipaypayment = finder.castView(view, R.id.cb_alipaypayment, "field 'cbAlipaypayment'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.btn_surePay, "field 'btnSurePay'");
    target.btnSurePay = finder.castView(view, R.id.btn_surePay, "field 'btnSurePay'");
    view = finder.findRequiredView(source, R.id.ll_findSever, "field 'llFindSever'");
    target.llFindSever = finder.castView(view, R.id.ll_findSever, "field 'llFindSever'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to the destroyed view tree, so any code that reads
    // these fields afterwards gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.tvShenyuTime = null;
    target.tvTotal = null;
    target.ll = null;
    target.cbWechatpayment = null;
    target.cbAlipaypayment = null;
    target.tv = null;
    target.btnSurePay = null;
    target.llFindSever = null;
    target.tv1 = null;
  }
}
