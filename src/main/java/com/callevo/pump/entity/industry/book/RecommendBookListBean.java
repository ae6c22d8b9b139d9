/*
 * Wraps a code and a plain list of BookBean, with no paging wrapper or last flag.
 */
package com.callevo.pump.entity.industry.book;

import java.util.List;

public class RecommendBookListBean {

    private String code;
    private List<BookBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BookBean> getData() {
        return data;
    }

    public void setData(List<BookBean> data) {
        this.data = data;
    }
}
