// Stand-in for the Getui push SDK (a closed push service): only the members the app calls.
package com.igexin.sdk.message;

/**
 * The result of a message acknowledgement.
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    private final GTPushMessage origin;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(GTPushMessage origin, String actionId, String result, long timeStamp) {
        super(10006);
        this.origin = origin;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getAppid() {
        return origin.getAppid();
    }

    public String getTaskId() {
        return origin.getTaskId();
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getClientId() {
        return origin.getClientId();
    }
}
