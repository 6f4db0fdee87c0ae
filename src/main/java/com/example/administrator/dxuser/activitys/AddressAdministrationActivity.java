/*
 * Shows the current user's shipping addresses and lets them open the form for a new one. On every
 * resume, postGetAddress posts to the addAddress endpoint with type 5 and the user id as token. It
 * parses the "data" array into CheckAdress objects and installs a fresh AdressItemAdapter on the
 * list. Views are bound by ButterKnife in onCreate and unbound in onDestroy, so the response
 * callback must check that the screen still exists before touching them.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.AdressItemAdapter;
import com.example.administrator.dxuser.beans.CheckAdress;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddressAdministrationActivity extends Activity implements View.OnClickListener {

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
    @Bind(R.id.tijiao)
    Button tijiao;
    /**
     * Rebuilt from scratch on each non-empty response and handed to the adapter; stays null until
     * the first such response.
     */
    private List<CheckAdress> icons;
    /**
     * Taken from the launching intent's "type" extra and passed unchanged to the adapter; null
     * when the extra is absent.
     */
    String type;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is
        // why the flag is added first.
        Window window = getWindow();
        // 沉浸式状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        // 设置状态栏为浅色模式
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_addressadministration);
        // Must follow setContentView, because the binder looks the six views up in the inflated
        // content; the field uses just below depend on it.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        tvTitle.setText("收货地址");
        ivBack.setOnClickListener(this);
        tijiao.setOnClickListener(this);
    }

    /**
     * Fetching here instead of in onCreate reloads the list whenever the user returns, for example
     * after saving in NewAddressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postGetAddress();
    }

    /**
     * 获取收货地址列表
     */
    public  void postGetAddress() {
        String  openid = TCUserInfoMgr.getInstance().getUserId();
        RequestParams params = new RequestParams (new TCConstants().URL+ "/api/user/addAddress");
        params.addBodyParameter("type", "5");
        params.addBodyParameter("token", openid);
        params.addQueryStringParameter("wd", "xUtils");
        x.http().post(params, new Callback.CommonCallback<String>
        () {
            @Override
            public void onSuccess(String result) {
                Log.e("postGetAddressresult", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The add button appears only once a 200 status arrives, and stays visible
                        // even when the list is hidden.
                        tijiao.setVisibility(View.VISIBLE);
                        JSONArray list = jsonObject.optJSONArray("data");
                        if(list!=null&&list.length()>0){
                            icons = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                // getString and getInt throw on a missing key, which abandons the
                                // whole loop: initView is skipped and the exception is only logged
                                // below.
                                JSONObject object = list.getJSONObject(i);
                                String id = object.getString("id");
                                String realname = object.getString("name");
                                String mobile = object.getString("mobile");
                                String area = object.getString("area");
                                String address = object.getString("address");
                                int isdefault = object.getInt("default");
                                CheckAdress checkAdress = new CheckAdress();
                                checkAdress.setId(id);
                                checkAdress.setName(realname);
                                checkAdress.setPhone(mobile);
                                checkAdress.setArea(area);
                                checkAdress.setXiangxiadress(address);
                                checkAdress.setIsdefault(isdefault);
                                icons.add(checkAdress);
                            }
                            if(icons.size()>0){
                                initView();
                            }
                        }else{
                            // Reached when "data" is missing or empty; the previous list, if any,
                            // is hidden rather than cleared.
                            hideList();
                        }
                    }else {
                        // A missing "msg" throws JSONException here, so neither the toast nor the
                        // 403 exit dialog is shown.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(AddressAdministrationActivity.this,message,Toast.LENGTH_SHORT).show();
                        if(status==403){
                            ScoreUtils.exitDialog(AddressAdministrationActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the list keeps whatever it showed before.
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
    public void hideList() {
        listview.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier adapter with a new one over the freshly parsed icons.
     */
    private void initView() {
        AdressItemAdapter checkAdressAdapter = new AdressItemAdapter(this, icons,type,listview);
        listview.setVisibility(View.VISIBLE);
        checkAdressAdapter.notifyDataSetChanged();
        listview.setAdapter(checkAdressAdapter);
    }

    @Override
    public void onClick(View view) {
        // The back button and the add button share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:
                Intent intent = new Intent(this, NewAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
