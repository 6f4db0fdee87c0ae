/*
 * Covers writing and reading an order's evaluation from the order details screen. Each step uses
 * the Screens helpers to open the screen the previous one started and to wait for text or a view
 * to show. One test rates, types text, adds a photo through the camera dialog and submits, then
 * returns to the order and views what was saved. Another opens a seeded evaluation with two photos
 * and a reply. The last checks that text made only of spaces is refused.
 */
package com.example.administrator.dxuser;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.PublicationEvaluationActivity;
import com.example.administrator.dxuser.activitys.ViewEvaluationActivity;
import com.example.administrator.dxuser.views.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.dxuser.Screens.back;
import static com.example.administrator.dxuser.Screens.details;
import static com.example.administrator.dxuser.Screens.open;
import static com.example.administrator.dxuser.Screens.text;
import static com.example.administrator.dxuser.Screens.waitShown;
import static com.example.administrator.dxuser.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Waits until the evaluation text equals content, so the returned screen has its rating,
     * photos and reply loaded before the caller asserts.
     */
    private static ViewEvaluationActivity viewEvaluation(ActivityController<OrderDetailsActivity> order, String content) {
        order.get().findViewById(R.id.btn_DealDone_Viewevaluation).performClick();
        ViewEvaluationActivity v = open(order.get(), ViewEvaluationActivity.class).get();
        waitText(v, R.id.tv_evaluation, content);
        return v;
    }

    @Test
    public void writesAnEvaluationWithAPhoto() throws Exception {
        // Runs before any screen is built, ahead of the camera step later in this test.
        Screens.mountCard();
        ActivityController<OrderDetailsActivity> order = details("5");
        order.get().findViewById(R.id.btn_DealDone_evaluation).performClick();
        ActivityController<PublicationEvaluationActivity> form = open(order.get(), PublicationEvaluationActivity.class);
        PublicationEvaluationActivity a = form.get();
        // Order 5's item carries goods id 101, which the form must receive to post the evaluation
        // against it.
        assertEquals("101", a.getIntent().getStringExtra("goods_id"));

        ((RatingBar) a.findViewById(R.id.rb_grade)).getChildAt(3).performClick();
        ((TextView) a.findViewById(R.id.et_content)).setText("表走得很准，做工精致");
        // Before any photo, the grid holds a single add cell at position 0.
        GridView grid = a.findViewById(R.id.gridView1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_cameraing).performClick();
        // The dialog opened from the add cell offers the camera; chos_camera picks it.
        ShadowDialog.getLatestDialog().findViewById(R.id.chos_camera).performClick();
        Screens.takePhoto(form, false);
        // Two cells means the taken photo plus the add cell. The saved evaluation later holds
        // exactly one photo, which confirms this count.
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 2);

        a.findViewById(R.id.tijiao).performClick();
        // The form finishes only after the submit reply arrives; the toast is checked after that.
        Backend.waitUntil(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Returning must refresh the order: ll_DealDone is then shown again and its
        // view-evaluation button becomes usable.
        back(order);
        waitShown(order.get(), R.id.ll_DealDone);
        ViewEvaluationActivity v = viewEvaluation(order, "表走得很准，做工精致");
        // Child index 3 was tapped on the form, which is the fourth star, so the stored rating is
        // 4.
        assertEquals(4, ((RatingBar) v.findViewById(R.id.rsv_rating)).getStar());
        assertEquals(1, ((GridView) v.findViewById(R.id.image_GridView)).getAdapter().getCount());
    }

    @Test
    public void viewsTheEvaluationWithItsPhotosAndReply() {
        // Order 6 is seeded with an evaluation that has two photos and a service reply.
        ViewEvaluationActivity v = viewEvaluation(details("6"), "做工不错，和直播间里看到的一样，物流也很快。");
        assertEquals("DX2048 真丝印花围巾", text(v, R.id.tv_goods_name));
        assertTrue(text(v, R.id.tv_evaluationTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("客服回复: 感谢您的支持，期待再次光临！", text(v, R.id.tv_reply));
        RatingBar stars = v.findViewById(R.id.rsv_rating);
        // Tapping the fifth star leaves the rating at 4, so the viewing screen's bar does not
        // change on taps.
        stars.getChildAt(4).performClick();
        assertEquals(4, stars.getStar());

        GridView photos = v.findViewById(R.id.image_GridView);
        assertEquals(2, photos.getAdapter().getCount());
        // A tap on photo 1 opens a dialog holding iv_goodImage, the enlarged view.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing() && big.findViewById(R.id.iv_goodImage) != null);
    }

    @Test
    public void emptyTextIsRefused() {
        // Order 18 is another completed order, so its evaluate button opens the form.
        ActivityController<OrderDetailsActivity> order = details("18");
        order.get().findViewById(R.id.btn_DealDone_evaluation).performClick();
        PublicationEvaluationActivity a = open(order.get(), PublicationEvaluationActivity.class).get();
        ((TextView) a.findViewById(R.id.et_content)).setText("   ");
        a.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // The button stays enabled and the screen stays open, so the user can correct the text and
        // submit again.
        assertTrue(a.findViewById(R.id.tijiao).isEnabled());
        assertFalse(a.isFinishing());
    }
}
