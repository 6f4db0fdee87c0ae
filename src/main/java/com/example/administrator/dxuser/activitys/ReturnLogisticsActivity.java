/*
 * Shows the return-shipment tracking for one order, taking the order id from the launching intent.
 * On every onResume it posts an order-detail request, and the success handler writes the return
 * carrier title and tracking number, decides whether the change control is shown, and then chains
 * a second request for the tracking entries. That second request fills the shared
 * dxallLogisticsContent list and hands it to a MessListAdapter on the ListView. Both requests are
 * signed the same way from a freshly formatted timestamp, and both open ScoreUtils.exitDialog on
 * status 403. Tapping the change control opens ModifyRlogisticsActivity, and coming back triggers
 * onResume, which fetches the data again.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReturnLogisticsActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.et_change)
    TextView etChange;
    @Bind(R.id.ll_ChangeExname)
    LinearLayout llChangeExname;
    @Bind(R.id.tv_returnLogistics)
    TextView tvReturnLogistics;
    @Bind(R.id.lv_express_data)
    ListView lvExpressData;
    /**
     * Holds the stored user id, which is posted as the token parameter of the order-detail
     * request.
     */
    String token;
    /**
     * Holds the order id from the launching intent's "id" extra. It is sent to the order-detail
     * request and forwarded to the modify screen, and it is null if the extra is absent.
     */
    String id;
    String abbr;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private Uri imageUri;
    private static final int CAMERA_OK = 5;
    private int REQUEST_CODE=1234;
    private List<Map<String, Object>> imagelist = new ArrayList<>();
    /**
     * Holds the tracking entries for the ListView. It is cleared at the start of each
     * searchOrderExp call and refilled in its success callback, and this same list instance is
     * handed to each new adapter.
     */
    private List<LogisticsContent> dxallLogisticsContent=new ArrayList<>();
    /**
     * The window setup needs API 21 for setStatusBarColor: the status bar is drawn white and given
     * the light-status-bar flag so its icons show dark.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_returnlogistics);
        // Views must be bound before initView, which dereferences them. The intent id is read here
        // so that it is set before the first onResume uses it.
        ButterKnife.bind(this);
        token = TCUserInfoMgr.getInstance().getUserId();
        id = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    protected void onResume() {
        // Refetching on every resume keeps the screen current after returning from
        // ModifyRlogisticsActivity, and each call rebuilds the tracking list from scratch.
        orderInfo(id);
        super.onResume();
    }
    /**
     * Posts the order id and token to /api/order/orderDetail. The reply arrives on the xUtils
     * callback, which writes to the views directly.
     */
    private void orderInfo(String id) {
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        final SimpleDateFormat format = new SimpleDateFormat(patten);
        final String dateFormatStr = format.format(new Date());
        // The current time is formatted with millisecond precision and converted by
        // ScoreUtils.getStringToMsecDate into api_time. The signature is MD5 applied twice to
        // api_time joined with the fixed secret, "bapi" and the account string.
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time +"YOUR_API_SECRET"+"bapi"+"YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderDetail");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderInfo",result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-numeric status throws JSONException, which is caught below
                    // and only printed, so the screen stays as it was.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Any of these getString calls throws JSONException if its key is missing,
                        // so nothing after it runs, including the tracking request.
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        String cas_return_expname=jsonObject1.getString("cas_return_expname");
                        String cas_return_expno=jsonObject1.getString("cas_return_expno");
                        String cas_return_title=jsonObject1.getString("cas_return_title");
                        String order_status=jsonObject1.getString("co_order_status");
                        // The label is the return title and the tracking number joined by a colon;
                        // for example, title "X" and number "123" give "X:123".
                        tvReturnLogistics.setText(cas_return_title+":"+cas_return_expno);
                        // The tracking request is chained only after a successful detail response,
                        // so the list never loads without a carrier name and number.
                        searchOrderExp(cas_return_expname,cas_return_expno);
                        // The change control is shown only when the order status is "5" or "6" and
                        // cas_status is not "5". For example, "6" with cas_status "3" shows it,
                        // while "5" with cas_status "5" hides it. Other order statuses leave the
                        // layout's visibility untouched and never read cas_status.
                        if(order_status.equals("5")||order_status.equals("6")){
                            if(jsonObject1.getString("cas_status").equals("5")){
                                etChange.setVisibility(View.GONE);
                            }else{
                                etChange.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The server message is shown for every non-200 status, and 403 also opens
                        // the exit dialog.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(ReturnLogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if(status==403){
                            ScoreUtils.exitDialog(ReturnLogisticsActivity.this);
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
                Log.e("ex",ex+"");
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
     * Queries /api/order/expView with the carrier name and number taken from the order details and
     * a fixed type of "1", signed with the same timestamp scheme as orderInfo.
     */
    private void searchOrderExp(String exp_name, String exp_no) {
        // The list is emptied before each request so that entries from an earlier resume are not
        // repeated when the callback appends to it.
        if(dxallLogisticsContent.size()>0){
            dxallLogisticsContent.clear();
        }
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        final SimpleDateFormat format = new SimpleDateFormat(patten);
        final String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time +"YOUR_API_SECRET"+"bapi"+"YOUR_API_ACCOUNT"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/expView");
        params.addBodyParameter("exp_name", exp_name);
        params.addBodyParameter("exp_no", exp_no);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("searchOrderExp",result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // optJSONArray returns null when data is absent or is not an array, and
                        // that case goes to the same toast branch as an empty array.
                        JSONArray send_to_plat = jsonObject.optJSONArray("data");
                        if (send_to_plat != null && send_to_plat.length() > 0) {
                            for (int i = 0; i < send_to_plat.length(); i++) {
                                JSONObject jsonObject2 = send_to_plat.getJSONObject(i);
                                // Each entry needs both datetime and remark. A missing key throws,
                                // which ends the loop with the earlier entries kept in the list
                                // but no adapter set.
                                String datetime = jsonObject2.getString("datetime");
                                String remark = jsonObject2.getString("remark");
                                LogisticsContent logisticsContent=new LogisticsContent();
                                logisticsContent.setContext(remark);
                                logisticsContent.setTime(datetime);
                                dxallLogisticsContent.add(logisticsContent);
                            }
                            if(dxallLogisticsContent.size()>0){
                                // A new adapter is created on each successful response rather than
                                // the previous one being updated.
                                MessListAdapter adapter=new MessListAdapter(ReturnLogisticsActivity.this,dxallLogisticsContent);
                                lvExpressData.setAdapter(adapter);
                            }
                        }else{
                            // Shows a fixed toast when the reply carries no tracking entries.
                            Toast.makeText(ReturnLogisticsActivity.this,"暂无退货物流信息!",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(ReturnLogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(ReturnLogisticsActivity.this);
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
     * Sets the fixed title and routes back and change taps to onClick. The tracking list itself is
     * filled later by the network callbacks.
     */
    private void initView() {
        tvTitle.setText("退货物流");
        ivBack.setOnClickListener(this);
        etChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the modify screen with this order's id and a type extra of 2; when the user
            // returns, onResume reloads the details.
            case R.id.et_change:
                Intent intent = new Intent(this, ModifyRlogisticsActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the generated binder's unbind, which nulls all eight view fields, while a request
        // still in flight may answer after this point.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
