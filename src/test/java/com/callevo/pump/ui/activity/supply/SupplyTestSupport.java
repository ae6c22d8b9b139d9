package com.callevo.pump.ui.activity.supply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the supply tests: the server over HTTP, the pickers' screens, views by id. */
final class SupplyTestSupport {
    private SupplyTestSupport() {
    }

    /** Asks the server directly, with the logged-in token; a query is "k=v&…" (GET) or a form (POST). */
    static JSONObject call(String method, String path, String query) throws Exception {
        boolean get = method.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL(InterfaceUrl.getInterfaceUrl(path) + (get ? "?" + query : "")).openConnection();
        c.setRequestProperty("Authorization", "bearer" + JGApplication.getAccess_token());
        if (!get) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The post with this title, as the public list shows it (null when not there). */
    static JSONObject listed(String query, String title) throws Exception {
        for (Object o : call("GET", "/supply/getList", query + "&size=100").getJSONObject("data").getJSONArray("content")) {
            if (title.equals(((JSONObject) o).getString("title"))) return (JSONObject) o;
        }
        return null;
    }

    /** A file in the app's external files folder, where the pickers look. */
    static File mediaFile(Context context, String name) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("data of " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Opens the picker screen the activity started, taps the given rows and 确定, and hands the answer back. */
    static void pick(Activity caller, Class<? extends Activity> picker, int... rows) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        for (int row : rows) list.getChildAt(row).performClick();
        root.getChildAt(1).performClick();
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static void click(Activity activity, int id) {
        PumpServerRule.click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the latest dialog. */
    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
