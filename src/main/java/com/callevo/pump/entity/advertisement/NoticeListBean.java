/*
 * Wraps a code and a DataBean whose content holds NoticeBean items, the same shape as
 * AdvertisementListBean.
 */
package com.callevo.pump.entity.advertisement;

import java.util.List;

/**
 * One page of notices.
 */
public class NoticeListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unlike the book and drawing pages, this DataBean has no last flag, so it carries no
         * end-of-list signal.
         */
        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
