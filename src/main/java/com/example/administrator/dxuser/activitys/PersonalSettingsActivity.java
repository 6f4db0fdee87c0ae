/*
 * Shows the signed-in user's profile. onCreate calls userInfo() once, which posts the token to
 * /api/user/userInfo and, on status 200, fills the avatar, login name, vip grade and sex from the
 * reply's data object. Other statuses toast the server message, and 403 also opens
 * ScoreUtils.exitDialog. Nothing refreshes the views when the page is shown again, and the only
 * click handled is back.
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
 * The user's settings page ("设置" / "个人设置" of the My tab): the profile from /api/user/userInfo
 * (avatar, login name, vip grade, sex).
 */
public class PersonalSettingsActivity extends Activity implements View.OnClickListener {

    ImageButton ivBack;
    TextView tvTitle;
    ImageView ivHead;
    TextView tvUserLogin;
    TextView tvGrade;
    TextView tvSex;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_personalsettings);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvUserLogin = (TextView) findViewById(R.id.tv_user_login);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        tvTitle.setText("个人设置");
        ivBack.setOnClickListener(this);
        // Runs only from onCreate, so returning from another screen shows the values fetched at
        // creation.
        userInfo();
    }

    /**
     * 获取个人信息
     */
    private void userInfo() {
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/user/userInfo");
        // The token is the user id held by TCUserInfoMgr; the request carries no other user key.
        params.addBodyParameter("token", TCUserInfoMgr.getInstance().getUserId());
        params.addBodyParameter("type", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("userInfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optString gives "" for a missing avatar, and the load is then skipped,
                        // so ivHead keeps the image set in the layout.
                        String avatar = data.optString("avatar");
                        if (!TextUtils.isEmpty(avatar)) {
                            ScoreUtils.loadCircularPicture(PersonalSettingsActivity.this, avatar, R.drawable.icon_head_px_defau, ivHead);
                        }
                        // Missing keys read as "", so an absent field shows an empty TextView
                        // rather than throwing.
                        tvUserLogin.setText(data.optString("user_login"));
                        tvGrade.setText(data.optString("vip"));
                        // A reply without sex reaches sexText as "" and shows "保密"; "2" shows "女".
                        tvSex.setText(sexText(data.optString("sex")));
                    } else {
                        String message = jsonObject.optString("msg");
                        Toast.makeText(PersonalSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(PersonalSettingsActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // Thrown when the reply is not JSON, lacks status, or has no data object; it
                    // is only logged and the views keep their layout text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // A network failure leaves the page open with whatever the layout shows; there is
                // no retry.
                Toast.makeText(PersonalSettingsActivity.this, "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** "1" male, "2" female, anything else unknown. */
    private static String sexText(String sex) {
        // The literal comes first, so even a null argument falls through to "保密" without an
        // exception.
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "保密";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
