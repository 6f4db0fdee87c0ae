/*
 * Robolectric tests of the refund flow: the refund form, the refund progress screen, the forms
 * that give or change a return shipment, and delivery and return tracking. Screens helpers open
 * each following screen from the intent the previous one started, and back() returns to a screen
 * after the one it opened has closed. The photo tests mount a temporary card, then act as the
 * camera, gallery and crop apps through takePhoto. They count uploads by reading the form's
 * private childs list. Each test chooses an order or refund through the "id" extra, and the panels
 * each test expects show which state that id is in.
 */
package com.example.administrator.dxuser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.AppDrawbackActivity;
import com.example.administrator.dxuser.activitys.DeliveryLogisticsActivity;
import com.example.administrator.dxuser.activitys.ModifyRlogisticsActivity;
import com.example.administrator.dxuser.activitys.MybuyActivity;
import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.RefundScheduleActivity;
import com.example.administrator.dxuser.activitys.ReturnLogisticsActivity;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.dxuser.Screens.back;
import static com.example.administrator.dxuser.Screens.details;
import static com.example.administrator.dxuser.Screens.open;
import static com.example.administrator.dxuser.Screens.takePhoto;
import static com.example.administrator.dxuser.Screens.text;
import static com.example.administrator.dxuser.Screens.waitRows;
import static com.example.administrator.dxuser.Screens.waitShown;
import static com.example.administrator.dxuser.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundsTest {
    /**
     * A new Backend for each test; the tests below assume it serves the orders and refunds that
     * the ids select.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Waits until the returnable amount is filled in, that is, until the order has loaded, so the
     * tests never act on an empty form.
     */
    private static ActivityController<AppDrawbackActivity> drawback(String id) {
        ActivityController<AppDrawbackActivity> c = Robolectric.buildActivity(AppDrawbackActivity.class,
                new Intent().putExtra("id", id)).setup();
        Backend.waitUntil(() -> !text(c.get(), R.id.et_returnableAmount).isEmpty());
        return c;
    }

    /**
     * Returns straight after setup without waiting; callers wait with waitShown or waitRows.
     */
    private static RefundScheduleActivity progress(String id) {
        return Robolectric.buildActivity(RefundScheduleActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /**
     * The latest dialog is whichever one the last click opened: refund type, reason, or photo
     * source.
     */
    private static void pickFromDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The grid's trailing "n/5" cell of the refund form. */
    private static View addCell(AppDrawbackActivity a) {
        GridView grid = a.findViewById(R.id.gridView1);
        // The last adapter position is always the add cell. Passing a null convertView inflates a
        // fresh view, so its counter text matches the current photo count.
        return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
    }

    /** Adds n photos from the camera (the second one from the gallery if asked) and waits for their upload. */
    private static void addPhotos(ActivityController<AppDrawbackActivity> form, int n, boolean gallery) throws Exception {
        // The first photo is started from the form's camera row and later ones from the add cell.
        // Each click opens the source picker. Only the second photo (i == 1) can come from the
        // gallery, so n = 3 with gallery gives camera, gallery, camera.
        AppDrawbackActivity a = form.get();
        a.findViewById(R.id.ll_camera).performClick();
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                addCell(a).findViewById(R.id.ll_cameraing).performClick();
            }
            pickFromDialog(gallery && i == 1 ? R.id.pic_lib : R.id.chos_camera);
            takePhoto(form, gallery && i == 1);
        }
        // childs grows only when an upload is answered, so this waits until all n photos are on
        // the server.
        Backend.waitUntil(() -> Screens.uploaded(a) == n);
    }

    @Test
    public void appliesForARefundWithACameraAndAGalleryPhoto() throws Exception {
        // The card must be mounted before any photo so that the camera and crop output paths point
        // at it.
        Screens.mountCard();
        ActivityController<OrderDetailsActivity> order = details("3");
        order.get().findViewById(R.id.btn_toShipped2_applicationDrawback).performClick();
        ActivityController<AppDrawbackActivity> form = open(order.get(), AppDrawbackActivity.class);
        AppDrawbackActivity a = form.get();
        // The expected amount is the one stored for order 3.
        waitText(a, R.id.et_returnableAmount, "2680.00");

        a.findViewById(R.id.ll_refundType).performClick();
        // Before shipping only the refund-only option is offered; the return-and-refund row is
        // hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_returnRefund).getVisibility());
        pickFromDialog(R.id.ll_refundOnly);
        pickFromDialog(R.id.btn_sure);
        a.findViewById(R.id.ll_refundreason).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(3, reasons.getAdapter().getCount());
        // Picks the second of the three reasons, whose text is checked on the form below.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        pickFromDialog(R.id.btn_sure);
        assertEquals("未收到货/空包", text(a, R.id.tv_refundreason));
        ((TextView) a.findViewById(R.id.et_refundInstruction)).setText("等了十天还没发货");

        // Three photos, the second one from the gallery.
        addPhotos(form, 3, true);
        GridView grid = a.findViewById(R.id.gridView1);
        // Tapping the first photo and confirming deletes it, so the grid goes from 4 cells (3
        // photos and the add cell) to 3, and the counter reads 2/5.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("2/5", text(addCell(a), R.id.tv_cameraNumber));

        a.findViewById(R.id.tijiao).performClick();
        Backend.waitUntil(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        Intent mine = shadowOf(a).getNextStartedActivity();
        // After submitting, the app opens the purchases screen with type 5.
        assertEquals(MybuyActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(5, mine.getIntExtra("type", 0));

        // as stored: the history row has the text and both photos left
        ListView rows = progress("3").findViewById(R.id.listview);
        // Waits for the single history row to arrive before reading it.
        waitRows(rows, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("退款说明：等了十天还没发货", text(row, R.id.tv_scheduleExplain));
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_schedulePhotos)).getChildCount());
    }

    @Test
    public void aPhotoWhoseUploadFailsLeavesTheGrid() throws Exception {
        Screens.mountCard();
        ActivityController<AppDrawbackActivity> form = drawback("3");
        addPhotos(form, 1, false);
        AppDrawbackActivity a = form.get();
        // The server property points at an unreachable address only while this second photo is
        // taken; restoring it straight afterwards keeps later requests on the real backend.
        String server = System.getProperty("dx.server.url");
        System.setProperty("dx.server.url", Backend.unreachable());
        addCell(a).findViewById(R.id.ll_cameraing).performClick();
        pickFromDialog(R.id.chos_camera);
        takePhoto(form, false);
        System.setProperty("dx.server.url", server);
        Backend.waitUntil(() -> "无法连接到服务器，图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = a.findViewById(R.id.gridView1);
        // The failed photo is dropped: only the uploaded photo and the add cell remain, and childs
        // still holds one address.
        assertEquals(2, grid.getAdapter().getCount()); // the uploaded photo and the add cell
        assertEquals(1, Screens.uploaded(a));
    }

    @Test
    public void theGridTakesAtMostFivePhotos() throws Exception {
        Screens.mountCard();
        ActivityController<AppDrawbackActivity> form = drawback("3");
        addPhotos(form, 5, false);
        // The picker from the fifth photo is kept so that the same-instance check below proves the
        // sixth attempt opened no new dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        View add = addCell(form.get());
        assertEquals("5/5", text(add, R.id.tv_cameraNumber));
        add.findViewById(R.id.ll_cameraing).performClick();
        // The sixth tap is refused with a toast, because the counter already reads 5/5.
        assertEquals("最多能上传5张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(picker == ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyExplanationAndEmptyTrackingNumberAreRefused() {
        // An empty explanation is refused with a toast, and no screen is started.
        AppDrawbackActivity a = drawback("3").get();
        a.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入退款说明", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Type 1 is the first entry of a return shipment; a number made only of spaces is refused
        // the same way as an empty one.
        ModifyRlogisticsActivity m = Robolectric.buildActivity(ModifyRlogisticsActivity.class,
                new Intent().putExtra("id", "9").putExtra("type", 1)).setup().get();
        ((TextView) m.findViewById(R.id.et_expressNo)).setText("  ");
        m.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // After the refusal the submit button stays enabled and the screen stays open, so the user
        // can correct the number.
        assertTrue(m.findViewById(R.id.tijiao).isEnabled());
        assertFalse(m.isFinishing());
    }

    @Test
    public void expiredSessionOnSubmitShowsTheMessageAndTheExitDialog() {
        // Set before the form is built, so the submit request carries the expired token.
        TCUserInfoMgr.getInstance().setUserId("expired-token");
        AppDrawbackActivity a = Robolectric.buildActivity(AppDrawbackActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        ((TextView) a.findViewById(R.id.et_refundInstruction)).setText("不想要了");
        a.findViewById(R.id.tijiao).performClick();
        Backend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The exit dialog is found by its title among the dialogs that are showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && "提示".equals(shadowOf(d).getTitle().toString())));
    }

    @Test
    public void followsTheRefundAndCancelsIt() {
        // Order 7 has a refund request still waiting for the seller's answer.
        ActivityController<OrderDetailsActivity> order = details("7");
        order.get().findViewById(R.id.btn_Refunddetails_Refundschedule).performClick();
        RefundScheduleActivity p = open(order.get(), RefundScheduleActivity.class).get();
        waitShown(p, R.id.ll_refundschedule1);
        // The logistics button is hidden on this panel.
        assertEquals(View.GONE, p.findViewById(R.id.btn_refundschedule1_viewLogistics).getVisibility());
        ListView rows = p.findViewById(R.id.listview);
        waitRows(rows, 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("买家申请退款", text(row, R.id.tv_scheduleStatus));
        // The seller has 30 hours left to answer (cas_last_time), counting down on the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_scheduleLastTime).getVisibility());
        // Expects about 30 hours left in hours:minutes:seconds. Either 29:59 or 30:00 is accepted
        // because seconds pass between the load and the read. The text itself is the failure
        // message.
        assertTrue(text(row, R.id.cv_scheduleLastTime), text(row, R.id.cv_scheduleLastTime).matches("(29:59|30:00):\\d\\d"));

        p.findViewById(R.id.btn_refundschedule1_cancellationRefund).performClick();
        // The cancel confirmation is a custom view, so its sure button is clicked directly; the
        // screen then finishes with a toast.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        Backend.waitUntil(p::isFinishing);
        assertEquals("已取消退款", ShadowToast.getTextOfLatestToast());
        // back() runs pause, stop, restart and resume. The details screen is then expected to
        // refresh and show the order as awaiting shipment again.
        back(order);
        waitText(order.get(), R.id.tv_orderStatus, "待发货");
    }

    @Test
    public void progressPanelButtonsLeadOn() {
        // Refund 8 was refused: cancelling is hidden, and the logistics button leads to delivery
        // tracking.
        RefundScheduleActivity refused = progress("8");
        waitShown(refused, R.id.ll_refusalofRefund);
        assertEquals(View.GONE, refused.findViewById(R.id.btn_refusalofRefund_cancellationRefund).getVisibility());
        refused.findViewById(R.id.btn_refusalofRefund_viewLogistics).performClick();
        open(refused, DeliveryLogisticsActivity.class);

        // amend: both refund types are offered once the goods were shipped
        refused.findViewById(R.id.btn_refusalofRefund_amendedPetition).performClick();
        // The amend form is opened from the refused panel; once the goods were shipped, the
        // return-and-refund type can be picked.
        AppDrawbackActivity amend = open(refused, AppDrawbackActivity.class).get();
        Backend.waitUntil(() -> !text(amend, R.id.et_returnableAmount).isEmpty());
        amend.findViewById(R.id.ll_refundType).performClick();
        pickFromDialog(R.id.ll_returnRefund);
        pickFromDialog(R.id.btn_sure);
        assertEquals("退货退款", text(amend, R.id.tv_refundType));
        amend.findViewById(R.id.ll_refundreason).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picks the fourth reason; the submission must still be accepted.
        reasons.performItemClick(reasons.getAdapter().getView(3, null, reasons), 3, 3);
        pickFromDialog(R.id.btn_sure);
        ((TextView) amend.findViewById(R.id.et_refundInstruction)).setText("发错了颜色");
        amend.findViewById(R.id.tijiao).performClick();
        Backend.waitUntil(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        // Refund 12 failed. Its return-logistics button opens the shipment form with type 1, and
        // its contact button starts the service screen, checked by class name.
        RefundScheduleActivity failed = progress("12");
        waitShown(failed, R.id.ll_refundFailed);
        failed.findViewById(R.id.btn_refundFailed_Returnlogistics).performClick();
        assertEquals(1, open(failed, ModifyRlogisticsActivity.class).get().getIntent().getIntExtra("type", 0));
        failed.findViewById(R.id.btn_refundFailed_contactService).performClick();
        assertEquals("com.qiyukf.unicorn.api.ServiceActivity",
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void givesAndChangesTheReturnShipment() {
        ActivityController<OrderDetailsActivity> order = details("9");
        order.get().findViewById(R.id.btn_Refunddetails4_Refundschedule).performClick();
        // Order 9's refund is waiting for the return shipment.
        ActivityController<RefundScheduleActivity> progress = open(order.get(), RefundScheduleActivity.class);
        waitShown(progress.get(), R.id.ll_refundschedule2);
        progress.get().findViewById(R.id.btn_refundschedule2_Returnlogistics).performClick();
        ModifyRlogisticsActivity give = open(progress.get(), ModifyRlogisticsActivity.class).get();
        // Type 1 gives a new shipment. Spinner position 1 picks the courier whose label is
        // expected on the tracking screen.
        assertEquals(1, give.getIntent().getIntExtra("type", 0));
        ((Spinner) give.findViewById(R.id.sp_express)).setSelection(1);
        ((TextView) give.findViewById(R.id.et_expressNo)).setText("ZT3000000009");
        give.findViewById(R.id.tijiao).performClick();
        Backend.waitUntil(give::isFinishing);

        back(progress);
        // After the shipment is given, the progress screen switches from the waiting panel to the
        // returning panel.
        Backend.waitUntil(() -> progress.get().findViewById(R.id.ll_Returnsing).getVisibility() == View.VISIBLE);
        RefundScheduleActivity p = progress.get();
        assertEquals(View.GONE, p.findViewById(R.id.ll_refundschedule2).getVisibility());
        p.findViewById(R.id.btn_Returnsing_Returnlogistics).performClick();
        ActivityController<ReturnLogisticsActivity> track = open(p, ReturnLogisticsActivity.class);
        ReturnLogisticsActivity r = track.get();
        waitText(r, R.id.tv_returnLogistics, "中通快递:ZT3000000009");
        waitRows(r.findViewById(R.id.lv_express_data), 1);

        r.findViewById(R.id.et_change).performClick();
        ModifyRlogisticsActivity change = open(r, ModifyRlogisticsActivity.class).get();
        // Opened from the tracking screen, the form has type 2, which changes the shipment already
        // given.
        assertEquals(2, change.getIntent().getIntExtra("type", 0));
        ((TextView) change.findViewById(R.id.et_expressNo)).setText("SF3000000009");
        change.findViewById(R.id.tijiao).performClick();
        Backend.waitUntil(change::isFinishing);
        // Returning to the tracking screen must show the new courier and number.
        back(track);
        waitText(r, R.id.tv_returnLogistics, "顺丰速运:SF3000000009");
    }

    @Test
    public void tracksTheDeliveryAndTheReturnNewestFirst() {
        // Order 4 is shipped and order 10 is being returned; both lists must show the newest event
        // first.
        ActivityController<OrderDetailsActivity> shipped = details("4");
        shipped.get().findViewById(R.id.btn_toShipped_viewLogistics).performClick();
        DeliveryLogisticsActivity d = open(shipped.get(), DeliveryLogisticsActivity.class).get();
        waitText(d, R.id.tv_delivery, "顺丰速运:SF1000000004");
        assertLatestFirst(d.findViewById(R.id.lv_express_data), "南山营业点 正在派件");

        ActivityController<OrderDetailsActivity> returned = details("10");
        returned.get().findViewById(R.id.btn_Refunddetails5_Returnlogistics).performClick();
        ReturnLogisticsActivity r = open(returned.get(), ReturnLogisticsActivity.class).get();
        waitText(r, R.id.tv_returnLogistics, "韵达快递:YD2000000010");
        assertEquals(View.VISIBLE, r.findViewById(R.id.et_change).getVisibility());
        assertLatestFirst(r.findViewById(R.id.lv_express_data), "【宝安区福永营业点】派件员正在派件");
    }

    private static void assertLatestFirst(ListView events, String newest) {
        // Waits for all three events. Only the first row shows the end marker, so the second row's
        // marker must be hidden.
        waitRows(events, 3);
        View first = events.getAdapter().getView(0, null, events);
        View second = events.getAdapter().getView(1, null, events);
        assertEquals(newest, text(first, R.id.tv_express_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_expresEnd).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_expresEnd).getVisibility());
    }
}
