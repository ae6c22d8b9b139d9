/*
 * Carries a single boolean, data, with no code field; when unset, it reads false.
 */
package com.callevo.pump.entity.mine;

public class OrderNotViewedBean {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
