package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class FirmOrderActivity$$ViewBinder<T extends FirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageButton) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = (TextView) finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (RelativeLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = (TextView) finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = (View) finder.findRequiredView(source, R.id.ll_sure_xuanzedizhi, "field 'llSureXuanzedizhi'");
    target.llSureXuanzedizhi = (LinearLayout) finder.castView(view, R.id.ll_sure_xuanzedizhi, "field 'llSureXuanzedizhi'");
    view = (View) finder.findRequiredView(source, R.id.ll_sure_addAdress, "field 'llSureAddAdress'");
    target.llSureAddAdress = (LinearLayout) finder.castView(view, R.id.ll_sure_addAdress, "field 'llSureAddAdress'");
    view = (View) finder.findRequiredView(source, R.id.tv_babyPrice, "field 'tvBabyPrice'");
    target.tvBabyPrice = (TextView) finder.castView(view, R.id.tv_babyPrice, "field 'tvBabyPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_tatolPrice, "field 'tvTatolPrice'");
    target.tvTatolPrice = (TextView) finder.castView(view, R.id.tv_tatolPrice, "field 'tvTatolPrice'");
    view = (View) finder.findRequiredView(source, R.id.btn_sureOrder, "field 'btnSureOrder'");
    target.btnSureOrder = (Button) finder.castView(view, R.id.btn_sureOrder, "field 'btnSureOrder'");
    view = (View) finder.findRequiredView(source, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    target.ivGoodsImage = (ImageView) finder.castView(view, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = (TextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = (View) finder.findRequiredView(source, R.id.tv_point_price, "field 'tvPointPrice'");
    target.tvPointPrice = (TextView) finder.castView(view, R.id.tv_point_price, "field 'tvPointPrice'");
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
