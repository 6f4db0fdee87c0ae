/*
 * Lists the orders the server returns for status 5 in a ListView with pull-to-refresh and
 * pull-to-load. Every fetch goes through onOrderGet, which turns both gestures off, posts a signed
 * request with xUtils and hands the reply to parseJSONWithJSONObject. That parser turns each item
 * into a SellerOrder in icons, switches between the list and the empty view by the reported total,
 * and turns back on the gestures the total allows. onResume, setUserVisibleHint and a pull restart
 * at page 1 and clear icons, while a load-more raises page and appends. initView must run first,
 * as it finds refreshLayout and llNoData and wires the listeners.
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
import org.xutils.ex.HttpException;
import org.xutils.x;

public class RejectedFragment extends BaseFragment {
    /**
     * Rows behind the adapter: one SellerOrder per item received since the last clearing fetch, in
     * the order the pages arrived.
     */
    private List<SellerOrder> icons = new ArrayList<>();
    /**
     * Next page to ask for: reset to 1 by every refresh path and raised by one on each load-more,
     * whether or not that load then succeeds.
     */
    private int page = 1;
    /**
     * Static, so it holds the total from the latest 200 reply seen by any RejectedFragment
     * instance.
     */
    public static int total;
    @Bind(android.R.id.list)
    ListView contentView;
    /**
     * This instance's views, found in initView (showNoData acts on them).
     */
    SmartRefreshLayout refreshLayout;//刷新布局
    String cas_return_expno;
    LinearLayout llNoData;//无数据时显示
    String co_cons_address;
    String cas_status;
    /**
     * Read once, when the fragment object is built; a later change of user id in TCUserInfoMgr
     * does not reach this instance.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    /**
     * Created on the first page that yields items, then reused; later pages only call
     * notifyDataSetChanged.
     */
    private SellerListViewAdapter adapter;
    /**
     * Set by initView and never cleared, so setUserVisibleHint fetches only after the views have
     * been looked up.
     */
    protected boolean isCreated = false;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        isCreated=true;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_noData);
        TCUserInfoMgr.getInstance().setRejectedFragment(this);
        // Uses refreshLayout, so it has to follow the lookup above.
        initView1();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back starts again at page 1, as a refresh does.
        page=1;
        // clear is true, so the rows already shown are dropped once a 200 reply comes in.
        onOrderGet(token, 5, "",page,true);
    }

    /**
     * 获取订单列表数据
     *
     * @param status 订单状态
     */
    public void onOrderGet(final String token, int status, String keyword, int page, final boolean clear) {
        // Both gestures stay off until a 200 response with total above 0 turns them back on. After
        // a failed request pull comes back on; after any other status they remain off.
        if(refreshLayout!=null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }
        final  String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        // api_time is what ScoreUtils.getStringToMsecDate returns for the current time written to
        // the millisecond.
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // MD5 applied twice to api_time followed by the secret string; api_time is sent alongside,
        // and the signature changes with it.
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(new TCConstants().URL + "/api/order/orderList");
        params.addBodyParameter("status", String.valueOf(status));
        params.addBodyParameter("token", token);
        // The page number travels under the key page_size; the keyword argument is never sent.
        params.addBodyParameter("page_size", String.valueOf(page));
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        // Only clear is captured by the callbacks; the parser reads no page number from the reply,
        // so load-more replies are appended in the order they arrive.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshLayout.setEnableRefresh(true); // lets the user pull to try again
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String responseMsg = httpEx.getMessage();
                    Toast.makeText(x.app(), responseMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Log.e("onOrderGet", result);
                if (getView() == null) return; // the page was taken down: it loads again when shown
                parseJSONWithJSONObject(result, clear);
            }

        });
    }

    /**
     * Acts on status 200 and 403 only; any other status leaves the list, the views and the
     * gestures as onOrderGet left them.
     */
    public void parseJSONWithJSONObject(String jsonData, boolean clear) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                // clear is true on page-1 fetches: the old rows are dropped even when this reply
                // then lists nothing.
                if (clear)
                if (icons != null) {
                    icons.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // Example: total 12 turns on pull only, total 40 turns on pull and load-more, and
                // total 0 shows llNoData with both gestures left off.
                total = jsonObject1.getInt("total");
                if (total==0){
                    llNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    llNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if(refreshLayout!=null) {
                        if (total > 0) {
                            refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
                        }
                        // Page count is not compared with total, so load-more comes back after
                        // every page while total stays above 15.
                        if (total > 15) {
                            refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
                        }
                    }
                    // optJSONArray yields null for a missing or non-array list, which falls
                    // through to the toast instead of throwing.
                    JSONArray list = jsonObject1.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        // Every key read with getString or getInt in this loop is required: a
                        // missing one throws, the outer catch ends parsing, and items already
                        // added stay in icons without the adapter being notified.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            cas_status = null;
                            co_cons_address = null;
                            cas_return_expno = null;
                            String id = object.getString("id");
                            String co_gid = object.getString("gid");
                            String co_add_time = object.getString("co_add_time");
                            String co_order_status = object.getString("co_order_status");
                            // These three optional values go into instance fields, set to null
                            // for each item first. When one is absent, the item gets null.
                            try {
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
                            // getInt also accepts a numeric string; any other value throws like a
                            // missing key.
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
                            // cas_status is stored through setCop_order_status, co_sell_price
                            // below through setCo_point_price.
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

                        if (icons.size() > 0) {
                            // The first page that yields items builds the adapter over icons and
                            // attaches it to contentView.
                            if (adapter == null) {
                                adapter = new SellerListViewAdapter(getActivity(), icons);
                                contentView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }else if (status==403){
                // Status 403 leaves the list as it is.
                ScoreUtils.exitDialog(getActivity());
            }
        } catch (JSONException e) {
            // Reached on malformed JSON or a missing required key; only a stack trace is printed.
            e.printStackTrace();
        }
    }


    /**
     * Runs once from initView: drops the list divider, uses white as the row selector and routes
     * both gestures to onOrderGet with status 5.
     */
    private void initView1() {
        contentView.setDivider(null);
        contentView.setSelector(R.color.white);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                onOrderGet(token, 5, "",page,true);
                // Runs right after the request is posted, so the spinner closes before the reply
                // arrives; the reply then decides whether pull comes back on.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so the next page is asked for; clear=false makes its
                // items append to icons.
                page++;
                onOrderGet(token, 5, "",page,false);
                refreshlayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Together with onResume, a page that is resumed while visible may fetch twice; each 200
        // reply clears icons before refilling them.
        if(isCreated&&isVisibleToUser){
            page=1;
            onOrderGet(token, 5, "",page,true);
        }
    }

    /**
     * Throws a NullPointerException if initView has not run yet.
     */
    public void showNoData() {
        refreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls contentView through the generated binder. The views found in initView are kept.
        ButterKnife.unbind(this);//解绑
    }
}
