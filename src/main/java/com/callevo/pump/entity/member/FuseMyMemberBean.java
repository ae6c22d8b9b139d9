/*
 * Holds one membership's name together with its start and expiry times.
 */
package com.callevo.pump.entity.member;

/**
 * One of the user's memberships; times are epoch milliseconds.
 */
public class FuseMyMemberBean {

    private String memberFuseName;
    /**
     * Both times are long millisecond values. A 30-day span gives expireTime minus startTime of
     * 2592000000, which is more than an int can hold. When unset, each is 0.
     */
    private long startTime;
    private long expireTime;

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
