package com.sylania.server;

/**
 * Parameters for loading a chat history. type is the other party's user type, such as "P" or "T".
 * Note that the manager swaps the ids when it builds the form: from_user_id carries toUserId and
 * to_user_id carries fromUserId.
 */
public class GetChatParams {

    private int toUserId;
    private int fromUserId;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
