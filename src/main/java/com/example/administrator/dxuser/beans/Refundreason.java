package com.example.administrator.dxuser.beans;

/**
 * 退款原因：one selectable refund reason; type is the reason code 1-5 sent as "why".
 */
public class Refundreason {
    private int type;
    private String msg;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
