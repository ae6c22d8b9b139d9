/*
 * Here code is an int rather than a String as in the other beans, so it is compared as a number.
 */
package com.callevo.pump.entity.mine;

import java.util.List;

/**
 * Upload answer: code 1 = success; url.https holds one URL per uploaded file, in order.
 */
public class SavePhotoBean {

    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {

        /**
         * When two files are uploaded, https.get(0) is the first file's URL and https.get(1) is
         * the second's.
         */
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
