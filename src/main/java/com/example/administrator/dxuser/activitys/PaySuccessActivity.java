/*
 * Shows a payment-success screen whose back button, btnIKnow and hardware back key each open
 * MybuyActivity on its pending-delivery page. onCreate styles the status bar, inflates the layout,
 * binds the views and then wires the click listener, which the activity implements itself.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;

public class PaySuccessActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.btn_IKnow)
    Button btnIKnow;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //由窗口绘制系统栏背景
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //采用颜色渲染
        window.setStatusBarColor(getResources().getColor(android.R.color.white));//设置状态栏颜色
        //采用字体渲染
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体黑色
        // The views are bound right after inflation, so initView can use them.
        setContentView(R.layout.activity_paysuccess);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        tvTitle.setText("支付成功");
        // Both clickable views share this activity's onClick, which tells them apart by id.
        ivBack.setOnClickListener(this);
        btnIKnow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both cases send the same extras. Type 2 opens MybuyActivity on page 2 with
        // rbPendingDelivery checked, and intent 2, being other than 1, makes its back control
        // start MainActivity instead of finishing. Any other id matches no case and does nothing.
        switch (v.getId()){
            case R.id.iv_back:
                Intent intent = new Intent(this, MybuyActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("intent",2);
                startActivity(intent);
                break;
            case R.id.btn_IKnow:
                Intent intent1 = new Intent(this, MybuyActivity.class);
                intent1.putExtra("type", 2);
                intent1.putExtra("intent",2);
                startActivity(intent1);
                break;

        }
    }

    /**
     * The back key goes to the same place as the two buttons instead of leaving this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(this, MybuyActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("intent",2);
            startActivity(intent);


            // super.onKeyDown is not called for the back key, so its only effect is starting
            // MybuyActivity; this screen is not finished here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the five bound fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
