package com.example.onlyrunone.onlybean;

/**
 * A choice in a role list: its id and its name.
 */
public class RoleBean {
    private int id;
    private String name;

    public RoleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
