// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

/** Options given to Unicorn.init. */
public class YSFOptions {
    public UICustomization uiCustomization;
}
