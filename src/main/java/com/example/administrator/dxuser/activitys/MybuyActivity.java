/*
 * Shows the user's purchase orders as six pages in a ViewPager, with a RadioGroup of six tabs kept
 * in step with the pages. onCreate styles the status bar, inflates the layout, binds the views and
 * reads the "type" and "intent" extras, then sets up the listeners, the fragment list and the
 * pager in that order. "type" picks the starting page and tab, and "intent" decides whether the
 * back button and back key finish the screen or start MainActivity. Tabs and pages share one index
 * mapping, 0 all through 5 rejected, which must match the order of fragmentArrayList.
 */
package com.example.administrator.dxuser.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.MFragmentPagerAdapter;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.AllOrderFragment;
import com.example.administrator.dxuser.fragment.ObligationFragment;
import com.example.administrator.dxuser.fragment.PendingDeliveryFragment;
import com.example.administrator.dxuser.fragment.RejectedFragment;
import com.example.administrator.dxuser.fragment.ShippedFragment;
import com.example.administrator.dxuser.fragment.SuccessfulTradeFragment;

import java.util.ArrayList;

/**
 * The activity is itself the RadioGroup's listener, and page changes come back through the inner
 * MyOnPageChangeListener.
 */
public class MybuyActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_obligation)
    RadioButton rbObligation;
    @Bind(R.id.rb_pendingDelivery)
    RadioButton rbPendingDelivery;
    @Bind(R.id.rb_Shipped)
    RadioButton rbShipped;
    @Bind(R.id.rb_successfulTrade)
    RadioButton rbSuccessfulTrade;
    @Bind(R.id.rb_Rejected)
    RadioButton rbRejected;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.vPager)
    ViewPager mViewPager;
    @Bind(R.id.order_fl)
    FrameLayout orderFl;

    /**
     * Each onCreate sets them from this screen's own launch intent. When intent is 1, back
     * finishes this screen; any other value starts MainActivity.
     */
    int type,intent;//传值
    /**
     * Holds six fragments, with index i shown on page i; InitFragment fills it on each onCreate.
     */
    private ArrayList<Fragment> fragmentArrayList;

    private FragmentManager fragmentManager;
    /**
     * Holds the last index passed to onPageSelected and starts at 0.
     */
    private int currIndex = 0;//当前页卡编号
    /**
     * Static, so it is stored at class level and each onCreate overwrites it with the current user
     * id from TCUserInfoMgr.
     */
    static String token;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //由窗口绘制系统栏背景
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws its own system bar
        // backgrounds, so the flag is added first; the RequiresApi annotation marks these calls as
        // needing Lollipop or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //采用颜色渲染
        window.setStatusBarColor(getResources().getColor(android.R.color.white));//设置状态栏颜色
        //采用字体渲染
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体黑色
        setContentView(R.layout.activity_mybuy);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Missing extras default to 0. A plain launch therefore opens page 0, and the back control
        // starts MainActivity.
        type = getIntent().getIntExtra("type", 0);//获取传递过来的下标存放在type中
        intent = getIntent().getIntExtra("intent",0);//获取传递过来的数据
        //获取token
        token = TCUserInfoMgr.getInstance().getUserId();
        // Order matters here: initView registers the RadioGroup listener, InitFragment creates the
        // list and fragmentManager, and InitViewPager needs both to build its adapter.
        initView();
        InitFragment();
        InitViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvTitle.setText("我购买的订单");
        rg.setOnCheckedChangeListener(this);//给RadioGroup添加监听事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A launch with intent 1 returns to whatever started this screen. Any other value,
                // including the default 0 and the 2 sent by PaySuccessActivity, starts
                // MainActivity and leaves this screen unfinished.
                if (intent == 1){
                    finish();//结束当前activity
                }else {
                    // Shadows the int field of the same name inside this method.
                    Intent intent = new Intent(MybuyActivity.this, MainActivity.class);
                    startActivity(intent);//跳转首页activity
                }

            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        // The adapter is set before any page is chosen, so the setCurrentItem calls below have
        // pages to move to.
        mViewPager.setAdapter(new MFragmentPagerAdapter(fragmentManager, fragmentArrayList));//给ViewPager设置适配器
        // Each branch checks the matching tab, which also fires onCheckedChanged for the same
        // index, and then moves to that page. For example, type 2 checks rbPendingDelivery and
        // shows PendingDeliveryFragment. Type 0 only moves the pager, and a type outside 0 to 5
        // matches no branch and leaves page 0 showing.
        if (type == 0) {/*全部*/
            mViewPager.setCurrentItem(0);                                                         //设置当前显示标签页为第一页

        } else if (type == 1) {/*待付款*/
            rbObligation.setChecked(true);                                                              //将“待付款”单选按钮状态设置为被选中
            mViewPager.setCurrentItem(1);//设置当前显示标签页为第2页
        } else if (type == 2) {/*待发货*/
            rbPendingDelivery.setChecked(true);                                                                //将“待发货”单选按钮状态设置为被选中
            mViewPager.setCurrentItem(2);//设置当前显示标签页为第3页
        } else if (type == 3) {/*已发货*/
            rbShipped.setChecked(true);                                                                //将“已发货”单选按钮状态设置为被选中
            mViewPager.setCurrentItem(3);//设置当前显示标签页为第4页
        } else if (type == 4) {/*成功交易*/
            rbSuccessfulTrade.setChecked(true);                                                             //将“成功交易”单选按钮状态设置为被选中
            mViewPager.setCurrentItem(4);//设置当前显示标签页为第5页
        } else if (type == 5) {/*已拒绝*/
            rbRejected.setChecked(true);                                                      //将“已拒绝”单选按钮状态设置为被选中
            mViewPager.setCurrentItem(5);//设置当前显示标签页为第6页

        }

        // The page listener is attached after the start page is chosen, so that first selection
        // does not pass through MyOnPageChangeListener, and the tab is set by hand above.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());//给ViewPager添加监听事件
    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new AllOrderFragment());
        fragmentArrayList.add(new ObligationFragment());
        fragmentArrayList.add(new PendingDeliveryFragment());
        fragmentArrayList.add(new ShippedFragment());
        fragmentArrayList.add(new SuccessfulTradeFragment());
        fragmentArrayList.add(new RejectedFragment());
        // The support manager is used because the fragments are support Fragments; the pager
        // adapter receives it in InitViewPager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to its page index; an id not listed leaves the pager where it is.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_all:
                mViewPager.setCurrentItem(0);
                break;

            case R.id.rb_obligation:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_pendingDelivery:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_Shipped:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.rb_successfulTrade:
                mViewPager.setCurrentItem(4);
                break;
            case R.id.rb_Rejected:
                mViewPager.setCurrentItem(5);
                break;


        }
    }

    /**
     * Mirrors page swipes back onto the tabs, so swiping to a page also checks its tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int nowIndex) {
            // Checking a tab here fires onCheckedChanged, which asks the pager for the index it
            // has just selected.
            switch (nowIndex) {
                case 0:
                    rbAll.setChecked(true);
                    break;

                case 1:
                    rbObligation.setChecked(true);
                    break;
                case 2:
                    rbPendingDelivery.setChecked(true);
                    break;
                case 3:
                    rbShipped.setChecked(true);
                    break;
                case 4:
                    rbSuccessfulTrade.setChecked(true);
                    break;
                case 5:
                    rbRejected.setChecked(true);
                    break;

            }
            // Recorded after the tab update; an index above 5 matches no case but is still stored.
            currIndex = nowIndex;    //将当前标签页赋给当前页卡编号（currIndex）

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * The hardware back key follows the same rule on intent as the back button in initView.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (intent ==1){
                finish();//结束当前activity
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            // super.onKeyDown is skipped for the back key, so its navigation comes only from the
            // branch above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder once the activity is torn
        // down.
        ButterKnife.unbind(this);
    }
}
