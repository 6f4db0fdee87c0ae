// Stand-in for the Qiyu customer-service SDK (not served by any registry; the service is not rebuilt): only the members this app calls.
package com.qiyukf.unicorn.api;

/** Look of the customer-service screen. */
public class UICustomization {
    /** Avatar URL of the user, shown on the right of the chat. */
    public String rightAvatar;
    /** Colour resource of the buttons. */
    public int buttonBackgroundColorList;
    public boolean titleCenter;
}
