package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.views.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewEvaluationActivity$$ViewBinder<T extends com.example.administrator.dxuser.activitys.ViewEvaluationActivity> implements ButterKnife.ViewBinder<T> {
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
    view = (View) finder.findRequiredView(source, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    target.ivGoodsImage = (CircleImageView) finder.castView(view, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = (TextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = (View) finder.findRequiredView(source, R.id.tv_evaluationTime, "field 'tvEvaluationTime'");
    target.tvEvaluationTime = (TextView) finder.castView(view, R.id.tv_evaluationTime, "field 'tvEvaluationTime'");
    view = (View) finder.findRequiredView(source, R.id.rsv_rating, "field 'rsvRating'");
    target.rsvRating = (RatingBar) finder.castView(view, R.id.rsv_rating, "field 'rsvRating'");
    view = (View) finder.findRequiredView(source, R.id.ll_orderDetail, "field 'llOrderDetail'");
    target.llOrderDetail = (LinearLayout) finder.castView(view, R.id.ll_orderDetail, "field 'llOrderDetail'");
    view = (View) finder.findRequiredView(source, R.id.tv_evaluation, "field 'tvEvaluation'");
    target.tvEvaluation = (TextView) finder.castView(view, R.id.tv_evaluation, "field 'tvEvaluation'");
    view = (View) finder.findRequiredView(source, R.id.image_GridView, "field 'imageGridView'");
    target.imageGridView = (GridView) finder.castView(view, R.id.image_GridView, "field 'imageGridView'");
    view = (View) finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = (TextView) finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = (View) finder.findRequiredView(source, R.id.ll_showEvaluation, "field 'llShowEvaluation'");
    target.llShowEvaluation = (LinearLayout) finder.castView(view, R.id.ll_showEvaluation, "field 'llShowEvaluation'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvEvaluationTime = null;
    target.rsvRating = null;
    target.llOrderDetail = null;
    target.tvEvaluation = null;
    target.imageGridView = null;
    target.tvReply = null;
    target.llShowEvaluation = null;
  }
}
