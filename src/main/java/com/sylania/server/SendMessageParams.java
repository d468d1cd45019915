package com.sylania.server;

/**
 * Parameters for sending one chat message. Note that the manager swaps the ids when it builds the
 * form: from_user_id carries toUserId and to_user_id carries fromUserId.
 */
public class SendMessageParams {

    private int toUserId;
    private int fromUserId;
    private String msg;

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
