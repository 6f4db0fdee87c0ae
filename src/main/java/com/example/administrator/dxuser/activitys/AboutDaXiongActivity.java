/*
 * Shows a static about page with the fixed title, the launcher icon taken from the application
 * info, the app_name string and the installed version name read through the PackageManager.
 * Nothing is loaded from the network, and the back button only finishes the activity.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dxuser.R;

/**
 * "关于" page of the My tab: the app's icon, name and version.
 */
public class AboutDaXiongActivity extends Activity implements View.OnClickListener {

    ImageButton ivBack;
    TextView tvTitle;
    ImageView ivLogo;
    TextView tvAppName;
    TextView tvVersion;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, which is why onCreate is marked as requiring
        // Lollipop.
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_aboutdaxiong);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvAppName = (TextView) findViewById(R.id.tv_appName);
        tvVersion = (TextView) findViewById(R.id.tv_version);

        tvTitle.setText("关于我们");
        ivBack.setOnClickListener(this);
        // The launcher icon of the manifest, whatever resource it is.
        ivLogo.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        tvAppName.setText(R.string.app_name);
        // For a versionName of "1.2.0" the text reads "版本 1.2.0"; when getAppVersion returns ""
        // only the prefix shows.
        tvVersion.setText("版本 " + getAppVersion());
    }

    /**
     * Starts from "" and keeps it when the package lookup fails or versionName is null, so the
     * caller never receives null.
     */
    private String getAppVersion() {
        String version = "";
        try {
            // Flags 0: no extra sections are requested, only the basic fields such as versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        // Only iv_back has this activity as its listener, so no other ids reach the switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
