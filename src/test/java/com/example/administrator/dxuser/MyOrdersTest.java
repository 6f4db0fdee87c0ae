/*
 * Robolectric tests of the buyer's order screens, run against the Backend rule. Each test starts
 * on MainActivity's My tab and opens MybuyActivity through a shortcut. It then drives that
 * screen's tab fragments, order rows, detail screens and dialogs. Robolectric only records the
 * Intents that taps start, so helpers read the next recorded Intent, check its target and build
 * that screen by hand. List checks wait for exact row counts, and row and detail checks compare
 * the visible panel against fixed tables of view IDs. Backend.holdReplies keeps replies back while
 * a test changes screens or tabs.
 */
package com.example.administrator.dxuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.AddressAdministrationActivity;
import com.example.administrator.dxuser.activitys.AppDrawbackActivity;
import com.example.administrator.dxuser.activitys.DeliveryLogisticsActivity;
import com.example.administrator.dxuser.activitys.FirmOrderActivity;
import com.example.administrator.dxuser.activitys.ModifyRlogisticsActivity;
import com.example.administrator.dxuser.activitys.MybuyActivity;
import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.PaymentMethodActivity;
import com.example.administrator.dxuser.activitys.PublicationEvaluationActivity;
import com.example.administrator.dxuser.activitys.RefundScheduleActivity;
import com.example.administrator.dxuser.activitys.ReturnLogisticsActivity;
import com.example.administrator.dxuser.activitys.TransactionDetailsActivity;
import com.example.administrator.dxuser.activitys.ViewEvaluationActivity;
import com.example.administrator.dxuser.beans.SellerOrder;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.AllOrderFragment;
import com.example.administrator.dxuser.fragment.ObligationFragment;
import com.example.administrator.dxuser.fragment.PendingDeliveryFragment;
import com.example.administrator.dxuser.fragment.RejectedFragment;
import com.example.administrator.dxuser.fragment.ShippedFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by tab, order rows, order details, cancel refund, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Indexed by the "type" extra: tapping entry i starts MybuyActivity with type i, as the
     * shortcut test checks for 0 through 5.
     */
    private static final int[] SHORTCUTS = {R.id.ll_myOrder, R.id.ll_obligation, R.id.ll_PendingDelivery,
            R.id.ll_Shipped, R.id.ll_SuccessfulTrade, R.id.ll_returnGoods};
    /**
     * Every panel an order row can show, used by shownPanel to find the single visible one.
     */
    private static final int[] ROW_PANELS = {R.id.ll_obligation, R.id.ll_Tobeshipped_applyRefund,
            R.id.ll_unprocessedOrder, R.id.ll_transaction, R.id.ll_transaction_two, R.id.ll_drawback,
            R.id.ll_drawback_two, R.id.ll_drawback_there, R.id.ll_drawback_four, R.id.ll_drawback_five,
            R.id.ll_drawback_six};
    /**
     * The same for the panels of OrderDetailsActivity.
     */
    private static final int[] DETAIL_PANELS = {R.id.ll_payment, R.id.ll_toShipped2, R.id.ll_toShipped,
            R.id.ll_DealDone_valuation, R.id.ll_DealDone, R.id.ll_Refunddetails, R.id.ll_Refunddetails2,
            R.id.ll_Refunddetails3, R.id.ll_Refunddetails4, R.id.ll_Refunddetails5, R.id.ll_Refunddetails6};

    private static MainActivity myTab() {
        // setup runs create, start and resume, so the My tab's shortcuts exist and can be tapped.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the order shortcut of the My tab for the tab and opens the screen it started. */
    private static ActivityController<MybuyActivity> myOrders(MainActivity main, int type) {
        // The click only records the Intent in the shadow. Building MybuyActivity from that Intent
        // is what brings the order screen up, and the controller is returned so tests can drive
        // its lifecycle later.
        main.findViewById(SHORTCUTS[type]).performClick();
        return Robolectric.buildActivity(MybuyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Searches the fragments the activity's fragment manager holds and returns the view of the
     * first one of the given class. It fails when no such fragment is held.
     */
    private static View page(MybuyActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Waits for exactly count rows, not at least count, so an extra page or a row that was not
     * removed keeps the condition false.
     */
    private static ListView rows(MybuyActivity a, Class<? extends Fragment> type, int count) {
        ListView list = page(a, type).findViewById(android.R.id.list);
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static void loadMore(ListView list) {
        // The list's parent must be the SmartRefreshLayout. autoLoadmore returns false when it
        // cannot start a load, and that fails the test here.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoLoadmore());
    }

    /** Taps the tab and runs the pager's scroll to its end, frame by frame as a device draws it. */
    private static void jump(MybuyActivity a, int tab) {
        a.findViewById(tab).performClick();
        ViewPager pager = a.findViewById(R.id.vPager);
        // Sixty frames of 16 ms, about 960 ms of main-looper time. After each frame, computeScroll
        // advances the pager's scroller, so the tapped page is reached and built before the test
        // reads it.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    private static int position(ListView list, String orderId) {
        // Positions can change after a reload or a removal, so each lookup scans the adapter.
        // Every item must be a SellerOrder whose id is compared as a string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SellerOrder) list.getAdapter().getItem(i)).getId().equals(orderId)) {
                return i;
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    /** The All tab after loading its second page: all 18 orders. */
    private static ListView bothPages(MybuyActivity a) {
        // The first page holds 15 orders, and loading more adds 3, for 18.
        loadMore(rows(a, AllOrderFragment.class, 15));
        return rows(a, AllOrderFragment.class, 18);
    }

    /** The row the list shows for the order, drawn into the given recycled row (or a new one). */
    private static View row(ListView list, String orderId, View recycled) {
        // Calls the adapter's getView directly with a convertView, the way the list reuses a row.
        // Passing another order's row checks that binding clears what the earlier order set.
        return list.getAdapter().getView(position(list, orderId), recycled, list);
    }

    private static View row(ListView list, String orderId) {
        return row(list, orderId, null);
    }

    private static Intent next(Activity a, Class<? extends Activity> screen) {
        // A one-slot array lets the lambda keep the Intent it found, since a captured local must
        // be effectively final. Each call takes an Intent off the shadow's queue, so it is not
        // seen again by a later call.
        Intent[] started = new Intent[1];
        Backend.waitUntil(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Only the target's class name is compared; extras are checked by callers.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Taps "确定" on the latest confirm dialog after checking its question. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_hint holds the dialog's question and tv_sure is its confirm button. The latest dialog
        // must be the one the preceding tap showed.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private static void waitShown(Activity a, int id) {
        Backend.waitUntil(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static ActivityController<OrderDetailsActivity> details(Intent intent) {
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
    }

    /**
     * Returns the ID of the visible panel, or 0 when none is visible, so a 0 in the expected
     * tables means no panel. A second visible panel fails at once.
     */
    private static int shownPanel(View parent, int[] panels) {
        int shown = 0;
        for (int id : panels) {
            if (parent.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals("two panels shown", 0, shown);
                shown = id;
            }
        }
        return shown;
    }

    /**
     * Opens the screen and leaves it before its first reply comes; that reply throws nothing (xUtils
     * hands what a callback throws to its onError, which logs it under "ex").
     */
    private void leaveBeforeTheReply(Class<? extends Activity> screen, String orderId, String replyTag) throws Exception {
        // Clearing the log first makes the wait below match only this screen's reply under
        // replyTag.
        ShadowLog.clear();
        try (AutoCloseable held = backend.holdReplies()) {
            // With replies held, the screen runs its whole lifecycle to destroy. Closing the held
            // block then releases the reply to a screen that is already gone.
            Robolectric.buildActivity(screen, new Intent().putExtra("id", orderId)).setup().pause().stop().destroy();
        }
        // Once the reply's tag is logged, the callback has run, so any NullPointerException logged
        // under "ex" by then belongs to it.
        Backend.waitUntil(() -> !ShadowLog.getLogsForTag(replyTag).isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ex")) {
            assertFalse(screen.getSimpleName() + ": " + item.msg, item.msg.contains("NullPointerException"));
        }
    }

    @Test
    public void aReplyThatComesAfterTheScreenWasLeftIsDropped() throws Exception {
        // The address screen is opened with a null "id" extra.
        leaveBeforeTheReply(AddressAdministrationActivity.class, null, "postGetAddressresult");
        leaveBeforeTheReply(FirmOrderActivity.class, "1", "confirmOrder");
        leaveBeforeTheReply(PaymentMethodActivity.class, "1", "orderInfo");
        leaveBeforeTheReply(OrderDetailsActivity.class, "1", "orderInfo");
        leaveBeforeTheReply(AppDrawbackActivity.class, "3", "orderInfo");
        leaveBeforeTheReply(DeliveryLogisticsActivity.class, "5", "orderInfo");
        leaveBeforeTheReply(RefundScheduleActivity.class, "7", "orderInfo");
        leaveBeforeTheReply(ReturnLogisticsActivity.class, "9", "orderInfo");
    }

    @Test
    public void aTabWhoseReplyCameAfterItsPageWasTakenDownLoadsWhenShownAgain() throws Exception {
        MainActivity main = myTab();
        ActivityController<MybuyActivity> c;
        // Replies are held through opening on the All tab and jumping to Rejected. The All page's
        // first reply is therefore released only after the pager has moved far from it, and
        // jumping back must still load its 15 rows.
        try (AutoCloseable held = backend.holdReplies()) {
            c = myOrders(main, 0);
            jump(c.get(), R.id.rb_Rejected);
        }
        MybuyActivity a = c.get();
        rows(a, RejectedFragment.class, 9);
        jump(a, R.id.rb_all);
        rows(a, AllOrderFragment.class, 15);
    }

    @Test
    public void aLoadThatFailsLetsTheUserPullToTryAgain() throws Exception {
        MybuyActivity a = myOrders(myTab(), 0).get();
        SmartRefreshLayout pull = (SmartRefreshLayout) rows(a, AllOrderFragment.class, 15).getParent();
        String server = System.getProperty("dx.server.url");
        // While dx.server.url points at an unreachable address, the pull refresh fails; the
        // property is restored before the retry.
        System.setProperty("dx.server.url", Backend.unreachable());
        assertTrue(pull.autoRefresh());
        System.setProperty("dx.server.url", server);
        // After the failed load, the layout must be enabled again for the user to pull. The second
        // refresh goes to the restored server and brings back the 15 rows.
        Backend.waitUntil(pull::isEnabled);
        assertTrue(pull.autoRefresh());
        rows(a, AllOrderFragment.class, 15);
    }

    @Test
    public void myOrdersOpenOnTheShortcutTabSwitchTabsAndPage() {
        MainActivity main = myTab();
        // Each of the six shortcuts passes its index as "type" and 1 as "intent".
        for (int type = 0; type < 6; type++) {
            main.findViewById(SHORTCUTS[type]).performClick();
            Intent intent = next(main, MybuyActivity.class);
            assertEquals(type, intent.getIntExtra("type", -1));
            assertEquals(1, intent.getIntExtra("intent", 0));
        }
        ActivityController<MybuyActivity> c = myOrders(main, 0);
        MybuyActivity a = c.get();
        ListView all = rows(a, AllOrderFragment.class, 15);
        loadMore(all);
        rows(a, AllOrderFragment.class, 18);
        // A pull refresh drops the second page, so the list goes back to 15 rows, and the next
        // load more again yields 18.
        assertTrue(((SmartRefreshLayout) all.getParent()).autoRefresh());
        rows(a, AllOrderFragment.class, 15);
        loadMore(all);
        rows(a, AllOrderFragment.class, 18);
        // Back from a screen opened from the list: the tab starts again at page 1.
        c.pause().stop().restart().start().resume();
        // The restart reloads page 1, so 15 rows come back before the next load more.
        rows(a, AllOrderFragment.class, 15);
        loadMore(all);
        rows(a, AllOrderFragment.class, 18);

        // Far tabs: the pager takes the far pages down and builds them again when they come back.
        jump(a, R.id.rb_Rejected);
        rows(a, RejectedFragment.class, 9);
        jump(a, R.id.rb_all);
        rows(a, AllOrderFragment.class, 15);
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1);
        rows(a, ObligationFragment.class, 2);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_obligation)).isChecked());

        // Back on the order list finishes it.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderRowsOpenThePictureTheDetailsAndTheScreenOfEachButton() {
        MybuyActivity a = myOrders(myTab(), 0).get();
        ListView all = bothPages(a);

        // Order 4's goods image opens a picture dialog that iv_exit closes.
        row(all, "4").findViewById(R.id.iv_Goods_image).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        picture.findViewById(R.id.iv_exit).performClick();
        assertFalse(picture.isShowing());

        row(all, "4").findViewById(R.id.ll_orderDetail).performClick();
        Intent intent = next(a, OrderDetailsActivity.class);
        assertEquals(1, intent.getIntExtra("intent", 0));
        OrderDetailsActivity d = details(intent).get();
        // The order number is filled in only when the details reply arrives, so the check waits
        // for it.
        Backend.waitUntil(() -> "DX2025000004".equals(((TextView) d.findViewById(R.id.tv_orderNumber)).getText().toString()));

        // Each entry holds an order id, a button in that order's row, and the screen that button
        // must start with the same "id" extra.
        Object[][] buttons = {
                {"1", R.id.btn_obligation_payment, FirmOrderActivity.class},
                {"3", R.id.btn_Tobeshipped_applyRefund, AppDrawbackActivity.class},
                {"4", R.id.btn_unprocessedOrder_viewLogistics, DeliveryLogisticsActivity.class},
                {"5", R.id.btn_transaction_ToBeEvaluated, PublicationEvaluationActivity.class},
                {"6", R.id.btn_transaction_viewBeEvaluated, ViewEvaluationActivity.class},
                {"7", R.id.btn_drawback_viewProgress_two, RefundScheduleActivity.class},
                {"9", R.id.btn_drawback_returnLogistics, ModifyRlogisticsActivity.class},
                {"10", R.id.btn_drawback_returnLogistics_five, ReturnLogisticsActivity.class},
        };
        Intent[] started = new Intent[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            row(all, (String) buttons[i][0]).findViewById((Integer) buttons[i][1]).performClick();
            started[i] = next(a, (Class<? extends Activity>) buttons[i][2]);
            assertEquals(buttons[i][0], started[i].getStringExtra("id"));
        }
        // started[3] is order 5's evaluation screen, which also gets the goods id. started[6] is
        // order 9's logistics screen, opened with type 1.
        assertEquals("101", started[3].getStringExtra("goods_id"));
        assertEquals(1, started[6].getIntExtra("type", 0));
    }

    @Test
    public void theEndOfTheAwaitingPaymentCountdownReloadsAllAndObligation() {
        // As on a device: the IM client unbinding its service later does not call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        MybuyActivity a = myOrders(myTab(), 0).get();
        bothPages(a);
        // Tapping the Obligation tab makes its fragment load, with two unpaid orders.
        a.findViewById(R.id.rb_obligation).performClick();
        rows(a, ObligationFragment.class, 2);
        // Order 2 has ten minutes left to pay (a reload while the clock runs restarts the row's
        // countdown from the server's remaining time, hence the margin).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(700));
        ListView all = rows(a, AllOrderFragment.class, 15);
        // Reloaded from page 1, so the next page is 2 again.
        loadMore(all);
        rows(a, AllOrderFragment.class, 18);
    }

    @Test
    public void orderDetailsFillTheUnpaidOrderPayAndChangeItsAddress() {
        // Type 1 opens the order screen on the Obligation tab.
        MybuyActivity a = myOrders(myTab(), 1).get();
        ListView unpaid = rows(a, ObligationFragment.class, 2);
        row(unpaid, "1").findViewById(R.id.ll_orderDetail).performClick();
        OrderDetailsActivity d = details(next(a, OrderDetailsActivity.class)).get();
        waitShown(d, R.id.ll_payment);
        assertEquals("王小二", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("地址:广东省深圳市南山区科技园路1号", ((TextView) d.findViewById(R.id.tv_adress)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_countdownView).getVisibility());
        // A day left to pay (24:00:00 when asked within the server's first second).
        assertTrue(((TextView) d.findViewById(R.id.tv_shenyuTime)).getText().toString().matches("24:00:00|23:59:\\d\\d"));

        d.findViewById(R.id.btn_payment).performClick();
        // Each tap's Intent is read right after it, so the queue holds only that screen.
        assertEquals("1", next(d, FirmOrderActivity.class).getStringExtra("id"));
        d.findViewById(R.id.ll_checkAdress).performClick();
        // The address screen is opened with type "1".
        assertEquals("1", next(d, AddressAdministrationActivity.class).getStringExtra("type"));
        d.findViewById(R.id.tv_shoppImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The back key on the details screen finishes it.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isFinishing());
    }

    @Test
    public void cancelARefundFromARowAndFromTheDetails() {
        // Type 5 opens the refund tab, whose fragment lists 9 orders.
        ActivityController<MybuyActivity> c = myOrders(myTab(), 5);
        MybuyActivity a = c.get();
        ListView rejected = rows(a, RejectedFragment.class, 9);
        row(rejected, "7").findViewById(R.id.btn_drawback_cancellRefund).performClick();
        confirm("确定要取消退款？");
        // Confirming removes order 7's row in place, leaving 8.
        rows(a, RejectedFragment.class, 8);
        assertEquals("已取消退款", ShadowToast.getTextOfLatestToast());

        row(rejected, "12").findViewById(R.id.ll_orderDetail).performClick();
        OrderDetailsActivity d = details(next(a, OrderDetailsActivity.class)).get();
        waitShown(d, R.id.ll_Refunddetails6);
        d.findViewById(R.id.btn_Refunddetails6_cancellationRefund).performClick();
        confirm("确定要取消退款？");
        // Cancelling from the details finishes that screen once the reply is handled.
        Backend.waitUntil(d::isFinishing);
        assertEquals("已取消退款", ShadowToast.getTextOfLatestToast());
        c.pause().stop().restart().start().resume();
        // The restarted list reloads without orders 7 and 12, leaving 7 rows.
        rows(a, RejectedFragment.class, 7);
    }

    @Test
    public void confirmReceiptFromARowAndFromTheDetails() {
        // Type 3 opens the Shipped tab with orders 4 and 17.
        MybuyActivity a = myOrders(myTab(), 3).get();
        ListView shipped = rows(a, ShippedFragment.class, 2);
        row(shipped, "4").findViewById(R.id.btn_unprocessedOrder_confirm).performClick();
        confirm("确定订单无误");
        // Confirming receipt from a row starts the transaction screen directly.
        Intent done = next(a, TransactionDetailsActivity.class);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        TransactionDetailsActivity t = Robolectric.buildActivity(TransactionDetailsActivity.class, done).setup().get();
        t.findViewById(R.id.ll_Toevaluate).performClick();
        Intent evaluate = next(t, PublicationEvaluationActivity.class);
        assertEquals("4", evaluate.getStringExtra("id"));
        // The evaluation screen gets order 4 and its goods id.
        assertEquals("104", evaluate.getStringExtra("goods_id"));
        t.findViewById(R.id.ll_viewOrder).performClick();
        OrderDetailsActivity viewed = details(next(t, OrderDetailsActivity.class)).get();
        waitShown(viewed, R.id.ll_DealDone_valuation);
        // Opened from the transaction screen, back goes to my orders and from there home.
        viewed.findViewById(R.id.iv_back).performClick();
        // Back from details opened this way starts a fresh MybuyActivity, which is built from the
        // recorded Intent.
        MybuyActivity again = Robolectric.buildActivity(MybuyActivity.class, next(viewed, MybuyActivity.class)).setup().get();
        again.findViewById(R.id.iv_back).performClick();
        next(again, MainActivity.class);

        // The same shipped list is reused for order 17's details.
        row(shipped, "17").findViewById(R.id.ll_orderDetail).performClick();
        ActivityController<OrderDetailsActivity> c = details(next(a, OrderDetailsActivity.class));
        OrderDetailsActivity d = c.get();
        waitShown(d, R.id.ll_toShipped);
        d.findViewById(R.id.btn_toShipped_ConfirmReceipt).performClick();
        confirm("确定订单无误");
        assertEquals("101", next(d, TransactionDetailsActivity.class).getStringExtra("goods_id"));
        // Back from the transaction screen: the details reload and show only the completed panel.
        c.pause().stop().restart().start().resume();
        waitShown(d, R.id.ll_DealDone_valuation);
        // shownPanel fails if the panel shown before the confirm stayed visible beside the
        // completed one.
        assertEquals(R.id.ll_DealDone_valuation, shownPanel(d.getWindow().getDecorView(), DETAIL_PANELS));
    }

    @Test
    public void rowsAndDetailsShowThePanelOfEachStatus() {
        MybuyActivity a = myOrders(myTab(), 0).get();
        ListView all = bothPages(a);
        // Parallel arrays: at each index, the order id, the row panel it must show, and the detail
        // panel it must show. Order 16 has neither, so both expect 0.
        String[] ids = {"1", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
        int[] rowPanel = {R.id.ll_obligation, R.id.ll_Tobeshipped_applyRefund, R.id.ll_unprocessedOrder,
                R.id.ll_transaction, R.id.ll_transaction_two, R.id.ll_drawback_two, R.id.ll_drawback_there,
                R.id.ll_drawback_four, R.id.ll_drawback_five, R.id.ll_drawback_five, R.id.ll_drawback_six,
                R.id.ll_drawback_six, R.id.ll_drawback_five, R.id.ll_drawback_five, 0};
        int[] detailPanel = {R.id.ll_payment, R.id.ll_toShipped2, R.id.ll_toShipped, R.id.ll_DealDone_valuation,
                R.id.ll_DealDone, R.id.ll_Refunddetails, R.id.ll_Refunddetails2, R.id.ll_Refunddetails4,
                R.id.ll_Refunddetails5, R.id.ll_Refunddetails5, R.id.ll_Refunddetails6, R.id.ll_Refunddetails6,
                R.id.ll_Refunddetails5, R.id.ll_Refunddetails3, 0};
        for (int i = 0; i < ids.length; i++) {
            // Each order drawn into the recycled row of every other order.
            for (String before : ids) {
                // Builds a fresh row for before, then redraws it as ids[i]. The 15 × 15 pairs
                // catch any panel or button that binding leaves visible from a previous order.
                View shown = row(all, ids[i], row(all, before));
                assertEquals("order " + ids[i] + " after " + before, rowPanel[i], shownPanel(shown, ROW_PANELS));
            }
            // The details screen is built straight from an Intent instead of a tap, one per order.
            Intent intent = new Intent().putExtra("id", ids[i]).putExtra("intent", 1);
            OrderDetailsActivity d = details(intent.setClass(a, OrderDetailsActivity.class)).get();
            // A non-empty order number shows that the details reply has been bound.
            Backend.waitUntil(() -> ((TextView) d.findViewById(R.id.tv_orderNumber)).getText().length() > 0);
            assertEquals("details of order " + ids[i], detailPanel[i], shownPanel(d.getWindow().getDecorView(), DETAIL_PANELS));
        }
        View refund = row(all, "9");
        // Order 9's refund row shows the return logistics button and hides the cancel button of
        // that panel.
        assertEquals(View.VISIBLE, refund.findViewById(R.id.btn_drawback_returnLogistics).getVisibility());
        assertEquals(View.GONE, refund.findViewById(R.id.btn_drawback_cancellRefund_four).getVisibility());
        assertEquals(View.GONE, row(all, "7").findViewById(R.id.btn_drawback_viewLogistics_two).getVisibility());
        // A returned order without a consignee address has the plain refund panel; a refund
        // applied for drawn into its recycled row shows its own panel only.
        ((SellerOrder) all.getAdapter().getItem(position(all, "10"))).setCo_cons_address("");
        View plain = row(all, "10");
        assertEquals(R.id.ll_drawback, shownPanel(plain, ROW_PANELS));
        // Order 7 is drawn into order 10's plain-refund row, so the plain panel must be hidden
        // again.
        assertEquals(R.id.ll_drawback_two, shownPanel(row(all, "7", plain), ROW_PANELS));
    }

    @Test
    public void anExpiredSessionOnTheOrderListOpensTheExitDialog() {
        MainActivity main = myTab();
        // Waits for the My tab to show the logged-in name before switching the token, so the
        // expired token applies only to the order list's request.
        Backend.waitUntil(() -> "买家小王".equals(((TextView) main.findViewById(R.id.tv_user_login)).getText().toString()));
        // This token makes the order list's request report an expired session.
        TCUserInfoMgr.getInstance().setUserId("dx-token-expired");
        MybuyActivity a = myOrders(main, 0).get();
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(exit).getMessage().toString());
        // The positive button clears the stored user id and finishes the order screen.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals("", TCUserInfoMgr.getInstance().getUserId());
    }

    @Test
    public void anEmptyTabShowsTheNoDataView() {
        // A user with no orders waiting for delivery, so that tab shows the no-data view and hides
        // the refresh layout.
        TCUserInfoMgr.getInstance().setUserId("dx-token-u2");
        MybuyActivity a = myOrders(myTab(), 2).get();
        View tab = page(a, PendingDeliveryFragment.class);
        Backend.waitUntil(() -> tab.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.refreshLayout).getVisibility());
    }
}
