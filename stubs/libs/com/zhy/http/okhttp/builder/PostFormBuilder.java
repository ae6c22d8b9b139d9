// Replacement for okhttputils' PostFormBuilder (com.zhy.http.okhttp, not served by any registry),
// written from its callers in this app; it hands the work on to okhttp3.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** POST: the params go into a form-urlencoded body. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        // raw maps from callers may hold non-String values: each is sent as its text
        for (Map.Entry<?, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
