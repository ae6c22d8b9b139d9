/*
 * Holds one patent listing: descriptive text fields, status, two epoch-millisecond times, a
 * creation time, a collect flag and three share fields. It is Serializable, as is
 * PatentDetailsBean that wraps it, so a patent can be passed as one object. The same class is the
 * element type of both PatentListBean and PurchasePatentListBean.
 */
package com.callevo.pump.entity.industry.patent;

import java.io.Serializable;

/**
 * A patent; status 1 = enabled. openDay and patentValidity are epoch milliseconds.
 */
public class PatentBean implements Serializable {

    private String id;
    private String title;
    /**
     * A single picture string; nothing here splits it.
     */
    private String patentPicture;
    /**
     * Defaults to 0 when unset, which does not equal 1, so an unset patent reads as not enabled.
     */
    private int status;
    /**
     * A free string rather than an enum, so any value the data carries is kept as is.
     */
    private String type;
    private String technicalClassification;
    /**
     * Held as text, so leading zeros or letters survive; it is never treated as a number here.
     */
    private String applicationNo;
    private String transactionMode;
    private String patentee;
    private String inventor;
    private String patentDescription;
    /**
     * Both times are long because millisecond values outgrow an int, whose maximum of 2147483647
     * ms is only about 24.8 days. When unset, each stays 0, the epoch itself, which a formatter
     * would still show as a real moment.
     */
    private long openDay;
    private long patentValidity;
    /**
     * Unlike openDay and patentValidity, this is a String, so it cannot be compared with them
     * numerically without parsing.
     */
    private String createTime;
    /**
     * false until set.
     */
    private boolean collect;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPatentPicture() {
        return patentPicture;
    }

    public void setPatentPicture(String patentPicture) {
        this.patentPicture = patentPicture;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTechnicalClassification() {
        return technicalClassification;
    }

    public void setTechnicalClassification(String technicalClassification) {
        this.technicalClassification = technicalClassification;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getPatentee() {
        return patentee;
    }

    public void setPatentee(String patentee) {
        this.patentee = patentee;
    }

    public String getInventor() {
        return inventor;
    }

    public void setInventor(String inventor) {
        this.inventor = inventor;
    }

    public String getPatentDescription() {
        return patentDescription;
    }

    public void setPatentDescription(String patentDescription) {
        this.patentDescription = patentDescription;
    }

    public long getOpenDay() {
        return openDay;
    }

    public void setOpenDay(long openDay) {
        this.openDay = openDay;
    }

    public long getPatentValidity() {
        return patentValidity;
    }

    public void setPatentValidity(long patentValidity) {
        this.patentValidity = patentValidity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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
}
