/*
 * Connects the views declared in AppDrawbackActivity's layout to that activity's fields, and
 * releases them again. bind runs once against the inflated view hierarchy. For each field it looks
 * the view up by its R.id, casts it to the field's declared type and assigns it. unbind later sets
 * the same seventeen fields back to null. Each description string, such as "field 'ivBack'", only
 * labels the field in the error raised when a lookup or cast fails.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class AppDrawbackActivity$$ViewBinder<T extends com.example.administrator.dxuser.activitys.AppDrawbackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required, so a layout that lacks any of these ids stops binding with an
     * exception instead of leaving a field null. The view is looked up first and then cast
     * separately, so a wrong view type is reported against the same field description.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view variable is reused for each lookup. Each pair of lines handles exactly
        // one field, so adding a field means adding one find-and-cast pair here and one null
        // assignment in unbind.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
        target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = finder.castView(view, R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.tv_shoppImage, "field 'tvShoppImage'");
        target.tvShoppImage = finder.castView(view, R.id.tv_shoppImage, "field 'tvShoppImage'");
        view = finder.findRequiredView(source, R.id.tv_shoppName, "field 'tvShoppName'");
        target.tvShoppName = finder.castView(view, R.id.tv_shoppName, "field 'tvShoppName'");
        view = finder.findRequiredView(source, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
        target.tvShoppPrice = finder.castView(view, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
        view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
        view = finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
        target.gridView1 = finder.castView(view, R.id.gridView1, "field 'gridView1'");
        view = finder.findRequiredView(source, R.id.ll_camera, "field 'llCamera'");
        target.llCamera = finder.castView(view, R.id.ll_camera, "field 'llCamera'");
        view = finder.findRequiredView(source, R.id.ll_refundType, "field 'llRefundType'");
        target.llRefundType = finder.castView(view, R.id.ll_refundType, "field 'llRefundType'");
        view = finder.findRequiredView(source, R.id.ll_refundreason, "field 'llRefundreason'");
        target.llRefundreason = finder.castView(view, R.id.ll_refundreason, "field 'llRefundreason'");
        view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
        target.tijiao = finder.castView(view, R.id.tijiao, "field 'tijiao'");
        view = finder.findRequiredView(source, R.id.tv_refundreason, "field 'tvRefundreason'");
        target.tvRefundreason = finder.castView(view, R.id.tv_refundreason, "field 'tvRefundreason'");
        view = finder.findRequiredView(source, R.id.tv_refundType, "field 'tvRefundType'");
        target.tvRefundType = finder.castView(view, R.id.tv_refundType, "field 'tvRefundType'");
        view = finder.findRequiredView(source, R.id.et_returnableAmount, "field 'etReturnableAmount'");
        target.etReturnableAmount = finder.castView(view, R.id.et_returnableAmount, "field 'etReturnableAmount'");
        view = finder.findRequiredView(source, R.id.et_refundInstruction, "field 'etRefundInstruction'");
        target.etRefundInstruction = finder.castView(view, R.id.et_refundInstruction, "field 'etRefundInstruction'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity holds no view references after it
     * is destroyed. Any code that runs later and touches these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvFunction = null;
        target.ll = null;
        target.tvShoppImage = null;
        target.tvShoppName = null;
        target.tvShoppPrice = null;
        target.etInput = null;
        target.gridView1 = null;
        target.llCamera = null;
        target.llRefundType = null;
        target.llRefundreason = null;
        target.tijiao = null;
        target.tvRefundreason = null;
        target.tvRefundType = null;
        target.etReturnableAmount = null;
        target.etRefundInstruction = null;
    }
}
