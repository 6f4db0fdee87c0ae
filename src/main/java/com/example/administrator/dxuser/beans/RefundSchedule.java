/*
 * Holds one refund record as plain fields: a status, a list of image strings, a recipient's name,
 * phone and address, an int remaining time, an order status, an id, a time, text content, a
 * message, an amount, a reason and a type. It has no logic; each getter returns its field and each
 * setter stores its argument, so whatever fills the object decides every value.
 */
package com.example.administrator.dxuser.beans;

import java.util.List;

public class RefundSchedule {
    private String cas_status;

    /**
     * The setter stores the list it is given rather than a copy, so later changes the caller makes
     * to that list show up here.
     */
    private List<String> cop_img;
    private String recipientsNmae;
    private String recipientsPhone;
    private String recipientsAdress;

    public String getCas_status() {
        return cas_status;
    }

    public void setCas_status(String cas_status) {
        this.cas_status = cas_status;
    }

    public List<String> getCop_img() {
        return cop_img;
    }

    public void setCop_img(List<String> cop_img) {
        this.cop_img = cop_img;
    }

    public String getRecipientsNmae() {
        return recipientsNmae;
    }

    public void setRecipientsNmae(String recipientsNmae) {
        this.recipientsNmae = recipientsNmae;
    }

    public String getRecipientsPhone() {
        return recipientsPhone;
    }

    public void setRecipientsPhone(String recipientsPhone) {
        this.recipientsPhone = recipientsPhone;
    }

    public String getRecipientsAdress() {
        return recipientsAdress;
    }

    public void setRecipientsAdress(String recipientsAdress) {
        this.recipientsAdress = recipientsAdress;
    }

    /**
     * casLastTime is the only int field, so it defaults to 0 when never set; every other field is
     * a String or List and defaults to null.
     */
    public int getCasLastTime() {
        return casLastTime;
    }

    public void setCasLastTime(int casLastTime) {
        this.casLastTime = casLastTime;
    }

    public String getCopOrderStatus() {
        return copOrderStatus;
    }

    public void setCopOrderStatus(String copOrderStatus) {
        this.copOrderStatus = copOrderStatus;
    }

    private int casLastTime;
    private String copOrderStatus;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    private String time;
    private String context;

    public String getCop_msg() {
        return cop_msg;
    }

    public void setCop_msg(String cop_msg) {
        this.cop_msg = cop_msg;
    }

    private String cop_msg;

    /**
     * The refund amount is kept as text, so any arithmetic on it first needs parsing by the
     * caller.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getCopWhy() {
        return copWhy;
    }

    public void setCopWhy(String copWhy) {
        this.copWhy = copWhy;
    }

    public String getCopType() {
        return copType;
    }

    public void setCopType(String copType) {
        this.copType = copType;
    }

    private String refundAmount;
    private String copWhy;
    private String copType;
}
