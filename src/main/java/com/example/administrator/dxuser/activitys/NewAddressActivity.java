/*
 * Collects a delivery address in four text fields and posts it to /api/user/addAddress. submit()
 * trims the fields and stops at the first empty one. postAddress() sends type 1 when addressId is
 * null, or type 2 with the id otherwise, so a subclass that sets addressId turns the same form
 * into an edit. Each reply that parses shows its msg; status 200 then finishes the screen and 403
 * opens ScoreUtils.exitDialog.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Form for a new delivery address (name, mobile, area, detailed address), sent as
 * /api/user/addAddress type 1. Started with no extras from the address list and from checkout;
 * both reload their data on resume, so a success simply finishes.
 * ReviseAdressActivity reuses this form and its layout to edit an existing address (type 2).
 */
public class NewAddressActivity extends Activity implements View.OnClickListener {

    ImageButton ivBack;
    TextView tvTitle;
    EditText etName;
    EditText etMobile;
    EditText etArea;
    EditText etAddress;
    Button tijiao;

    /** Null when adding; the id of the edited address in ReviseAdressActivity. */
    protected String addressId;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_newaddress);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etArea = (EditText) findViewById(R.id.et_area);
        etAddress = (EditText) findViewById(R.id.et_address);
        tijiao = (Button) findViewById(R.id.tijiao);

        // Set unconditionally, so a subclass that edits has to replace the title after
        // super.onCreate.
        tvTitle.setText("新增收货地址");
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
                submit();
                break;
        }
    }

    /**
     * Checks that no field is empty (a toast names the first empty one), then posts the form.
     */
    private void submit() {
        // Values are trimmed both for the checks and for the request, so a field holding only
        // spaces counts as empty.
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // The checks run in screen order and return at the first failure: with the name filled but
        // mobile and area blank, only "请输入手机号码" appears. Only emptiness is checked, not the format
        // of the mobile number.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请输入所在地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        postAddress(name, mobile, area, address);
    }

    /**
     * 添加(type 1)或修改(type 2, 带 id)收货地址
     */
    private void postAddress(String name, String mobile, String area, String address) {
        String token = TCUserInfoMgr.getInstance().getUserId();
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/user/addAddress");
        params.addBodyParameter("token", token);
        // addressId decides the mode and must be set before submit for an edit, since a null id
        // posts a new address instead.
        if (addressId == null) {
            params.addBodyParameter("type", "1");
        } else {
            params.addBodyParameter("type", "2");
            params.addBodyParameter("id", addressId);
        }
        params.addBodyParameter("name", name);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("area", area);
        params.addBodyParameter("address", address);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("addAddress", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // getString, unlike optString, throws when msg is absent; the catch then skips
                    // both the toast and the finish.
                    String message = jsonObject.getString("msg");
                    // The toast comes before the status check, so the server's message is shown on
                    // success as well as failure.
                    Toast.makeText(NewAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (status == 200) {
                        // The list (or checkout) reloads on resume.
                        finish();
                    } else if (status == 403) {
                        // Status 403 gets the exit dialog on top of the toast already shown; other
                        // non-200 statuses only toast.
                        ScoreUtils.exitDialog(NewAddressActivity.this);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks status or msg is only logged; the form
                    // stays filled for another try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // Connection failures keep the screen open with the entered values.
                Toast.makeText(NewAddressActivity.this, "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
