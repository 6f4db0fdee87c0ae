package com.example.administrator.dxuser.beans;

import com.qiyukf.unicorn.api.YSFOptions;

/**
 * 客服配置：the options object of the customer-service SDK, kept so the screens can set its
 * uiCustomization before opening the service window. MyApplication sets it at start.
 */
public class DemoCache {
    public static YSFOptions ysfOptions;
}
