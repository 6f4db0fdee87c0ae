/*
 * Shows the refund progress of one order and the actions open to it. onCreate reads the order id
 * from the Intent and the user id as token, binds the views, and orderInfo posts to
 * /api/order/orderDetail. On a 200 reply, co_order_status together with cas_status picks one
 * action panel and its buttons, and only then does refund load the history rows into listview.
 * onClick sends the panel buttons to logistics screens, the amend form, customer service, or a
 * confirm dialog whose confirm posts orderRefund. Every request carries the same token, id,
 * api_time and api_sign, and a 403 reply opens ScoreUtils.exitDialog.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.RefundScheduleAdapter;
import com.example.administrator.dxuser.beans.RefundSchedule;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so that initView can hand this activity to every button; onClick
 * then tells the buttons apart by view id.
 */
public class RefundScheduleActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.btn_refundschedule1_cancellationRefund)
    Button btnRefundschedule1CancellationRefund;
    @Bind(R.id.btn_refundschedule1_viewLogistics)
    Button btnRefundschedule1ViewLogistics;
    /**
     * This panel is shown when cas_status is "1", under order status "5" or "6".
     */
    @Bind(R.id.ll_refundschedule1)
    LinearLayout llRefundschedule1;
    @Bind(R.id.btn_refundschedule2_cancellationRefund)
    Button btnRefundschedule2CancellationRefund;
    @Bind(R.id.btn_refundschedule2_Returnlogistics)
    Button btnRefundschedule2Returnlogistics;
    @Bind(R.id.btn_refundschedule2_viewLogistics)
    Button btnRefundschedule2ViewLogistics;
    /**
     * This panel is shown for cas_status "3", and its cancel button is hidden in that case.
     */
    @Bind(R.id.ll_refundschedule2)
    LinearLayout llRefundschedule2;
    @Bind(R.id.btn_refundschedule3_viewLogistics)
    Button btnRefundschedule3ViewLogistics;
    /**
     * This panel is shown for cas_status "4" or "5" when co_cons_address is empty and
     * co_send_expno is not.
     */
    @Bind(R.id.ll_refundschedule3)
    LinearLayout llRefundschedule3;
    @Bind(R.id.btn_refundFailed_contactService)
    Button btnRefundFailedContactService;
    @Bind(R.id.btn_refundFailed_Returnlogistics)
    Button btnRefundFailedReturnlogistics;
    @Bind(R.id.btn_refundFailed_viewLogistics)
    Button btnRefundFailedViewLogistics;
    /**
     * This panel is shown for cas_status "6" and "8"; for "8" its cancel and contact buttons are
     * hidden.
     */
    @Bind(R.id.ll_refundFailed)
    LinearLayout llRefundFailed;
    @Bind(R.id.btn_Returnsing_Returnlogistics)
    Button btnReturnsingReturnlogistics;
    @Bind(R.id.btn_Returnsing_viewLogistics)
    Button btnReturnsingViewLogistics;
    /**
     * This panel is shown for cas_status "9", and for "4" or "5" when co_cons_address is
     * non-empty.
     */
    @Bind(R.id.ll_Returnsing)
    LinearLayout llReturnsing;
    /**
     * Belongs to no panel: onClick opens customer service from it whatever the refund status is.
     */
    @Bind(R.id.ll_contactService)
    LinearLayout llContactService;
    @Bind(R.id.btn_refusalofRefund_amendedPetition)
    Button btnRefusalofRefundAmendedPetition;
    @Bind(R.id.btn_refusalofRefund_cancellationRefund)
    Button btnRefusalofRefundCancellationRefund;
    @Bind(R.id.btn_refusalofRefund_viewLogistics)
    Button btnRefusalofRefundViewLogistics;
    /**
     * This panel is shown for cas_status "2". Its cancel button is hidden, and its amend button
     * keeps the layout's visibility.
     */
    @Bind(R.id.ll_refusalofRefund)
    LinearLayout llRefusalofRefund;
    @Bind(R.id.btn_refundFailed_cancellationRefund)
    Button btnRefundFailedCancellationRefund;
    /**
     * Holds the history list. refund makes it visible on any 200 reply, even when the reply has no
     * rows.
     */
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    /**
     * User id from TCUserInfoMgr, sent as the token parameter of all three requests.
     */
    String token;
    /**
     * Order id from the Intent extra "id", or null if that extra is absent. It is sent with every
     * request and passed on as "id" to each screen this one opens.
     */
    String id;

    /**
     * Rows behind the history adapter. refund appends to this list, and the adapter is built on
     * this same list.
     */
    private List<RefundSchedule> scheduleList = new ArrayList<>();
    /**
     * Set per history row from cas_last_time. When a row lacks the key or its value is not a
     * number, the earlier row's value stays, or 0 for the first row.
     */
    int cas_last_time;

    /**
     * These three hold the recipient name, phone and address from each history row. When a row
     * lacks them, they carry over from an earlier row.
     */
    String cas_platform_name;
    String cas_platform_mobile;
    String cas_platform_address;
    /**
     * Order-detail value. For cas_status "4" and "5", a non-empty address chooses llReturnsing
     * over llRefundschedule3.
     */
    String co_cons_address;
    /**
     * The order-detail cas_platform_address, kept apart from the per-row cas_platform_address
     * field. A non-empty value shows the return-logistics buttons.
     */
    String cas_platform_address1;
    /**
     * Return tracking number from the order detail. returnLogistics opens the tracking screen when
     * it is non-empty, and the entry form when it is empty or null.
     */
    String cas_return_expno;
    /**
     * Delivery tracking number. A non-empty value shows the view-logistics button of whichever
     * panel is chosen.
     */
    String co_send_expno;
    /**
     * Image paths of the history row being parsed. A new list is made for each row, so rows never
     * share one.
     */
    List<String> child;
    /**
     * Turns the status bar white with dark icons, inflates and binds the layout, reads the token
     * and the order id, then starts the detail request and wires the click listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            Window window = getWindow();


            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag has to be set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            window.setStatusBarColor(getResources().getColor(android.R.color.white));


            // Asks for dark status-bar icons so that they stay visible on the white bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_refundschedule);
        // Must follow setContentView, because the binder looks the ids up in the inflated content;
        // every later use of a view field depends on this call.
        ButterKnife.bind(this);
        token = TCUserInfoMgr.getInstance().getUserId();
        id = getIntent().getStringExtra("id");
        // orderInfo only starts an asynchronous request. Its callback reads view fields that bind
        // has already filled, and on success it chains refund.
        orderInfo();
        initView();
    }

    /**
     * Back from a screen it opened (e.g. the return-shipment form), it is built again, so the
     * panel and the history show the order as it is now.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }

    /**
     * Sets the title and makes this activity the click listener of the back button, the contact
     * row and every panel button; tvFunction and ll get no listener. Each id registered here has a
     * matching case in onClick.
     */
    private void initView() {
        tvTitle.setText("退款进度");
        ivBack.setOnClickListener(this);
        llContactService.setOnClickListener(this);
        btnRefundschedule1CancellationRefund.setOnClickListener(this);
        btnRefundschedule1ViewLogistics.setOnClickListener(this);
        btnRefundschedule2CancellationRefund.setOnClickListener(this);
        btnRefundschedule2Returnlogistics.setOnClickListener(this);
        btnRefundschedule2ViewLogistics.setOnClickListener(this);
        btnRefundschedule3ViewLogistics.setOnClickListener(this);
        btnRefundFailedContactService.setOnClickListener(this);
        btnRefundFailedReturnlogistics.setOnClickListener(this);
        btnRefundFailedViewLogistics.setOnClickListener(this);
        btnReturnsingReturnlogistics.setOnClickListener(this);
        btnReturnsingViewLogistics.setOnClickListener(this);
        btnRefusalofRefundCancellationRefund.setOnClickListener(this);
        btnRefusalofRefundAmendedPetition.setOnClickListener(this);
        btnRefusalofRefundViewLogistics.setOnClickListener(this);
        btnRefundFailedCancellationRefund.setOnClickListener(this);

    }

    /**
     * Fetches the order detail and shows the panel that fits it. Any parse failure before the
     * final refund(id) call leaves the panels as the layout set them and skips the history load.
     */
    private void orderInfo() {

        // The current time, formatted with milliseconds, is turned into api_time by
        // ScoreUtils.getStringToMsecDate. api_time is sent as it is and also hashed into api_sign,
        // so both must come from this one value.
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());//已经转化成String的时间
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // api_sign is MD5Util.md5 applied twice to api_time followed by a fixed string; refund and
        // orderRefund build it the same way.
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));//MD5加密后签名
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderDetail");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time",api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account","YOUR_API_ACCOUNT");
        // post returns at once. onSuccess runs later with the raw body, by which time the user may
        // have left the screen.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderInfo", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    // A body that is not JSON, or that has no status, throws here and ends in the
                    // outer catch, which only logs.
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {

                        JSONObject orderData = jsonObject.getJSONObject("data");
                        // cas_return_expno, co_cons_address and cas_platform_address are optional.
                        // A missing key is logged, and the field keeps its earlier value, which is
                        // null on a first load.
                        try {
                            cas_return_expno = orderData.getString("cas_return_expno");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Required: if co_send_expno is missing, the throw skips every panel and
                        // the refund call.
                        co_send_expno = orderData.getString("co_send_expno");

                        try {
                            co_cons_address = orderData.getString("co_cons_address");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String order_status = orderData.getString("co_order_status");//获取订单状态
                        try {

                            cas_platform_address1 = orderData.getString("cas_platform_address");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only order statuses "5" and "6" lead to a panel; any other value goes
                        // straight to refund(id). Each cas_status test below is its own if, but a
                        // string equals at most one of them, so at most one branch runs.
                        if (order_status.equals("5")) {
                            // Read only under order status "5" or "6". A missing key ends in the
                            // outer catch, with no panel shown and no history loaded.
                            String cas_status = orderData.getString("cas_status");

                            // Example: cas_status "1" with co_send_expno "12345" shows
                            // llRefundschedule1 with its view-logistics button. With an empty
                            // number, the panel shows without that button.
                            if (cas_status.equals("1")) {

                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundschedule1ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule1ViewLogistics.setVisibility(View.GONE);
                                }

                                llRefundschedule1.setVisibility(View.VISIBLE);

                            }

                            if (cas_status.equals("2")) {
                                btnRefusalofRefundCancellationRefund.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefusalofRefundViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefusalofRefundViewLogistics.setVisibility(View.GONE);
                                }
                                llRefusalofRefund.setVisibility(View.VISIBLE);

                            }
                            // For cas_status "3", return-logistics appears when
                            // cas_platform_address1 is non-empty and view-logistics when
                            // co_send_expno is non-empty.
                            if (cas_status.equals("3")) {
                                btnRefundschedule2CancellationRefund.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundschedule2Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule2Returnlogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundschedule2ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule2ViewLogistics.setVisibility(View.GONE);
                                }

                                llRefundschedule2.setVisibility(View.VISIBLE);

                            }
                            // Example: with co_cons_address holding any text and co_send_expno
                            // empty, llReturnsing shows and its view button is gone. With
                            // co_cons_address empty, llRefundschedule3 shows only if co_send_expno
                            // is non-empty.
                            if (cas_status.equals("4")) {

                                if (!TextUtils.isEmpty(co_cons_address)) {

                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingViewLogistics.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(cas_platform_address1)) {
                                        btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                    }
                                    llReturnsing.setVisibility(View.VISIBLE);

                                } else {
                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        llRefundschedule3.setVisibility(View.VISIBLE);
                                    } else {
                                        llRefundschedule3.setVisibility(View.GONE);
                                    }
                                }

                            }
                            // cas_status "5" takes exactly the same steps as "4".
                            if (cas_status.equals("5")) {

                                if (!TextUtils.isEmpty(co_cons_address)) {

                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingViewLogistics.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(cas_platform_address1)) {
                                        btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                    }
                                    llReturnsing.setVisibility(View.VISIBLE);

                                } else {
                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        llRefundschedule3.setVisibility(View.VISIBLE);
                                    } else {
                                        llRefundschedule3.setVisibility(View.GONE);
                                    }

                                }

                            }

                            // cas_status "6" shows llRefundFailed, with its cancel and contact
                            // buttons as the layout set them.
                            if (cas_status.equals("6")) {


                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundFailedViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundFailedReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedReturnlogistics.setVisibility(View.GONE);
                                }
                                llRefundFailed.setVisibility(View.VISIBLE);

                            }
                            // Same as "6", then hides cancel and contact, leaving at most the two
                            // logistics buttons.
                            if (cas_status.equals("8")) {


                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundFailedViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundFailedReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedReturnlogistics.setVisibility(View.GONE);
                                }
                                llRefundFailed.setVisibility(View.VISIBLE);
                                btnRefundFailedCancellationRefund.setVisibility(View.GONE);
                                btnRefundFailedContactService.setVisibility(View.GONE);
                            }
                            // Unlike "4" and "5", cas_status "9" shows llReturnsing without
                            // checking co_cons_address.
                            if (cas_status.equals("9")) {


                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnReturnsingViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                }
                                llReturnsing.setVisibility(View.VISIBLE);

                            }

                        }
                        // Order status "6" runs the same cas_status table as "5", with the same
                        // panel and buttons for each value.
                        if (order_status.equals("6")) {


                            String cas_status = orderData.getString("cas_status");
                            if (cas_status.equals("1")) {

                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundschedule1ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule1ViewLogistics.setVisibility(View.GONE);
                                }
                                llRefundschedule1.setVisibility(View.VISIBLE);

                            }

                            if (cas_status.equals("2")) {
                                btnRefusalofRefundCancellationRefund.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefusalofRefundViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefusalofRefundViewLogistics.setVisibility(View.GONE);
                                }
                                llRefusalofRefund.setVisibility(View.VISIBLE);

                            }
                            if (cas_status.equals("3")) {

                                btnRefundschedule2CancellationRefund.setVisibility(View.GONE);


                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundschedule2ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule2ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundschedule2Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundschedule2Returnlogistics.setVisibility(View.GONE);
                                }


                                llRefundschedule2.setVisibility(View.VISIBLE);


                            }
                            if (cas_status.equals("4")) {

                                if (!TextUtils.isEmpty(co_cons_address)) {

                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingViewLogistics.setVisibility(View.GONE);
                                    }

                                    if (!TextUtils.isEmpty(cas_platform_address1)) {
                                        btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                    }

                                    llReturnsing.setVisibility(View.VISIBLE);

                                } else {
                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        llRefundschedule3.setVisibility(View.VISIBLE);
                                    } else {
                                        llRefundschedule3.setVisibility(View.GONE);
                                    }
                                }

                            }
                            if (cas_status.equals("5")) {


                                if (!TextUtils.isEmpty(co_cons_address)) {

                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingViewLogistics.setVisibility(View.GONE);
                                    }

                                    if (!TextUtils.isEmpty(cas_platform_address1)) {
                                        btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                    } else {
                                        btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                    }


                                    llReturnsing.setVisibility(View.VISIBLE);

                                } else {
                                    if (!TextUtils.isEmpty(co_send_expno)) {
                                        llRefundschedule3.setVisibility(View.VISIBLE);
                                    } else {
                                        llRefundschedule3.setVisibility(View.GONE);
                                    }
                                }

                            }

                            if (cas_status.equals("6")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundFailedViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundFailedReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedReturnlogistics.setVisibility(View.GONE);
                                }
                                llRefundFailed.setVisibility(View.VISIBLE);

                            }
                            if (cas_status.equals("8")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefundFailedViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnRefundFailedReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefundFailedReturnlogistics.setVisibility(View.GONE);
                                }
                                llRefundFailed.setVisibility(View.VISIBLE);
                                btnRefundFailedCancellationRefund.setVisibility(View.GONE);
                                btnRefundFailedContactService.setVisibility(View.GONE);
                            }
                            if (cas_status.equals("9")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnReturnsingViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnReturnsingViewLogistics.setVisibility(View.GONE);
                                }
                                btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(cas_platform_address1)) {
                                    btnReturnsingReturnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnReturnsingReturnlogistics.setVisibility(View.GONE);
                                }
                                llReturnsing.setVisibility(View.VISIBLE);

                            }

                        }

                        // The history request is chained here, so it runs only after a 200 detail
                        // reply that parsed through every required key.
                        refund(id);


                    }else if(status==403){

                        // A 403 reply opens ScoreUtils.exitDialog; any other non-200 status shows
                        // nothing.
                        ScoreUtils.exitDialog(RefundScheduleActivity.this);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is only logged. The panels stay as the layout set them, and refund
            // is never called.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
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
     * Dispatches on the clicked view's id. The four cancel buttons open the same confirmation. The
     * six view-logistics buttons all open DeliveryLogisticsActivity with the order id, and the
     * three return-logistics buttons all go through returnLogistics.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refundschedule1_cancellationRefund:
                // Type 2 turns the dialog into a cancel-refund confirmation; nothing is sent until
                // its confirm button is pressed.
                showPhoneService(2);
                break;
            case R.id.btn_refundschedule1_viewLogistics:
                Intent intent = new Intent(this, DeliveryLogisticsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.btn_refundschedule2_cancellationRefund:
                showPhoneService(2);

                break;
            case R.id.btn_refundschedule2_Returnlogistics:
                returnLogistics();
                break;
            case R.id.btn_refundschedule2_viewLogistics:
                Intent intent1 = new Intent(this, DeliveryLogisticsActivity.class);
                intent1.putExtra("id",id);
                startActivity(intent1);
                break;
            case R.id.btn_refundschedule3_viewLogistics:
                Intent intent3 = new Intent(this, DeliveryLogisticsActivity.class);
                intent3.putExtra("id",id);
                startActivity(intent3);
                break;
            case R.id.btn_refundFailed_cancellationRefund:
                showPhoneService(2);

                break;
            case R.id.btn_refundFailed_Returnlogistics:
                returnLogistics();
                break;
            case R.id.btn_refundFailed_viewLogistics:
                Intent intent6 = new Intent(this, DeliveryLogisticsActivity.class);
                intent6.putExtra("id",id);
                startActivity(intent6);
                break;
            case R.id.btn_refundFailed_contactService:

                // Opens customer service through MainActivity.consultService with null for the
                // other three arguments; ll_contactService makes the same call.
                MainActivity.consultService(this, null, null, null);

                break;
            case R.id.btn_Returnsing_Returnlogistics:
                returnLogistics();

                break;
            case R.id.btn_Returnsing_viewLogistics:
                Intent intent7 = new Intent(this, DeliveryLogisticsActivity.class);
                intent7.putExtra("id",id);
                startActivity(intent7);
                break;
            case R.id.ll_contactService:
                MainActivity.consultService(this, null, null, null);
                break;
            case R.id.btn_refusalofRefund_amendedPetition:
                // Opens AppDrawbackActivity for this order. When the user comes back, onRestart
                // rebuilds this screen with fresh data.
                Intent intent2 = new Intent(this, AppDrawbackActivity.class);
                intent2.putExtra("id", id);
                startActivity(intent2);

                break;
            case R.id.btn_refusalofRefund_cancellationRefund:
                showPhoneService(2);
                break;
            case R.id.btn_refusalofRefund_viewLogistics:
                Intent intent5 = new Intent(this, DeliveryLogisticsActivity.class);
                intent5.putExtra("id",id);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between showing and entering the return shipment. Example: cas_return_expno "12345"
     * opens ReturnLogisticsActivity, while null or "" opens ModifyRlogisticsActivity with type 1.
     * On return, onRestart fetches the detail again, so cas_return_expno is read anew.
     */
    private void returnLogistics() {
        if (!TextUtils.isEmpty(cas_return_expno)) {
            Intent intent = new Intent(this, ReturnLogisticsActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, ModifyRlogisticsActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("type",1);
            startActivity(intent);

        }
    }

    /**
     * Builds a two-button dialog from dialog_phoneservice. Type 1 labels confirm for calling and
     * makes it dial the text of tv_phone. Type 2 asks whether to cancel the refund and makes
     * confirm call orderRefund. For any other type the layout's labels stay, and confirm only
     * closes the dialog.
     */
    private void showPhoneService(int type) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_phoneservice, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // dismiss it.
        dialog.setCancelable(false);
        // show() comes first because the AlertDialog sets up its own content while showing;
        // setContentView afterwards replaces that content with the inflated layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // 允许对话框内弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // tv_phone holds the question for type 2; on the type 1 path, confirm dials whatever text
        // it holds.
        final TextView tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
        if (type == 2) {
            tv_phone.setText("确定要取消退款吗");
        }
        TextView tvClean = (TextView) layout.findViewById(R.id.tv_clean);
        TextView sure = (TextView) layout.findViewById(R.id.tv_sure);
        if (type == 1) {
            sure.setText("呼叫");
        }
        if (type == 2) {
            sure.setText("确定");
            tvClean.setText("再想想");
        }

        tvClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (type == 1) {
                    String phone = tv_phone.getText().toString();
                    intentToCall(phone);
                }
                if (type == 2) {
                    // orderRefund is asynchronous, so the dialog closes right away while the
                    // screen stays until the reply arrives.
                    orderRefund();

                }

                dialog.dismiss();

            }
        });
    }

    // 根据电话号码跳转至拨号界面
    public void intentToCall(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Loads the refund history. The parameter id hides the field, and both hold the order id here.
     * Each "data" entry becomes a RefundSchedule appended to scheduleList, and nothing here clears
     * that list first.
     */
    private void refund(String id) {
        // Signed exactly as in orderInfo, with a fresh api_time of its own.
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";

        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());//已经转化成String的时间
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));//MD5加密后签名
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/refund");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time",api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account","YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("refund", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Shown on any 200 reply before the rows are parsed, so an empty history
                        // still shows the section.
                        llShow.setVisibility(View.VISIBLE);

                            try {
                                // A data value that is not an array throws into the inner catch;
                                // llShow stays visible and no adapter is set.
                                JSONArray history = jsonObject.getJSONArray("data");

                                for (int i = 0; i < history.length(); i++) {
                                    JSONObject object = history.getJSONObject(i);


                                    // These nine keys are required. If one is missing, the throw
                                    // lands in the catch below and stops the loop. Rows added so
                                    // far stay in scheduleList, but the adapter is never set.
                                    String cop_add_time = object.getString("cop_add_time");
                                    String id = object.getString("id");
                                    String cop_order_status = object.getString("cop_order_status");
                                    String cas_status = object.getString("cas_status");
                                    String status_name = object.getString("status_name");
                                    String cas_refund_amount = object.getString("cas_refund_amount");
                                    String cop_why = object.getString("cop_why");
                                    String cop_type = object.getString("cop_type");
                                    String cop_msg = object.getString("cop_msg");

                                    try {

                                        // getInt also accepts a numeric string. A missing or
                                        // non-numeric value is logged, and cas_last_time keeps the
                                        // earlier row's value.
                                        cas_last_time = object.getInt("cas_last_time");
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    try {
                                        // The three reads share one try. If cas_platform_address
                                        // is missing, mobile and name are not read for this row
                                        // either, and all three keep the earlier row's values.
                                        cas_platform_address = object.getString("cas_platform_address");
                                        cas_platform_mobile = object.getString("cas_platform_mobile");
                                        cas_platform_name = object.getString("cas_platform_name");
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    try {


                                        // A new list is made per row. If cop_img is missing the
                                        // row gets an empty list, and if an entry fails, the paths
                                        // read before it stay.
                                        child = new ArrayList<String>();
                                        JSONArray cop_img = object.getJSONArray("cop_img");
                                        for (int j = 0; j < cop_img.length(); j++) {


                                            String Card_img_path = cop_img.getString(j);
                                            child.add(Card_img_path);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    // Copies the parsed values into one RefundSchedule. The last
                                    // five setters take fields rather than locals, so they get
                                    // whatever the latest successful read left in those fields.
                                    RefundSchedule refundSchedule = new RefundSchedule();
                                    refundSchedule.setId(id);
                                    refundSchedule.setCopOrderStatus(cop_order_status);
                                    refundSchedule.setCas_status(cas_status);
                                    refundSchedule.setContext(status_name);
                                    refundSchedule.setTime(cop_add_time);
                                    refundSchedule.setCop_msg(cop_msg);
                                    refundSchedule.setRefundAmount(cas_refund_amount);
                                    refundSchedule.setCopType(cop_type);
                                    refundSchedule.setCopWhy(cop_why);
                                    refundSchedule.setCasLastTime(cas_last_time);
                                    refundSchedule.setRecipientsNmae(cas_platform_name);
                                    refundSchedule.setRecipientsPhone(cas_platform_mobile);
                                    refundSchedule.setRecipientsAdress(cas_platform_address);
                                    refundSchedule.setCop_img(child);
                                    scheduleList.add(refundSchedule);


                                }

                                // Example: three parsed rows give an adapter over scheduleList
                                // with three entries, and setListViewHeightBasedOnChildren1 then
                                // sizes the ListView for them. With no rows, no adapter is set.
                                if (scheduleList.size()>0){
                                    RefundScheduleAdapter adapter = new RefundScheduleAdapter(RefundScheduleActivity.this, scheduleList);
                                    listview.setAdapter(adapter);
                                    ScoreUtils.setListViewHeightBasedOnChildren1(listview);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    } else {

                        // A non-200 reply must carry msg. Without it, the throw lands in the outer
                        // catch, so there is no toast and, even for 403, no exit dialog.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(RefundScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                        if(status==403){

                            ScoreUtils.exitDialog(RefundScheduleActivity.this);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Posts status 7 for this order to /api/order/orderRefund, signed like the other two requests.
     * On 200 it shows msg in a toast and closes the screen; on any other status it shows msg and,
     * for 403, opens the exit dialog.
     */
    private void orderRefund() {

        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());//已经转化成String的时间
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));//MD5加密后签名
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderRefund");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        // 7：取消退款
        params.addBodyParameter("status", "7");
        params.addBodyParameter("api_time",api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account","YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("refund", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {


                        try {
                            // On a 200 reply, a missing msg is caught here, so the screen stays
                            // open and shows nothing.
                            String message = jsonObject.getString("msg");
                            Toast.makeText(RefundScheduleActivity.this, message, Toast.LENGTH_SHORT).show();

                            // The toast stays visible after finish closes this screen.
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        String message = jsonObject.getString("msg");
                        Toast.makeText(RefundScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                        if(status==403){

                            ScoreUtils.exitDialog(RefundScheduleActivity.this);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
    protected void onDestroy() {
        // Unbinding nulls every @Bind field, which is why the orderInfo and refund callbacks
        // return early once isDestroyed is true.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
