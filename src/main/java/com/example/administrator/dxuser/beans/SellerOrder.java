/*
 * Holds one seller-side order as plain fields: ids, goods name, image and number, prices, address,
 * order statuses, add time, user id, shipping and return numbers, an auto-cancel time and an
 * evaluation flag. It has no logic; each getter returns its field and each setter stores its
 * argument unchanged, so the values depend entirely on what fills the object.
 */
package com.example.administrator.dxuser.beans;

public class SellerOrder {
    private String id;
    private String c_goods_name;
    private String goods_image;
    private String Order_status_string;
    private String co_order_no;

    /**
     * gid and co_gid are separate fields with their own accessors; setting one does not change the
     * other.
     */
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    private String gid;

    private String co_cons_address;

    /**
     * auto_cancel_time and co_evaluate are the only int fields and read 0 when never set; the
     * String fields read null.
     */
    public int getAuto_cancel_time() {
        return auto_cancel_time;
    }

    public void setAuto_cancel_time(int auto_cancel_time) {
        this.auto_cancel_time = auto_cancel_time;
    }

    private int auto_cancel_time;
    /**
     * The prices are stored as text, so comparing or adding them first needs parsing by the
     * caller.
     */
    private String co_total_price;
    private String c_goods_no;

    private String co_point_price;

    public int getCo_evaluate() {
        return co_evaluate;
    }

    public void setCo_evaluate(int co_evaluate) {
        this.co_evaluate = co_evaluate;
    }

    private int co_evaluate;

    public String getCo_send_expno() {
        return co_send_expno;
    }

    public void setCo_send_expno(String co_send_expno) {
        this.co_send_expno = co_send_expno;
    }

    public String getCas_return_expno() {
        return cas_return_expno;
    }

    public void setCas_return_expno(String cas_return_expno) {
        this.cas_return_expno = cas_return_expno;
    }

    private String co_send_expno;


    private String cas_return_expno;

    public String getOrder_status_string() {
        return Order_status_string;
    }

    /**
     * No "this." is needed here, because Java names are case-sensitive: the parameter
     * order_status_string and the field Order_status_string are different names.
     */
    public void setOrder_status_string(String order_status_string) {
        Order_status_string = order_status_string;
    }

    /**
     * cop_order_status and co_order_status are separate status fields, each with its own getter
     * and setter.
     */
    public String getCop_order_status() {
        return cop_order_status;
    }

    public void setCop_order_status(String cop_order_status) {
        this.cop_order_status = cop_order_status;
    }

    public String getCo_order_status() {
        return co_order_status;
    }

    public void setCo_order_status(String co_order_status) {
        this.co_order_status = co_order_status;
    }

    public String getCo_add_time() {
        return co_add_time;
    }

    public void setCo_add_time(String co_add_time) {
        this.co_add_time = co_add_time;
    }

    public String getCo_uid() {
        return co_uid;
    }

    public void setCo_uid(String co_uid) {
        this.co_uid = co_uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCo_cons_address() {
        return co_cons_address;
    }

    public void setCo_cons_address(String co_cons_address) {
        this.co_cons_address = co_cons_address;
    }

    public String getCo_gid() {
        return co_gid;
    }

    public void setCo_gid(String co_gid) {
        this.co_gid = co_gid;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getCo_order_no() {
        return co_order_no;
    }

    public void setCo_order_no(String co_order_no) {
        this.co_order_no = co_order_no;
    }

    public String getC_goods_name() {
        return c_goods_name;
    }

    public void setC_goods_name(String c_goods_name) {
        this.c_goods_name = c_goods_name;
    }

    public String getCo_point_price() {
        return co_point_price;
    }

    public void setCo_point_price(String co_point_price) {
        this.co_point_price = co_point_price;
    }

    public String getCo_total_price() {
        return co_total_price;
    }

    public void setCo_total_price(String co_total_price) {
        this.co_total_price = co_total_price;
    }

    public String getC_goods_no() {
        return c_goods_no;
    }

    public void setC_goods_no(String c_goods_no) {
        this.c_goods_no = c_goods_no;
    }

    private String cop_order_status;
    private String co_order_status;
    private String co_add_time;

    private String co_uid;
    private String co_gid;
}
