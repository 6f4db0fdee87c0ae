/*
 * Fills the view fields of a RefundScheduleActivity from its inflated layout and clears them
 * again. ButterKnife.bind calls bind, which, for each of the 28 bound fields, looks the view up by
 * its R.id, casts it to the field's declared type and assigns it. ButterKnife.unbind calls unbind,
 * which sets the same 28 fields back to null. The two methods must name the same fields, and each
 * id here must match that field's @Bind annotation in the activity. Otherwise a field stays unset,
 * or keeps its view after unbind.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

/**
 * The bound T extends RefundScheduleActivity lets this binder fill a subclass instance too. The
 * fields it writes are package-private in the activity, so this class has to stay in the
 * activity's package.
 */
public class RefundScheduleActivity$$ViewBinder<T extends RefundScheduleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), the activity serves as both target and source,
   * so lookups go through its content view. For that reason setContentView must already have run.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the view that was found over to the
    // cast on the next line.
    View view;
    // findRequiredView throws, with "field 'ivBack'" in its message, when the id is absent from
    // the layout. So a layout that lacks any of these ids makes ButterKnife.bind fail in onCreate
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView casts to the type of the assignment target, here ImageButton. A view of another
    // class under the same id fails at this point, and the same description appears in the
    // message.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // listview is the history list; the activity gives it an adapter only after refund has parsed
    // at least one row.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // Every later pair repeats the same two steps. The quoted description only feeds error
    // messages, so a renamed field still binds, but its errors will show the old name until the
    // string is changed too.
    view = finder.findRequiredView(source, R.id.btn_refundschedule1_cancellationRefund, "field 'btnRefundschedule1CancellationRefund'");
    target.btnRefundschedule1CancellationRefund = finder.castView(view, R.id.btn_refundschedule1_cancellationRefund, "field 'btnRefundschedule1CancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_refundschedule1_viewLogistics, "field 'btnRefundschedule1ViewLogistics'");
    target.btnRefundschedule1ViewLogistics = finder.castView(view, R.id.btn_refundschedule1_viewLogistics, "field 'btnRefundschedule1ViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_refundschedule1, "field 'llRefundschedule1'");
    target.llRefundschedule1 = finder.castView(view, R.id.ll_refundschedule1, "field 'llRefundschedule1'");
    view = finder.findRequiredView(source, R.id.btn_refundschedule2_cancellationRefund, "field 'btnRefundschedule2CancellationRefund'");
    target.btnRefundschedule2CancellationRefund = finder.castView(view, R.id.btn_refundschedule2_cancellationRefund, "field 'btnRefundschedule2CancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_refundschedule2_Returnlogistics, "field 'btnRefundschedule2Returnlogistics'");
    target.btnRefundschedule2Returnlogistics = finder.castView(view, R.id.btn_refundschedule2_Returnlogistics, "field 'btnRefundschedule2Returnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_refundschedule2_viewLogistics, "field 'btnRefundschedule2ViewLogistics'");
    target.btnRefundschedule2ViewLogistics = finder.castView(view, R.id.btn_refundschedule2_viewLogistics, "field 'btnRefundschedule2ViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_refundschedule2, "field 'llRefundschedule2'");
    target.llRefundschedule2 = finder.castView(view, R.id.ll_refundschedule2, "field 'llRefundschedule2'");
    view = finder.findRequiredView(source, R.id.btn_refundschedule3_viewLogistics, "field 'btnRefundschedule3ViewLogistics'");
    target.btnRefundschedule3ViewLogistics = finder.castView(view, R.id.btn_refundschedule3_viewLogistics, "field 'btnRefundschedule3ViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_refundschedule3, "field 'llRefundschedule3'");
    target.llRefundschedule3 = finder.castView(view, R.id.ll_refundschedule3, "field 'llRefundschedule3'");
    view = finder.findRequiredView(source, R.id.btn_refundFailed_contactService, "field 'btnRefundFailedContactService'");
    target.btnRefundFailedContactService = finder.castView(view, R.id.btn_refundFailed_contactService, "field 'btnRefundFailedContactService'");
    view = finder.findRequiredView(source, R.id.btn_refundFailed_Returnlogistics, "field 'btnRefundFailedReturnlogistics'");
    target.btnRefundFailedReturnlogistics = finder.castView(view, R.id.btn_refundFailed_Returnlogistics, "field 'btnRefundFailedReturnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_refundFailed_viewLogistics, "field 'btnRefundFailedViewLogistics'");
    target.btnRefundFailedViewLogistics = finder.castView(view, R.id.btn_refundFailed_viewLogistics, "field 'btnRefundFailedViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_refundFailed, "field 'llRefundFailed'");
    target.llRefundFailed = finder.castView(view, R.id.ll_refundFailed, "field 'llRefundFailed'");
    view = finder.findRequiredView(source, R.id.btn_Returnsing_Returnlogistics, "field 'btnReturnsingReturnlogistics'");
    target.btnReturnsingReturnlogistics = finder.castView(view, R.id.btn_Returnsing_Returnlogistics, "field 'btnReturnsingReturnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_Returnsing_viewLogistics, "field 'btnReturnsingViewLogistics'");
    target.btnReturnsingViewLogistics = finder.castView(view, R.id.btn_Returnsing_viewLogistics, "field 'btnReturnsingViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_Returnsing, "field 'llReturnsing'");
    target.llReturnsing = finder.castView(view, R.id.ll_Returnsing, "field 'llReturnsing'");
    view = finder.findRequiredView(source, R.id.ll_contactService, "field 'llContactService'");
    target.llContactService = finder.castView(view, R.id.ll_contactService, "field 'llContactService'");
    view = finder.findRequiredView(source, R.id.btn_refusalofRefund_amendedPetition, "field 'btnRefusalofRefundAmendedPetition'");
    target.btnRefusalofRefundAmendedPetition = finder.castView(view, R.id.btn_refusalofRefund_amendedPetition, "field 'btnRefusalofRefundAmendedPetition'");
    view = finder.findRequiredView(source, R.id.btn_refusalofRefund_cancellationRefund, "field 'btnRefusalofRefundCancellationRefund'");
    target.btnRefusalofRefundCancellationRefund = finder.castView(view, R.id.btn_refusalofRefund_cancellationRefund, "field 'btnRefusalofRefundCancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_refusalofRefund_viewLogistics, "field 'btnRefusalofRefundViewLogistics'");
    target.btnRefusalofRefundViewLogistics = finder.castView(view, R.id.btn_refusalofRefund_viewLogistics, "field 'btnRefusalofRefundViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_refusalofRefund, "field 'llRefusalofRefund'");
    target.llRefusalofRefund = finder.castView(view, R.id.ll_refusalofRefund, "field 'llRefusalofRefund'");
    // Each lookup is independent, so binding llShow before btnRefundFailedCancellationRefund has
    // no effect on the result.
    view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow'");
    target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    view = finder.findRequiredView(source, R.id.btn_refundFailed_cancellationRefund, "field 'btnRefundFailedCancellationRefund'");
    target.btnRefundFailedCancellationRefund = finder.castView(view, R.id.btn_refundFailed_cancellationRefund, "field 'btnRefundFailedCancellationRefund'");
  }

  /**
   * Called through ButterKnife.unbind(this) from the activity's onDestroy. Afterwards every field
   * below is null, which is why the activity's network callbacks return early once the activity is
   * destroyed.
   */
  @Override
  public void unbind(T target) {
    // Nulling drops only the activity's references; the views themselves are untouched, and
    // listeners set on them stay in place.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.ll = null;
    target.listview = null;
    target.btnRefundschedule1CancellationRefund = null;
    target.btnRefundschedule1ViewLogistics = null;
    target.llRefundschedule1 = null;
    target.btnRefundschedule2CancellationRefund = null;
    target.btnRefundschedule2Returnlogistics = null;
    target.btnRefundschedule2ViewLogistics = null;
    target.llRefundschedule2 = null;
    target.btnRefundschedule3ViewLogistics = null;
    target.llRefundschedule3 = null;
    target.btnRefundFailedContactService = null;
    target.btnRefundFailedReturnlogistics = null;
    target.btnRefundFailedViewLogistics = null;
    target.llRefundFailed = null;
    target.btnReturnsingReturnlogistics = null;
    target.btnReturnsingViewLogistics = null;
    target.llReturnsing = null;
    target.llContactService = null;
    target.btnRefusalofRefundAmendedPetition = null;
    target.btnRefusalofRefundCancellationRefund = null;
    target.btnRefusalofRefundViewLogistics = null;
    target.llRefusalofRefund = null;
    target.llShow = null;
    target.btnRefundFailedCancellationRefund = null;
  }
}
