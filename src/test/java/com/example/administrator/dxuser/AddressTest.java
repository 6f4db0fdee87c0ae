/*
 * Tests the address list reached from an order's details screen, against a backend rule that
 * reseeds a local server for every test. Robolectric does not launch started activities, so the
 * helpers take the intent the current screen recorded and build the next screen from it. They
 * drive paused screens through stop and restart as the system would. Every network result is
 * awaited with Backend.waitUntil, which idles the main looper while replies arrive on other
 * threads. The tests cover choosing and deleting an address, adding a first address, editing a
 * row, refusing an empty field, and closing the loading dialog when the server answers with an
 * error.
 */
package com.example.administrator.dxuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.AddressAdministrationActivity;
import com.example.administrator.dxuser.activitys.NewAddressActivity;
import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.ReviseAdressActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The rule gives each test its own server and seed data, so a deletion in one test never
     * affects another.
     */
    @Rule
    public Backend backend = new Backend();

    /** An awaiting-payment order's details, then its address row: the address list. */
    private static ActivityController<AddressAdministrationActivity> listFromOrder(OrderDetailsActivity details) {
        // The payment button appears only after the order has loaded. Clicking the address row
        // before that could find the row not yet wired.
        Backend.waitUntil(() -> details.findViewById(R.id.btn_payment).isShown());
        details.findViewById(R.id.ll_checkAdress).performClick();
        // Each call takes the intent out of the started-activities queue, so calling listFromOrder
        // twice on the same details screen yields two separate list screens.
        Intent toList = shadowOf(details).getNextStartedActivity();
        assertEquals(AddressAdministrationActivity.class.getName(), toList.getComponent().getClassName());
        return Robolectric.buildActivity(AddressAdministrationActivity.class, toList).setup();
    }

    private static ActivityController<OrderDetailsActivity> details(String orderId) {
        // Each test opens the details screen with the order id under "id" and an "intent" extra of
        // 1.
        return Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("id", orderId).putExtra("intent", 1)).setup();
    }

    private static ListView rows(Activity list, int count) {
        ListView lv = list.findViewById(R.id.listview);
        // Waiting for an exact count also waits for the adapter to be set and the list to be
        // visible. If the count never matches, the test fails after the 10-second limit.
        Backend.waitUntil(() -> lv.isShown() && lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter build a new row view from its current data. Callers
        // therefore fetch rows again after each change instead of keeping old ones.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the form the list starts for a click on the given view, fills it and saves it. */
    private static Activity save(Activity list, View button, Class<?> form, String... fields) {
        button.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(form.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(form.asSubclass(Activity.class), next).setup().get();
        // The fields map to these ids by position: name, mobile, area, address. A null entry
        // leaves that field as the form filled it, so the edit test changes only the fourth.
        int[] ids = {R.id.et_name, R.id.et_mobile, R.id.et_area, R.id.et_address};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
            }
        }
        // The form's submit button is clicked without waiting for a reply. Callers wait on the
        // returned screen finishing, or check the toast.
        screen.findViewById(R.id.tijiao).performClick();
        return screen;
    }

    @Test
    public void theListSetsTheDefaultAndDeletes() {
        ActivityController<OrderDetailsActivity> dc = details("1");
        OrderDetailsActivity details = dc.get();
        ActivityController<AddressAdministrationActivity> lc = listFromOrder(details);
        // The details screen is stopped while the list covers it. Restarting it later makes it
        // show the chosen address.
        dc.pause().stop();
        ListView lv = rows(lc.get(), 2);
        // Before anything is chosen, the address with id 1 is in the first row.
        assertEquals("1", text(row(lv, 0), R.id.tv_id));
        // Tapping the second row's check icon chooses that address and closes the list.
        row(lv, 1).findViewById(R.id.ivCheckAdess).performClick();
        Backend.waitUntil(lc.get()::isFinishing);
        lc.pause().stop().destroy();
        dc.restart().start().resume();
        Backend.waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_adress).equals("地址:北京市北京市朝阳区建国路88号"));

        AddressAdministrationActivity list = listFromOrder(details).get();
        ListView again = rows(list, 2);
        // After the choice, the list opens with the chosen address, id 2, in the first row.
        assertEquals("2", text(row(again, 0), R.id.tv_id));
        row(again, 1).findViewById(R.id.ll_clean).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for one row to remain and for the latest dialog, the progress shown while
        // deleting, to have closed.
        Backend.waitUntil(() -> again.getAdapter().getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", text(row(again, 0), R.id.tv_id));
        // Deleting keeps the list open; only choosing an address closes it.
        assertFalse(list.isFinishing());
    }

    @Test
    public void theFirstAddedAddressShowsInTheList() {
        // This user's seeded data has no addresses, so the list shows only its add button and
        // hides the list view.
        TCUserInfoMgr.getInstance().setUserId("dx-token-u2");
        ActivityController<AddressAdministrationActivity> lc = listFromOrder(details("19").get());
        AddressAdministrationActivity list = lc.get();
        Backend.waitUntil(() -> list.findViewById(R.id.tijiao).isShown());
        assertFalse(list.findViewById(R.id.listview).isShown());

        // The list is stopped before the form opens. Its restart afterwards is what brings the new
        // row onto the list.
        lc.pause().stop();
        Activity form = save(list, list.findViewById(R.id.tijiao), NewAddressActivity.class, "李四", "13700137000", "浙江省杭州市西湖区", "文三路5号");
        Backend.waitUntil(form::isFinishing);
        lc.restart().start().resume();
        View first = row(rows(list, 1), 0);
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("文三路5号", text(first, R.id.detailedAdress));
    }

    @Test
    public void aRowsEditSavesTheChangedAddress() {
        ActivityController<AddressAdministrationActivity> lc = listFromOrder(details("1").get());
        AddressAdministrationActivity list = lc.get();
        ListView lv = rows(list, 2);
        lc.pause().stop();
        Activity form = save(list, row(lv, 1).findViewById(R.id.ll_write), ReviseAdressActivity.class, null, null, null, "建国路99号");
        // The edit form opens already filled from the row. The fields passed as null keep those
        // values.
        assertEquals("王小二", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("北京市北京市朝阳区", ((EditText) form.findViewById(R.id.et_area)).getText().toString());
        Backend.waitUntil(form::isFinishing);
        lc.restart().start().resume();
        // The row count stays at 2, so an edit replaces the row rather than adding one. The id and
        // phone checks below confirm that the same record changed.
        Backend.waitUntil(() -> lv.getAdapter().getCount() == 2 && text(row(lv, 1), R.id.detailedAdress).equals("建国路99号"));
        assertEquals("2", text(row(lv, 1), R.id.tv_id));
        assertEquals("13900139000", text(row(lv, 1), R.id.tv_phone));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeSending() {
        ActivityController<AddressAdministrationActivity> lc = listFromOrder(details("1").get());
        AddressAdministrationActivity list = lc.get();
        rows(list, 2);
        lc.pause().stop();
        Activity form = save(list, list.findViewById(R.id.tijiao), NewAddressActivity.class, "李四", "", "浙江省杭州市西湖区", "文三路5号");
        // The empty mobile field is caught on the form itself: a toast appears, the form stays
        // open, and the list still has two rows.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        lc.restart().start().resume();
        rows(list, 2);
    }

    @Test
    public void aNon200AnswerClosesTheLoadingDialog() {
        OrderDetailsActivity details = details("1").get();
        AddressAdministrationActivity first = listFromOrder(details).get();
        // A second list opened from the same details screen keeps the two rows it loaded, even
        // after the first list deletes one of them.
        AddressAdministrationActivity stale = listFromOrder(details).get();
        ListView firstRows = rows(first, 2);
        ListView staleRows = rows(stale, 2);
        row(firstRows, 1).findViewById(R.id.ll_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> firstRows.getAdapter().getCount() == 1);

        // The stale list still shows the deleted address: both requests get 404.
        row(staleRows, 1).findViewById(R.id.ll_checkAdress).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Backend.waitUntil(() -> !loading.isShowing());
        assertFalse(stale.isFinishing());

        row(staleRows, 1).findViewById(R.id.ll_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog deleting = ShadowDialog.getLatestDialog();
        // Deleting shows a different dialog from the earlier loading one. That dialog must also
        // close on the error reply, and the stale list keeps both rows.
        assertTrue(deleting != loading && deleting.isShowing());
        Backend.waitUntil(() -> !deleting.isShowing());
        assertEquals(2, staleRows.getAdapter().getCount());
    }
}
