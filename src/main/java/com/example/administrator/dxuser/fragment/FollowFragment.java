/*
 * Shows the user's followed live broadcasts in a pull-to-refresh list and lets a long press
 * unfollow one. onCreateView styles the status bar, binds the views, starts a first load (type 1)
 * and sets up refresh, whose pull starts a type 2 reload; onHiddenChanged reloads when the tab
 * shows again. favoriteList posts the token, and parseJSONWithJSONObject refills the icons list
 * and switches between the list and the empty view. A long press opens a confirm dialog whose
 * confirm button calls favorite, which removes that row on success.
 */
package com.example.administrator.dxuser.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.activitys.LiveingActivity;
import com.example.administrator.dxuser.activitys.PlaybackActivity;
import com.example.administrator.dxuser.adapters.MyRecyclerAdapter;
import com.example.administrator.dxuser.beans.LiveTelecastList;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FollowFragment extends Fragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ptrClassicRefreshLayout)
    PtrClassicRefreshLayout mPtrFrame;
    @Bind(R.id.ll_noData)
    LinearLayout llNoData;
    @Bind(R.id.tv)
    TextView tv;

    /**
     * Read once, when the fragment object is built, from the user-info singleton's user id. It is
     * never reassigned here, and every request in this class posts it as "token".
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    /**
     * Stays null until a successful load yields at least one item. onHiddenChanged and
     * parseJSONWithJSONObject test it to choose between building the adapter and notifying it.
     */
    public MyRecyclerAdapter recycleAdapter;
    /**
     * Cleared and refilled in place on each successful load rather than replaced. The click
     * handlers and favorite index into it by the adapter's positions.
     */
    public List<LiveTelecastList> icons = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getActivity().getWindow();
        if (window != null) {
            // Keeps the screen on and paints a white status bar with dark icons. onHiddenChanged
            // repeats these same steps when the tab becomes visible again.
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
            // this flag is added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        // Binding must come before favoriteList and initView, because both reach the bound views.
        ButterKnife.bind(this, view);

        // The request is asynchronous, so initView still configures the refresh layout before any
        // reply is parsed.
        favoriteList(token,1);
        initView();
        return view;
    }

    private void initView() {
        //下拉刷新配置
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload starts 100 ms after the refresh begins and uses type 2, which reuses
                // the adapter if one exists.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        favoriteList(token,2);
                    }
                }, 100);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is scrolled to its top, as the
                // library's default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // With resistance 1.7 the header moves slower than the finger, and a refresh needs a pull
        // of 1.2 times the header height. Because pullToRefresh is false, the refresh starts on
        // release, not as soon as that distance is reached. The header stays open while refreshing
        // and closes over 1000 ms.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Every reply ends the refresh header. type 1 builds the adapter and click handlers (so does
     * type 2 while there is none); type 2 notifies the adapter already in place.
     */
    public void favoriteList(String token, final int type) {
        // Builds the endpoint from TCConstants' base URL, and the token travels as a form body
        // parameter of a POST.
        String s = new TCConstants().URL+"/api/live/favorite_list";
        RequestParams params = new RequestParams(s);
        params.addBodyParameter("token", token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("favoriteList", result);
                if (getView() == null) return; // the tab's view is gone
                // type is passed through so that the parser knows whether to build the adapter or
                // notify it.
                parseJSONWithJSONObject(result, type);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // After onDestroyView the binder sets mPtrFrame to null, so this check covers
                // replies that arrive once the view is gone.
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }

                // Only HTTP errors show a toast with their message. Other throwables only end the
                // refresh.
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    String responseMsg = httpEx.getMessage();
                    Toast.makeText(x.app(), responseMsg, Toast.LENGTH_SHORT).show();
                }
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
     * Status 200 refills icons from "data" and shows either the list or the empty view. Any other
     * status only ends the refresh, and 403 also shows ScoreUtils' exit dialog. A JSONException,
     * such as a missing status or item field, is only printed, and icons keeps whatever was added
     * before it.
     */
    private void parseJSONWithJSONObject(String jsonData, int dataType) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                mPtrFrame.refreshComplete();
                // Rows are replaced, not appended, so a reload with fewer items drops the extra
                // ones.
                if (icons != null && icons.size() > 0) {
                    icons.clear();
                }
                // optJSONArray gives null when "data" is missing or is not an array. That case
                // falls to the empty-view branch, the same as an empty array.
                JSONArray list = jsonObject.optJSONArray("data");
                if (list!=null && list.length()>0) {
                    llNoData.setVisibility(View.GONE);
                    mPtrFrame.setVisibility(View.VISIBLE);
                    // Example: a data array of 3 objects gives 3 entries in icons in server order,
                    // so list position i is index i here.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        // required fields: a missing one aborts parsing
                        object.getString("uid");
                        String gid = object.getString("gid");
                        object.getString("type");
                        object.getString("is_del");
                        String live_num = object.getString("live_num");
                        String live_title = object.getString("live_title");
                        String live_img = object.getString("live_img");
                        String live_subhead = object.getString("live_subhead");
                        String live_type = object.getString("live_type");
                        String live_des = object.getString("live_des");
                        String pull_url = object.getString("pull_url");

                        // gid becomes the id used for clicks and unfollowing, and live_type
                        // decides which screen a click opens.
                        LiveTelecastList shoppingCart = new LiveTelecastList();
                        shoppingCart.setId(gid);
                        shoppingCart.setImg(live_img);
                        shoppingCart.setDes(live_des);
                        shoppingCart.setTitle(live_title);
                        shoppingCart.setSubhead(live_subhead);
                        shoppingCart.setPeopleNummber(live_num);
                        shoppingCart.setType(live_type);
                        shoppingCart.setPull_url(pull_url);
                        icons.add(shoppingCart);
                    }

                    // Type 1, or a reload before any adapter exists (the first load failed), sets
                    // the layout manager and adapter. If no items parsed, nothing is attached.
                    if (dataType == 1 || recycleAdapter == null) {
                        if (icons != null && icons.size() > 0) {
                            recycleAdapter = new MyRecyclerAdapter(getActivity(), icons,1);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(recycleAdapter);
                            // Each build installs fresh listeners. They read icons at click time,
                            // so they follow later in-place reloads.
                            recycleAdapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
                                // The listener field is overwritten on each click before it is
                                // used.
                                String id;
                                @Override
                                public void onClick(int position) {
                                    if (icons.size() > 0) {
                                        // Example: type "1" opens PlaybackActivity and type "2"
                                        // opens LiveingActivity, each with the row's gid as the
                                        // extra "id". Type "0" or any other value does nothing.
                                        String type = icons.get(position).getType();
                                        if (type.equals("0")){

                                        }
                                        if (type.equals("1")){
                                            id = icons.get(position).getId();
                                            Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        }
                                        if (type.equals("2")){
                                            id = icons.get(position).getId();
                                            Intent intent = new Intent(getActivity(), LiveingActivity.class);
                                            intent.putExtra("id", id);
                                            startActivity(intent);
                                        }

                                    }
                                }
                                @Override
                                public void onLongClick(int position) {
                                    // Passes the row's title for the dialog, and its gid and
                                    // position for the unfollow request.
                                    if (icons.size() > 0) {
                                        String tittle = icons.get(position).getTitle();
                                        String live_id = icons.get(position).getId();
                                        showPhoneService(tittle, live_id, position);
                                    }
                                }
                            });
                        }
                    } else if (dataType == 2) {
                        // Reached only when an adapter already exists. Since icons was refilled in
                        // place above, notifying redraws the rows.
                        recycleAdapter.notifyDataSetChanged();
                    }
                }else {
                    // The list stays hidden until a later reply with items makes it visible again.
                    mPtrFrame.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

            }else {
                // A non-200 status still closes the refresh header, so a pull never stays stuck
                // open.
                mPtrFrame.refreshComplete();
                if (status==403) {
                    ScoreUtils.exitDialog(getActivity());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable confirm dialog with the broadcast's title. Only its two buttons close
     * it, and confirming calls favorite with the given gid and list position.
     */
    private void showPhoneService(String tittle, final String live_id, final int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phoneservice, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(false);
        dialog.show();
        // The content is set after show(), because AlertDialog installs its own layout when it is
        // first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(layout);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's views interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
        tv_phone.setText(tittle);
        TextView tv_hint = (TextView) layout.findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText("取消关注");
        TextView tvBinding = (TextView) layout.findViewById(R.id.tv_clean);
        TextView sure = (TextView) layout.findViewById(R.id.tv_sure);

        tvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite(live_id, position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends live_id and token to the favorite endpoint and toasts the server's "msg" on any parsed
     * status. On 200 it removes the row at position and shows the empty view when no rows remain;
     * on 403 it also shows the exit dialog.
     */
    private void favorite(String live_id, final int position) {
        String s = new TCConstants().URL+"/api/live/favorite";
        RequestParams params = new RequestParams(s);
        params.addBodyParameter("live_id", live_id);
        params.addBodyParameter("token", token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("favorite", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
                        // Example: with 3 rows, removing position 1 leaves the former rows 0 and
                        // 2, now at positions 0 and 1.
                        icons.remove(position);
                        recycleAdapter.notifyDataSetChanged();
                        if (icons.size()==0){
                            mPtrFrame.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply without "msg" throws a JSONException here, which is only
                        // printed.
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
                // Every failure, HTTP or not, gets the same fixed toast and leaves icons
                // unchanged.
                Log.e("ex", ex + "");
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields through the generated binder, so later callbacks find them
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a transaction shows or hides the fragment, not on its first display. On
        // becoming visible it reapplies the window styling and reloads.
        if (!hidden) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // With an adapter a reload only notifies it. Without one, for example when the first
            // load returned nothing, type 1 builds it.
            if (recycleAdapter!=null){
                favoriteList(token,2);
            }else {
                favoriteList(token,1);
            }
        }
    }
}
