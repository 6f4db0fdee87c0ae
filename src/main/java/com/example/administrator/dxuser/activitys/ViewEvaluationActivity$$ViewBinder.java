/*
 * Copies thirteen views out of a layout source into the matching fields of the evaluation screen,
 * and nulls them again on release. bind looks up each view by resource id through the finder, then
 * casts it to the field's declared type. The quoted field name only appears in the error text when
 * a lookup or cast fails. unbind is the reverse step, run when the screen is torn down so the
 * screen stops holding its views.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

/**
 * T is bounded to the activity so the assignments below can reach its package-private fields
 * directly.
 */
public class ViewEvaluationActivity$$ViewBinder<T extends com.example.administrator.dxuser.activitys.ViewEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for each lookup; only the pairing matters, each find coming
    // before its cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    target.ivGoodsImage = finder.castView(view, R.id.iv_Goods_image, "field 'ivGoodsImage'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_evaluationTime, "field 'tvEvaluationTime'");
    target.tvEvaluationTime = finder.castView(view, R.id.tv_evaluationTime, "field 'tvEvaluationTime'");
    view = finder.findRequiredView(source, R.id.rsv_rating, "field 'rsvRating'");
    target.rsvRating = finder.castView(view, R.id.rsv_rating, "field 'rsvRating'");
    view = finder.findRequiredView(source, R.id.ll_orderDetail, "field 'llOrderDetail'");
    target.llOrderDetail = finder.castView(view, R.id.ll_orderDetail, "field 'llOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_evaluation, "field 'tvEvaluation'");
    target.tvEvaluation = finder.castView(view, R.id.tv_evaluation, "field 'tvEvaluation'");
    view = finder.findRequiredView(source, R.id.image_GridView, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.image_GridView, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.ll_showEvaluation, "field 'llShowEvaluation'");
    target.llShowEvaluation = finder.castView(view, R.id.ll_showEvaluation, "field 'llShowEvaluation'");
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
