package com.example.administrator.dxuser.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新布局：a PtrFrameLayout with its own plain text header (下拉刷新 / 释放刷新 / 正在刷新 /
 * 刷新完成), attached in the constructors.
 */
public class PtrClassicRefreshLayout extends PtrFrameLayout {

    public PtrClassicRefreshLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        RefreshHeader header = new RefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /** The header: one centred line of text that follows the pull. */
    private static class RefreshHeader extends TextView implements PtrUIHandler {

        RefreshHeader(Context context) {
            super(context);
            int padding = Math.round(15 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(Color.parseColor("#999999"));
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
                return;
            }
            int offsetToRefresh = frame.getOffsetToRefresh();
            int currentPos = ptrIndicator.getCurrentPosY();
            int lastPos = ptrIndicator.getLastPosY();
            if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
                setText("下拉刷新");
            } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
                setText(frame.isPullToRefresh() ? "正在刷新" : "释放刷新");
            }
        }
    }
}
