package com.example.administrator.dxuser.activitys;

import android.app.Activity;

/**
 * 基类 Activity. Subclasses override the lifecycle methods themselves (and declare their own
 * dialog(int), showPhotoDialog() and hasSdcard()), so nothing here is final or public beyond
 * Activity's own members.
 */
public class BaseActivity extends Activity {
}
