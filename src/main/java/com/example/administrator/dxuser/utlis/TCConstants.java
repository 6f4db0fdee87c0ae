package com.example.administrator.dxuser.utlis;

/**
 * 服务器地址。
 * URL has no trailing '/': every caller appends a path that starts with "/api/". It is read from
 * the system property "dx.server.url" each time an instance is made, so a test or a start command
 * can point the app at its own server; the default is the server on this machine.
 */
public class TCConstants {

    public String URL = baseUrl();

    private static String baseUrl() {
        String url = System.getProperty("dx.server.url", "http://127.0.0.1:8099").trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
