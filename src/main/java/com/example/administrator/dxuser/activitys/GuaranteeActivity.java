package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;

/**
 * "我要入驻" of the My tab: a static explanation of how to apply as a seller (the text and the
 * hotline are in the layout), plus a shortcut to the online customer service.
 */
public class GuaranteeActivity extends Activity implements View.OnClickListener {

    ImageButton ivBack;
    TextView tvTitle;
    Button btnContactService;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_guarantee);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnContactService = (Button) findViewById(R.id.btn_contactService);

        tvTitle.setText("我要入驻");
        ivBack.setOnClickListener(this);
        btnContactService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_contactService:
                // The same entry as "联系客服" of the My tab.
                MainActivity.consultService(this, null, null, null);
                break;
        }
    }
}
