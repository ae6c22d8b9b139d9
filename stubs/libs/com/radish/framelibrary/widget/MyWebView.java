// Replacement for the radish framelibrary's MyWebView (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that opens the pages it navigates to in itself. */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
