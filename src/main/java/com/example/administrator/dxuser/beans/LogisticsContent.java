package com.example.administrator.dxuser.beans;

/**
 * 物流信息：one tracking event. time is "yyyy-MM-dd HH:mm:ss" (MessListAdapter splits it on the
 * space).
 */
public class LogisticsContent {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
