/*
 * Shows the user's orders in a ListView inside a SmartRefreshLayout, fetching them from
 * /api/order/orderList and turning each JSON order into a SellerOrder. Every load goes through
 * onOrderGet, whose asynchronous callback hands the body to parseJSONWithJSONObject. onResume,
 * setUserVisibleHint after initView, and pull-to-refresh all ask for page 1 with clear set;
 * load-more asks for the next page and appends. icons is the very list the adapter displays, so it
 * is changed in place and the adapter is then notified. initView also registers this instance with
 * TCUserInfoMgr so that other code can trigger a reload.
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

public class AllOrderFragment extends BaseFragment {

    /**
     * This instance's views, found in initView (showNoData acts on them).
     */
    LinearLayout llNoData;
    SmartRefreshLayout refreshLayout;

    /**
     * Static, so every instance, and any other class, sees the total from the latest status-200
     * response.
     */
    public static int  total;
    /**
     * AllOrderFragment$$ViewBinder assigns this field directly, so it cannot be private. It is
     * null again after onDestroyView.
     */
    @Bind(android.R.id.list)
    ListView contentView;
    private SellerListViewAdapter adapter;
    /**
     * Grows across pages. It is emptied only on a status-200 response to a request with clear set,
     * and the adapter shows this same list object.
     */
    private List<SellerOrder> icons = new ArrayList<>();
    private int page=1;
    /**
     * Read once when the fragment is constructed, so a userId set in TCUserInfoMgr afterwards is
     * not seen by this instance.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    String co_cons_address;
    String cas_status;
    String cas_return_expno;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        // Set before any load, so setUserVisibleHint starts fetching only once the views below
        // have been found.
        isCreated  = true;
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llNoData =(LinearLayout)findViewById(R.id.ll_noData);
        TCUserInfoMgr.getInstance().setAllOrderFragment(AllOrderFragment.this);
        initView1();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Coming back starts again at page 1, as a refresh does.
        page = 1;
        onOrderGet(token,0,"",page,true);

    }

    /**
     * clear chooses between replacing the list (page 1) and appending to it (load-more). Every
     * shown caller passes status 0 and an empty keyword.
     */
    public void onOrderGet(String token,int status,String keyword,int page,final boolean clear){
        // Callers from outside (the countdown end) reload page 1, so load-more goes on from there.
        this.page = page;

        // Pull and load-more stay off until parseJSONWithJSONObject sees status 200 with total >
        // 0. A failed request turns pull back on; any other status leaves them off.
        if(refreshLayout!=null){
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }

        // The current time is formatted to milliseconds and passed through
        // ScoreUtils.getStringToMsecDate to become api_time. The same value feeds the signature,
        // so both are computed once per request.
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());

        String api_time;
        api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // api_sign is MD5 applied twice to api_time followed by the secret. Because api_time
        // changes on every call and is sent as well, each request carries a different signature.
        String api_sign  =MD5Util.md5(MD5Util.md5(api_time+"YOUR_API_SECRET"));

        RequestParams params = new RequestParams(new TCConstants().URL+"/api/order/orderList");
        params.addBodyParameter("status",String.valueOf(status));
        params.addBodyParameter("token",token);
        params.addBodyParameter("page_size", String.valueOf(page));
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {


                Log.e("onOrderGet",result);
                if (getView() == null) return; // the page was taken down: it loads again when shown
                parseJSONWithJSONObject(result,clear);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshLayout.setEnableRefresh(true); // lets the user pull to try again

                // Only an HttpException shows its message; any other failure just leaves
                // pull-to-refresh enabled, with no toast.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String responseMsg = httpEx.getMessage();
                    Toast.makeText(x.app(), responseMsg, Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Status 200 fills or empties the list, 403 opens ScoreUtils.exitDialog, and any other status
     * changes nothing. A JSONException from a required key ends the pass at that order: orders
     * added before it stay in icons, but the adapter is not notified of them.
     */
    public void parseJSONWithJSONObject(String jsonData,boolean clear) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if(status==200) {
                // The adapter shares icons, so it is notified right after the clear, before the
                // new orders are added.
                if (clear && icons != null) {
                    icons.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                total = jsonObject1.getInt("total");
                // With total 0 the empty view replaces the list and the list array is not read.
                // Pull and load-more stay disabled, as onOrderGet left them.
                if(total==0){
                    llNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {


                    llNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);

                    if (refreshLayout != null) {
                        if (total > 0) {
                            refreshLayout.setEnableRefresh(true); //允许下拉刷新
                        }
                        // Load-more turns on only above 15: a total of 12 leaves it off, and a
                        // total of 40 turns it on. It is re-enabled on every such response
                        // whatever the page, so going past the last page ends in the "no more
                        // data" toast below.
                        if (total > 15) {
                            refreshLayout.setEnableLoadmore(true); //允许上拉加载
                        }
                    }


                    JSONArray list = jsonObject1.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            cas_status = null;
                            co_cons_address = null;
                            cas_return_expno = null;

                            // getString and getInt throw on a missing key, which aborts the whole
                            // pass. Only the three fields read inside their own try blocks may be
                            // absent.
                            String id = object.getString("id");
                            String co_gid = object.getString("gid");

                            String co_add_time = object.getString("co_add_time");
                            String co_order_status = object.getString("co_order_status");

                            // cas_status, co_cons_address and cas_return_expno are fields, not
                            // locals; each order starts them at null, which a missing key leaves.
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
                            int co_evaluate = object.getInt("co_evaluate");
                            int auto_cancel_time = object.getInt("co_last_time");

                            try{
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
                            // The adapter is made once, on the first non-empty result, and bound
                            // to contentView. Later results only notify it, since it already holds
                            // icons.
                            if (adapter == null) {
                                adapter = new SellerListViewAdapter(getActivity(), icons);
                                contentView.setAdapter(adapter);
                            } else {

                                adapter.notifyDataSetChanged();

                            }


                        }

                    } else {
                        // Reached when status is 200 and total is above 0 but the page holds no
                        // orders, as happens when load-more asks past the last page.
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }




            }else if(status==403){
                ScoreUtils.exitDialog(getActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs contentView and refreshLayout already found, since it uses both at once.
     */
    private void initView1() {
        contentView.setDivider(null);
        contentView.setSelector(R.color.white);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                onOrderGet(token, 0 ,"",page,true);
                // finishRefresh runs as soon as the request is sent, not when its response
                // arrives, so the indicator stops before the list changes.
                refreshlayout.finishRefresh(); //刷新完毕
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the request goes out, and nothing on failure lowers it
                // again. For example, a failed request for page 3 leaves page at 3, so the next
                // load-more asks for page 4.
                page++;
                onOrderGet(token, 0,"", page,false);
                refreshlayout.finishLoadmore(); //加载完成
            }
        });
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    protected boolean isCreated = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            //执行切换fragment要刷新的代码
            page = 1;
            onOrderGet(token, 0 , "",page, true);
        }
    }

    /**
     * Acts on this instance's views. Calling it before initView throws NullPointerException.
     */
    public void showNoData() {
        refreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears contentView through AllOrderFragment$$ViewBinder, while icons and adapter are
        // kept. The getView check in onSuccess stops a late response from reaching the cleared
        // view.
        ButterKnife.unbind(this);
    }
}
