// Replacement for the radish framelibrary's StringUtil (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
