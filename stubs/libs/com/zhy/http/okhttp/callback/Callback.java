// Replacement for okhttputils' Callback (com.zhy.http.okhttp, not served by any registry),
// written from its callers in this app; it hands the work on to okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Turns a response into T (on OkHttp's thread) and receives the outcome (on the main thread). */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
