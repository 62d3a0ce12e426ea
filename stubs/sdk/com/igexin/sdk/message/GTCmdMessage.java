// Stand-in for the Getui push SDK (a closed push service): only the members the app calls.
package com.igexin.sdk.message;

/**
 * The result of a command the app sent to the push service.
 */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
