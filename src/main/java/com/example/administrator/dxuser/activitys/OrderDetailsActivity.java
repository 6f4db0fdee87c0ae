/*
 * Shows one order's details and the actions allowed in its current state. onCreate binds the views
 * and wires the clicks, then each onResume posts the order id to the orderDetail endpoint. The
 * callback fills the text rows, stores shipping and return fields, hides all twelve state panels
 * and shows the ones matching co_order_status and, for refunds, cas_status. Click handlers forward
 * the order id, plus gid or cas_return_expno where needed, to other screens. The confirm dialog
 * from showBusinessName starts the cancel-refund or confirm-receipt request, and all requests are
 * asynchronous xUtils posts.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.example.administrator.dxuser.MainActivity;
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

//订单详情
public class OrderDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Read once, when the activity object is constructed and before onCreate runs. orderInfo,
     * orderRefund and confirmReceipt all send this value, while postGetAddress reads the user id
     * again on its own.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.btn_OrderDetail_orderStaus)
    TextView btnOrderDetailOrderStaus;
    @Bind(R.id.iv_orderStaus)
    ImageView ivOrderStaus;
    @Bind(R.id.tv_shenyuTime)
    CountdownView tvShenyuTime;
    @Bind(R.id.ll_countdownView)
    RelativeLayout llCountdownView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_moblie)
    TextView tvMoblie;
    @Bind(R.id.tv_adress)
    TextView tvAdress;
    @Bind(R.id.tv_shoppImage)
    ImageView tvShoppImage;
    @Bind(R.id.tv_shoppName)
    TextView tvShoppName;
    @Bind(R.id.tv_shoppPrice)
    TextView tvShoppPrice;
    @Bind(R.id.ll_findSever)
    LinearLayout llFindSever;
    @Bind(R.id.tv_Ordertime)
    TextView tvOrdertime;
    @Bind(R.id.tv_orderNumber)
    TextView tvOrderNumber;
    @Bind(R.id.tv_orderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.tv_BabyPrice)
    TextView tvBabyPrice;
    @Bind(R.id.tv_IdentificationFee)
    TextView tvIdentificationFee;
    @Bind(R.id.btn_toShipped_applicationDrawback)
    Button btnToShippedApplicationDrawback;
    @Bind(R.id.btn_toShipped_viewLogistics)
    Button btnToShippedViewLogistics;
    @Bind(R.id.btn_toShipped_ConfirmReceipt)
    Button btnToShippedConfirmReceipt;
    @Bind(R.id.ll_toShipped)
    LinearLayout llToShipped;
    @Bind(R.id.btn_DealDone_viewLogistics)
    Button btnDealDoneViewLogistics;
    @Bind(R.id.btn_DealDone_Viewevaluation)
    Button btnDealDoneViewevaluation;
    @Bind(R.id.ll_DealDone)
    LinearLayout llDealDone;
    @Bind(R.id.btn_DealDone_valuationviewLogistics)
    Button btnDealDoneValuationviewLogistics;
    @Bind(R.id.btn_DealDone_evaluation)
    Button btnDealDoneEvaluation;
    @Bind(R.id.ll_DealDone_valuation)
    LinearLayout llDealDoneValuation;
    @Bind(R.id.btn_Refunddetails_Refundschedule)
    Button btnRefunddetailsRefundschedule;
    @Bind(R.id.btn_Refunddetails_CancellationRefund)
    Button btnRefunddetailsCancellationRefund;
    @Bind(R.id.btn_Refunddetails_viewLogistics)
    Button btnRefunddetailsViewLogistics;
    @Bind(R.id.ll_Refunddetails)
    LinearLayout llRefunddetails;

    @Bind(R.id.btn_Refunddetails2_Refundschedule)
    Button btnRefunddetails2Refundschedule;
    @Bind(R.id.btn_Refunddetails2_CancellationRefund)
    Button btnRefunddetails2CancellationRefund;
    @Bind(R.id.btn_Refunddetails2_viewLogistics)
    Button btnRefunddetails2ViewLogistics;
    @Bind(R.id.btn_Refunddetails2_Amendedpetition)
    Button btnRefunddetails2Amendedpetition;
    @Bind(R.id.ll_Refunddetails2)
    LinearLayout llRefunddetails2;
    @Bind(R.id.btn_Refunddetails3_viewLogistics)
    Button btnRefunddetails3ViewLogistics;
    @Bind(R.id.btn_Refunddetails3_Viewprogress)
    Button btnRefunddetails3Viewprogress;
    @Bind(R.id.ll_Refunddetails3)
    LinearLayout llRefunddetails3;
    @Bind(R.id.btn_Refunddetails4_Refundschedule)
    Button btnRefunddetails4Refundschedule;
    @Bind(R.id.btn_Refunddetails4_CancellationRefund)
    Button btnRefunddetails4CancellationRefund;
    @Bind(R.id.btn_Refunddetails4_Returnlogistics)
    Button btnRefunddetails4Returnlogistics;
    @Bind(R.id.btn_Refunddetails4_viewLogistics)
    Button btnRefunddetails4ViewLogistics;
    @Bind(R.id.ll_Refunddetails4)
    LinearLayout llRefunddetails4;
    @Bind(R.id.btn_Refunddetails5_Refundschedule)
    Button btnRefunddetails5Refundschedule;
    @Bind(R.id.btn_Refunddetails5_Returnlogistics)
    Button btnRefunddetails5Returnlogistics;
    @Bind(R.id.btn_Refunddetails5_viewLogistics)
    Button btnRefunddetails5ViewLogistics;
    @Bind(R.id.ll_Refunddetails5)
    LinearLayout llRefunddetails5;
    @Bind(R.id.btn_Refunddetails6_contactService)
    Button btnRefunddetails6ContactService;
    @Bind(R.id.btn_Refunddetails6_viewLogistics)
    Button btnRefunddetails6ViewLogistics;
    @Bind(R.id.btn_Refunddetails6_Returnlogistics)
    Button btnRefunddetails6Returnlogistics;
    @Bind(R.id.btn_Refunddetails6_Viewprogress)
    Button btnRefunddetails6Viewprogress;
    @Bind(R.id.ll_Refunddetails6)
    HorizontalScrollView llRefunddetails6;
    @Bind(R.id.btn_payment)
    Button btnPayment;
    @Bind(R.id.ll_payment)
    LinearLayout llPayment;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.ll_checkAdress)
    LinearLayout llCheckAdress;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.btn_Refunddetails6_cancellationRefund)
    Button btnRefunddetails6CancellationRefund;
    /**
     * The order id from the "id" extra, set in initView before the first onResume. Every request
     * and every launched screen receives it, and it is null if the extra is absent.
     */
    String id;
    /**
     * The caller marker from the "intent" extra, 0 when absent. The two back paths test different
     * values. The toolbar back opens MybuyActivity for 2 and finishes otherwise, while the
     * hardware back finishes for 1 and opens MybuyActivity otherwise. For the default 0, the
     * toolbar back therefore finishes and the hardware back opens the list.
     */
    int intentType;
    @Bind(R.id.btn_toShipped2_applicationDrawback)
    Button btnToShipped2ApplicationDrawback;
    @Bind(R.id.ll_toShipped2)
    LinearLayout llToShipped2;
    /**
     * The goods id from the last parsed order response, null until the first one arrives. It is
     * passed as "goods_id" to the evaluation-publishing and transaction-details screens.
     */
    String gid;
    /**
     * The shipping tracking number. Every panel makes its view-logistics button visible when this
     * is non-empty and hides it when empty.
     */
    String co_send_expno;
    /**
     * Read in its own try block, so a response without the key keeps the previous value. A
     * non-empty value shows the return-logistics buttons of refund panels four, five and six.
     */
    String cas_platform_address;
    /**
     * returnLogistics uses this to choose between viewing the return shipment and entering its
     * number.
     */
    String cas_return_expno;
    /**
     * The goods image location, loaded into the page and again into the enlarge dialog.
     */
    String goods_pic;

    /**
     * setStatusBarColor needs API 21, which the annotation records. The order of the calls
     * matters. setContentView must come before ButterKnife.bind, because the binder searches the
     * installed layout. bind must come before initView, because initView uses the bound fields.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //允许绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //修改颜色
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        //修改颜色后把状态栏文字改为黑色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sends every click to onClick, including the image and customer-service rows, except
     * llCheckAdress, which orderInfo wires on its own. Runs once from onCreate.
     */
    private void initView() {
        tvTitle.setText("订单详情");
        ivBack.setOnClickListener(this);
        llFindSever.setOnClickListener(this);
        btnToShippedApplicationDrawback.setOnClickListener(this);
        btnToShippedViewLogistics.setOnClickListener(this);
        btnToShippedConfirmReceipt.setOnClickListener(this);
        btnDealDoneViewLogistics.setOnClickListener(this);
        btnDealDoneViewevaluation.setOnClickListener(this);
        btnDealDoneValuationviewLogistics.setOnClickListener(this);
        btnDealDoneEvaluation.setOnClickListener(this);
        btnRefunddetailsRefundschedule.setOnClickListener(this);
        btnRefunddetailsCancellationRefund.setOnClickListener(this);
        btnRefunddetailsViewLogistics.setOnClickListener(this);
        btnRefunddetails2Refundschedule.setOnClickListener(this);
        btnRefunddetails2CancellationRefund.setOnClickListener(this);
        btnRefunddetails2ViewLogistics.setOnClickListener(this);
        btnRefunddetails2Amendedpetition.setOnClickListener(this);
        btnRefunddetails3ViewLogistics.setOnClickListener(this);
        btnRefunddetails3Viewprogress.setOnClickListener(this);
        btnRefunddetails4Refundschedule.setOnClickListener(this);
        btnRefunddetails4CancellationRefund.setOnClickListener(this);
        btnRefunddetails4Returnlogistics.setOnClickListener(this);
        btnRefunddetails4ViewLogistics.setOnClickListener(this);
        btnRefunddetails5Refundschedule.setOnClickListener(this);
        btnRefunddetails5Returnlogistics.setOnClickListener(this);
        btnRefunddetails5ViewLogistics.setOnClickListener(this);
        btnRefunddetails6ContactService.setOnClickListener(this);
        btnRefunddetails6ViewLogistics.setOnClickListener(this);
        btnRefunddetails6Returnlogistics.setOnClickListener(this);
        btnRefunddetails6Viewprogress.setOnClickListener(this);
        btnPayment.setOnClickListener(this);
        btnRefunddetails6CancellationRefund.setOnClickListener(this);
        btnToShipped2ApplicationDrawback.setOnClickListener(this);
        tvShoppImage.setOnClickListener(this);
        // Both extras are read before onResume first calls orderInfo, so the first request already
        // has the id.
        id = getIntent().getStringExtra("id");
        intentType = getIntent().getIntExtra("intent", 0);
    }

    /**
     * onResume runs on first display and again whenever a launched screen returns, so the order is
     * fetched again after paying, requesting or cancelling a refund, or entering a return number.
     * orderInfo hides every panel before choosing, so a state change between visits leaves no
     * stale panel on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //订单详情
        orderInfo(id);
    }

    /**
     * Fetches the order, fills every text row, hides every action panel and makes the one for its
     * status visible.
     */
    private void orderInfo(String id) {
        //获取时间yyyy-MM-dd HH:mm:ss:SSS
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        // The current time is formatted down to milliseconds, and ScoreUtils.getStringToMsecDate
        // turns that string into api_time. orderRefund and confirmReceipt repeat the same steps.
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // The signature is MD5 applied twice to api_time followed by the two constant strings. The
        // same api_time goes into the body beside it, and the second constant is also sent as
        // api_account.
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "YOUR_API_ACCOUNT"));
        // A new TCConstants instance is created only to read its URL base, and the endpoint path
        // is appended to it.
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderDetail");
        //请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        // The post returns at once. All parsing and view updates happen later in onSuccess, and
        // orderInfo itself returns nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderInfo", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws if status is absent or not numeric. That exception, like every
                    // failing getString or getInt below, jumps to the outer catch, which only
                    // prints the trace and leaves any views already written as they are.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        //解析
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // These five keys are required. A missing one aborts parsing before any
                        // view is written on this refresh, though gid and co_send_expno may
                        // already have been updated.
                        gid = jsonObject1.getString("gid");
                        co_send_expno = jsonObject1.getString("co_send_expno");
                        String consignee_name = jsonObject1.getString("co_cons_name");
                        String consignee_address = jsonObject1.getString("co_cons_address");
                        String consignee_mobile = jsonObject1.getString("co_cons_mobile");
                        //收货人信息
                        if (!TextUtils.isEmpty(consignee_name)) {
                            tvName.setText(consignee_name);
                            tvMoblie.setText(consignee_mobile);
                            if (!TextUtils.isEmpty(consignee_address)) {
                                tvAdress.setText("地址:" + consignee_address);
                            }
                        } else {
                            postGetAddress();
                        }
                        //商品信息
                        try {
                          cas_platform_address = jsonObject1.getString("cas_platform_address");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            cas_return_expno = jsonObject1.getString("cas_return_expno");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        goods_pic =jsonObject1.getString("cgp_goods_image");
                        // Without a picture location the image view keeps what it showed before,
                        // which is the layout's own content on first load.
                        if (!TextUtils.isEmpty(goods_pic)){
                            ScoreUtils.loadCircularPicture(OrderDetailsActivity.this, goods_pic, R.drawable.icon_head_px_defau, tvShoppImage);
                        }
                        // co_sell_price is shown twice, in the goods row and in the price summary,
                        // each time as sent after a ￥ prefix.
                        String goods_price = jsonObject1.getString("co_sell_price");
                        tvShoppPrice.setText("￥" + goods_price);
                        tvBabyPrice.setText("￥" + goods_price);
                        //总金额
                        String order_income_price = jsonObject1.getString("co_total_price");
                        tvIdentificationFee.setText("￥" + order_income_price);

                        String order_no = jsonObject1.getString("co_order_no");
                        String c_goods_no = jsonObject1.getString("c_goods_no");
                        tvOrderNumber.setText(order_no);
                        String goods_name = jsonObject1.getString("c_goods_name");
                        // The goods number and name are joined with nothing between them; for
                        // example, "A12" and "Bag" give "A12Bag".
                        tvShoppName.setText(c_goods_no + "" + goods_name);
                        String order_time = jsonObject1.getString("co_add_time");
                        tvOrdertime.setText(order_time);
                        // co_last_time is read as whole seconds. co_evaluate and co_order_status
                        // are kept as strings and compared with string literals below.
                        int co_last_time = jsonObject1.getInt("co_last_time");
                        String co_evaluate = jsonObject1.getString("co_evaluate");
                        String order_status = jsonObject1.getString("co_order_status");
                        String order_status_string = jsonObject1.getString("status_name");
                        tvOrderStatus.setText(order_status_string);
                        btnOrderDetailOrderStaus.setText(order_status_string);
                        // No branch below shows anything unless it matches, so statuses without a
                        // branch leave all twelve panels hidden. Status "1" is the only case that
                        // shows two containers, the countdown and the payment panel.
                        for (View panel : new View[]{llCountdownView, llPayment, llToShipped2, llToShipped, llDealDoneValuation, llDealDone,
                                llRefunddetails, llRefunddetails2, llRefunddetails3, llRefunddetails4, llRefunddetails5, llRefunddetails6}) {
                            panel.setVisibility(View.GONE);
                        }
                        //待付款
                        if (order_status.equals("1")) {
                            // Each status also sets its own icon. Statuses "5" and "6" use the
                            // same refund icon.
                            ivOrderStaus.setImageResource(R.drawable.photo_waitpay_disabled);
                            llCountdownView.setVisibility(View.VISIBLE);
                            llPayment.setVisibility(View.VISIBLE);
                            //计时器
                            long lastTimeMillis = co_last_time * 1000;
                            tvShenyuTime.start(lastTimeMillis);
                            // Only this status makes the address row clickable. The address screen
                            // is opened with type "1", and the listener is installed anew on each
                            // refresh that reaches this branch.
                            llCheckAdress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderDetailsActivity.this, AddressAdministrationActivity.class);
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            });
                        }
                        //待发货
                        if (order_status.equals("2")) {
                            // This status shows only ll_toShipped2, which holds no logistics
                            // button test.
                            ivOrderStaus.setImageResource(R.drawable.photo_send_disabled);
                            llToShipped2.setVisibility(View.VISIBLE);
                        }
                        //待收货
                        if (order_status.equals("3")) {
                            ivOrderStaus.setImageResource(R.drawable.photo_return);
                            llToShipped.setVisibility(View.VISIBLE);
                            // Whether to show a view-logistics button is decided by co_send_expno
                            // alone, and every branch below repeats the same test for its own
                            // panel.
                            if (!TextUtils.isEmpty(co_send_expno)) {
                                btnToShippedViewLogistics.setVisibility(View.VISIBLE);
                            } else {
                                btnToShippedViewLogistics.setVisibility(View.GONE);
                            }
                        }
                        //成功
                        if (order_status.equals("4")) {
                            ivOrderStaus.setImageResource(R.drawable.photo_success_disabled);
                            // co_evaluate "1" shows llDealDoneValuation and "2" shows llDealDone.
                            // Any other value shows neither, so a finished order then has no
                            // action panel.
                            if (co_evaluate.equals("1")) {
                                llDealDoneValuation.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnDealDoneValuationviewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnDealDoneValuationviewLogistics.setVisibility(View.GONE);
                                }
                            }
                            if (co_evaluate.equals("2")) {
                                llDealDone.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnDealDoneViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnDealDoneViewLogistics.setVisibility(View.GONE);
                                }
                            }
                        }
                        //退款中
                        if (order_status.equals("5")) {
                            ivOrderStaus.setImageResource(R.drawable.photo_refund_disabled);
                            // cas_status picks the refund panel. "1" shows panel one, "2" panel
                            // two, "3" panel four, "4", "5" and "9" panel five, and "6" and "8"
                            // panel six. Values without a branch show none, and a missing
                            // cas_status key throws into the outer catch after all panels have
                            // already been hidden.
                            String cas_status = jsonObject1.getString("cas_status");
                            if (cas_status.equals("1")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetailsViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetailsViewLogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("2")) {
                                btnRefunddetails2CancellationRefund.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails2ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails2ViewLogistics.setVisibility(View.GONE);
                                }
                                 llRefunddetails2.setVisibility(View.VISIBLE);
                            }
                            // "3" reuses panel four but hides its cancel button. Its
                            // return-logistics button also depends on cas_platform_address being
                            // non-empty.
                            if (cas_status.equals("3")) {
                                btnRefunddetails4CancellationRefund.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails4ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails4ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails4Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails4Returnlogistics.setVisibility(View.GONE);
                                }
                                 llRefunddetails4.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("4")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.GONE);
                                }
                                 llRefunddetails5.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("5")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails5.setVisibility(View.VISIBLE);

                            }
                            if (cas_status.equals("6")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.GONE);
                                }
                                 llRefunddetails6.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("7")) {
                            }
                            // "8" shows panel six as "6" does, but also hides that panel's
                            // cancel-refund and contact-service buttons.
                            if (cas_status.equals("8")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.GONE);
                                }
                                 llRefunddetails6.setVisibility(View.VISIBLE);
                                btnRefunddetails6CancellationRefund.setVisibility(View.GONE);
                                btnRefunddetails6ContactService.setVisibility(View.GONE);
                            }
                            // "9" renders exactly as "4" and "5" do.
                            if (cas_status.equals("9")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.GONE);
                                }
                                  llRefunddetails5.setVisibility(View.VISIBLE);
                            }
                        }
                        //已退款
                        if (order_status.equals("6")) {
                            ivOrderStaus.setImageResource(R.drawable.photo_refund_disabled);
                            // Same mapping as order status "5", except that cas_status "5" shows
                            // llRefunddetails3, which has no return-logistics button, instead of
                            // llRefunddetails5.
                            String cas_status = jsonObject1.getString("cas_status");
                            if (cas_status.equals("1")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetailsViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetailsViewLogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("2")) {
                                btnRefunddetails2CancellationRefund.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails2ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails2ViewLogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails2.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("3")) {
                                btnRefunddetails4CancellationRefund.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails4ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails4ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails4Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails4Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails4.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("4")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails5.setVisibility(View.VISIBLE);

                            }
                            if (cas_status.equals("5")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails3ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails3ViewLogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails3.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("6")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails6.setVisibility(View.VISIBLE);
                            }
                            if (cas_status.equals("7")) {
                            }
                            if (cas_status.equals("8")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails6Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails6.setVisibility(View.VISIBLE);
                                btnRefunddetails6CancellationRefund.setVisibility(View.GONE);
                                btnRefunddetails6ContactService.setVisibility(View.GONE);
                            }
                            if (cas_status.equals("9")) {
                                if (!TextUtils.isEmpty(co_send_expno)) {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5ViewLogistics.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(cas_platform_address)) {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.VISIBLE);
                                } else {
                                    btnRefunddetails5Returnlogistics.setVisibility(View.GONE);
                                }
                                llRefunddetails5.setVisibility(View.VISIBLE);
                            }
                        }
                        //已取消
                        if (order_status.equals("7")) {

                        }

                    } else {
                        // Replies other than 200 show the server's msg, and 403 also opens
                        // ScoreUtils.exitDialog. A reply without msg throws into the catch, and
                        // then nothing is shown.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //退出弹框
                            ScoreUtils.exitDialog(OrderDetailsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged. The page keeps what the previous load
                // displayed, or the layout's defaults on first load.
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

    /**
     * Fills the consignee rows when the order carries no name. It posts type "5" to the addAddress
     * endpoint with the user id as token and wd=xUtils in the query string, then uses only the
     * first entry of the returned data array.
     */
    public void postGetAddress() {

        //获取用户token
        String openid = TCUserInfoMgr.getInstance().getUserId();
        final RequestParams params = new RequestParams(new TCConstants().URL + "/api/user/addAddress");
        params.addBodyParameter("type", "5");
        params.addBodyParameter("token", openid);
        params.addQueryStringParameter("wd", "xUtils");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("postGetAddressresult", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound

                //解析
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // optJSONArray returns null when data is missing or is not an array. A
                        // null or empty array leaves the three rows untouched.
                        JSONArray list = jsonObject.optJSONArray("data");
                        if (list != null && list.length() > 0) {
                            // The body runs once and reads index 0; for example, with three saved
                            // addresses only the first is shown.
                            for (int i = 0; i < 1; i++) {
                                JSONObject object = list.getJSONObject(0);
                                object.getString("id");
                                // A missing id, name, mobile, area or address key throws before
                                // any row is written. The address row joins area and address with
                                // nothing between them.
                                String realname = object.getString("name");
                                String mobile = object.getString("mobile");
                                String area = object.getString("area");
                                String address = object.getString("address");
                                //收货人姓名
                                tvName.setText(realname);
                                //收货人电话
                                tvMoblie.setText(mobile);
                                //收货人地址
                                tvAdress.setText("地址:" + area + address);
                            }
                        }

                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //退出弹框
                            ScoreUtils.exitDialog(OrderDetailsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * Dispatches on the clicked view's id. The logistics and refund-progress buttons of all panels
     * share three helpers, each keyed by the order id. The cancel-refund and confirm-receipt
     * buttons only open showBusinessName, which sends the request once the user confirms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When intentType is 2, a new MybuyActivity is started with type 0 and intent 2, and
            // this activity stays on the back stack. Any other value simply finishes.
            case R.id.iv_back:
                if (intentType == 2) {
                    Intent intent = new Intent(this, MybuyActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("intent", 2);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.tv_shoppImage:
                checkGoodImage();
                break;
            case R.id.ll_findSever:
                //客服
                MainActivity.consultService(this, null, null, null);
                break;
            case R.id.btn_payment:
                //付款
                Intent intent = new Intent(OrderDetailsActivity.this, FirmOrderActivity.class);
                // The intent local declared in this case stays in scope for the rest of the
                // switch. The refund-application and refund-schedule cases below reassign it, so
                // this case must keep the declaration or those cases stop compiling.
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_toShipped2_applicationDrawback:
                //申请退款
                intent = new Intent(OrderDetailsActivity.this, AppDrawbackActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_toShipped_applicationDrawback:
                //申请退款
                intent = new Intent(OrderDetailsActivity.this, AppDrawbackActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_toShipped_viewLogistics:
                deliveryLogistics();
                break;
            case R.id.btn_toShipped_ConfirmReceipt:
                // Dialog type 3 calls confirmReceipt(id) when the user taps the confirm button.
                showBusinessName("确定订单无误", 3);
                break;
            case R.id.btn_DealDone_viewLogistics:
                deliveryLogistics();
                break;
            case R.id.btn_DealDone_Viewevaluation:
                Intent intent4 = new Intent(OrderDetailsActivity.this, ViewEvaluationActivity.class);
                intent4.putExtra("id", id);
                startActivity(intent4);
                break;
            case R.id.btn_DealDone_valuationviewLogistics:
                deliveryLogistics();
                break;
            case R.id.btn_DealDone_evaluation:
                // Both the order id and gid go to the publishing screen, and gid comes from the
                // last parsed response.
                Intent intent5 = new Intent(OrderDetailsActivity.this, PublicationEvaluationActivity.class);
                intent5.putExtra("id", id);
                intent5.putExtra("goods_id", gid);
                startActivity(intent5);
                break;
            // Builds the same intent that viewRefundScheduleActivity would.
            case R.id.btn_Refunddetails_Refundschedule:
                //退款进度
                intent = new Intent(OrderDetailsActivity.this, RefundScheduleActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_Refunddetails_CancellationRefund:
                //取消退款
                showBusinessName("确定要取消退款？", 2);
                break;
            case R.id.btn_Refunddetails_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            case R.id.btn_Refunddetails2_Refundschedule:
                //退款进度
                viewRefundScheduleActivity();
                break;
            case R.id.btn_Refunddetails2_CancellationRefund:
                //取消退款
                showBusinessName("确定要取消退款？", 2);
                break;
            case R.id.btn_Refunddetails2_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            case R.id.btn_Refunddetails2_Amendedpetition:
                //修改申请
                Intent intent7 = new Intent(OrderDetailsActivity.this, AppDrawbackActivity.class);
                intent7.putExtra("id", id);
                startActivity(intent7);
                break;
            case R.id.btn_Refunddetails3_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            case R.id.btn_Refunddetails3_Viewprogress:
                //查看进度
                viewRefundScheduleActivity();
                break;
            case R.id.btn_Refunddetails4_Refundschedule:
                //退款进度
                viewRefundScheduleActivity();
                break;
            case R.id.btn_Refunddetails4_CancellationRefund:
                //取消退款
                showBusinessName("确定要取消退款？", 2);
                break;
            // returnLogistics chooses its target from cas_return_expno, as it does for panels five
            // and six.
            case R.id.btn_Refunddetails4_Returnlogistics:
                // 退货物流

           returnLogistics();

                break;
            case R.id.btn_Refunddetails4_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            case R.id.btn_Refunddetails5_Refundschedule:
                //退款进度
                viewRefundScheduleActivity();
                break;
            case R.id.btn_Refunddetails5_Returnlogistics:
                // 退货物流
              returnLogistics();
                break;
            case R.id.btn_Refunddetails5_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            case R.id.btn_Refunddetails6_Viewprogress:
                //查看进度
                viewRefundScheduleActivity();
                break;
            case R.id.btn_Refunddetails6_cancellationRefund:
                //取消退款
                showBusinessName("确定要取消退款？", 2);
                break;
            case R.id.btn_Refunddetails6_Returnlogistics:
                //退货物流
                returnLogistics();
                break;
            case R.id.btn_Refunddetails6_viewLogistics:
                //查看发货物流
                deliveryLogistics();
                break;
            // Passes three nulls to MainActivity.consultService, as the customer-service row does.
            case R.id.btn_Refunddetails6_contactService:
                //联系客服
                MainActivity.consultService(this, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the goods image in a dialog with a transparent window background, so only the inflated
     * layout's own shape is visible. The image is loaded only when goods_pic is set, and the
     * iv_exit icon dismisses the dialog.
     */
    private void checkGoodImage() {

        final LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_checkgoodimage, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        CustomRoundAngleImageView iv_Goods_image = (CustomRoundAngleImageView) inflate.findViewById(R.id.iv_goodImage);
        //商品图片
        if (!TextUtils.isEmpty(goods_pic)) {
            ScoreUtils.loadCircularPicture(this, goods_pic, R.drawable.icon_head_px_defau, iv_Goods_image);
        }

        ImageView exit= (ImageView)inflate.findViewById(R.id.iv_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });
    dialog.show();

    }

    //查看发货物流
    private void deliveryLogistics() {
        // Every view-logistics button ends up here. Only the order id is passed on, not
        // co_send_expno.
        Intent intent = new Intent(OrderDetailsActivity.this, DeliveryLogisticsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    //退款进度
    private void viewRefundScheduleActivity() {
        // The refund-progress buttons of panels two to six end up here, while panel one's case
        // builds the same intent inline.
        Intent intent = new Intent(OrderDetailsActivity.this, RefundScheduleActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    //监测是否添加退货单号
    private void returnLogistics() {
     // A non-empty cas_return_expno opens ReturnLogisticsActivity. An empty or unset one opens
     // ModifyRlogisticsActivity with type 1. onResume refreshes cas_return_expno, so once a later
     // response carries the number, the same button switches to viewing.
     if (!TextUtils.isEmpty(cas_return_expno)){
         //查看退货物流
         Intent intent = new Intent(OrderDetailsActivity.this, ReturnLogisticsActivity.class);
         intent.putExtra("id", id);
         startActivity(intent);
     }else {
         //添加退货物流单号
         Intent intent = new Intent(OrderDetailsActivity.this, ModifyRlogisticsActivity.class);
         intent.putExtra("id", id);
         intent.putExtra("type",1);
         startActivity(intent);
     }
    }

    /**
     * Shows a confirmation built from the dialog_hint layout, with text as the prompt. type sets
     * the button labels and the action on confirm: 1 dials text as a phone number, 2 cancels the
     * refund and 3 confirms receipt. onClick passes 2 and 3.
     */
    private void showBusinessName(final String text, final int type) {
        final LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_hint, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // With cancelable off, neither the back key nor an outside tap closes the dialog. Only
        // tv_clean and tv_sure do.
        dialog.setCancelable(false);
        // show() runs first because AlertDialog builds its own content the first time it is shown.
        // Setting the window's content view afterwards replaces that content, whereas setting it
        // before show would be overwritten.
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window take input-method focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView hint = (TextView) inflate.findViewById(R.id.tv_hint);
        hint.setText(text);
        TextView tv_clean = (TextView) inflate.findViewById(R.id.tv_clean);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        if (type == 1) {
            tv_sure.setText("呼叫");
        }
        if (type == 2) {
            tv_sure.setText("确定");
            tv_clean.setText("再想想");
        }
        if (type == 3) {
            tv_sure.setText("确定");
        }
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the outcome arrives later as a
                // toast from the request's own callback.
                dialog.dismiss();
                if (type == 1) {
                    intentToCall(text);
                }
                if (type == 2) {
                    orderRefund(id);
                }
                if (type == 3) {
                    confirmReceipt(id);
                }
            }
        });

    }

    //取消退款
    private void orderRefund(String id) {
        //获取时间yyyy-MM-dd HH:mm:ss:SSS
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        // Posts the order id with the fixed status "7", signed the same way as orderInfo. On 200
        // it shows msg and finishes this screen instead of reloading it, and network errors are
        // ignored.
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderRefund");
        //请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("status", "7");
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("refund", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        //解析
                        try {
                            String message = jsonObject.getString("msg");
                            Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            // Finishing returns to the screen underneath, so the changed order is
                            // not shown here again.
                            OrderDetailsActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //退出弹框
                            ScoreUtils.exitDialog(OrderDetailsActivity.this);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //确定收货
    private void confirmReceipt(final String id) {
        // 获取时间yyyy-MM-dd HH:mm:ss:SSS
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        // Confirms receipt for the order, signed as orderInfo does. On 200 it shows msg and opens
        // TransactionDetailsActivity with id and gid without finishing, so onResume reloads this
        // page if the user comes back.
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/confirm_receipt");
        //请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("confirmReceipt", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        //解析返回结果
                        String message = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        //交易详情
                        Intent intent = new Intent(OrderDetailsActivity.this, TransactionDetailsActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("goods_id", gid);
                        startActivity(intent);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            //退出弹框
                            ScoreUtils.exitDialog(OrderDetailsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a long toast through the application context from
                // x.app().
                Toast.makeText(x.app(), "确认收货失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    //打电话
    public void intentToCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; for example, "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is skipped and false is returned, so the branch below
        // alone decides what happens. When intentType is 1 the screen finishes. Any other value
        // starts MybuyActivity with type 0 and intent 2 and leaves this screen open. Other keys go
        // to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (intentType == 1) {
                finish();
            } else {
                Intent intent = new Intent(OrderDetailsActivity.this, MybuyActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("intent", 2);
                startActivity(intent);
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    public void onDestroy() {
        // unbind runs after super and sets every bound field to null. orderInfo and postGetAddress
        // check isDestroyed in their callbacks so that late replies don't use those fields.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
