/*
 * Stand-in for FirebaseInstanceId of Firebase (com.google.firebase.iid), written for this
 * project. There is no push service here, so there is no token to give: getToken() returns null.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
