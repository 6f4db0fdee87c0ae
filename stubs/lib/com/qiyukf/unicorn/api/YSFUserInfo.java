// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

/** The user shown to customer service: an id and a JSON data text. */
public class YSFUserInfo {
    public String userId;
    public String data;
}
