package com.example.xixin.baen;

import java.io.Serializable;

/**
 * A person of the approver lists as the server sends him (userName, userPic), with the marks the
 * pickers set: the list's index letter, chosen or not, and the pick number. The lists' own beans
 * extend it with their ids.
 */
public class PersonBean implements Serializable {
    private String userName;
    private String userPic;
    private String firstLetter;
    private boolean selected;
    private int count;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
