package com.callevo.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.config.InterfaceUrl;
import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pumpserver.PumpServer;

/**
 * The replacement server (stubs/server) for tests: started once in-process on a free loopback port,
 * its data reset to the seed before each test, and pump.api.base pointing the app at it.
 * Use: {@code @Rule public PumpServerRule server = new PumpServerRule();}
 */
public class PumpServerRule extends ExternalResource {
    /** Seeded users (stubs/server/pumpserver/seed.json): administrator, user with a complete profile, user without name and district. */
    public static final String ADMIN_PHONE = "13800000000", ADMIN_PASSWORD = "admin123";
    public static final String USER_PHONE = "13900000001", USER_PASSWORD = "123456";
    public static final String NEW_USER_PHONE = "13700000002", NEW_USER_PASSWORD = "123456";

    private static PumpServer server;

    public PumpServerRule() {
        try {
            if (server == null) server = new PumpServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("pump.api.base", server.base());
    }

    @Override
    protected void before() {
        server.reset();
        System.setProperty("pump.api.base", server.base());
    }

    /** The server, for its test hooks: smsCode, addCopies, complaints, refuse. */
    public PumpServer server() {
        return server;
    }

    /** Requests fail with a network error (nothing listens there) until {@link #reachable()} or the next test. */
    public void unreachable() {
        System.setProperty("pump.api.base", "http://127.0.0.1:1/pumpapi/");
    }

    public void reachable() {
        System.setProperty("pump.api.base", server.base());
    }

    /** Turns the device's network off or on, as NetUtils.isNetAvailable sees it. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Test-only: the user becomes a member (member-only details and contact numbers open). */
    public void grantMembership(String userId) {
        synchronized (server) {
            server.members.add(userId);
        }
    }

    /** Test-only: records a purchase; kind "patent", "overview", "book", "drawing" or "card". */
    public void grantPurchase(String userId, String kind, String id) {
        synchronized (server) {
            server.purchases.add(userId + ":" + kind + ":" + id);
        }
    }

    /**
     * Logs in through /user/login and stores the token and profile under the SPUtils keys the app reads:
     * access_token, userId, name, phone, district, administrator. Returns the login's data.
     */
    public JSONObject login(String phone, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(InterfaceUrl.getInterfaceUrl("/user/login")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone=" + phone + "&password=" + PumpServer.md5(password)).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!"000".equals(answer.getString("code"))) throw new AssertionError(answer.getString("message"));
        JSONObject data = answer.getJSONObject("data");
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "access_token", data.getString("token"));
        for (String key : new String[]{"userId", "name", "phone", "district"}) SPUtils.put(context, key, data.getString(key));
        SPUtils.put(context, "administrator", data.getBooleanValue("administrator"));
        return data;
    }

    /** Idles the main looper until the condition holds and no request is in flight (10 s at most), then 1 s more for the refresh animations to settle. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean() && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks after NoDoubleClickUtils' and ButterKnife's guards have passed. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a refresh or load-more, waits until its spinner has ended and checks the rows. */
    private static void step(boolean started, SmartRefreshLayout refresh, RecyclerView list, int rows) throws InterruptedException {
        assertTrue(started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> refresh.getState() == RefreshState.None);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * From the first page shown: a failed, offline or refused refresh or load-more ends its spinner,
     * keeps the rows and loses no page; a refresh after a failed load-more replaces the rows once.
     */
    public void failuresLoseNoPage(String path, SmartRefreshLayout refresh, RecyclerView list, int first, int all) throws InterruptedException {
        unreachable();
        step(refresh.autoLoadMore(), refresh, list, first);
        reachable();
        step(refresh.autoRefresh(), refresh, list, first);
        unreachable();
        step(refresh.autoLoadMore(), refresh, list, first);
        reachable();
        step(refresh.autoLoadMore(), refresh, list, all);
        step(refresh.autoRefresh(), refresh, list, first);
        network(false);
        step(refresh.autoRefresh(), refresh, list, first);
        step(refresh.autoLoadMore(), refresh, list, first);
        network(true);
        step(refresh.autoLoadMore(), refresh, list, all);
        server.refuse(path, "401");
        step(refresh.autoRefresh(), refresh, list, all);
        server.refuse(path, null);
        step(refresh.autoRefresh(), refresh, list, first);
        server.refuse(path, "401");
        step(refresh.autoLoadMore(), refresh, list, first);
        server.refuse(path, null);
        step(refresh.autoLoadMore(), refresh, list, all);
    }
}
