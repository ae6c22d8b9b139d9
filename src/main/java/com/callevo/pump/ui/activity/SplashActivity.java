package com.callevo.pump.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.MainActivity;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.entity.ConfigSystem;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The launcher: loads the system config and hands it to MainActivity as the "configSystem" extra.
 * Without a config (no network, other code) MainActivity gets an empty one, so the home page starts
 * with its defaults.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("系统配置" + e.toString());
                startMain(null);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("系统配置" + response);
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                startMain("000".equals(configSystem.getCode()) ? configSystem : null);
            }
        });
    }

    private void startMain(ConfigSystem configSystem) {
        if (configSystem == null || configSystem.getData() == null) {
            configSystem = new ConfigSystem();
            configSystem.setData(new ConfigSystem.DataBean());
        }
        startActivity(new Intent(this, MainActivity.class).putExtra("configSystem", configSystem));
        finish();
    }
}
