package com.example.xixin.baen;

/**
 * Posted when a networked seal reports how many stamps remain.
 */
public class UpdateNBCountEvent {
    private final String count;

    public UpdateNBCountEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
