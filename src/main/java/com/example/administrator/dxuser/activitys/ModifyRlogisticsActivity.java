/*
 * Posts the return shipment of one order to /api/order/returnExp. onCreate reads the id and mode
 * extras and fills a Spinner with the carrier titles. The submit button validates the tracking
 * number and maps the selected position to a carrier code and title. The button stays disabled
 * while a request is in flight, and a status 200 reply closes the screen.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Enters (extra "type" 1) or changes (type 2) the return shipment of the order in extra "id":
 * a carrier from a fixed list and the tracking number, sent to /api/order/returnExp.
 * The callers (ReturnLogistics, OrderDetails, RefundSchedule, the order lists) reload when shown
 * again, and then show the return logistics.
 */
public class ModifyRlogisticsActivity extends Activity implements View.OnClickListener {

    /** Carrier display names, sent as cas_return_title. */
    private static final String[] EXPRESS_TITLES = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "EMS"};
    /** Carrier codes in the same order, sent as cas_return_expname (expView's exp_name). */
    private static final String[] EXPRESS_CODES = {"SF", "ZTO", "YTO", "YD", "EMS"};

    ImageButton ivBack;
    TextView tvTitle;
    Spinner spExpress;
    EditText etExpressNo;
    Button tijiao;
    String id;
    /**
     * Any value other than 2, including the default, gets the first-entry title but is still
     * posted as it came in.
     */
    int type;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_modifyrlogistics);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        spExpress = (Spinner) findViewById(R.id.sp_express);
        etExpressNo = (EditText) findViewById(R.id.et_expressNo);
        tijiao = (Button) findViewById(R.id.tijiao);

        id = getIntent().getStringExtra("id");
        // 1 = first entry, 2 = change an existing number.
        type = getIntent().getIntExtra("type", 1);
        tvTitle.setText(type == 2 ? "修改退货物流" : "填写退货物流");

        // The adapter shows only the titles; the selected position indexes both arrays, so they
        // must keep the same length and order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, EXPRESS_TITLES);
        // The closed Spinner and its open list use separate item layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spExpress.setAdapter(adapter);

        ivBack.setOnClickListener(this);
        tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:
                // Trimmed so a number of only spaces counts as empty and surrounding spaces are
                // not sent.
                String expno = etExpressNo.getText().toString().trim();
                if (TextUtils.isEmpty(expno)) {
                    Toast.makeText(this, "请输入快递单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getSelectedItemPosition returns -1 when nothing is selected; any out-of-range
                // position falls back to 0, the first carrier. Picking "圆通速递" gives position 2, so
                // "YTO" and "圆通速递" are sent.
                int position = spExpress.getSelectedItemPosition();
                if (position < 0 || position >= EXPRESS_CODES.length) {
                    position = 0;
                }
                returnExp(EXPRESS_CODES[position], EXPRESS_TITLES[position], expno);
                break;
        }
    }

    /**
     * 提交退货物流
     */
    private void returnExp(String expname, String title, String expno) {
        // The token sent to the server is the user id held by TCUserInfoMgr.
        String token = TCUserInfoMgr.getInstance().getUserId();
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/returnExp");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("cas_return_expname", expname);
        params.addBodyParameter("cas_return_title", title);
        params.addBodyParameter("cas_return_expno", expno);
        // Disabled until onFinished, so repeated taps cannot post the same shipment again while a
        // request is pending.
        tijiao.setEnabled(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("returnExp", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when status is missing or not a number; the catch below then
                    // only logs, and the screen stays open.
                    int status = jsonObject.getInt("status");
                    // optString yields "" when msg is missing, so the empty check keeps a blank
                    // toast off the success path; the failure branch shows it regardless.
                    String message = jsonObject.optString("msg");
                    if (status == 200) {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(ModifyRlogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        // The caller reloads the logistics on resume.
                        finish();
                    } else {
                        Toast.makeText(ModifyRlogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                        // A status of 403 also opens ScoreUtils.exitDialog after the message
                        // toast.
                        if (status == 403) {
                            ScoreUtils.exitDialog(ModifyRlogisticsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // Network failures keep the screen and the entered number, so the user can submit
                // again.
                Toast.makeText(ModifyRlogisticsActivity.this, "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel alike, so the button is
                // re-enabled on every outcome, including a JSON parse failure.
                tijiao.setEnabled(true);
            }
        });
    }
}
