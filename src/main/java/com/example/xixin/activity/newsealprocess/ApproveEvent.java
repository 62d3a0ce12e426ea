package com.example.xixin.activity.newsealprocess;

/**
 * A person picked in the address book to be copied on a comment.
 */
public class ApproveEvent {
    private final String userId;
    private final String userName;
    private final String userMobile;

    public ApproveEvent(String userId, String userName, String userMobile) {
        this.userId = userId;
        this.userName = userName;
        this.userMobile = userMobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
