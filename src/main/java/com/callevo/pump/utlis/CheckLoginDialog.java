package com.callevo.pump.utlis;

import android.app.Activity;

import com.callevo.pump.config.JGApplication;
import com.callevo.pump.ui.activity.user.LoginActivity;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 登录检查: a user is logged in while JGApplication.getAccess_token() is not empty.
 */
public class CheckLoginDialog {

    /**
     * Silent check, run on every resume of the main screen.
     */
    public static boolean againJudgeLogin(Activity activity) {
        return StringUtils.isNotEmpty(JGApplication.getAccess_token());
    }

    /**
     * When logged out, shows the prompt offering the login screen and returns false.
     */
    public static boolean againJudgeLogin(Activity activity, String prompt) {
        if (againJudgeLogin(activity)) {
            return true;
        }
        showLoginDialog(activity, prompt);
        return false;
    }

    /**
     * The profile (name, phone, district) comes with the login; when any part is missing the user
     * is asked to log in again.
     */
    public static boolean isTheDataPerfect(Activity activity) {
        for (String key : new String[]{"name", "phone", "district"}) {
            if (StringUtils.isEmpty(SPUtils.get(activity, key, ""))) {
                showLoginDialog(activity, "您的资料(姓名、手机号、地区)不完整，请重新登录后再发布信息。");
                return false;
            }
        }
        return true;
    }

    private static void showLoginDialog(Activity activity, String prompt) {
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt(prompt);
        dialog.setYesTxt("去登录");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(clickedDialog -> {
            clickedDialog.dismiss();
            UiManager.startActivity(activity, LoginActivity.class);
        });
        dialog.setOnCureButtonClickListener(clickedDialog -> clickedDialog.dismiss());
        dialog.show();
    }
}
