package com.example.administrator.dxuser.application;

import android.app.Application;
import android.content.Context;

import com.example.administrator.dxuser.beans.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

/**
 * Sets up what every screen relies on: xUtils (x.http(), x.app(), x.image()), the WeChat API used
 * for payment, the NetEase IM client of the live chat and the customer-service options.
 */
public class MyApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI mWxApi;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
        SDKOptions options = new SDKOptions();
        options.appKey = "YOUR_NIM_APP_KEY";
        NIMClient.init(this, null, options);
        DemoCache.ysfOptions = new YSFOptions();
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", DemoCache.ysfOptions, null);
    }

    public static Context getContext() {
        return context;
    }
}
