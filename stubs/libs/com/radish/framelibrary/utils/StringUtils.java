// Replacement for the radish framelibrary's StringUtils (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Joins the parts in order. */
    public static String appand(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
