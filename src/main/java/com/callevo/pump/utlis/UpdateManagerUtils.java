/*
 * Checks the server for a newer app build and offers its download. Update() fires an async GET;
 * onResponse compares the server's versionCode with the installed one from the PackageManager and
 * only then builds the dialog from the same data object. A failed request or any other code only
 * logs.
 */
package com.callevo.pump.utlis;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.config.InterfaceUrl;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * App update check: asks /config/system/getAppVersion for the newest version and, only when its
 * versionCode is above the installed one, offers to open its download.
 */
public class UpdateManagerUtils {

    private final Activity activity;

    public UpdateManagerUtils(Activity activity, int type) {
        this.activity = activity;
    }

    public void Update() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/getAppVersion")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("版本更新" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("版本更新" + response);
                // The response is read as a loose JSONObject rather than a bean, so only code,
                // data and the data fields named below are used.
                JSONObject bean = JSON.parseObject(response);
                JSONObject data = bean.getJSONObject("data");
                // A missing versionCode reads as 0 and so never offers an update over an installed
                // code of 0 or more.
                if ("000".equals(bean.getString("code")) && data != null && data.getIntValue("versionCode") > getVersionCode()) {
                    showUpdateDialog(data);
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 when the package can't be found makes any positive server versionCode
            // count as newer.
            return 0;
        }
    }

    private void showUpdateDialog(JSONObject data) {
        GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("发现新版本 " + data.getString("versionName"));
        generalDialog.setContentTxt(data.getString("content"));
        generalDialog.setYesTxt("立即更新");
        generalDialog.setCureTxt("以后再说");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            // The download is left to the app that handles ACTION_VIEW for this URL; nothing is
            // downloaded here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("downloadUrl"))));
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }
}
