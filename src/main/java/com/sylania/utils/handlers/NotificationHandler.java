/*
 * Tracks one progress notification per download id by keeping its NotificationCompat.Builder in a
 * SparseArray, so each repost with the same id changes the shown notification instead of adding
 * another. sendNotification creates and stores the builder, and updateNotification only changes a
 * stored one, so an update before the send or after the finish is ignored. finish posts a
 * dismissable final state and drops the builder. It builds a bare one when none is stored, so an
 * end without a start still shows.
 */
package com.sylania.utils.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.sylania.R;

import java.util.Locale;

/**
 * Shows DownloadService's progress notification: one notification per download id, started by
 * sendNotification, moved on by updateNotification and closed by onDownloadComplete or
 * onDownloadFailed.
 */
public class NotificationHandler {

    /**
     * Every builder here posts to this id, and it must match the channel that the constructor
     * creates on Android O and later.
     */
    private static final String CHANNEL_ID = "downloads";

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Holds an entry from sendNotification until finish removes it.
     */
    private SparseArray<NotificationCompat.Builder> builders = new SparseArray<>();

    public NotificationHandler(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26 (O). IMPORTANCE_LOW lets progress posts show without
        // sound. The null check matches the one in notify, so a missing manager disables posting
        // instead of crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Posts an ongoing notification for the file, with an indeterminate bar until the first
     * update arrives.
     */
    public void sendNotification(String fileName, String folderName, int notificationId) {
        // setOnlyAlertOnce keeps the frequent reposts from updateNotification from alerting again.
        // setOngoing stops the user from swiping the notification away mid-download, and
        // setProgress(0, 0, true) shows the indeterminate bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(fileName)
                .setContentText("Downloading into " + folderName)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(0, 0, true);
        builders.put(notificationId, builder);
        notify(notificationId, builder);
    }

    /**
     * Both sizes are in kilobytes; an unknown total (zero or less) keeps the bar indeterminate.
     */
    public void updateNotification(int notificationId, double downloadedKb, double totalKb) {
        // No stored builder means the id was never sent or is already finished, so the update is
        // dropped.
        NotificationCompat.Builder builder = builders.get(notificationId);
        if (builder == null)
            return;
        if (totalKb > 0) {
            // For example, 512 of 2048 KB gives 512*100/2048 = 25. A reported total of 2048 with
            // 2100 downloaded gives 102.5, capped to 100. The cast truncates, so 99.9 shows as 99.
            int percent = (int) Math.min(100, downloadedKb * 100 / totalKb);
            builder.setProgress(100, percent, false)
                    .setContentText(String.format(Locale.ENGLISH, "%.0f KB of %.0f KB", downloadedKb, totalKb));
        } else {
            // With no known total the text shows only the amount, and %.0f rounds it, so 511.6
            // shows as "512 KB".
            builder.setProgress(0, 0, true)
                    .setContentText(String.format(Locale.ENGLISH, "%.0f KB", downloadedKb));
        }
        notify(notificationId, builder);
    }

    public void onDownloadComplete(int notificationId) {
        finish(notificationId, "Download completed");
    }

    public void onDownloadFailed(int notificationId) {
        finish(notificationId, "Download failed");
    }

    private void finish(int notificationId, String text) {
        NotificationCompat.Builder builder = builders.get(notificationId);
        if (builder == null) {
            // This fallback has an icon but no title, so its notification shows just the final
            // text.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher);
        }
        // A determinate progress of zero over zero removes the bar. Clearing ongoing lets the user
        // swipe it away, and autoCancel dismisses it on tap.
        builder.setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText(text);
        notify(notificationId, builder);
        // Removal comes after the post, so later updates for this id are ignored and a repeated
        // finish uses a fresh builder.
        builders.remove(notificationId);
    }

    private void notify(int notificationId, NotificationCompat.Builder builder) {
        // Without a manager nothing is posted, while the builders are still kept and changed.
        if (notificationManager != null)
            notificationManager.notify(notificationId, builder.build());
    }
}
