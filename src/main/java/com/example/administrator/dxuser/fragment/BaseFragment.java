package com.example.administrator.dxuser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基类 Fragment：inflates getLayoutId(), binds the @Bind fields, then runs initView(),
 * initData() and initListener() in that order. The view is kept for the fragment's life: when a
 * pager builds the page again, the same view is taken off its old parent and bound again.
 * Subclasses unbind in their own onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView uses the bound views, so binding comes first.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        initListener();
        return rootView;
    }

    /** Looks the id up in this fragment's layout; null before the first onCreateView. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
