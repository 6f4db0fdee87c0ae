/*
 * Shows a transaction-details screen with two actions and no network work. It reads the order id
 * and goods id from the launching intent and passes them on when the user opens the order details
 * or the evaluation screen.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class TransactionDetailsActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.ll_viewOrder)
    LinearLayout llViewOrder;
    @Bind(R.id.ll_Toevaluate)
    LinearLayout llToevaluate;
    private String goods_id;
    private String id;
    /**
     * Requires API 21 for setStatusBarColor; the status bar is made white and given the
     * light-status-bar flag so its icons show dark.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_transactiondetails);
        // Views are bound before initView, which attaches click listeners to them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvTitle.setText("交易详情");
        ivBack.setOnClickListener(this);
        llViewOrder.setOnClickListener(this);
        llToevaluate.setOnClickListener(this);
        // Both extras are read once here. If either is absent, its value stays null and is
        // forwarded as null.
        id=getIntent().getStringExtra("id");
        goods_id=getIntent().getStringExtra("goods_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens OrderDetailsActivity for this order id, with an integer extra named "intent"
            // set to 2.
            case R.id.ll_viewOrder:
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("intent",2);
                startActivity(intent);
                break;
            // Opens PublicationEvaluationActivity with both the order id and the goods id.
            case R.id.ll_Toevaluate:
                Intent intent1 = new Intent(this, PublicationEvaluationActivity.class);
                intent1.putExtra("id",id);
                intent1.putExtra("goods_id",goods_id);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound fields; nothing touches them afterwards, since this screen starts no
        // asynchronous work.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
