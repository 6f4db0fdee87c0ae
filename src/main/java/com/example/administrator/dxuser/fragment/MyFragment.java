/*
 * Shows the signed-in user's profile tab and routes its shortcuts to other screens. onCreateView
 * inflates the layout, binds the views, attaches this fragment as click listener and shows the app
 * version. Each onResume posts a user-info request, and a 200 reply fills the avatar, login name
 * and grade and passes the user's identity and avatar to the Unicorn customer-service SDK. The
 * avatar field is shared state: the reply writes it before uiCustomization reads it, so those two
 * steps must stay in that order. Clicks start order, settings, join and about activities, open
 * customer-service chat, or show a dialog that hands a phone number to the dialer.
 */
package com.example.administrator.dxuser.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.activitys.AboutDaXiongActivity;
import com.example.administrator.dxuser.activitys.GuaranteeActivity;
import com.example.administrator.dxuser.activitys.MybuyActivity;
import com.example.administrator.dxuser.activitys.PersonalSettingsActivity;
import com.example.administrator.dxuser.beans.DemoCache;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.iv_BusinessHead)
    CircleImageView ivBusinessHead;
    @Bind(R.id.tv_user_login)
    TextView tvUserLogin;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.ll_set)
    LinearLayout llSet;
    @Bind(R.id.ll_enter)
    LinearLayout llEnter;
    @Bind(R.id.aboutDx)
    LinearLayout aboutDx;
    @Bind(R.id.ll_personSet)
    LinearLayout llPersonSet;
    @Bind(R.id.ll_contactService)
    LinearLayout llContactService;
    @Bind(R.id.ll_phoneService)
    LinearLayout llPhoneService;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.ll_myOrder)
    LinearLayout llMyOrder;
    @Bind(R.id.ll_obligation)
    LinearLayout llObligation;
    @Bind(R.id.ll_PendingDelivery)
    LinearLayout llPendingDelivery;
    @Bind(R.id.ll_Shipped)
    LinearLayout llShipped;
    @Bind(R.id.ll_SuccessfulTrade)
    LinearLayout llSuccessfulTrade;
    @Bind(R.id.ll_returnGoods)
    LinearLayout llReturnGoods;
    @Bind(R.id.tv_versionNumber)
    TextView tvVersionNumber;
    View view;
    /**
     * Holds the most recent avatar URL from userInfo, and stays null until the first successful
     * reply; uiCustomization copies it into the chat screen's right-hand avatar.
     */
    String avatar;
    /**
     * Read once, when the fragment instance is created, and sent as the "token" body parameter on
     * every request, so a user id that changes later is not seen by this instance.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();

    public MyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Must run before the listener calls below, because the annotated fields stay null until
        // binding assigns them.
        ButterKnife.bind(this, view);
        llEnter.setOnClickListener(this);
        aboutDx.setOnClickListener(this);
        llPersonSet.setOnClickListener(this);
        llSet.setOnClickListener(this);
        llContactService.setOnClickListener(this);
        llPhoneService.setOnClickListener(this);
        llMyOrder.setOnClickListener(this);
        llObligation.setOnClickListener(this);
        llPendingDelivery.setOnClickListener(this);
        llShipped.setOnClickListener(this);
        llSuccessfulTrade.setOnClickListener(this);
        llReturnGoods.setOnClickListener(this);
        // getAppVersion yields an empty string when the package lookup fails, and then the label
        // shows only the prefix.
        tvVersionNumber.setText("版本" + getAppVersion());

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the profile reloads after the user returns from settings
        // or any other screen started here.
        userInfo();
    }

    public void userInfo() {
        // POSTs the token and a fixed type "1" to the userInfo endpoint; the reply arrives
        // asynchronously in the callback below.
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/user/userInfo");
//添加请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("userInfo", result);
                if (getView() == null) return; // the tab's view is gone
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 200 fills the views; any other status shows the server's "msg"
                    // as a toast, and 403 also calls ScoreUtils.exitDialog. A reply missing
                    // status, data or one of the read keys throws JSONException, which the catch
                    // below only prints.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        avatar = data.getString("avatar");

                        // The customization is rebuilt on each successful reply and must come
                        // after avatar is assigned, since uiCustomization reads that field.
                        DemoCache.ysfOptions.uiCustomization=uiCustomization();

                        // An empty avatar URL skips loading and leaves whatever image the view
                        // already shows.
                        if (!TextUtils.isEmpty(avatar)) {
                            ScoreUtils.loadCircularPicture(getActivity(),avatar,R.drawable.icon_head_px_defau,ivBusinessHead);
                        }
                        String user_login = data.getString("user_login");
                        tvUserLogin.setText(user_login);
                        String vip = data.getString("vip");
                        // The grade label is made visible only here, on a 200 reply.
                        tvGrade.setVisibility(View.VISIBLE);
                        tvGrade.setText(vip);
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = user_login;
                        // The SDK receives the login name as user id, and as data a JSON array
                        // string holding that name as "real_name" plus the avatar URL.
                        userInfo.data = userInfoData(user_login, avatar).toJSONString();
                        Unicorn.setUserInfo(userInfo);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(getActivity());
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only printed, and any views set before the failing key keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion get no handling, so a failed request
            // leaves the previous profile on screen without any notice.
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
     * Builds the two-entry array used for the Unicorn user data. Example: name "u1" and avatar
     * "a.png" give [{"key":"real_name","value":"u1"},{"key":"avatar","value":"a.png"}], because
     * hidden false, index -1 and null label and href add no other keys.
     */
    private JSONArray userInfoData(String name, String avatar) {
        JSONArray array = new JSONArray();
        array.add(userInfoDataItem("real_name", name, false, -1, null, null));
        array.add(userInfoDataItem("avatar",avatar, false, -1, null, null));
        return array;
    }

    /**
     * Always writes key and value; each optional field is added only when it carries meaning:
     * hidden only when true, index only when 0 or more, label and href only when non-empty.
     */
    private com.alibaba.fastjson.JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index,
                                                             String label, String href) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("key", key);
        object.put("value", value);
        if (hidden) {
            object.put("hidden", true);
        }
        if (index >= 0) {
            object.put("index", index);
        }
        if (!TextUtils.isEmpty(label)) {
            object.put("label", label);
        }
        if (!TextUtils.isEmpty(href)) {
            object.put("href", href);
        }
        return object;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.ll_contactService://联系客服
                // Passes three null arguments to MainActivity's static helper, with the hosting
                // activity as context.
                MainActivity.consultService(getActivity(), null, null, null);
                break;
            case R.id.ll_obligation://待付款
                // The order shortcuts open the same activity with "type" 0 to 5, one per order
                // tab. "intent" is always 1 from this screen.
                intent = new Intent(getActivity(),MybuyActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;
            // Both this row and the personal-settings row open the same PersonalSettingsActivity.
            case R.id.ll_set://设置
                intent = new Intent(getActivity(), PersonalSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_myOrder://我的订单
                intent = new Intent(getActivity(), MybuyActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;
            case R.id.ll_PendingDelivery://待发货
                intent = new Intent(getActivity(), MybuyActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;
            case R.id.ll_Shipped://待收货
                intent = new Intent(getActivity(), MybuyActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;
            case R.id.ll_SuccessfulTrade://交易成功
                intent = new Intent(getActivity(), MybuyActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;
            case R.id.ll_returnGoods://退货物
                intent = new Intent(getActivity(), MybuyActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("intent",1);
                startActivity(intent);
                break;

            case R.id.ll_enter://我要入驻

                intent = new Intent(getActivity(), GuaranteeActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutDx://关于大熊

                intent = new Intent(getActivity(), AboutDaXiongActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_personSet://个人设置

                intent = new Intent(getActivity(), PersonalSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_phoneService:
                showPhoneService();
                break;
        }
    }



    /**
     * 自定义 Unicorn SDK 客服界面的 UI，右侧头像使用当前用户头像
     */
    private UICustomization uiCustomization() {
        // buttonBackgroundColorList takes a color resource id, not a color value, and titleCenter
        // centers the chat title.
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = avatar;

        uiCustomization.buttonBackgroundColorList = R.color.ae;
        uiCustomization.titleCenter = true;
        return uiCustomization;
    }


    /**
     * Shows a confirmation dialog built from dialog_phoneservice; since it is not cancelable, only
     * its cancel or call button closes it.
     */
    private void showPhoneService() {
        final LinearLayout contentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phoneservice, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(false);
        // The custom layout is set on the window after show(), because the AlertDialog installs
        // its own content when shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        // Clearing this flag lets the dialog's window take input-method focus, so a soft keyboard
        // can appear for it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
        TextView tvBinding = (TextView) contentView.findViewById(R.id.tv_clean);
        TextView sure = (TextView) contentView.findViewById(R.id.tv_sure);
        sure.setText("呼叫");
        tvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialed is whatever text the layout's tv_phone shows, so changing the
                // number means editing that layout.
                String phone = tv_phone.getText().toString();
                intentToCall(phone);
                dialog.dismiss();

            }
        });

    }
    /**
     * 点击调用手机拨号盘
     * param phoneNumber 要拨打的电话号码
     */
    public void intentToCall(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }




    /**
     * Returns the versionName from the package manager for this app's own package, or "" when the
     * lookup throws NameNotFoundException.
     */
    private String getAppVersion() {
        PackageManager manager = getActivity().getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. A user-info reply that arrives afterward returns early because
        // getView() is then null, so it never touches the cleared fields.
        ButterKnife.unbind(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onHiddenChanged(boolean hidden) {
        // Only delegates to the superclass; hiding or showing the tab does not trigger a refetch.
        super.onHiddenChanged(hidden);
    }


}
