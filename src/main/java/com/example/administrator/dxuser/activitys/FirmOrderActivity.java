/*
 * Shows an order for confirmation, lets the user pick or add a delivery address, and submits the
 * order before payment. onCreate reads the id extra and wires up clicks. Every onResume reloads
 * the order through confirmOrder, which fills the views and stores the consignee fields and the
 * order number. The submit button sends those stored fields through submitOrder, and its success
 * opens PaymentMethodActivity with that order number. A reply with status 200 counts as success;
 * any other status shows the server's msg, and 403 also opens ScoreUtils.exitDialog.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.CustomRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 确认订单界面
 * 及逻辑
 */
public class FirmOrderActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageButton ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    /**
     * Order id from the intent extra "id", or null if the extra is absent. confirmOrder and
     * submitOrder both send it, and it is passed on to PaymentMethodActivity.
     */
    String id;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_adress)
    TextView tvAdress;
    @Bind(R.id.ll_sure_xuanzedizhi)
    LinearLayout llSureXuanzedizhi;
    @Bind(R.id.ll_sure_addAdress)
    LinearLayout llSureAddAdress;
    @Bind(R.id.tv_babyPrice)
    TextView tvBabyPrice;
    @Bind(R.id.tv_tatolPrice)
    TextView tvTatolPrice;
    @Bind(R.id.btn_sureOrder)
    Button btnSureOrder;
    /**
     * Used only by postGetAddress for the screen it opens; onClick and the address dialog build
     * their own local intents.
     */
    Intent intent;
    @Bind(R.id.iv_Goods_image)
    ImageView ivGoodsImage;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_point_price)
    TextView tvPointPrice;

    /**
     * Consignee fields filled by the latest successful confirmOrder. The submit button checks
     * co_cons_name, which stays null until then, so no submit can happen before an order with an
     * address has loaded.
     */
    String co_cons_name;
    String co_cons_mobile;
    String co_cons_address;
    /**
     * Order number from confirmOrder. submitOrder's success callback reads this field rather than
     * taking it as a parameter, so it gets whatever the last confirmOrder stored.
     */
    String co_order_no;

    /**
     * Goods image URL from confirmOrder, reused by checkGoodImage for the enlarged view; an empty
     * or null value skips loading in both places.
     */
    String cgp_goods_image;
    /**
     * User token, read again from TCUserInfoMgr on each resume and reused by the submit button.
     */
    String token;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // setStatusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.white)); //改变状态栏颜色
        //实现状态栏文字颜色为暗色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_firmorder);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; initView below relies on the bound fields.
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reruns confirmOrder on every return to this screen,
        // for example after NewAddressActivity or AddressAdministrationActivity, so a newly chosen
        // or added address replaces the one shown.
        token = TCUserInfoMgr.getInstance().getUserId();
        confirmOrder(token, id);
    }

    /**
     * Sets the title and sends the clicks of five views to onClick.
     */
    private void initView() {
        tvTitle.setText("确认订单");
        ivBack.setOnClickListener(this);
        llSureAddAdress.setOnClickListener(this);
       llSureXuanzedizhi.setOnClickListener(this);
       btnSureOrder.setOnClickListener(this);
        ivGoodsImage.setOnClickListener(this);
    }


    /**
     * 获取收货地址列表，并跳转到地址管理或新增地址界面
     */
    public void postGetAddress() {
        String openid = TCUserInfoMgr.getInstance().getUserId();
        int type = 5;

        // The body carries type 5 and the token. The post runs asynchronously, and its reply
        // decides which address screen opens.
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/user/addAddress");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("token", openid);

        params.addQueryStringParameter("wd", "xUtils");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("postGetAddressresult", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONArray list = jsonObject.optJSONArray("data");
                        // A missing or non-array "data" value makes optJSONArray return null,
                        // which is treated like an empty list, so the user is sent to add an
                        // address.
                        if (list != null && list.length() > 0) {//有地址跳转地址管理界面
                            intent = new Intent(FirmOrderActivity.this, AddressAdministrationActivity.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        } else {//没有地址跳转地址新增界面
                            intent = new Intent(FirmOrderActivity.this, NewAddressActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // getString throws if "msg" is absent; the toast and the 403 dialog are
                        // then skipped and control goes to the catch below.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(FirmOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //用户登录失效后，弹出窗口
                            ScoreUtils.exitDialog(FirmOrderActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the user sees nothing and the screen stays as
                // it was.
                Log.e("ex", ex + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Builds a signed request. The current time, formatted down to milliseconds, goes through
     * ScoreUtils.getStringToMsecDate to give api_time. api_sign is the MD5 of the MD5 of api_time
     * followed by the fixed access key string, so an api_time of t gives md5(md5(t + key)). Both
     * are sent with the fixed account value, the order id and the token.
     */
    private void confirmOrder(String token, String id) {
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_ACCESS_KEY"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/confirmOrder");
        params.addBodyParameter("id", id);
        params.addBodyParameter("token", token);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("confirmOrder", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {

                        // getJSONObject and each getString below throw when a key is missing,
                        // which ends the update at that point: views set before it show the new
                        // values and later ones keep the old.
                        JSONObject object = jsonObject.getJSONObject("data");

                             co_cons_name = object.getString("co_cons_name");
                           co_cons_mobile = object.getString("co_cons_mobile");
                           co_cons_address = object.getString("co_cons_address");

                         // A non-empty name shows the address block filled from the reply. An
                         // empty name hides that block, shows the add-address entry and opens the
                         // non-cancelable prompt, so the prompt appears again on every resume
                         // while the order has no address.
                         if(!TextUtils.isEmpty(co_cons_name)){
                             llSureXuanzedizhi.setVisibility(View.VISIBLE);
                             llSureAddAdress.setVisibility(View.GONE);
                             tvName.setText(co_cons_name);
                             tvAdress.setText(co_cons_address);
                             tvPhone.setText(co_cons_mobile);
                         }
                        else {
                             llSureAddAdress.setVisibility(View.VISIBLE);
                             llSureXuanzedizhi.setVisibility(View.GONE);
                             showAddAdress();
                         }

                        co_order_no = object.getString("co_order_no");
                        String c_goods_no = object.getString("c_goods_no");
                        object.getString("co_add_time");
                        String co_sell_price = object.getString("co_sell_price");

                        // The unit price fills both price views, and the total is set separately;
                        // values of 12.00 and 24.00 show as ￥12.00 and ￥24.00.
                        tvPointPrice.setText("￥" + co_sell_price);
                        tvBabyPrice.setText("￥" + co_sell_price);

                        String co_total_price = object.getString("co_total_price");

                        tvTatolPrice.setText("￥" + co_total_price);

                         String c_goods_name = object.getString("c_goods_name");
                            // Goods number and name are joined with no separator, so "A01" and
                            // "Tea" show as "A01Tea".
                            tvGoodsName.setText(c_goods_no+c_goods_name);

                              cgp_goods_image = object.getString("cgp_goods_image");

                        // An empty or null URL skips loading and leaves ivGoodsImage as it was.
                        if (!TextUtils.isEmpty(cgp_goods_image)) {
                            ScoreUtils.loadCircularPicture(FirmOrderActivity.this,
                                    cgp_goods_image, R.mipmap.yujiazai, ivGoodsImage);
                        }

                    } else {
                        // Same handling as in postGetAddress: a missing msg skips to the catch.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(FirmOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //用户登录失效后，弹出窗口
                            ScoreUtils.exitDialog(FirmOrderActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The ids match the listeners set in initView; any other id falls through to default and
        // is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Changing the chosen address first asks the server whether addresses exist, then
            // opens either the list or the add screen.
            case R.id.ll_sure_xuanzedizhi:
                postGetAddress();
                break;

            case R.id.ll_sure_addAdress: {
                Intent intent = new Intent(this, NewAddressActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_Goods_image:
                checkGoodImage();
                break;
            case R.id.btn_sureOrder:
                // co_cons_name is null before the first successful confirmOrder and empty when the
                // order has no address; in both cases only the toast is shown.
                if(!TextUtils.isEmpty(co_cons_name)){
                    submitOrder(id,token,co_cons_name, co_cons_mobile, co_cons_address);
                }else {
                    Toast.makeText(this,"请先添加收货地址",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens a dialog with a larger, rounded copy of the goods image, which the iv_exit view
     * closes. The transparent window background lets the rounded layout show without the default
     * dialog frame.
     */
    private void checkGoodImage() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_checkgoodimage, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        //设置背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final CustomRoundAngleImageView iv_Goods_image = (CustomRoundAngleImageView) layout.findViewById(R.id.iv_goodImage);
        // Reuses the URL stored by confirmOrder, so before that call has succeeded the dialog
        // shows its layout's default image.
        if (!TextUtils.isEmpty(cgp_goods_image)) {

            ScoreUtils.loadCircularPicture(FirmOrderActivity.this,
                   cgp_goods_image, R.drawable.icon_head_px_defau, iv_Goods_image);
        }
        ImageView exit = (ImageView) layout.findViewById(R.id.iv_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Asks the user to add an address. setCancelable(false) means back presses and outside taps do
     * nothing, so only the two buttons close it.
     */
    private void showAddAdress() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(FirmOrderActivity.this)
                .inflate(R.layout.dialog_addadress, null);
        final Dialog dialog = new AlertDialog.Builder(FirmOrderActivity.this).create();
        dialog.setCancelable(false);
        // The content view is set on the window after show() because AlertDialog installs its own
        // layout when shown and would replace one set earlier. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the dialog window work with the input method.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tvBinding = (TextView) layout.findViewById(R.id.tv_clean);
        TextView sure = (TextView) layout.findViewById(R.id.tv_sure);
        // tv_clean only dismisses. tv_sure dismisses and opens NewAddressActivity, after which
        // onResume reloads the order.
        tvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FirmOrderActivity.this, NewAddressActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Sends the order id, token and consignee fields with the same time-based signature as
     * confirmOrder. On status 200 it opens PaymentMethodActivity with the co_order_no field and
     * the id parameter. It does not finish this screen, so going back returns here and onResume
     * reloads the order.
     */
    private void submitOrder(final String id, String token, String co_cons_name, String co_cons_mobile, String co_cons_address) {
        Log.e("co_cons_name",co_cons_name);
        Log.e("co_cons_mobile",co_cons_mobile);
        Log.e("co_cons_address",co_cons_address);
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_ACCESS_KEY"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/submitOrder");
        params.addBodyParameter("id", id);
        params.addBodyParameter("token", token);
        params.addBodyParameter("co_cons_name", co_cons_name);
        params.addBodyParameter("co_cons_mobile", co_cons_mobile);
        params.addBodyParameter("co_cons_address", co_cons_address);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getCode", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        Intent intent = new Intent(FirmOrderActivity.this, PaymentMethodActivity.class);
                        intent.putExtra("co_order_no",co_order_no);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(FirmOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //用户登录失效后，弹出窗口
                            ScoreUtils.exitDialog(FirmOrderActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Unlike the other requests, failures here reach the user: an exception whose text
            // contains "Connection reset" gets the switch-network message, and anything else gets
            // the generic failure message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex + "");
                if (ex.toString().contains("Connection reset")) {
                    Toast.makeText(FirmOrderActivity.this, "无法连接到服务器，请切换至移动网络重试。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FirmOrderActivity.this, "订单提交失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Unbinding after super.onDestroy nulls the bound views; the confirmOrder and postGetAddress
     * callbacks check isDestroyed() and return early instead of touching them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
