/*
 * Drives checkout in Robolectric against the stub server that the Backend rule starts for each
 * test. An awaiting-payment order's details screen leads to FirmOrderActivity, and from there to
 * the address list or the new-address screen, then on to PaymentMethodActivity. checkout() and
 * paymentScreen() build that chain: each step catches the Intent the previous screen started,
 * builds the next activity from it, and uses Backend.waitUntil to let the server's replies arrive.
 * The pay tests either register a WeChat package so the SDK sends a PayReq that nothing answers,
 * or hand a PayResp straight to WXPayEntryActivity, then check the payment screen and the screens
 * started next.
 */
package com.example.administrator.dxuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.AddressAdministrationActivity;
import com.example.administrator.dxuser.activitys.FirmOrderActivity;
import com.example.administrator.dxuser.activitys.MybuyActivity;
import com.example.administrator.dxuser.activitys.NewAddressActivity;
import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.PaySuccessActivity;
import com.example.administrator.dxuser.activitys.PaymentMethodActivity;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Must be public for JUnit to apply it. before() starts a new server from the seed file for
     * every test, so a submitted order or a changed default address in one test is not seen by the
     * next.
     */
    @Rule
    public Backend backend = new Backend();

    /** Order details of an awaiting-payment order, then its "付款" button: the checkout screen. */
    private static ActivityController<FirmOrderActivity> checkout(String orderId) {
        // The details screen reads the order id from "id". The "intent" value 1 is passed as its
        // caller in the app would pass it; the rest of the chain only relies on the pay button
        // then showing.
        Intent in = new Intent().putExtra("id", orderId).putExtra("intent", 1);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, in).setup().get();
        View pay = details.findViewById(R.id.btn_payment);
        // Waiting until the pay button is shown is how the helper waits for the order's reply to
        // load; clicking it earlier could start nothing.
        Backend.waitUntil(pay::isShown);
        pay.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the same intent is
        // not seen again. Its extras are then passed unchanged into the checkout screen.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(FirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume. The controller is returned rather than the
        // activity so a test can pause, stop and later restart the same screen.
        return Robolectric.buildActivity(FirmOrderActivity.class, next).setup();
    }

    /**
     * Casts the found view, so an id that is not a TextView fails here with a ClassCastException
     * rather than in the assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * WeChat as the SDK finds it installed: the package with its signing certificate and the
     * meta-data the SDK reads. None of its code exists, so nothing ever answers a PayReq.
     */
    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The SDK compares the installed package's signing certificate with WX_CERT, so this must
        // match exactly or the SDK treats WeChat as absent.
        wx.signatures = new Signature[]{new Signature(WX_CERT)};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // Declares the SDK version WeChat supports as exactly the level the SDK needs for pay, so
        // the app's support check passes.
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Only the shadow package manager learns of the package. No activity code exists behind
        // it, so the pay intent is recorded and never answered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }


    @Test
    public void confirmsPicksAnotherDefaultAddressAndSubmits() {
        ActivityController<FirmOrderActivity> fc = checkout("1");
        FirmOrderActivity firm = fc.get();
        // Waits for both the contact name and a total that starts with ￥. Both the address reply
        // and the order reply must have arrived before the assertion runs.
        Backend.waitUntil(() -> text(firm, R.id.tv_name).length() > 0 && text(firm, R.id.tv_tatolPrice).startsWith("￥"));
        assertEquals("广东省深圳市南山区科技园路1号", text(firm, R.id.tv_adress));

        // The address row opens the address list in pick mode; the assertions check this through
        // the "type" extra "1".
        firm.findViewById(R.id.ll_sure_xuanzedizhi).performClick();
        Backend.waitUntil(() -> shadowOf(firm).peekNextStartedActivity() != null);
        Intent toList = shadowOf(firm).getNextStartedActivity();
        assertEquals(AddressAdministrationActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("1", toList.getStringExtra("type"));
        // Pausing and stopping puts the checkout in the background while the list is on top. The
        // later restart then runs its return path, which has to pick up the new address.
        fc.pause().stop();

        AddressAdministrationActivity list = Robolectric.buildActivity(AddressAdministrationActivity.class, toList).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        // The seeded user has two addresses. Row 1 is the one the checkout does not show at first.
        Backend.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // getView builds a fresh row from the adapter, not one laid out on screen, so the click
        // reaches the listener that the adapter sets on the row.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_checkAdress).performClick();
        // Picking an address in pick mode finishes the list; waiting for that lets its request to
        // the server complete first.
        Backend.waitUntil(list::isFinishing);

        // Resumes the same checkout instance. Its text must change without a rebuild, so it has to
        // reload the address on return.
        fc.restart().start().resume();
        Backend.waitUntil(() -> text(firm, R.id.tv_adress).equals("北京市北京市朝阳区建国路88号"));
        firm.findViewById(R.id.btn_sureOrder).performClick();
        Backend.waitUntil(() -> shadowOf(firm).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(firm).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("1", toPay.getStringExtra("id"));
        // The order number is produced at submit time, so only its presence is checked, not its
        // value.
        assertTrue(toPay.getStringExtra("co_order_no").length() > 0);
    }

    @Test
    public void withoutAnAddressRefusesToSubmitAndLeadsToNewAddress() {
        // Switches to the second seeded user before any screen is built. The test expects this
        // user to have no address, which the screens then react to.
        TCUserInfoMgr.getInstance().setUserId("dx-token-u2");
        FirmOrderActivity firm = checkout("19").get();
        // The add-address row and the prompt dialog both appear once the address reply comes back
        // empty.
        Backend.waitUntil(() -> firm.findViewById(R.id.ll_sure_addAdress).isShown() && ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's confirm button opens NewAddressActivity.
        prompt.findViewById(R.id.tv_sure).performClick();
        assertEquals(NewAddressActivity.class.getName(), shadowOf(firm).getNextStartedActivity().getComponent().getClassName());

        // The add-address row itself is a second way into the same screen.
        firm.findViewById(R.id.ll_sure_addAdress).performClick();
        assertEquals(NewAddressActivity.class.getName(), shadowOf(firm).getNextStartedActivity().getComponent().getClassName());

        // Submitting without an address only shows the toast. The null check below proves nothing
        // was started.
        firm.findViewById(R.id.btn_sureOrder).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(firm).getNextStartedActivity());
    }

    /** Checkout of order 1 submitted: the payment screen. */
    private static PaymentMethodActivity paymentScreen() {
        FirmOrderActivity firm = checkout("1").get();
        // The name is waited for so the submit below sends a complete order.
        Backend.waitUntil(() -> text(firm, R.id.tv_name).length() > 0);
        firm.findViewById(R.id.btn_sureOrder).performClick();
        Backend.waitUntil(() -> shadowOf(firm).peekNextStartedActivity() != null);
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class, shadowOf(firm).getNextStartedActivity()).setup().get();
        // The total must equal the checkout's, and the countdown must read 24:00:00 or 23:mm:ss;
        // for example 23:59:58 matches. That means a day-long payment window has just been opened
        // for this order.
        Backend.waitUntil(() -> text(pay, R.id.tv_total).equals(text(firm, R.id.tv_tatolPrice)) && text(pay, R.id.tv_shenyuTime).matches("2[34]:\\d\\d:\\d\\d"));
        return pay;
    }

    @Test
    public void paysWithWeChatAndTheOrderStaysUnpaid() {
        PaymentMethodActivity pay = paymentScreen();
        // WeChat is registered before pay is tapped, so the SDK's installed check run by the pay
        // button finds it.
        installWeChat();
        pay.findViewById(R.id.btn_surePay).performClick();
        // The started intent is read from the application's shadow rather than from the payment
        // screen's, so the test does not depend on which context the SDK starts WeChat from.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        PayReq req = new PayReq();
        // fromBundle reads the PayReq fields back from the extras the SDK wrote, so each one can
        // be checked below.
        req.fromBundle(sent.getExtras());
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);
        assertEquals("YOUR_WECHAT_MCH_ID", req.partnerId);
        // The prepay id comes from the server's reply to this order, so the check shows that the
        // server was asked before WeChat was called.
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(32, req.nonceStr.length());
        assertEquals(32, req.sign.length());

        // Nothing answers from WeChat: the order still awaits payment.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl).getVisibility());
        // A new details screen for order 1 still shows the pay button, so the server still counts
        // the order as unpaid.
        OrderDetailsActivity again = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        Backend.waitUntil(() -> again.findViewById(R.id.btn_payment).isShown());
    }

    /** The pay result as WeChat delivers it to WXPayEntryActivity, with the SDK's own checksum. */
    private static WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's keys.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        b.putString("_mmessage_appPackage", "com.tencent.mm");
        b.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        // setup() runs onCreate with this intent, which is where the entry activity passes it to
        // the SDK's handler.
        return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(b)).setup().get();
    }

    @Test
    public void aSuccessfulPayResultOpensPaySuccessAndThenMyOrdersAwaitingShipment() {
        PaymentMethodActivity pay = paymentScreen();
        WXPayEntryActivity entry = payResult(BaseResp.ErrCode.ERR_OK);
        // The entry screen finishes by itself whatever the result; this test and the next both
        // rely on that.
        assertTrue(entry.isFinishing());
        // The payment screen was not touched here, yet its rl view is hidden after a successful
        // result, so it reacts to a result that arrives at another activity.
        assertEquals(View.GONE, pay.findViewById(R.id.rl).getVisibility());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        success.findViewById(R.id.btn_IKnow).performClick();
        success.findViewById(R.id.iv_back).performClick();
        success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The three exits each started one intent. The loop removes them in the order they were
        // started, and each must open MybuyActivity with type 2.
        for (int i = 0; i < 3; i++) {
            Intent orders = shadowOf(success).getNextStartedActivity();
            assertEquals(MybuyActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(2, orders.getIntExtra("type", 0));
        }
    }

    @Test
    public void anUnpaidResultDoesNotOpenPaySuccess() {
        PaymentMethodActivity pay = paymentScreen();
        // A cancelled payment gives a non-zero errCode, so no success screen opens and rl stays
        // visible.
        WXPayEntryActivity entry = payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl).getVisibility());
    }

    /** The certificate the SDK checks WeChat's signature against. */
    private static final String WX_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
