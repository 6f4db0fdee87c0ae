/*
 * Plays a live stream chosen by an id passed in the intent. On create it fetches the user's
 * profile and registers it with the Unicorn customer-service SDK. It then asks the server for a
 * list of live ids and hands that list to a vertical pager, or falls back to a horizontal pager
 * holding only the requested id. onTest records a player, URL and loading view so that network
 * changes can restart or stop playback. Static methods build a separate player on a given
 * SurfaceView from reconnectionUrl, and onResume tears it down each time. The back key calls
 * showWindow instead of the default handling.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.youngkaaa.yviewpager.YViewPager;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.VerticalViewPagerAdapter;
import com.example.administrator.dxuser.adapters.ViewPagerAdapter;
import com.example.administrator.dxuser.beans.DemoCache;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.VideoFragment;
import com.example.administrator.dxuser.permission.rom.FloatWindowManager;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.TCInputTextMsgDialog;
import com.jaeger.library.StatusBarUtil;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The text-send and click callbacks are empty; only onTest carries state into the activity.
 */
public class LiveingActivity extends FragmentActivity implements View.OnClickListener, VideoFragment.onTestListener, TCInputTextMsgDialog.OnTextSendListener {
    @Bind(R.id.vvp_back_play)
    YViewPager vvpBackPlay;
    /**
     * Cleared and refilled by liveIds, then given to whichever pager adapter is created.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> datas=new ArrayList<>();
    /**
     * Most recent instance, set in onCreate, so the static methods showWindow, initVodPlayer and
     * back can reach an activity.
     */
    private static Activity context;
    /**
     * Single shared player, used by initVodPlayer, start, resume and destroyPlayer. Every method
     * null-checks it because destroyPlayer() clears it.
     */
    private static AliVcMediaPlayer mPlayer = null;
    String avatar, token, live_id;

    /**
     * Static and written by onTest, so the last registration decides which URL both the network
     * listener and getInfoWithId play.
     */
    public static String reconnectionUrl;
    public NetWatchdog netWatchdog;
    /**
     * The network callbacks act on this player only while it and reconnectionUrl are both
     * non-null.
     */
    private AliVcMediaPlayer aliVcMediaPlayer1 = null;
    private LinearLayout reconnectionLlLoading;
    private int page = 0;
    @Bind(R.id.ViewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_liveing);
        // Must follow setContentView, because binding looks up vvpBackPlay and viewPager in the
        // inflated layout.
        ButterKnife.bind(this);
        // Set before anything else that may reach the static methods, which all read it.
        context = this;
        NetWatchdog();
        // May be null if the intent carries no "id" extra; it is later posted as live_id and used
        // as the fallback page.
        live_id = getIntent().getStringExtra("id");
        // The user id is sent as the "token" parameter of the user-info request.
        token = TCUserInfoMgr.getInstance().getUserId();
        // Starts the request chain: liveIds runs only after this request returns status 200, so no
        // pager is shown until both requests succeed.
        userInfo();
    }

    /**
     * Posts token and type 1 to the user-info endpoint. On status 200 it stores login, IM account,
     * IM token and sex in TCUserInfoMgr, registers the user with Unicorn keyed by login, then
     * loads live ids. Other statuses show the server's msg, and 403 also opens the exit dialog.
     * Network errors and cancellation do nothing.
     */
    public void userInfo() {
        RequestParams params = new RequestParams(new TCConstants().URL +
                "/api/user/userInfo");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("liveuserInfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        avatar = data.getString("avatar");
                        // avatar must already be assigned here, because uiCustomization() copies
                        // it as the user's own avatar.
                        DemoCache.ysfOptions.uiCustomization = uiCustomization();
                        String sex = data.getString("sex");
                        String user_login = data.getString("user_login");
                        String im_token = data.getString("im_token");
                        String im_accid = data.getString("im_accid");
                        TCUserInfoMgr.getInstance().setCardname(user_login);
                        TCUserInfoMgr.getInstance().setImaccid(im_accid);
                        TCUserInfoMgr.getInstance().setImtoken(im_token);
                        TCUserInfoMgr.getInstance().setSex(sex);
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = user_login;
                        // Produces a two-item array such as
                        // [{"key":"real_name","value":login},{"key":"avatar","value":avatarUrl}],
                        // with no optional fields because false, -1 and null are passed.
                        userInfo.data = userInfoData(user_login, avatar).toJSONString();
                        Unicorn.setUserInfo(userInfo);
                        liveIds(live_id);
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(LiveingActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(LiveingActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key throws before liveIds is called, so no pager is ever set up.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates and starts the network watcher that onDestroy stops. A switch between Wi-Fi and 4G
     * replays reconnectionUrl on the registered player with its loading view shown. A disconnect
     * stops that player.
     */
    public void NetWatchdog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (aliVcMediaPlayer1 != null && reconnectionUrl != null) {
                    // A replay also needs the loading view; without one, a network switch does
                    // nothing.
                    if (reconnectionLlLoading != null) {
                        reconnectionLlLoading.setVisibility(View.VISIBLE);
                        aliVcMediaPlayer1.prepareAndPlay(reconnectionUrl);
                    }

                }
            }

            @Override
            public void on4GToWifi() {
                if (aliVcMediaPlayer1 != null && reconnectionUrl != null) {
                    if (reconnectionLlLoading != null) {
                        reconnectionLlLoading.setVisibility(View.VISIBLE);
                        aliVcMediaPlayer1.prepareAndPlay(reconnectionUrl);
                    }

                }
            }

            @Override
            public void onNetDisconnected() {
                if (aliVcMediaPlayer1 != null && reconnectionUrl != null) {
                    aliVcMediaPlayer1.stop();
                }
                // Shown on every disconnect, whether or not a player has been registered.
                showToast("网络不可用");
            }

        });
        netWatchdog.startWatch();
    }

    /**
     * Posts to the main looper so callers on any thread can show a centred short toast; null text
     * is ignored.
     */
    private void showToast(final String text) {
        if (text == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(LiveingActivity.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

    /**
     * Clears urlList and then posts live_id. On status 200 the returned ids fill urlList; a
     * non-empty list goes to the vertical YViewPager. An empty or missing array leaves urlList
     * holding only live_id, shown in the horizontal ViewPager instead. Only one of the two pagers
     * is made visible.
     */
    private void liveIds(final String live_id) {
        if (urlList != null && urlList.size() > 0) {
            urlList.clear();
        }
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/live/live_ids");
        params.addBodyParameter("live_id", live_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("liveIds", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                  final int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // getJSONObject throws when "data" is absent, while optJSONArray returns
                        // null for a missing "live_ids". For example, ["a","b"] gives two vertical
                        // pages and [] gives one horizontal page for live_id.
                        JSONArray list_ids = jsonObject.getJSONObject("data").optJSONArray("live_ids");
                        if (list_ids != null && list_ids.length() > 0) {
                            for (int i = 0; i < list_ids.length(); i++) {
                                String id = list_ids.getString(i);
                               urlList.add(id);
                            }
                        }

                        if (urlList.size() > 0) {
                            vvpBackPlay.setVisibility(View.VISIBLE);
                            VerticalViewPagerAdapter pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
                            pagerAdapter.setUrlList(urlList);
                            vvpBackPlay.setAdapter(pagerAdapter);
                        }else {
                            urlList.add(live_id);
                            viewPager.setVisibility(View.VISIBLE);
                            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                            pagerAdapter.setUrlList(urlList);
                            viewPager.setAdapter(pagerAdapter);
                        }
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(x.app());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // Unlike userInfo, a failed connection here is reported to the user.
                Toast.makeText(x.app(), "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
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
     * On each resume it dismisses the floating window and releases the static player; any
     * exception is logged and swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            FloatWindowManager.getInstance().dismissWindow();
            destroyPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Non-null here because onCreate always creates the watcher.
        netWatchdog.stopWatch();
        super.onDestroy();
    }

    @Override
    public void onTextSend(final String msg, boolean tanmuOpen) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * When checkAlertWindowsPermission reports allowed, it shows the floating window and finishes
     * the stored activity. Otherwise it only calls applyOrShowFloatWindow and leaves the activity
     * open.
     */
    public static void showWindow() {
        if (checkAlertWindowsPermission(context)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(context);
            back();
        } else {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(context);
        }
    }

    /**
     * Builds the static player on the given surface, then prepares it only when reconnectionUrl is
     * set. With a null URL the player is created but never started.
     */
    public static void getInfoWithId(final SurfaceView surfaceview, final LinearLayout llLoading) {
        initVodPlayer(surfaceview, llLoading, reconnectionUrl);
        if (reconnectionUrl != null) {
            start(reconnectionUrl);
        }
    }


    /**
     * The surface callback is registered before mPlayer is assigned. A surface created later still
     * reaches the new player, because the callback reads the static field. A prepared stream
     * starts playing and hides the loading view; an error only hides it.
     */
    public static void initVodPlayer(final SurfaceView surfaceview, final LinearLayout llLoading, String reconnectionUrl) {
        surfaceview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    // If the surface exists before the player does, nothing is attached here.
                    mPlayer.setVideoSurface(surfaceview.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        mPlayer = new AliVcMediaPlayer(context, surfaceview);

        // Fills the view while keeping the aspect ratio, cropping whatever overflows.
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {

            @Override
            public void onPrepared() {
                // Playback begins only here: start() calls prepareToPlay, and this listener then
                // calls play().
                resume();
                llLoading.setVisibility(View.GONE);
            }
        });
        mPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                llLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing once destroyPlayer has cleared mPlayer; call initVodPlayer first.
     */
    public static void start(String pull_url) {
        if (mPlayer != null) {
            mPlayer.prepareToPlay(pull_url);
        }
    }

    public static void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Stops and destroys the player, then clears the field so later calls do nothing and
     * initVodPlayer can build a fresh one.
     */
    public static void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is skipped, so the default finish does not run and showWindow
        // alone decides whether to finish. Other keys keep their default handling.
        boolean ret = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {// 按返回键时显示悬浮窗
            try {
                showWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Calls AppOpsManager.checkOp through reflection with op code 24, the calling uid and the
     * package name. It returns true only for MODE_ALLOWED, and false when the service is null or
     * any step throws.
     */
    public static boolean checkAlertWindowsPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class appOpsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            // Outside an incoming binder call this is the app's own uid.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(object, args);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {

        }
        // Reached when the reflective lookup, the call or the cast throws.
        return false;
    }

    /**
     * Finishes whichever activity onCreate stored last.
     */
    public static void back() {
        context.finish();
    }

    private com.alibaba.fastjson.JSONArray userInfoData(String real_name, String avatar) {
        //自定义用户信息
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(userInfoDataItem("real_name", real_name, false, -1, null, null));
        array.add(userInfoDataItem("avatar", avatar, false, -1, null, null));
        return array;
    }

    /**
     * Optional fields are added only when set: hidden only when true, index only when 0 or more,
     * and label and href only when non-empty. For example, ("avatar", url, false, -1, null, null)
     * gives {"key":"avatar","value":url}.
     */
    private com.alibaba.fastjson.JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        com.alibaba.fastjson.JSONObject itemObj = new com.alibaba.fastjson.JSONObject();
        itemObj.put("key", key);
        itemObj.put("value", value);
        if (hidden) {
            itemObj.put("hidden", true);
        }
        if (index >= 0) {
            itemObj.put("index", index);
        }
        if (!TextUtils.isEmpty(label)) {
            itemObj.put("label", label);
        }
        if (!TextUtils.isEmpty(href)) {
            itemObj.put("href", href);
        }
        return itemObj;
    }

    /**
     * Reads the avatar field, so it gives a useful result only after userInfo has assigned it.
     */
    private UICustomization uiCustomization() {
        // ----------------- 定制UI -------------------
        UICustomization customization = new UICustomization();
        // 聊天界面右侧用户自己的头像
        customization.rightAvatar = avatar;
        // 按钮背景颜色
        customization.buttonBackgroundColorList = R.color.ae;
        // 标题居中
        customization.titleCenter = true;
        return customization;
    }

    /**
     * Writing reconnectionUrl through this updates the static field shared with getInfoWithId, so
     * the latest caller wins for both paths.
     */
    @Override
    public void onTest(AliVcMediaPlayer aliVcMediaPlayer, String reconnectionUrl, LinearLayout reconnectionLlLoading) {
        aliVcMediaPlayer1 = aliVcMediaPlayer;
        this.reconnectionUrl = reconnectionUrl;
        this.reconnectionLlLoading = reconnectionLlLoading;
    }
}
