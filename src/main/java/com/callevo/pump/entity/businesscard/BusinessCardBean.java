/*
 * Holds the summary of one card: its own id, a user id, the company name and an avatar URL, all as
 * strings.
 */
package com.callevo.pump.entity.businesscard;

public class BusinessCardBean {

    /**
     * id names this record and userId a separate value; nothing in this class ties the two
     * together or checks either.
     */
    private String id;
    private String userId;
    private String companyName;
    private String avatarUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
