/*
 * Holds one home-menu entry built in code from an id, a label and an int icon; with no setters, an
 * item stays as it was constructed.
 */
package com.example.xixin.baen;

/**
 * One item of the home screen's menu.
 */
public class HomeInfo {
    private String id;
    private String name;
    private int icon;

    public HomeInfo(String id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
