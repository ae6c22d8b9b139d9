/*
 * Holds one drawing: title, text, a thumbnail, the downloadable original, status, a collect flag
 * and three share fields. It is Serializable, as is DrawingDetailsBean that wraps it, so it can
 * travel as one object.
 */
package com.callevo.pump.entity.industry.drawing;

import java.io.Serializable;

/**
 * A drawing; status 1 = enabled, anything else = shielded. originalDrawing is the file to download.
 */
public class DrawingBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * thumbnail and originalDrawing are separate strings, so the preview and the download come
     * from different values.
     */
    private String thumbnail;
    private String originalDrawing;
    /**
     * Defaults to 0 when unset, which is not 1, so such a drawing counts as shielded.
     */
    private int status;
    /**
     * false until set; setCollect changes only this object's field.
     */
    private boolean collect;
    /**
     * The share title, text and URL are held exactly as given; none is derived from other fields.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginalDrawing() {
        return originalDrawing;
    }

    public void setOriginalDrawing(String originalDrawing) {
        this.originalDrawing = originalDrawing;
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
