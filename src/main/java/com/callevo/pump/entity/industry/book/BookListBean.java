/*
 * Wraps a code and a DataBean holding one page of BookBean items plus a last flag.
 */
package com.callevo.pump.entity.industry.book;

import java.util.List;

/**
 * One page of books.
 */
public class BookListBean {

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

        private List<BookBean> content;
        /**
         * Defaults to false, so a page whose flag was never set looks as if more pages follow. A
         * pager that stops only when last is true would keep requesting after such a page.
         */
        private boolean last;

        public List<BookBean> getContent() {
            return content;
        }

        public void setContent(List<BookBean> content) {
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
