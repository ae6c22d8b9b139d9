package com.callevo.pump.config;

import android.content.Context;
import android.os.Environment;

import com.callevo.pump.entity.ConfigSystem;
import com.callevo.pump.entity.MemberShowBean;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.SPUtils;

/**
 * The application: app-wide state that the screens share (token, system config, member config,
 * SMS countdown, download folder).
 */
public class JGApplication extends BaseApplication {

    public static Context context;
    /** Folder that downloaded drawings are saved to. */
    public static String THE_BROCHURE;
    /** The same folder as the user finds it in the file manager; copied for the user. */
    public static String Tips_Name = "锅炉圈app资料/";
    /** Remaining time of the SMS countdown; 60000 when no countdown is running. */
    public static long millisUntilFinished = 60000;
    /** Id of the last SMS verification code, sent back with the next request. */
    public static String timeId;

    private static ConfigSystem configSystem;
    private static MemberShowBean memberShowBean;
    private static String memberSupplyDemand;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        THE_BROCHURE = Environment.getExternalStorageDirectory().getPath() + "/" + Tips_Name;
    }

    public static JGApplication getInstance() {
        return (JGApplication) BaseApplication.getInstance();
    }

    /**
     * Runs once the user has accepted the privacy agreement. The push and statistics services that
     * need that consent are not part of this build, so there is nothing to start.
     */
    public void init() {
    }

    /** The login token, "" when logged out. */
    public static String getAccess_token() {
        return SPUtils.get(context, "access_token", "");
    }

    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem configSystem) {
        JGApplication.configSystem = configSystem;
    }

    public static MemberShowBean getMemberShowBean() {
        return memberShowBean;
    }

    public static void setMemberShowBean(MemberShowBean memberShowBean) {
        JGApplication.memberShowBean = memberShowBean;
    }

    /** "true" when supply/demand contacts are for members only, else "false". */
    public static String getMemberSupplyDemand() {
        return memberSupplyDemand;
    }

    public static void setMemberSupplyDemand(String memberSupplyDemand) {
        JGApplication.memberSupplyDemand = memberSupplyDemand;
    }
}
