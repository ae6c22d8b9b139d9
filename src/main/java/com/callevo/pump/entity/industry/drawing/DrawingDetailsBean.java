/*
 * Wraps a code, a message and one DrawingBean. This class and DrawingBean are both Serializable,
 * so the whole response can be serialized as one graph.
 */
package com.callevo.pump.entity.industry.drawing;

import java.io.Serializable;

public class DrawingDetailsBean implements Serializable {

    private String code;
    private String message;
    private DrawingBean data;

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

    public DrawingBean getData() {
        return data;
    }

    public void setData(DrawingBean data) {
        this.data = data;
    }
}
