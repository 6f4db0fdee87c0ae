/*
 * Shows a paged list of orders fetched with status 1. Each fetch posts a signed request to
 * /api/order/orderList, and the asynchronous reply is parsed into SellerOrder items in icons,
 * which back one SellerListViewAdapter on the bound ListView. initView must run first: it finds
 * the refresh layout and the empty-state panel, then wires pull-to-refresh (page 1, replace the
 * list) and load-more (next page, append). onResume, refresh and becoming visible all restart at
 * page 1. A status-200 reply decides which panel shows and which gestures are on, and status 403
 * opens ScoreUtils.exitDialog.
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

public class ObligationFragment extends BaseFragment {

    @Bind(android.R.id.list)
    ListView contentView;
    /**
     * Orders shown by the list, in reply order. A clearing reply empties it before adding, and a
     * load-more reply appends to it.
     */
    private List<SellerOrder> icons = new ArrayList<>();
    /**
     * Page to request next. onResume, refresh and visibility set it to 1, and each load-more
     * raises it by one, so two load-mores go 1, 2, 3.
     */
    private int page=1;
    /**
     * Read from TCUserInfoMgr once, when the fragment object is constructed, and sent as the token
     * body parameter on every fetch.
     */
    private String token= TCUserInfoMgr.getInstance().getUserId();
    private SellerListViewAdapter adapter;
    /**
     * Set in initView. setUserVisibleHint fetches only once this is true, because the views a
     * reply touches exist only from then.
     */
    protected boolean isCreated = false;
    String cas_return_expno;
    String co_cons_address;
    String cas_status;
    /**
     * This instance's views, found in initView (showNoData acts on them). Both stay null until
     * then.
     */
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    /**
     * Static, so the value is shared by every ObligationFragment instance and holds the total from
     * the last status-200 reply any of them parsed.
     */
    public static int total;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    protected void initView() {
        isCreated=true;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        llNoData=(LinearLayout) findViewById(R.id.ll_noData);
        // Registers this instance on the TCUserInfoMgr singleton.
        TCUserInfoMgr.getInstance().setObligationFragment(this);
        // Comes after the two lookups above because it installs listeners on refreshLayout.
        initView1();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back starts again at page 1, as a refresh does.
        page=1;
        onOrderGet(token,1,"",page,true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    public void onOrderGet(String token, int status, String keyword,final int page, final boolean clear){
        if(refreshLayout!=null) {
            // Both gestures stay off until a status-200 response with a nonzero total turns them
            // back on. A failed request turns pull back on; a 403 leaves them off.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
        }
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        // api_time is the current time formatted to the pattern above, then passed through
        // ScoreUtils.getStringToMsecDate, so each request carries a fresh value.
        String api_time= ScoreUtils.getStringToMsecDate(dateFormatStr);
        // The signature is MD5 applied twice to api_time followed by a fixed string, so it changes
        // with every api_time.
        String api_sign= MD5Util.md5(MD5Util.md5(api_time+"YOUR_API_SECRET"));
        TCConstants tcConstants=new TCConstants();
        RequestParams params = new RequestParams(tcConstants.URL+"/api/order/orderList");
        params.addBodyParameter("status",String.valueOf(status));
        params.addBodyParameter("token",token);
        // The current page number is sent under the key page_size.
        params.addBodyParameter("page_size",String.valueOf(page));
        params.addBodyParameter("api_time",api_time);
        params.addBodyParameter("api_sign",api_sign);
        params.addBodyParameter("api_account","YOUR_API_ACCOUNT");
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
     * Runs from the request callback for each reply. Only status 200 changes the list, and
     * statuses other than 200 and 403 change nothing.
     */
    public void parseJSONWithJSONObject(String jsonData,boolean clear) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status=jsonObject.getInt("status");
            if(status==200){
                if(clear&&icons!=null) {
                    icons.clear();
                    // Notifies at once so a cleared list redraws empty even when this reply adds
                    // no orders.
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                total=jsonObject1.getInt("total");
                // Example: total 0 shows the empty panel and leaves both gestures off as
                // onOrderGet set them. Total 10 shows the list with pull only, and total 40 also
                // turns on load-more.
                if(total==0) {
                    // Needs initView to have run, because llNoData and refreshLayout are used here
                    // without a null check.
                    llNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    llNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                if(refreshLayout!=null){
                    if(total>0){
                        refreshLayout.setEnableRefresh(true);
                    }
                    // Depends on total alone, not on how many orders icons holds, so with total 40
                    // load-more stays on after every page.
                    if(total>15){
                        refreshLayout.setEnableLoadmore(true);
                    }
                }
                JSONArray list=jsonObject1.optJSONArray("list");
                if(list!= null&&list.length()>0) {
                    //遍历JSONArray数组
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        cas_status = null;
                        co_cons_address = null;
                        cas_return_expno = null;
                        // A missing required key here or below, read with getString or getInt,
                        // throws to the outer catch. Orders already added stay in icons, but the
                        // rest of this reply and the adapter update are skipped.
                        String id = object.getString("id");
                        String co_gid = object.getString("gid");
                        String co_add_time = object.getString("co_add_time");
                        String co_order_status = object.getString("co_order_status");
                        // These three optional keys are stored in fields, set to null for each
                        // order first, so an order that lacks one gets null.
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
                        // cas_status is stored through setCop_order_status and co_sell_price
                        // through setCo_point_price, and gid goes to both setGid and setCo_gid.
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
                        // The adapter is built once, on the first reply that brings orders, and
                        // set on the list. Later replies only notify it.
                        if (adapter == null) {
                            adapter = new SellerListViewAdapter(getActivity(),
                                    icons);
                            contentView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // Reached when total is nonzero but the reply has no list or an empty one, for
                    // example a load-more past the last page. The list keeps what it had.
                    Toast.makeText(getActivity(),"没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                }
            }else if(status==403){
                ScoreUtils.exitDialog(getActivity());
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing status, data or total key, lands here. The screen stays
            // as it was, and pull and load-more stay switched off.
            e.printStackTrace();
        }
    }

    /**
     * Called only from initView, after refreshLayout is found. Both listeners change the page
     * field and restart the fetch with status 1.
     */
    private void initView1() {
        contentView.setDivider(null);
        //去除默认点击效果
        contentView.setSelector(R.color.white);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                page=1;
                onOrderGet(token,1,"",page,true);
                // Runs right after the asynchronous request starts, so the spinner closes before
                // the reply arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                //加载更多数据
                page++;
                // Passes clear as false so the current orders stay and the new page is appended.
                // Example: on page 1, load-more requests page 2.
                onOrderGet(token,1,"",page,false);
                refreshlayout.finishLoadmore();
            }
        });
    }
    //先判断view是否初始化完成，然后再进行加载数据操作(防止空指针)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before initView sets isCreated this fetches nothing, and the first load comes from
        // onResume. Becoming visible and onResume can each send a page-1 request, and each
        // clearing reply replaces the list.
        super.setUserVisibleHint(isVisibleToUser);
        if(isCreated){
            if(isVisibleToUser){//对用户可见
                page=1;
                onOrderGet(token,1,"",page,true);
            }
        }

    }
    /**
     * Throws a NullPointerException if initView has not run yet.
     */
    public void showNoData(){
        refreshLayout.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls contentView through the generated binder; the views found in initView stay set.
        ButterKnife.unbind(this);
    }
}
