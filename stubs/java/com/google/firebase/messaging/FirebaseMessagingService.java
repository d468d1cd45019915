/*
 * Stand-in for FirebaseMessagingService of Firebase messaging (com.google.firebase.messaging),
 * written for this project: a plain Service with the callback that the app overrides. Nothing
 * delivers messages here, as there is no push service; onMessageReceived does nothing unless a
 * subclass overrides it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
