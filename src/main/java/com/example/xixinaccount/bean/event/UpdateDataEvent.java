package com.example.xixinaccount.bean.event;

/**
 * Posted when a screen's data changed: what happened, which screen, and an optional detail.
 */
public class UpdateDataEvent {
    private final String action;
    private final String target;
    private final String extra;

    public UpdateDataEvent(String action, String target, String extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getExtra() {
        return extra;
    }
}
