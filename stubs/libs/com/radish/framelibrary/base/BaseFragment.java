// Replacement for the radish framelibrary's BaseFragment (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Template fragment: inflates initLayout() into mView once, binds ButterKnife to it, then runs
 * initBundle, initView, initData and initListener. The same view (and its bound fields) is handed
 * back when a pager re-attaches the fragment, and stays bound for the fragment's life, so answers
 * that arrive later still find their views. Registers with EventBus for the fragment's life when
 * registerEventBus() is true.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mView;
    private boolean initialised;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(initLayout(), container, false);
            ButterKnife.bind(this, mView);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initialised) {
            return;
        }
        initialised = true;
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public View getContentView() {
        return mView;
    }

    public Activity getLifecycleActivity() {
        return mActivity;
    }

    protected abstract int initLayout();

    protected void initBundle() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected boolean registerEventBus() {
        return false;
    }
}
