/*
 * One picture with its text, held as two plain fields behind getters and setters.
 */
package com.callevo.pump.entity.businesscard;

public class ManufacturerPictureBean {

    /**
     * Both fields stay null until set.
     */
    private String pic;
    private String text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
