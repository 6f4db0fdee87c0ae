// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

/** Where a consultation was started from. */
public class ConsultSource {
    public String sourceUrl;
    public String sourceTitle;
    public String custom;

    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
