/*
 * Holds one supply/demand detail response: a result code plus a DataBean with the post's text,
 * media, pump figures, poster contact and share data. Both levels are plain getter/setter beans,
 * so a property-based JSON mapper can fill them, and callers read the fields back unchanged.
 * Nothing here validates, converts or splits a value. Only DataBean implements Serializable, so
 * the inner object, not the whole response, is what can be placed in an Intent extra or a Bundle.
 */
package com.callevo.pump.entity.supply;

import java.io.Serializable;

/**
 * A supply ("2") or purchase ("4") post. pic is comma-separated; district is "province/city/district"; count and totalPrice are text.
 */
public class SupplyDemandDetailsBean {

    /**
     * Result code as text. Callers in this document check for "000" before touching data; this
     * bean does no such check itself.
     */
    private String code;
    /**
     * Stays null when the response has no data object, so readers must check it before use.
     */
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

    /**
     * Serializable lets a screen pass the detail through Bundle.putSerializable. The outer wrapper
     * lacks this, so only this inner object can travel that way.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * Primitive int, so a missing status reads as 0 rather than null, and 0 cannot be told
         * apart from an absent value.
         */
        private int status;
        /**
         * The kind of post, kept as text, so a value like "2" stays a string and is never parsed
         * here.
         */
        private String supplyType;
        private String category;
        private String categoryDesc;
        private String title;
        private String pic;
        /**
         * Video address and its cover picture; both stay null when the response omits them.
         */
        private String videoUrl;
        private String videoPic;
        private String district;
        private String totalPrice;
        private String count;
        /**
         * Unit text kept apart from count; this class never joins the two.
         */
        private String unit;
        private String model;
        /**
         * Pump figures for flow, lift and power, all kept as raw text with no unit or numeric
         * check.
         */
        private String flow;
        private String lift;
        private String power;
        private String remark;
        /**
         * Poster's name, phone, id and company, stored as received.
         */
        private String userName;
        private String userPhone;
        private String userId;
        private String userCompany;
        /**
         * Primitive boolean, so an absent value means not collected. Its accessor is isCollect,
         * following the JavaBeans form for booleans.
         */
        private boolean collect;
        /**
         * Text and address used when sharing the post; both stay null if the response omits them.
         */
        private String shareContent;
        private String shareUrl;
        /**
         * Primitive long, so a missing time reads as 0. The unit of the value is not stated in
         * this class.
         */
        private long updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getLift() {
            return lift;
        }

        public void setLift(String lift) {
            this.lift = lift;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(String userCompany) {
            this.userCompany = userCompany;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
