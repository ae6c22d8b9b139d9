/*
 * Holds a notice's title and phone as plain strings, with no validation.
 */
package com.callevo.pump.entity.advertisement;

/**
 * A notice; phone may be empty.
 */
public class NoticeBean {

    private String title;
    /**
     * Besides being empty, this may also be null until set.
     */
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
