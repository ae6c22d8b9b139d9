/*
 * Wraps a code and a DataBean holding one page of SummaryBean items plus a last flag, matching
 * SummaryListBean field for field.
 */
package com.callevo.pump.entity.industry.summary;

import java.util.List;

/**
 * One page of purchased overviews.
 */
public class PurchaseSummaryListBean {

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

        private List<SummaryBean> content;
        /**
         * false by default, so a response that never sets it reads as if more pages follow.
         */
        private boolean last;

        public List<SummaryBean> getContent() {
            return content;
        }

        public void setContent(List<SummaryBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
