/*
 * A floating window view that hosts a live-video preview and can be dragged around the screen. The
 * constructor inflates the layout and hands its surface and loading views to
 * LiveingActivity.getInfoWithId. The exit icon stops the float service through
 * FloatActionController and destroys the player. Touches move the window through WindowManager
 * using the params given to setParams. A press released within 100 ms reopens LiveingActivity with
 * the live id and stops the hosting service.
 */
package com.example.administrator.dxuser;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.dxuser.activitys.LiveingActivity;
import com.example.administrator.dxuser.fragment.VideoFragment;

public class FloatLayout extends FrameLayout{

	private final WindowManager mWindowManager;
	private WindowManager.LayoutParams mWmParams;
	private Context mContext;

	private long startTime;
	private long endTime;
	private boolean isclick;
	String live_id;

	/**
	 * Set only by the Service constructor; the click path in onTouchEvent uses it to start the
	 * activity and stop the service.
	 */
	private Service mHostService;

	public FloatLayout(Service context) {
		this(context , null);
		mHostService = context;
	}
	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.windows_layout, this);
		ImageView exit = (ImageView) findViewById(R.id.iv_exit);
		SurfaceView surfaceview = (SurfaceView) findViewById(R.id.preview_surfaceview);
		LinearLayout llLoading = (LinearLayout) findViewById(R.id.ll_loading);
		// The live id is captured once, at construction, and later sent as the "id" extra when the
		// window is clicked.
		live_id = VideoFragment.getLiveId();
		LiveingActivity.getInfoWithId( surfaceview,  llLoading);
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FloatActionController.getInstance().stopMonkServer(context);

				LiveingActivity.destroyPlayer();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				startTime = System.currentTimeMillis();
				mTouchStartX = event.getX();//手指点击的地方，相对于方块的位置距离
				mTouchStartY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float mMoveStartX = event.getX();
				float mMoveStartY = event.getY();
				// The window follows only when both axes have moved more than 3 px from the down
				// point, so a drag along one axis alone leaves it in place. The new position is
				// the raw pointer minus the grab offset: an offset of (20, 30) at raw (500, 800)
				// puts the window at (480, 770).
				if(Math.abs(mTouchStartX -mMoveStartX)>3&&Math.abs(mTouchStartY -mMoveStartY)>3) {
					// 更新浮动窗口的位置
					mWmParams.x = (int) (x - mTouchStartX);
					mWmParams.y = (int) (y - mTouchStartY);
					mWindowManager.updateViewLayout(this, mWmParams);
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				endTime = System.currentTimeMillis();
				if ((endTime - startTime) > 100.0)
				{
					isclick = false;
				} else 	{
					isclick = true;
				}
				break;
		}
		// 短按时回到直播页面并停止悬浮窗服务
		if (isclick) {
			Intent intent = new Intent(mHostService.getApplicationContext(), LiveingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id", live_id);
			mHostService.startActivity(intent);
			mHostService.stopSelf();
		}
		return true;
	}
	private float mTouchStartX;
	private float mTouchStartY;
	


	/**
	 * Must be called before the first drag, since ACTION_MOVE writes the new position into these
	 * params.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mWmParams = params;
	}


	public void setDragFlagViewText(int obtainTaskCount) {
	}

	public void setDragFlagViewVisibility(int mobile) {
	}
}
