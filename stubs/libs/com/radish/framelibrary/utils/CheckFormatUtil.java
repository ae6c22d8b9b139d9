// Replacement for the radish framelibrary's CheckFormatUtil (library not served by any registry),
// written from its callers in this app.
package com.radish.framelibrary.utils;

public class CheckFormatUtil {

    /** A mainland mobile number: 11 digits starting with 1 and a digit 3-9. */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
