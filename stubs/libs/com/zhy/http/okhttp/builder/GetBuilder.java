// Replacement for okhttputils' GetBuilder (com.zhy.http.okhttp, not served by any registry),
// written from its callers in this app; it hands the work on to okhttp3.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET: the params go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // raw maps from callers may hold non-String values: each is sent as its text
        for (Map.Entry<?, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                urlBuilder.addQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
