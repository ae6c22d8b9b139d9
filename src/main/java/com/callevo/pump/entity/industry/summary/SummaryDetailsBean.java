/*
 * Wraps a code, a message and a plain String as data, unlike the other details beans, whose data
 * is a nested bean.
 */
package com.callevo.pump.entity.industry.summary;

import java.io.Serializable;

/**
 * data is the URL of the overview page.
 */
public class SummaryDetailsBean implements Serializable {

    private String code;
    private String message;
    /**
     * Null until set, so a caller opening it as a page must check it first.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
