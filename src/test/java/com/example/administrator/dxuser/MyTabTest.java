/*
 * Robolectric tests of the main screen's My tab, the screens it opens, and what happens when the
 * session token is no longer accepted. Each test builds MainActivity, either through myTab or
 * directly, and uses Backend.waitUntil to wait for the asynchronous profile load. It then clicks
 * views and reads the Intent each click started from the activity's shadow. The main field is
 * shared: myTab sets it and click reads it, so myTab must run before any click. The last test
 * covers an unknown token: the toast, a single exit dialog, the cleared user id and the finished
 * activity.
 */
package com.example.administrator.dxuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.AboutDaXiongActivity;
import com.example.administrator.dxuser.activitys.GuaranteeActivity;
import com.example.administrator.dxuser.activitys.PersonalSettingsActivity;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.qiyukf.unicorn.api.ServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, customer service and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Backend is a JUnit rule on an instance field, so each test gets its own instance wrapped
     * around it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by myTab or by a test directly; click() reads it, so it must be set before click() is
     * called.
     */
    private MainActivity main;

    /**
     * The wait ends only once the login-name view exists and shows the fixture user's name, which
     * means the profile response has been applied. The null check comes first so that text() never
     * casts a missing view.
     */
    private MainActivity myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitUntil(() -> main.findViewById(R.id.tv_user_login) != null
                && "买家小王".equals(text(main, R.id.tv_user_login)));
        return main;
    }

    /**
     * Throws if the id is missing or the view is not a TextView, so only pass ids of text views.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The server's avatar of U1 is a plain #E57373 square. */
    private static boolean showsServerAvatar(ImageView view) {
        // A placeholder or any drawable that is not a bitmap returns false, which keeps waitUntil
        // polling. Sampling pixel (32, 32) needs a bitmap at least 33 pixels on each side.
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(32, 32) == 0xFFE57373;
    }

    /**
     * getNextStartedActivity removes the intent it returns, and gives null when the click started
     * nothing, so each click's intent can be read only once.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileHotlineAndCustomerService() {
        myTab();
        assertEquals("VIP1", text(main, R.id.tv_grade));
        assertEquals("版本1.0", text(main, R.id.tv_versionNumber));
        // The avatar loads separately from the name, so its own wait is needed.
        Backend.waitUntil(() -> showsServerAvatar(main.findViewById(R.id.iv_BusinessHead)));

        main.findViewById(R.id.ll_phoneService).performClick();
        // The hotline dialog is the latest one because the click above opened it.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) hotline.findViewById(R.id.tv_phone)).getText().toString());
        TextView call = hotline.findViewById(R.id.tv_sure);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The customer-service intent carries the title, the login name as the user id, and user
        // data that includes the avatar path.
        Intent service = click(R.id.ll_contactService);
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("联系客服", service.getStringExtra(ServiceActivity.EXTRA_TITLE));
        assertEquals("买家小王", service.getStringExtra(ServiceActivity.EXTRA_USER_ID));
        assertTrue(service.getStringExtra(ServiceActivity.EXTRA_USER_DATA).contains("/uploads/avatar_u1.png"));
    }

    @Test
    public void settingsJoiningAndAboutScreens() {
        myTab();
        // This click is checked only for its target class. The ll_personSet click below builds the
        // settings screen from the intent the app itself created.
        assertEquals(PersonalSettingsActivity.class.getName(), click(R.id.ll_set).getComponent().getClassName());
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class,
                click(R.id.ll_personSet)).setup().get();
        // The settings screen loads the profile again on its own, so the test waits before reading
        // its fields.
        Backend.waitUntil(() -> "买家小王".equals(text(settings, R.id.tv_user_login)));
        assertEquals("个人设置", text(settings, R.id.tv_title));
        assertEquals("VIP1", text(settings, R.id.tv_grade));
        assertEquals("男", text(settings, R.id.tv_sex));
        Backend.waitUntil(() -> showsServerAvatar(settings.findViewById(R.id.iv_head)));

        // Building the joining screen from ll_enter's intent lets its contact button be checked:
        // it must also pass the login name to the service screen.
        GuaranteeActivity joining = Robolectric.buildActivity(GuaranteeActivity.class, click(R.id.ll_enter)).setup().get();
        assertEquals("我要入驻", text(joining, R.id.tv_title));
        joining.findViewById(R.id.btn_contactService).performClick();
        assertEquals("买家小王", shadowOf(joining).getNextStartedActivity().getStringExtra(ServiceActivity.EXTRA_USER_ID));

        AboutDaXiongActivity about = Robolectric.buildActivity(AboutDaXiongActivity.class, click(R.id.aboutDx)).setup().get();
        assertEquals("dxuser", text(about, R.id.tv_appName));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }

    @Test
    public void unknownTokenOpensOneExitDialogThatLeavesTheApp() {
        // The token is set before the activity is built, so the very first requests already carry
        // it.
        TCUserInfoMgr.getInstance().setUserId("dx-token-unknown");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The exit dialog appears only after a request is refused, so the test waits until it is
        // both created and showing.
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // the Follow tab's list is refused too, on the same screen: still one dialog
        main.findViewById(R.id.rb_follow).performClick();
        // Waiting 1.5 s of real time gives the Follow tab's request time to be answered and
        // refused before the dialogs are counted.
        long end = System.currentTimeMillis() + 1500;
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
        // Only dialogs still showing are counted, so both refusals must have led to the same
        // single dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", TCUserInfoMgr.getInstance().getUserId());
        assertTrue(main.isFinishing());
        // Leaving the app means the activity is finishing and no login or other screen was
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // with the Application context, as the live room, the follow list and the chat call it (x.app()
        // keeps the first test's Application under Robolectric, so the current one is passed)
        TCUserInfoMgr.getInstance().setUserId("dx-token-unknown");
        // The reset makes the next toast assertion see only the toast from this exitDialog call.
        ShadowToast.reset();
        // With the Application context the call still shows the toast, clears the id and starts no
        // screen.
        ScoreUtils.exitDialog(RuntimeEnvironment.getApplication());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", TCUserInfoMgr.getInstance().getUserId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
