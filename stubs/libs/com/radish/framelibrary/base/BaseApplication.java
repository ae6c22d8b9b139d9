// Replacement for the radish framelibrary's BaseApplication (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.base;

import android.app.Application;

/** The running Application, reachable from anywhere as a Context. */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
