/*
 * Plain holder for one followed live's fields. Every field is a String with one getter and one
 * setter and no checks, so the values stay as unparsed text.
 */
package com.example.administrator.dxuser.beans;

/**
 * 关注的直播：one followed live of /api/live/favorite_list. type is live_type: "0" 未开播,
 * "1" 回放, "2" 直播中.
 */
public class LiveTelecastList {
    private String id;
    private String img;
    private String des;
    private String title;
    private String subhead;
    private String peopleNummber;
    /**
     * Because type is a String, compare it with "2", not with the number 2.
     */
    private String type;
    /**
     * Stream address, named like the pull_url key that VideoFragment reads from the live_info
     * reply.
     */
    private String pull_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    /**
     * The viewer count arrives as text and has to be parsed before any arithmetic.
     */
    public String getPeopleNummber() {
        return peopleNummber;
    }

    public void setPeopleNummber(String peopleNummber) {
        this.peopleNummber = peopleNummber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }
}
