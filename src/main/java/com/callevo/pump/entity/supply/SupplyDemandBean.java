/*
 * Holds one post in a list: its id, type, title, pictures, district, price and last update time.
 */
package com.callevo.pump.entity.supply;

/**
 * A supply ("2") or purchase ("4") post in a list. pic is a comma-separated list.
 */
public class SupplyDemandBean {

    private String id;
    /**
     * A String, so it must be compared with "2" or "4" using equals rather than ==.
     */
    private String supplyType;
    private String title;
    private String pic;
    private String district;
    /**
     * Held as text, so it keeps whatever formatting it arrives with and needs parsing before any
     * arithmetic.
     */
    private String totalPrice;
    /**
     * A long millisecond time; when unset, it stays 0.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
