/*
 * Turns each incoming Firebase message into a system notification whose tap opens MainActivity
 * when a credential is stored, or SplashActivity otherwise, carrying the message's "type" data
 * value as an extra. onMessageReceived builds that Intent into a field that sendNotification then
 * reads, so sendNotification must run after the intent is set. On Android O and later a
 * notification channel is created before posting, and a shared counter supplies both request codes
 * and notification IDs.
 */
package com.sylania.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.launcher.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static final String TYPE = "type";
    public static final String REF_ID = "refId";

    Intent intent;
    private String refId;
    private String type;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (SylaNiaApp.getInstance().getCredential() != null) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra(TYPE, remoteMessage.getData().get(TYPE));
        } else {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra(TYPE, remoteMessage.getData().get(TYPE));
        }

        // Messages without a notification payload still post a notification, with the app name as
        // both title and body.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        } else {
            sendNotification(getString(R.string.app_name), getString(R.string.app_name));
        }
    }


    private void sendNotification(String title, String messageBody) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose ID already exists does not reset it, so this can run on every
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "channel-04";
            String channelName = "Plazma";

            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(mChannel);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Each message takes its own request code, so its PendingIntent keeps its own "type"
        // instead of the one of an earlier message; FLAG_ONE_SHOT lets each be sent at most once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationID.getID(),
                intent, PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel-04")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // This is a second getID call, so the notification ID differs from the request code; the
        // first message uses request code 1 and notification ID 2, the next 3 and 4, so within one
        // process earlier notifications are not replaced.
        notificationManager.notify(NotificationID.getID(), notificationBuilder.build());
    }

    public static class NotificationID {
        /**
         * Static and atomic, so IDs keep rising across messages for the life of the process and
         * start again from 1 after a restart.
         */
        private final static AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }
    }
}
