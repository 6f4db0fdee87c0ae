package com.example.administrator.dxuser.activitys;

import android.app.Activity;

/**
 * 基类 Activity. Subclasses override the lifecycle methods themselves (and declare their own
 * dialog(int), showPhotoDialog() and hasSdcard()).
 */
public class BaseActivity extends Activity {
}
