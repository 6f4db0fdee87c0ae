/*
 * Keeps one user profile for the whole process: a single manager, built when the class is
 * initialised, owns one TCUserInfo record and exposes each of its fields through a setter and a
 * getter. Every caller of getInstance reads and writes that same record, so a value set anywhere
 * is seen everywhere until it is overwritten, and nothing here resets it. Accessors assign and
 * return references directly, without locking. The record also holds three order-list fragments;
 * AllOrderFragment registers itself from its initView so that other code can reach the live
 * instance.
 */
package com.example.administrator.dxuser.beans;

import com.example.administrator.dxuser.fragment.AllOrderFragment;
import com.example.administrator.dxuser.fragment.ObligationFragment;
import com.example.administrator.dxuser.fragment.RejectedFragment;

public class TCUserInfoMgr {
    private String TAG = getClass().getName();
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no lazy check on first use.
     */
    private static TCUserInfoMgr instance = new TCUserInfoMgr();
    private TCUserInfo mUserInfo = null;
    /**
     * Private, so the static field holds the only manager. The record is made once here and
     * mUserInfo is never reassigned, so no accessor meets a null record.
     */
    private TCUserInfoMgr() {
        mUserInfo = new TCUserInfo();
    }
    public static TCUserInfoMgr getInstance() {
        return instance;
    }

    /**
     * Inner (non-static) class, so a TCUserInfo can only be made from a manager instance. Fields
     * given "" make their getters return the empty string before any setter runs. mode, sex,
     * cardimg_b, shopname, weichat and roomId start as null, and examinei and examineb start at 0.
     */
    public class TCUserInfo {

        public String mode;
        public String streamName = "";
        public String imei = "";
        public String sex;
        public String orderid = "";
        public String anchorId = "";
        public String userId = "";
        public String phone = "";
        public String idcard = "";
        public String cardname = "";
        public String cardimg_b;
        public String adress = "";
        public String shopname;
        public String weichat;
        public String bankCardNumber = "";
        public int examinei;
        public int examineb;
        public String roomId;
        public String creatorAccid = "";
        public String imaccid = "";
        public String imtoken ="";
        public String exitToken = "" ;
        public String orderHint = "";
        public String nickname = "";
        public String headPic = "";
        /**
         * Nothing in this class assigns coverPic or location, and the record is reachable only
         * through the private mUserInfo, so getCoverPic and getLocation return the empty string.
         */
        public String coverPic = "";
        public String cardimg_z = "";
        public String bankimg_z = "";
        public String location = "";
        public String bankName = "";

        public String biaoji = "";

        public String couponsSum = "";

        /**
         * References to live fragments, null until each one is registered. A later registration
         * replaces the earlier one, and the reference is kept after that fragment's view is
         * destroyed.
         */
        public AllOrderFragment allOrderFragment;
        public ObligationFragment obligationFragment;
        public RejectedFragment rejectedFragment;
    }

    /**
     * Each setter overwrites one field of the shared record. Passing null stores null, so a getter
     * whose field started as "" can later return null.
     */
    public void setMode(String mode){mUserInfo.mode = mode;}
    public void setRoomId(String roomId){mUserInfo.roomId = roomId;}
    public void setStreamName(String streamName){mUserInfo.streamName = streamName;}
    public void setImei(String imei){
        mUserInfo.imei = imei;
    }
    public void setSex(String sex){
        mUserInfo.sex = sex;
    }
    public void setImaccid(String imaccid){mUserInfo.imaccid = imaccid;}
    public void setImtoken(String imtoken){mUserInfo.imtoken = imtoken;}
    public void setExitToken(String exitToken){mUserInfo.exitToken = exitToken;}
    public void setAnchorId(String anchorId){mUserInfo.anchorId = anchorId;}
    public void setCreatorAccid(String creatorAccid){mUserInfo.creatorAccid = creatorAccid;}
    public void setOrderHint(String orderHint){mUserInfo.orderHint = orderHint;}
    public void setNickname(String nickname){mUserInfo.nickname = nickname;}
    public void setUserId(String userId){mUserInfo.userId = userId;}
    public void setAdress(String adress){mUserInfo.adress = adress;}
    public void setOrderid(String orderid){mUserInfo.orderid = orderid;}
    public void setPhone(String phone){mUserInfo.phone = phone;}
    public void setIdcard(String idcard){mUserInfo.idcard = idcard;}
    public void setCardname(String cardname){mUserInfo.cardname = cardname;}
    public void setCardimg_b(String cardimg_b){mUserInfo.cardimg_b = cardimg_b;}
    public void setCardimg_z(String cardimg_z){mUserInfo.cardimg_z = cardimg_z;}
    public void setBankimg_z(String bankimg_z){mUserInfo.bankimg_z = bankimg_z;}

    public void setShopname(String shopname){mUserInfo.shopname = shopname;}

    public void setExaminei(int examinei){mUserInfo.examinei = examinei;}
    public void setWeichat(String weichat){mUserInfo.weichat = weichat;}
    public void setExamineb(int examineb){mUserInfo.examineb = examineb;}
    public void setBankCardNumber(String bankCardNumber){mUserInfo.bankCardNumber = bankCardNumber;}
    public void setBankName(String bankName){mUserInfo.bankName = bankName;}

    public void setHeadPic(String headPic){mUserInfo.headPic = headPic;}
    public void setBiaoji(String biaoji){mUserInfo.biaoji = biaoji;}
    public void setCouponsSum(String couponsSum){mUserInfo.couponsSum = couponsSum;}
    /**
     * Called from AllOrderFragment.initView, so getAllOrderFragment returns null until that
     * fragment has found its views.
     */
    public void setAllOrderFragment(AllOrderFragment allOrderFragment){
        mUserInfo.allOrderFragment = allOrderFragment;
    }
    public void setObligationFragment(ObligationFragment obligationFragment){
        mUserInfo.obligationFragment = obligationFragment;
    }
    public void setRejectedFragment(RejectedFragment rejectedFragment){
        mUserInfo.rejectedFragment = rejectedFragment;
    }


    /**
     * Returns null until setMode runs, unlike most String getters here, whose fields start as the
     * empty string.
     */
    public String getMode() {
        return mUserInfo.mode;
    }

    public String getCreatorAccid() {
        return mUserInfo.creatorAccid;
    }

    public String getStreamName() {
        return mUserInfo.streamName;
    }

    public String getAnchorId() {
        return mUserInfo.anchorId;
    }

    public String getImei(){
        return  mUserInfo.imei;
    }

    public String getSex(){
        return  mUserInfo.sex;
    }

    public String getRoomId() {
        return mUserInfo.roomId;
    }

    public String getImaccid(){
        return mUserInfo.imaccid;
    }

    public String getImtoken() {
        return mUserInfo.imtoken;
    }

    public String getExitToken() {
        return mUserInfo.exitToken;
    }

    public String getOrderHint() {
        return mUserInfo.orderHint;
    }

    public String getUserId() {
        return mUserInfo.userId;
    }

    public String getAdress() {
        return mUserInfo.adress;
    }

    public String getOrderid() {
        return mUserInfo.orderid;
    }
    public String getNickname(){
        return mUserInfo.nickname;
    }
    public String getHeadPic(){
        return mUserInfo.headPic;
    }
    public String getPhone(){
        return mUserInfo.phone;
    }
    public String getIdcard(){
        return mUserInfo.idcard;
    }
    public String getCardname() {
        return mUserInfo.cardname;
    }

    public String getCardimg_b() {
        return mUserInfo.cardimg_b;
    }

    public String getCardimg_z() {
        return mUserInfo.cardimg_z;
    }

    public String getBankimg_z() {
        return mUserInfo.bankimg_z;
    }


    public String getShopname() {
        return mUserInfo.shopname;
    }

    public String getWeichat() {
        return mUserInfo.weichat;
    }




    public String getBankCardNumber() {
        return mUserInfo.bankCardNumber;
    }

    public String getBankName() {
        return mUserInfo.bankName;
    }

    /**
     * Both int values read 0 until their setters run, and callers cannot tell that apart from a
     * stored 0.
     */
    public int getExaminei() {
        return mUserInfo.examinei;
    }

    public int getExamineb() {
        return mUserInfo.examineb;
    }

    public String getCoverPic() {
        return mUserInfo.coverPic;
    }

    public String getLocation() {
        return mUserInfo.location;
    }

    public String getBiaoji() {
        return mUserInfo.biaoji;
    }

    public  String getCouponsSum(){
        return mUserInfo.couponsSum;
    }

    public AllOrderFragment getAllOrderFragment(){
        return mUserInfo.allOrderFragment;
    }
    public ObligationFragment getObligationFragment() {
        return mUserInfo.obligationFragment;
    }
    public RejectedFragment getRejectedFragment() {
        return mUserInfo.rejectedFragment;
    }
}
