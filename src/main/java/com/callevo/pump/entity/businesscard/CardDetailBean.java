/*
 * Wraps a code, a message and a DataBean holding one manufacturer's full card: contact details,
 * company text, pictures and a share URL. The outer class and DataBean both implement
 * Serializable, so the pair is written as one object graph. A new field of a non-serializable type
 * would make that write fail. Picture fields are kept as raw strings, and turning them into lists
 * is left to whoever reads this bean.
 */
package com.callevo.pump.entity.businesscard;

import java.io.Serializable;

/**
 * A manufacturer's card. productPic, productPicIntroduce and adPic are comma-separated lists.
 */
public class CardDetailBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * A string key for this card; it is never parsed here.
         */
        private String id;
        private String name;
        private String phone;
        private String district;
        private String companyName;
        /**
         * A single string, unlike productPic and adPic, which hold several values joined by
         * commas.
         */
        private String companyPic;
        private String companyDetails;
        private String avatarUrl;
        private String mainBusiness;
        /**
         * A value such as "a.jpg,b.jpg" holds two pictures, and String.split(",") yields ["a.jpg",
         * "b.jpg"]. An empty string split the same way yields one empty entry rather than none.
         */
        private String productPic;
        /**
         * Also comma-separated. Nothing in this class checks that its count matches productPic's,
         * so a reader pairing the two by position must handle a length mismatch.
         */
        private String productPicIntroduce;
        private String adPic;
        /**
         * A ready-made share link kept as text; nothing here builds or checks it.
         */
        private String manufacturerDetailsShareUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getCompanyDetails() {
            return companyDetails;
        }

        public void setCompanyDetails(String companyDetails) {
            this.companyDetails = companyDetails;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getManufacturerDetailsShareUrl() {
            return manufacturerDetailsShareUrl;
        }

        public void setManufacturerDetailsShareUrl(String manufacturerDetailsShareUrl) {
            this.manufacturerDetailsShareUrl = manufacturerDetailsShareUrl;
        }
    }
}
