package com.example.onlyrunone.onlybean;

/**
 * A file handed in for the registration.
 */
public class ICFilesData {
    private String name;

    public String getName() {
        return name;
    }
}
