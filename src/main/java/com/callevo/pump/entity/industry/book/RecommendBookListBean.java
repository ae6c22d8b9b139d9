package com.callevo.pump.entity.industry.book;

import java.util.List;

public class RecommendBookListBean {

    private List<BookBean> data;

    public List<BookBean> getData() {
        return data;
    }

    public void setData(List<BookBean> data) {
        this.data = data;
    }
}
