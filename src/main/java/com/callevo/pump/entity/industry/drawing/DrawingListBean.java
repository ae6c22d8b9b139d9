/*
 * Wraps a code and a DataBean holding one page of DrawingBean items plus a last flag, the same
 * shape as BookListBean.
 */
package com.callevo.pump.entity.industry.drawing;

import java.util.List;

/**
 * One page of drawings.
 */
public class DrawingListBean {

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

        private List<DrawingBean> content;
        /**
         * Defaults to false when unset, so a loader that stops only on last would keep requesting
         * after such a page.
         */
        private boolean last;

        public List<DrawingBean> getContent() {
            return content;
        }

        public void setContent(List<DrawingBean> content) {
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
