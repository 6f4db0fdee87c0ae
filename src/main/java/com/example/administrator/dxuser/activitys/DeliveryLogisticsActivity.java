/*
 * Shows a delivery detail screen: the ordered goods, the carrier and tracking number, and then the
 * tracking history as a list. onCreate styles the status bar, binds the views and calls initView,
 * which reads the order id from the launching intent and posts it to the order-detail endpoint. A
 * successful reply fills the goods fields and chains into searchOrderExp with the carrier name and
 * tracking number. That second reply refills dxallLogisticsContent and shows it in the ListView
 * through MessListAdapter. Both requests carry a timestamp and a double-MD5 signature, and both
 * callbacks return early once the activity is destroyed, because onDestroy unbinds the views.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.MessListAdapter;
import com.example.administrator.dxuser.beans.LogisticsContent;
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
 * Describe:快递详情
 */

public class DeliveryLogisticsActivity extends Activity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null in onDestroy,
     * so they are null outside that span.
     */
    @Bind(R.id.tv_shoppImage)
    ImageView tvShoppImage;
    @Bind(R.id.tv_shoppName)
    TextView tvShoppName;
    @Bind(R.id.tv_shoppPrice)
    TextView tvShoppPrice;
    @Bind(R.id.lv_express_data)
    ListView lvExpressData;
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.tv_delivery)
    TextView tvDelivery;

    /**
     * Holds the tracking entries for the current tracking number. Each searchOrderExp call clears
     * it, and its reply refills it before it is handed to the adapter.
     */
    private List<LogisticsContent> dxallLogisticsContent = new ArrayList<>();
    String id;

    /**
     * Read once, when the activity instance is created, and sent as the order request's token. A
     * later change of user does not update it for this screen.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();

    /**
     * The annotation is there because setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need
     * API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //让Window绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏为白色
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        //设置Window为LIGHT STATUS BAR,黑色字体
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setContentView must run before ButterKnife.bind so that the ids can be found. bind must
        // run before initView, which uses tvTitle and ivBack.
        setContentView(R.layout.activity_deliverylogistics);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("物流详情");
        ivBack.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        // Starts the first request. The tracking request is made only from this request's
        // successful reply.
        orderInfo(id);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every other id falls through
        // the switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void orderInfo(String id) {
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";//时间格式
        SimpleDateFormat format = new SimpleDateFormat(patten);//把时间转换成字符串
        String dateFormatStr = format.format(new Date());//获取当前时间转换成字符串
        // The current time is formatted to milliseconds and passed through
        // ScoreUtils.getStringToMsecDate. The same api_time string goes into both the signature
        // and the body, so both must come from this single reading.
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // api_time is followed by two fixed strings and hashed with MD5 twice. The second fixed
        // string is also sent as api_account. Changing the concatenation order or the number of
        // hashes changes the signature.
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "YOUR_API_ACCOUNT"));
        TCConstants tcConstants = new TCConstants();
        RequestParams params = new RequestParams(tcConstants.URL + "/api/order/orderDetail");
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
                    // If status is missing, getInt throws. The catch below only prints the
                    // exception, so the screen keeps its empty views.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        String co_send_exptitle = jsonObject1.getString("co_send_exptitle");
                        String co_send_expname = jsonObject1.getString("co_send_expname");
                        String co_send_expno = jsonObject1.getString("co_send_expno");
                        // The carrier label is shown only when the title is non-empty. For
                        // example, title "SF" and number "123" display "SF:123".
                        if (!TextUtils.isEmpty(co_send_exptitle)) {
                            tvDelivery.setText(co_send_exptitle + ":" + co_send_expno);
                        }
                        // The tracking request starts before the goods fields are read. A
                        // JSONException on a later key therefore still leaves the tracking list
                        // loading.
                        searchOrderExp(co_send_expname, co_send_expno);
                        String goods_pic = jsonObject1.getString("cgp_goods_image");
                        if (!TextUtils.isEmpty(goods_pic)) {
                            ScoreUtils.loadCircularPicture(DeliveryLogisticsActivity.this, goods_pic, R.drawable.icon_head_px_defau, tvShoppImage);
                        }
                        String goods_price = jsonObject1.getString("co_sell_price");
                        tvShoppPrice.setText("￥" + goods_price);
                        // The value is discarded, but getString still throws if the key is absent,
                        // which stops the parse before the name is set.
                        jsonObject1.getString("co_total_price");
                        String c_goods_no = jsonObject1.getString("c_goods_no");
                        String goods_name = jsonObject1.getString("c_goods_name");
                        // The goods number and name are joined with no separator.
                        tvShoppName.setText(c_goods_no + goods_name);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(DeliveryLogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        // For 403, the server message is toasted first and then
                        // ScoreUtils.exitDialog is opened.
                        if (status == 403) {
                            ScoreUtils.exitDialog(DeliveryLogisticsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged, and the screen keeps whatever it showed
                // before.
                Log.e("ex", ex + "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void searchOrderExp(String exp_name, final String exp_no) {
        // Clearing first stops entries from an earlier reply from being shown again alongside the
        // new ones.
        if (dxallLogisticsContent.size() > 0) {
            dxallLogisticsContent.clear();
        }
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";//时间格式
        SimpleDateFormat format = new SimpleDateFormat(patten);//把时间转换成字符串
        String dateFormatStr = format.format(new Date());//获取当前时间转换成字符串
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET" + "YOUR_API_ACCOUNT"));
        TCConstants tcConstants = new TCConstants();
        RequestParams params = new RequestParams(tcConstants.URL + "/api/order/expView");
        params.addBodyParameter("exp_name", exp_name);
        params.addBodyParameter("exp_no", exp_no);
        params.addBodyParameter("type", "0");
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("searchOrderExp", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONArray send_to_plat = jsonObject.getJSONArray("data");
                        // Entries are appended in the order of the data array, and the list shows
                        // them in that order. An empty array gives an empty list.
                        for (int i = 0; i < send_to_plat.length(); i++) {
                            JSONObject jsonObject2 = send_to_plat.getJSONObject(i);
                            String datetime = jsonObject2.getString("datetime");
                            String remark = jsonObject2.getString("remark");
                            LogisticsContent allLogisticsContent = new LogisticsContent();
                            allLogisticsContent.setContext(remark);
                            allLogisticsContent.setTime(datetime);
                            dxallLogisticsContent.add(allLogisticsContent);
                        }
                        // A new adapter is built over the shared list after each reply instead of
                        // notifying an existing one.
                        MessListAdapter dxmessListAdapter = new MessListAdapter(DeliveryLogisticsActivity.this, dxallLogisticsContent);
                        lvExpressData.setAdapter(dxmessListAdapter);
                    } else {
                        // A non-200 reply must carry msg; otherwise getString throws and nothing
                        // is shown.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(DeliveryLogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(DeliveryLogisticsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures of the tracking request are dropped without logging, which leaves the list
            // empty.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null. The isDestroyed checks in both callbacks keep
        // replies that arrive after this point from touching them.
        ButterKnife.unbind(this);
    }
}
