// Replacement for okhttputils' StringCallback (com.zhy.http.okhttp, not served by any registry),
// written from its callers in this app; it hands the work on to okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Receives the response body as a String, or the failure (on the main thread). */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
