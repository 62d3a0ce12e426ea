package com.example.xixin.baen;

/**
 * Event: something about the user changed (eventMark says what, e.g. "RealName").
 */
public class UpdateUserInfoBean {
    private String eventMark;
    private String message;
    private String name;

    public String getEventMark() {
        return eventMark;
    }

    public void setEventMark(String eventMark) {
        this.eventMark = eventMark;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }
}
