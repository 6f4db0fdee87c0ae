package com.example.administrator.dxuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.administrator.dxuser.activitys.PaySuccessActivity;
import com.example.administrator.dxuser.activitys.PaymentMethodActivity;
import com.example.administrator.dxuser.application.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the WeChat pay result (the SDK looks for exactly <package>.wxapi.WXPayEntryActivity).
 * Success hides the payment screen's panel and opens PaySuccessActivity; a cancel or failure is
 * toasted. No UI of its own.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.handleIntent(intent, this)) {
            // Not a WeChat callback (or no API): nothing to show.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                PaymentMethodActivity.hide();
                startActivity(new Intent(this, PaySuccessActivity.class));
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
