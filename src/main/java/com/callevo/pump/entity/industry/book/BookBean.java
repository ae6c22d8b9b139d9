/*
 * Holds one book with its text, pictures, status, a collect flag and three share fields. It
 * implements Serializable, so a whole BookBean can be passed as one value, including inside
 * BookDetailsBean, which is also Serializable.
 */
package com.callevo.pump.entity.industry.book;

import java.io.Serializable;

/**
 * A book; status 1 = enabled, anything else = shielded.
 */
public class BookBean implements Serializable {

    private String id;
    private String name;
    private String author;
    private String content;
    private String pictures;
    /**
     * An int that defaults to 0 when never set, which falls under "anything else", so an unset
     * book counts as shielded.
     */
    private int status;
    /**
     * Defaults to false; setCollect changes only this object's field.
     */
    private boolean collect;
    /**
     * The three share fields are independent strings, and none is derived from the others.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
