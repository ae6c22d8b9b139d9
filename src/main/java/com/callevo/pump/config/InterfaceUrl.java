/*
 * Builds each endpoint URL by appending a path to a base that a system property can replace at run
 * time.
 */
package com.callevo.pump.config;

/**
 * 接口地址：base + path。base 取系统属性 pump.api.base（运行与测试指向本机的替代服务器）。
 */
public class InterfaceUrl {

    public static final String BASE_URL = "https://api.pump-service.example/pumpapi/";

    public static String getInterfaceUrl(String path) {
        return System.getProperty("pump.api.base", BASE_URL) + path;
    }
}
