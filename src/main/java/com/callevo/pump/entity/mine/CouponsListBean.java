/*
 * Wraps a code and a DataBean whose content holds CouponsBean items; CouponsBean is nested here
 * rather than kept in its own file.
 */
package com.callevo.pump.entity.mine;

import java.util.List;

/**
 * One page of coupons.
 */
public class CouponsListBean {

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
         * There is no last flag beside this list, so a page carries no end-of-list signal.
         */
        private List<CouponsBean> content;

        public List<CouponsBean> getContent() {
            return content;
        }

        public void setContent(List<CouponsBean> content) {
            this.content = content;
        }
    }

    public static class CouponsBean {

        private String name;
        /**
         * A String, so arithmetic needs parsing first. "5.50" must become a number before two
         * coupon amounts can be added.
         */
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
