/*
 * Holds an overview's id, title, content, status and collect flag, and is Serializable so it can
 * be passed as one object. Unlike BookBean and DrawingBean, it carries no share fields.
 */
package com.callevo.pump.entity.industry.summary;

import java.io.Serializable;

/**
 * An industry overview article; status 1 = enabled.
 */
public class SummaryBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * An int that defaults to 0, so an unset overview is not enabled.
     */
    private int status;
    private boolean collect;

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
}
