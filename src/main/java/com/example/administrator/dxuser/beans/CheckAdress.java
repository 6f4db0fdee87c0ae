/*
 * Plain data holder for one delivery address. Each field has one getter and one setter with no
 * checks, so any value, null included, is stored exactly as given.
 */
package com.example.administrator.dxuser.beans;

import java.io.Serializable;

/**
 * 收货地址：one saved delivery address of /api/user/addAddress (type 5), plus the address
 * list's tick flag chick. Serializable because it travels in a Bundle to ReviseAdressActivity.
 */
public class CheckAdress implements Serializable {
    /**
     * A fixed id lets an instance serialized into a Bundle be read back even after compatible
     * field changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The address id is kept as a String, not a number.
     */
    private String id;
    private String name;
    private String phone;
    private String area;
    private String xiangxiadress;
    /** 1 = default address. */
    private int isdefault;
    /**
     * Starts false on a new instance; it is a screen-side flag with no setter logic.
     */
    private boolean chick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getXiangxiadress() {
        return xiangxiadress;
    }

    public void setXiangxiadress(String xiangxiadress) {
        this.xiangxiadress = xiangxiadress;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Returns only what setChick last stored; nothing in this class changes it.
     */
    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }
}
