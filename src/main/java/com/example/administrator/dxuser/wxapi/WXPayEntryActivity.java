package com.example.administrator.dxuser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.dxuser.activitys.PaySuccessActivity;
import com.example.administrator.dxuser.activitys.PaymentMethodActivity;
import com.example.administrator.dxuser.application.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the WeChat pay result (the SDK looks for exactly <package>.wxapi.WXPayEntryActivity).
 * Success hides the payment screen's panel and opens PaySuccessActivity; any other result just
 * returns to the payment screen. No UI of its own.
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
        if (!MyApplication.mWxApi.handleIntent(intent, this)) {
            // Not a WeChat callback: nothing to show.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PaymentMethodActivity.hide();
            startActivity(new Intent(this, PaySuccessActivity.class));
        }
        finish();
    }
}
