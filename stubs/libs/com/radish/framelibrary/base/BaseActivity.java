// Replacement for the radish framelibrary's BaseActivity (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.radish.framelibrary.utils.permissions.Permissions;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Template activity: initLayoutBefore, setContentView(initLayout()), ButterKnife binding, then
 * initBundle, initView, initTitle, initData and initListener. Bound fields stay for the screen's
 * life, so answers that arrive after it is left still find their views. Registers with EventBus while it
 * lives when registerEventBus() is true.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initLayoutBefore();
        setContentView(initLayout());
        ButterKnife.bind(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected void initLayoutBefore() {
    }

    protected abstract int initLayout();

    protected void initBundle() {
    }

    protected void initView() {
    }

    protected void initTitle() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected boolean registerEventBus() {
        return false;
    }
}
