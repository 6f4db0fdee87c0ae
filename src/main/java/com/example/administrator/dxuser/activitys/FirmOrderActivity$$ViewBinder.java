/*
 * Copies the activity_firmorder views into the fields of a FirmOrderActivity and clears them
 * again. bind looks up each id in the source, casts the found view to the type of the matching
 * field and assigns it. unbind sets the same fields to null so the activity no longer holds its
 * views. bind must run after the layout is set, and the fields can be used only between bind and
 * unbind.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class FirmOrderActivity$$ViewBinder<T extends FirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.ll_sure_xuanzedizhi, "field 'llSureXuanzedizhi'");
    target.llSureXuanzedizhi = finder.castView(view, R.id.ll_sure_xuanzedizhi, "field 'llSureXuanzedizhi'");
    view = finder.findRequiredView(source, R.id.ll_sure_addAdress, "field 'llSureAddAdress'");
    target.llSureAddAdress = finder.castView(view, R.id.ll_sure_addAdress, "field 'llSureAddAdress'");
    view = finder.findRequiredView(source, R.id.tv_babyPrice, "field 'tvBabyPrice'");
    target.tvBabyPrice = finder.castView(view, R.id.tv_babyPrice, "field 'tvBabyPrice'");
    view = finder.findRequiredView(source, R.id.tv_tatolPrice, "field 'tvTatolPrice'");
    target.tvTatolPrice = finder.castView(view, R.id.tv_tatolPrice, "field 'tvTatolPrice'");
    view = finder.findRequiredView(source, R.id.btn_sureOrder, "field 'btnSureOrder'");
    target.btnSureOrder = finder.castView(view, R.id.btn_sureOrder, "field 'btnSureOrder'");
    view = finder.findRequiredView(source, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    target.ivGoodsImage = finder.castView(view, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_point_price, "field 'tvPointPrice'");
    target.tvPointPrice = finder.castView(view, R.id.tv_point_price, "field 'tvPointPrice'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdress = null;
    target.llSureXuanzedizhi = null;
    target.llSureAddAdress = null;
    target.tvBabyPrice = null;
    target.tvTatolPrice = null;
    target.btnSureOrder = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvPointPrice = null;
  }
}
