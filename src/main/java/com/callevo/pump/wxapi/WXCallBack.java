package com.callevo.pump.wxapi;

/**
 * Holds the item being shared, set by the detail screens just before they start ShareActivity.
 * moduleType: "13" manufacturer, "14" supply/demand, "15" drawing, "16" patent, "17" overview, "18" book.
 */
public class WXCallBack {
    public static String detailsId;
    public static String moduleType;
}
