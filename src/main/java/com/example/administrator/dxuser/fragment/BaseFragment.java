package com.example.administrator.dxuser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基类 Fragment：inflates getLayoutId(), binds the @Bind fields, then runs initView(),
 * initData() and initListener() in that order. Subclasses unbind in their own onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView uses the bound views, so binding comes first.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /** Looks the id up in this fragment's layout; null before onCreateView or after its view is gone. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
