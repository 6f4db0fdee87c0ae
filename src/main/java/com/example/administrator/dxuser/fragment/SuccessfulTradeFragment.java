/*
 * Shows a paged list of seller orders posted for from /api/order/orderList with status 4, or a
 * no-data panel when the server reports a total of zero. initView finds the refresh layout and the
 * no-data panel, wires pull-to-refresh and load-more, and marks the fragment created. onResume,
 * becoming visible and pull-to-refresh each request page 1 with clear set, while load-more
 * advances page and appends. onOrderGet signs and posts the request through xUtils, and
 * parseJSONWithJSONObject turns each returned item into a SellerOrder in icons, which the adapter
 * shows. The page counter, icons and the gesture flags on refreshLayout are shared between these
 * calls.
 */
package com.example.administrator.dxuser.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.SellerListViewAdapter;
import com.example.administrator.dxuser.beans.SellerOrder;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 成功交易
 */
public class SuccessfulTradeFragment extends BaseFragment {
    /**
     * Static, so one value is shared by every instance; it holds the total from the latest 200
     * response parsed by any of them.
     */
    public static int total;
    /**
     * Package-visible so the generated binder can set it; the binder sets it back to null on
     * unbind.
     */
    @Bind(android.R.id.list)
    ListView contentView;
    private SellerListViewAdapter adapter;
    /**
     * Backing list handed to the adapter; emptied when a 200 response arrives for a request made
     * with clear, appended to otherwise.
     */
    private List<SellerOrder> icons = new ArrayList<>();
    /**
     * Page number sent with each request: reset to 1 by onResume, refresh and becoming visible,
     * and incremented by load-more.
     */
    private int page = 1;
    /**
     * Read once, when the fragment is constructed.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    /**
     * Per-item scratch values filled in the parse loop; after a parse they keep the last item's
     * values.
     */
    String co_cons_address;
    String cas_return_expno;
    /**
     * Set in initView so setUserVisibleHint does not load before refreshLayout exists.
     */
    protected boolean isCreated = false;
    String cas_status;

    /**
     * This instance's views, found in initView() (showNoData() acts on them).
     */
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        isCreated = true;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_noData);
        // Must come after both findViewById calls, since it registers listeners on refreshLayout.
        initView1();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back starts again at page 1, as a refresh does.
        page = 1;
        onOrderGet(token, 4, "", page, true);
    }


    /**
     * 获取商品订单接口
     */
    public void onOrderGet(String token, int status, String keyword, int page, final boolean clear) {

        // Both gestures stay off while a request is in flight. Only a 200 response with a non-zero
        // total turns them back on; a failed request turns pull back on; any other status leaves
        // them off.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }
        // The current time is formatted to milliseconds and handed to ScoreUtils to make api_time,
        // which is both sent and signed, so the two match.
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // request signature: double MD5 of the timestamp plus the API secret
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "API_SECRET_PLACEHOLDER"));
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderList");

        params.addBodyParameter("status", String.valueOf(status));
        params.addBodyParameter("token", token);
        params.addBodyParameter("page_size", String.valueOf(page));
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "API_ACCOUNT_PLACEHOLDER");
        // The post is asynchronous: onOrderGet returns before any callback runs.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onOrderGet", result);
                if (getView() == null) return; // the page was taken down: it loads again when shown
                parseJSONWithJSONObject(result, clear);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshLayout.setEnableRefresh(true); // lets the user pull to try again
                // Only an HttpException shows a toast, with its message; other errors just turn
                // pull-to-refresh back on.
                if (ex instanceof HttpException) { // 网络错误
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
     * Parses one orderList response. On 200 it may empty icons, reads data.total to choose between
     * the no-data panel and the list, re-enables gestures and appends one SellerOrder per item in
     * data.list; on 403 it shows the ScoreUtils exit dialog; other statuses do nothing.
     */
    public void parseJSONWithJSONObject(String jsonData, boolean clear) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                // Clearing waits for a 200, so a failed refresh keeps the old rows; notifying here
                // empties the list on screen before the new rows are added.
                if (clear) {
                    if (icons != null)
                        icons.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                total = jsonObject1.getInt("total");
                if (total == 0) {

                    llNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (refreshLayout != null) {
                        if (total > 0) {
                            refreshLayout.setEnableRefresh(true);
                        }
                        // Load-more needs more than 15 orders in total: with a total of 10 only
                        // pull works, with a total of 20 both do.
                        if (total > 15) {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                    JSONArray list = jsonObject1.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            cas_status = null;
                            co_cons_address = null;
                            cas_return_expno = null;
                            // Keys read outside the inner try blocks are required: a missing one
                            // throws to the outer catch, which ends the parse, so this item and
                            // all later ones are skipped while items already added stay in icons.
                            String id = object.getString("id");
                            String co_gid = object.getString("gid");
                            String co_add_time = object.getString("co_add_time");
                            String co_order_status = object.getString("co_order_status");
                            try {
                                // These three are fields, not locals, set to null for each item
                                // first. An item lacking the key gets null.
                                cas_status = object.getString("cas_status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String order_status_string = object.getString("status_name");
                            String goods_image = object.getString("pic");
                            String co_order_no = object.getString("co_order_no");
                            String c_goods_no = object.getString("c_goods_no");
                            String c_goods_name = object.getString("c_goods_name");
                            String co_sell_price = object.getString("co_sell_price");
                            String co_total_price = object.getString("co_total_price");
                            String co_send_expno = object.getString("co_send_expno");
                            int co_evaluate = object.getInt("co_evaluate");
                            int auto_cancel_time = object.getInt("co_last_time");
                            try {
                                co_cons_address = object.getString("co_cons_address");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                cas_return_expno = object.getString("cas_return_expno");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SellerOrder shoppingCart = new SellerOrder();
                            shoppingCart.setId(id);
                            shoppingCart.setGid(co_gid);
                            shoppingCart.setCo_add_time(co_add_time);
                            shoppingCart.setCo_order_status(co_order_status);
                            // cas_status is stored through setCop_order_status, co_gid is stored
                            // both as gid and as co_gid, and co_sell_price goes to
                            // setCo_point_price.
                            shoppingCart.setCop_order_status(cas_status);
                            shoppingCart.setOrder_status_string(order_status_string);
                            shoppingCart.setCo_cons_address(co_cons_address);
                            shoppingCart.setCas_return_expno(cas_return_expno);
                            shoppingCart.setCo_send_expno(co_send_expno);
                            shoppingCart.setCo_gid(co_gid);
                            shoppingCart.setGoods_image(goods_image);
                            shoppingCart.setCo_order_no(co_order_no);
                            shoppingCart.setC_goods_no(c_goods_no);
                            shoppingCart.setC_goods_name(c_goods_name);
                            shoppingCart.setCo_point_price(co_sell_price);
                            shoppingCart.setCo_total_price(co_total_price);
                            shoppingCart.setCo_evaluate(co_evaluate);
                            shoppingCart.setAuto_cancel_time(auto_cancel_time);
                            icons.add(shoppingCart);
                        }


                        // The adapter is created once, on the first response with items; later
                        // responses only notify it.
                        if (icons.size() > 0) {
                            if (adapter == null) {
                                adapter = new SellerListViewAdapter(getActivity(), icons);
                                contentView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty or absent list with a non-zero total means the requested page
                        // holds nothing; only this toast runs and the adapter is left as it was.
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }

                }

            } else if (status == 403) {
                ScoreUtils.exitDialog(getActivity());
            }
        } catch (JSONException e) {
            // Parse failures are only logged, with no message to the user.
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }


    private void initView1() {
        contentView.setDivider(null);
        contentView.setSelector(R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 with clear, so the rows are replaced once the
                // response arrives.
                page = 1;
                onOrderGet(token, 4, "", page, true);
                // Ends the animation at once while the request is still running; starting the
                // request has already turned both gestures off.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances page and requests it without clear, so the new items are appended below
                // the existing ones.
                page++;
                onOrderGet(token, 4, "", page, false);

                refreshlayout.finishLoadmore();

            }
        });
    }


    @Override
    protected void initListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads page 1 only after initView has run; before that refreshLayout
        // is still null, and onResume does the load.
        if (isCreated && isVisibleToUser) {
            // 去执行具体的请求逻辑
            page = 1;
            onOrderGet(token, 4, "", page, true);
        }
    }

    /**
     * Needs initView() to have run; otherwise both views are null.
     */
    public void showNoData() {
        refreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets contentView to null through the generated binder.
        ButterKnife.unbind(this);
    }
}
