/*
 * Fills every view field of an OrderDetailsActivity from its content view and later clears them
 * again. ButterKnife.bind(this) in the activity's onCreate reaches bind, which looks each id up
 * with findRequiredView and casts it to the field's declared type with castView.
 * ButterKnife.unbind(this) in onDestroy reaches unbind, which sets the same fields back to null.
 * The activity must call setContentView before binding, because every lookup searches the views
 * that call installed, and initView uses these fields right after binding.
 */
package com.example.administrator.dxuser.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, which throws when the id is absent from source, and
   * the quoted description goes into that exception's message. castView then converts the view to
   * the type the receiving field declares and fails if the layout uses an incompatible class. The
   * pairs run in order, so a failure partway through leaves every later field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and it is overwritten before each castView reads it.
    View view;
    // The header group. The activity routes the iv_back ImageButton either to finish or to
    // MybuyActivity, depending on the incoming "intent" extra, and initView writes the fixed page
    // title into tv_title.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    // btn_OrderDetail_orderStaus is cast to a TextView, not a Button. The activity writes the
    // server's status_name into both it and tvOrderStatus on every refresh.
    view = finder.findRequiredView(source, R.id.btn_OrderDetail_orderStaus, "field 'btnOrderDetailOrderStaus'");
    target.btnOrderDetailOrderStaus = finder.castView(view, R.id.btn_OrderDetail_orderStaus, "field 'btnOrderDetailOrderStaus'");
    view = finder.findRequiredView(source, R.id.iv_orderStaus, "field 'ivOrderStaus'");
    target.ivOrderStaus = finder.castView(view, R.id.iv_orderStaus, "field 'ivOrderStaus'");
    // tv_shenyuTime must be a cn.iwgang CountdownView in the layout, because castView takes its
    // type from the field. The activity starts it only for order status "1". Its RelativeLayout
    // container ll_countdownView is one of the twelve panels the activity hides at the start of
    // each refresh.
    view = finder.findRequiredView(source, R.id.tv_shenyuTime, "field 'tvShenyuTime'");
    target.tvShenyuTime = finder.castView(view, R.id.tv_shenyuTime, "field 'tvShenyuTime'");
    view = finder.findRequiredView(source, R.id.ll_countdownView, "field 'llCountdownView'");
    target.llCountdownView = finder.castView(view, R.id.ll_countdownView, "field 'llCountdownView'");
    // The consignee rows. The activity fills them from the order response when it carries a name,
    // and otherwise from the first saved address that postGetAddress returns.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_moblie, "field 'tvMoblie'");
    target.tvMoblie = finder.castView(view, R.id.tv_moblie, "field 'tvMoblie'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    // tv_shoppImage is an ImageView despite its prefix. It shows the goods picture, and tapping it
    // opens the enlarged-image dialog.
    view = finder.findRequiredView(source, R.id.tv_shoppImage, "field 'tvShoppImage'");
    target.tvShoppImage = finder.castView(view, R.id.tv_shoppImage, "field 'tvShoppImage'");
    view = finder.findRequiredView(source, R.id.tv_shoppName, "field 'tvShoppName'");
    target.tvShoppName = finder.castView(view, R.id.tv_shoppName, "field 'tvShoppName'");
    view = finder.findRequiredView(source, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
    target.tvShoppPrice = finder.castView(view, R.id.tv_shoppPrice, "field 'tvShoppPrice'");
    // ll_findSever is a clickable container that opens customer service through
    // MainActivity.consultService.
    view = finder.findRequiredView(source, R.id.ll_findSever, "field 'llFindSever'");
    target.llFindSever = finder.castView(view, R.id.ll_findSever, "field 'llFindSever'");
    // The order summary rows. tvBabyPrice repeats the selling price shown in tvShoppPrice, while
    // tvIdentificationFee receives co_total_price.
    view = finder.findRequiredView(source, R.id.tv_Ordertime, "field 'tvOrdertime'");
    target.tvOrdertime = finder.castView(view, R.id.tv_Ordertime, "field 'tvOrdertime'");
    view = finder.findRequiredView(source, R.id.tv_orderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_orderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_orderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_orderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_BabyPrice, "field 'tvBabyPrice'");
    target.tvBabyPrice = finder.castView(view, R.id.tv_BabyPrice, "field 'tvBabyPrice'");
    view = finder.findRequiredView(source, R.id.tv_IdentificationFee, "field 'tvIdentificationFee'");
    target.tvIdentificationFee = finder.castView(view, R.id.tv_IdentificationFee, "field 'tvIdentificationFee'");
    // From here each group is a set of buttons followed by the container that the activity shows
    // for one state. ll_toShipped is shown for order status "3", ll_DealDone and
    // ll_DealDone_valuation for status "4" depending on co_evaluate, and ll_Refunddetails through
    // ll_Refunddetails6 for statuses "5" and "6" depending on cas_status.
    view = finder.findRequiredView(source, R.id.btn_toShipped_applicationDrawback, "field 'btnToShippedApplicationDrawback'");
    target.btnToShippedApplicationDrawback = finder.castView(view, R.id.btn_toShipped_applicationDrawback, "field 'btnToShippedApplicationDrawback'");
    view = finder.findRequiredView(source, R.id.btn_toShipped_viewLogistics, "field 'btnToShippedViewLogistics'");
    target.btnToShippedViewLogistics = finder.castView(view, R.id.btn_toShipped_viewLogistics, "field 'btnToShippedViewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_toShipped_ConfirmReceipt, "field 'btnToShippedConfirmReceipt'");
    target.btnToShippedConfirmReceipt = finder.castView(view, R.id.btn_toShipped_ConfirmReceipt, "field 'btnToShippedConfirmReceipt'");
    view = finder.findRequiredView(source, R.id.ll_toShipped, "field 'llToShipped'");
    target.llToShipped = finder.castView(view, R.id.ll_toShipped, "field 'llToShipped'");
    view = finder.findRequiredView(source, R.id.btn_DealDone_viewLogistics, "field 'btnDealDoneViewLogistics'");
    target.btnDealDoneViewLogistics = finder.castView(view, R.id.btn_DealDone_viewLogistics, "field 'btnDealDoneViewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_DealDone_Viewevaluation, "field 'btnDealDoneViewevaluation'");
    target.btnDealDoneViewevaluation = finder.castView(view, R.id.btn_DealDone_Viewevaluation, "field 'btnDealDoneViewevaluation'");
    view = finder.findRequiredView(source, R.id.ll_DealDone, "field 'llDealDone'");
    target.llDealDone = finder.castView(view, R.id.ll_DealDone, "field 'llDealDone'");
    // The activity shows ll_DealDone_valuation when co_evaluate is "1". A click on
    // btn_DealDone_evaluation opens the evaluation-publishing screen with the order id and gid.
    view = finder.findRequiredView(source, R.id.btn_DealDone_valuationviewLogistics, "field 'btnDealDoneValuationviewLogistics'");
    target.btnDealDoneValuationviewLogistics = finder.castView(view, R.id.btn_DealDone_valuationviewLogistics, "field 'btnDealDoneValuationviewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_DealDone_evaluation, "field 'btnDealDoneEvaluation'");
    target.btnDealDoneEvaluation = finder.castView(view, R.id.btn_DealDone_evaluation, "field 'btnDealDoneEvaluation'");
    view = finder.findRequiredView(source, R.id.ll_DealDone_valuation, "field 'llDealDoneValuation'");
    target.llDealDoneValuation = finder.castView(view, R.id.ll_DealDone_valuation, "field 'llDealDoneValuation'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails_Refundschedule, "field 'btnRefunddetailsRefundschedule'");
    target.btnRefunddetailsRefundschedule = finder.castView(view, R.id.btn_Refunddetails_Refundschedule, "field 'btnRefunddetailsRefundschedule'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails_CancellationRefund, "field 'btnRefunddetailsCancellationRefund'");
    target.btnRefunddetailsCancellationRefund = finder.castView(view, R.id.btn_Refunddetails_CancellationRefund, "field 'btnRefunddetailsCancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails_viewLogistics, "field 'btnRefunddetailsViewLogistics'");
    target.btnRefunddetailsViewLogistics = finder.castView(view, R.id.btn_Refunddetails_viewLogistics, "field 'btnRefunddetailsViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails, "field 'llRefunddetails'");
    target.llRefunddetails = finder.castView(view, R.id.ll_Refunddetails, "field 'llRefunddetails'");
    // Refund panel two appears for cas_status "2", with its cancel button hidden.
    // btn_Refunddetails2_Amendedpetition reopens AppDrawbackActivity with the order id.
    view = finder.findRequiredView(source, R.id.btn_Refunddetails2_Refundschedule, "field 'btnRefunddetails2Refundschedule'");
    target.btnRefunddetails2Refundschedule = finder.castView(view, R.id.btn_Refunddetails2_Refundschedule, "field 'btnRefunddetails2Refundschedule'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails2_CancellationRefund, "field 'btnRefunddetails2CancellationRefund'");
    target.btnRefunddetails2CancellationRefund = finder.castView(view, R.id.btn_Refunddetails2_CancellationRefund, "field 'btnRefunddetails2CancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails2_viewLogistics, "field 'btnRefunddetails2ViewLogistics'");
    target.btnRefunddetails2ViewLogistics = finder.castView(view, R.id.btn_Refunddetails2_viewLogistics, "field 'btnRefunddetails2ViewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails2_Amendedpetition, "field 'btnRefunddetails2Amendedpetition'");
    target.btnRefunddetails2Amendedpetition = finder.castView(view, R.id.btn_Refunddetails2_Amendedpetition, "field 'btnRefunddetails2Amendedpetition'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails2, "field 'llRefunddetails2'");
    target.llRefunddetails2 = finder.castView(view, R.id.ll_Refunddetails2, "field 'llRefunddetails2'");
    // Refund panel three is used only when the order status is "6" and cas_status is "5".
    view = finder.findRequiredView(source, R.id.btn_Refunddetails3_viewLogistics, "field 'btnRefunddetails3ViewLogistics'");
    target.btnRefunddetails3ViewLogistics = finder.castView(view, R.id.btn_Refunddetails3_viewLogistics, "field 'btnRefunddetails3ViewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails3_Viewprogress, "field 'btnRefunddetails3Viewprogress'");
    target.btnRefunddetails3Viewprogress = finder.castView(view, R.id.btn_Refunddetails3_Viewprogress, "field 'btnRefunddetails3Viewprogress'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails3, "field 'llRefunddetails3'");
    target.llRefunddetails3 = finder.castView(view, R.id.ll_Refunddetails3, "field 'llRefunddetails3'");
    // Refund panel four is used for cas_status "3", with its cancel button hidden. Its
    // return-logistics button is visible only when cas_platform_address is non-empty.
    view = finder.findRequiredView(source, R.id.btn_Refunddetails4_Refundschedule, "field 'btnRefunddetails4Refundschedule'");
    target.btnRefunddetails4Refundschedule = finder.castView(view, R.id.btn_Refunddetails4_Refundschedule, "field 'btnRefunddetails4Refundschedule'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails4_CancellationRefund, "field 'btnRefunddetails4CancellationRefund'");
    target.btnRefunddetails4CancellationRefund = finder.castView(view, R.id.btn_Refunddetails4_CancellationRefund, "field 'btnRefunddetails4CancellationRefund'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails4_Returnlogistics, "field 'btnRefunddetails4Returnlogistics'");
    target.btnRefunddetails4Returnlogistics = finder.castView(view, R.id.btn_Refunddetails4_Returnlogistics, "field 'btnRefunddetails4Returnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails4_viewLogistics, "field 'btnRefunddetails4ViewLogistics'");
    target.btnRefunddetails4ViewLogistics = finder.castView(view, R.id.btn_Refunddetails4_viewLogistics, "field 'btnRefunddetails4ViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails4, "field 'llRefunddetails4'");
    target.llRefunddetails4 = finder.castView(view, R.id.ll_Refunddetails4, "field 'llRefunddetails4'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails5_Refundschedule, "field 'btnRefunddetails5Refundschedule'");
    target.btnRefunddetails5Refundschedule = finder.castView(view, R.id.btn_Refunddetails5_Refundschedule, "field 'btnRefunddetails5Refundschedule'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails5_Returnlogistics, "field 'btnRefunddetails5Returnlogistics'");
    target.btnRefunddetails5Returnlogistics = finder.castView(view, R.id.btn_Refunddetails5_Returnlogistics, "field 'btnRefunddetails5Returnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails5_viewLogistics, "field 'btnRefunddetails5ViewLogistics'");
    target.btnRefunddetails5ViewLogistics = finder.castView(view, R.id.btn_Refunddetails5_viewLogistics, "field 'btnRefunddetails5ViewLogistics'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails5, "field 'llRefunddetails5'");
    target.llRefunddetails5 = finder.castView(view, R.id.ll_Refunddetails5, "field 'llRefunddetails5'");
    // ll_Refunddetails6 is a HorizontalScrollView, not a LinearLayout, so the layout must declare
    // that class for castView to succeed.
    view = finder.findRequiredView(source, R.id.btn_Refunddetails6_contactService, "field 'btnRefunddetails6ContactService'");
    target.btnRefunddetails6ContactService = finder.castView(view, R.id.btn_Refunddetails6_contactService, "field 'btnRefunddetails6ContactService'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails6_viewLogistics, "field 'btnRefunddetails6ViewLogistics'");
    target.btnRefunddetails6ViewLogistics = finder.castView(view, R.id.btn_Refunddetails6_viewLogistics, "field 'btnRefunddetails6ViewLogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails6_Returnlogistics, "field 'btnRefunddetails6Returnlogistics'");
    target.btnRefunddetails6Returnlogistics = finder.castView(view, R.id.btn_Refunddetails6_Returnlogistics, "field 'btnRefunddetails6Returnlogistics'");
    view = finder.findRequiredView(source, R.id.btn_Refunddetails6_Viewprogress, "field 'btnRefunddetails6Viewprogress'");
    target.btnRefunddetails6Viewprogress = finder.castView(view, R.id.btn_Refunddetails6_Viewprogress, "field 'btnRefunddetails6Viewprogress'");
    view = finder.findRequiredView(source, R.id.ll_Refunddetails6, "field 'llRefunddetails6'");
    target.llRefunddetails6 = finder.castView(view, R.id.ll_Refunddetails6, "field 'llRefunddetails6'");
    // ll_payment is shown only for order status "1". btn_payment opens FirmOrderActivity with the
    // order id.
    view = finder.findRequiredView(source, R.id.btn_payment, "field 'btnPayment'");
    target.btnPayment = finder.castView(view, R.id.btn_payment, "field 'btnPayment'");
    view = finder.findRequiredView(source, R.id.ll_payment, "field 'llPayment'");
    target.llPayment = finder.castView(view, R.id.ll_payment, "field 'llPayment'");
    // ll must be a RelativeLayout and ll_checkAdress a LinearLayout. The activity gives
    // ll_checkAdress a click listener, which opens the address screen, only for order status "1".
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll_checkAdress, "field 'llCheckAdress'");
    target.llCheckAdress = finder.castView(view, R.id.ll_checkAdress, "field 'llCheckAdress'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    // The activity hides this button and btn_Refunddetails6_contactService when cas_status is "8".
    // The id is spelled with a lowercase c, unlike the other CancellationRefund ids, and the
    // resource file must use the same spelling.
    view = finder.findRequiredView(source, R.id.btn_Refunddetails6_cancellationRefund, "field 'btnRefunddetails6CancellationRefund'");
    target.btnRefunddetails6CancellationRefund = finder.castView(view, R.id.btn_Refunddetails6_cancellationRefund, "field 'btnRefunddetails6CancellationRefund'");
    // ll_toShipped2 is the container shown for order status "2". Its refund button opens
    // AppDrawbackActivity, as the one bound from ll_toShipped's group does.
    view = finder.findRequiredView(source, R.id.btn_toShipped2_applicationDrawback, "field 'btnToShipped2ApplicationDrawback'");
    target.btnToShipped2ApplicationDrawback = finder.castView(view, R.id.btn_toShipped2_applicationDrawback, "field 'btnToShipped2ApplicationDrawback'");
    view = finder.findRequiredView(source, R.id.ll_toShipped2, "field 'llToShipped2'");
    target.llToShipped2 = finder.castView(view, R.id.ll_toShipped2, "field 'llToShipped2'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the destroyed activity no longer
   * reaches its view tree through these fields. It changes nothing on the views themselves. The
   * callbacks of orderInfo and postGetAddress check isDestroyed before writing to views, because
   * after this call the fields are null.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.btnOrderDetailOrderStaus = null;
    target.ivOrderStaus = null;
    target.tvShenyuTime = null;
    target.llCountdownView = null;
    target.tvName = null;
    target.tvMoblie = null;
    target.tvAdress = null;
    target.tvShoppImage = null;
    target.tvShoppName = null;
    target.tvShoppPrice = null;
    target.llFindSever = null;
    target.tvOrdertime = null;
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.tvBabyPrice = null;
    target.tvIdentificationFee = null;
    target.btnToShippedApplicationDrawback = null;
    target.btnToShippedViewLogistics = null;
    target.btnToShippedConfirmReceipt = null;
    target.llToShipped = null;
    target.btnDealDoneViewLogistics = null;
    target.btnDealDoneViewevaluation = null;
    target.llDealDone = null;
    target.btnDealDoneValuationviewLogistics = null;
    target.btnDealDoneEvaluation = null;
    target.llDealDoneValuation = null;
    target.btnRefunddetailsRefundschedule = null;
    target.btnRefunddetailsCancellationRefund = null;
    target.btnRefunddetailsViewLogistics = null;
    target.llRefunddetails = null;
    target.btnRefunddetails2Refundschedule = null;
    target.btnRefunddetails2CancellationRefund = null;
    target.btnRefunddetails2ViewLogistics = null;
    target.btnRefunddetails2Amendedpetition = null;
    target.llRefunddetails2 = null;
    target.btnRefunddetails3ViewLogistics = null;
    target.btnRefunddetails3Viewprogress = null;
    target.llRefunddetails3 = null;
    target.btnRefunddetails4Refundschedule = null;
    target.btnRefunddetails4CancellationRefund = null;
    target.btnRefunddetails4Returnlogistics = null;
    target.btnRefunddetails4ViewLogistics = null;
    target.llRefunddetails4 = null;
    target.btnRefunddetails5Refundschedule = null;
    target.btnRefunddetails5Returnlogistics = null;
    target.btnRefunddetails5ViewLogistics = null;
    target.llRefunddetails5 = null;
    target.btnRefunddetails6ContactService = null;
    target.btnRefunddetails6ViewLogistics = null;
    target.btnRefunddetails6Returnlogistics = null;
    target.btnRefunddetails6Viewprogress = null;
    target.llRefunddetails6 = null;
    target.btnPayment = null;
    target.llPayment = null;
    target.ll = null;
    target.llCheckAdress = null;
    target.tv1 = null;
    target.btnRefunddetails6CancellationRefund = null;
    target.btnToShipped2ApplicationDrawback = null;
    target.llToShipped2 = null;
  }
}
