/*
 * Shows the payment screen for one order. On creation it binds its views, registers a WeChat API
 * object, makes the rl layout visible and posts a signed request whose reply fills the total label
 * and starts the remaining-time countdown. Listeners on the two payment checkboxes keep them
 * mutually exclusive. Pressing confirm with the WeChat box checked posts a second signed request,
 * and the returned prepay fields are wrapped in a PayReq and sent on a worker thread through the
 * application-wide WeChat API. The static layout reference lets other code hide it through hide(),
 * and onDestroy unbinds the views.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.application.MyApplication;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付方式页面
 */
public class PaymentMethodActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.tv_shenyuTime)
    CountdownView tvShenyuTime;//剩余时间倒计时
    @Bind(R.id.tv_total)
    TextView tvTotal;//订单应付总金额
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.cb_wechatpayment)
    CheckBox cbWechatpayment;//微信支付方式
    @Bind(R.id.cb_alipaypayment)
    CheckBox cbAlipaypayment;//支付宝支付方式
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.btn_surePay)
    Button btnSurePay;//确认支付按钮
    @Bind(R.id.ll_findSever)
    LinearLayout llFindSever;//找人工客服
    @Bind(R.id.tv1)
    TextView tv1;
    /**
     * Created and registered in onCreate, this object is used only for the installed-version check
     * in orderPay; the payment request itself goes through MyApplication.mWxApi.
     */
    private IWXAPI api;
    /**
     * Filled in onCreate from TCUserInfoMgr's user ID and sent as the token parameter in both
     * requests.
     */
    String token;//用户token
    /**
     * Read from the launching intent and sent as order_no when paying; it is not used by the
     * order-detail request.
     */
    String co_order_no;//订单号
    /**
     * Static so that hide() can reach it without an instance. Each onCreate replaces it, so it
     * holds the layout of the most recently created screen.
     */
    static RelativeLayout rl;

    /**
     * Needed because Window.setStatusBarColor exists only from Lollipop. The light-status-bar flag
     * used below is defined from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏背景为白色
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));

        //状态栏字体及图标显示为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_paymentmethod);
        // Binding must come after setContentView so that the finder can locate the IDs. initView
        // reads the bound fields, so it must come after binding.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        // The layout is shown on every creation and stays visible until hide() is called.
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setVisibility(View.VISIBLE);
        token = TCUserInfoMgr.getInstance().getUserId();
        // The id extra selects the order in the orderDetail request that follows.
        String id = getIntent().getStringExtra("id");
        orderInfo(id);
        token = TCUserInfoMgr.getInstance().getUserId();
        co_order_no = getIntent().getStringExtra("co_order_no");
    }

    /**
     * Hides the layout held in the static field; before any instance has set the field, it does
     * nothing.
     */
    public static void hide() {
        if(rl!=null){
            rl.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvTitle.setText("选择支付方式");
        ivBack.setOnClickListener(this);
        btnSurePay.setOnClickListener(this);
        llFindSever.setOnClickListener(this);
        //微信支付checkbox选择时的监听
        cbWechatpayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // After any change to either box, one is checked and the other is not. Checking
                // this box unchecks the other, and unchecking it checks the other. The other
                // listener's echo then requests a state this box already has, and setChecked fires
                // no event for an unchanged state, so the calls stop after one round.
                if (isChecked) {
                    cbAlipaypayment.setChecked(false);
                } else {
                    cbAlipaypayment.setChecked(true);
                }
            }
        });
        //支付宝支付checkbox选择时的监听
        cbAlipaypayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWechatpayment.setChecked(false);
                } else {
                    cbWechatpayment.setChecked(true);
                }
            }
        });
    }

    /**
     * 获取订单剩余支付时间和总金额
     */
    private void orderInfo(final String id) {
        Log.e("id6666", id);
        // api_time is the current time, formatted to milliseconds and then converted by
        // ScoreUtils.getStringToMsecDate. api_sign is the MD5 of the MD5 of api_time followed by
        // the fixed secret, the text api and the account name. The server receives all three
        // values together with the token and the order id.
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "api" + "YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderDetail");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderInfo", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 200 fills the screen. Any other status shows the server's msg
                    // text, and 403 also opens ScoreUtils.exitDialog.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String co_total_price = jsonObject1.getString("co_total_price");
                        tvTotal.setText("￥" +co_total_price);
                        // co_last_time is in seconds: for example, 900 becomes 900000 ms, and the
                        // countdown starts at fifteen minutes.
                        int co_last_time = jsonObject1.getInt("co_last_time");
                        long timeMillis = co_last_time * 1000;
                        tvShenyuTime.start(timeMillis);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(PaymentMethodActivity.this,message,Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(PaymentMethodActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks a key read above, ends here. Only the
                    // stack trace is printed, and the labels keep their earlier text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the total and the countdown stay as they were.
                Log.e("ex", "" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.iv_back:
                finish();
                break;
            //联系客服
            case R.id.ll_findSever:
                MainActivity.consultService(this, null, null, null);
                break;
            //确认支付按钮
            case R.id.btn_surePay:
                // Only the WeChat box leads to a request. co_order_no, not the id used for
                // orderDetail, is sent as the order number, with trade type APP.
                if (cbWechatpayment.isChecked()) {
                    orderPay(co_order_no, "APP", token);
                }
                if (cbAlipaypayment.isChecked()) {

                }
                break;
        }
    }

    /**
     * 微信支付逻辑
     */
    private void orderPay(final String order_no, final String trade_type, final String token) {
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        // The signature is built with the same scheme as in orderInfo, from a fresh timestamp
        // taken at the moment of the click.
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "api" + "YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/wx_Pay/orderPay");
        params.addBodyParameter("order_no", order_no);
        params.addBodyParameter("trade_type", trade_type);
        params.addBodyParameter("token", token);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderPay", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // data carries the prepay fields that the WeChat request needs; the
                        // server's paySign field becomes the request's sign.
                        JSONObject wechat = jsonObject.getJSONObject("data");
                        final String appid = wechat.getString("appid");
                        final String partnerid = wechat.getString("partnerid");
                        final String prepayid = wechat.getString("prepayid");
                        final String noncestr = wechat.getString("noncestr");
                        final String timestamp = wechat.getString("timestamp");
                        final String sign = wechat.getString("paySign");
                        boolean isPaySupported;
                        // Payment goes ahead only if the installed WeChat reports an API level of
                        // at least PAY_SUPPORTED_SDK_INT. Otherwise the toast simply shows the
                        // text false.
                        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                            isPaySupported = true;
                        } else {
                            isPaySupported = false;
                        }
                        if (isPaySupported) {
                            // packageValue is the fixed text Sign=WXPay rather than a value from
                            // the server.
                            pay(appid, partnerid, prepayid, "Sign=WXPay", noncestr, timestamp, sign);
                        } else {
                            Toast.makeText(PaymentMethodActivity.this, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(PaymentMethodActivity.this,message,Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(PaymentMethodActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // Only a reset connection produces a message for the user; all other errors are
                // only logged.
                if (ex.toString().contains("Connection reset")) {
                    Toast.makeText(PaymentMethodActivity.this, "无法连接到服务器，请切换至移动网络重试。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void pay(final String appid, final String partnerid, final String prepayid, final String packageValue, final String noncestr, final String timestamp, final String sign) {
        // The toast runs on the calling thread before the worker starts. On the worker, the
        // request is assembled and handed to the WeChat app through the application-wide API
        // object, not the api field, and sendReq's return value is ignored.
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = appid;
                req.partnerId = partnerid;
                req.prepayId = prepayid;
                req.packageValue = packageValue;
                req.nonceStr = noncestr;
                req.timeStamp = timestamp;
                req.sign = sign;
                MyApplication.mWxApi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 电话客服弹窗
     */
    private void showPhoneService() {
        // Builds a dialog that back presses and outside taps cannot dismiss. Its window content is
        // set after show(), once the dialog's window has been created. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets the dialog's window take input-method focus.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_phoneservice, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
        TextView tv_clean = (TextView) layout.findViewById(R.id.tv_clean);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        tv_sure.setText("呼叫");
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialed is whatever text the inflated layout shows in tv_phone.
                String phone = tv_phone.getText().toString();
                intentToCall(phone);
                dialog.dismiss();
            }
        });
    }

    /**
     * 跳转至拨号界面
     */
    public void intentToCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. A network callback that arrives after this must check
        // isDestroyed before touching views, as orderInfo's onSuccess does.
        ButterKnife.unbind(this);
    }
}
