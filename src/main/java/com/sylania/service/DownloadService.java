/*
 * Reads a link and a folder name from each start command, takes the file name from the text after
 * the last slash, and enqueues a download through the app's shared API. A successful response is
 * copied to disk on a new thread while the notification shows kilobytes received, and the result
 * appears as a toast on the main thread. The write step ends by marking the notification complete
 * or failed, sending a local broadcast with the UPADTE_ADAPTER action, and stopping the service.
 * The link, folder, file name and notification id live in fields that each start command
 * overwrites, so startDownload copies them before the request goes out.
 */
package com.sylania.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.utils.handlers.FileHandler;
import com.sylania.utils.handlers.NotificationHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads one file into a named folder and posts progress through a notification; the work runs
 * from onStartCommand and a thread of its own for the writing, not the worker thread.
 */
public class DownloadService extends IntentService
{
    /**
     * Overwritten by every start command that carries extras; once a request is in flight, only
     * the final copies made in startDownload are used.
     */
    String download_link;
    String dowload_folder_name;
    String download_file_name;
    /**
     * Intent extra keys read by onStartCommand; the link and the folder must both be non-empty, or
     * the service shows a toast and stops.
     */
    public static final String FOLDER_NAME = "folder_name";
    /**
     * Action string of the local broadcast sent when a disk write ends.
     */
    public static final String UPADTE_ADAPTER = "update_subject_adapter";
    public static final String PDF_VIEW = "pdf_view";
    public static final String DOWNLOAD_LINK = "download_link";
    int position = 0;

    FileHandler filehandler;
    NotificationHandler notificationHandler;
    /**
     * OkHttp reports -1 when the length is unknown, in which case the notification receives a
     * total of -1/1024.0.
     */
    long fileSize;
    /**
     * Reset at the start of each write to disk.
     */
    long fileSizeDownloaded = 0;

    int notification_id = 0;


    public DownloadService() {
        super("Download Service");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        filehandler = new FileHandler(this);
        notificationHandler = new NotificationHandler(this);

        Log.e("onCreate", "Service Started");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Not reached: onStartCommand is overridden without calling super, so no intent is passed to
     * the IntentService worker.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Without extras nothing starts, and stopSelf is not called here.
        if (intent.getExtras() != null)
        {
            download_link = intent.getStringExtra(DOWNLOAD_LINK);
            dowload_folder_name = intent.getStringExtra(FOLDER_NAME);

            Log.e("download_link",""+download_link);
            Log.e("dowload_folder_name",""+dowload_folder_name);

            if (download_link == null || dowload_folder_name == null || download_link.isEmpty() || dowload_folder_name.isEmpty())
            {
                Toast.makeText(this, getString(R.string.file_not_avail), Toast.LENGTH_SHORT).show();
                stopSelf();
            }
            else
            {
                // For a link ending in /papers/unit1.pdf the name becomes unit1.pdf; with no
                // slash, lastIndexOf gives -1 and the whole link is used.
                download_file_name = download_link.substring(download_link.lastIndexOf("/") + 1);

                Log.e("download_file_name",""+download_file_name);

                startDownload();

                Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();
            }
        }
        // Asks the system to restart the service with the same intent if its process is killed
        // before it stops.
        return START_REDELIVER_INTENT;
    }



    private void startDownload()
    {
        // Dividing milliseconds by 100000 changes the id once per 100 seconds; for example,
        // 123,456,789,000 ms gives 1,234,567, so starts within the same block share an id.
        notification_id = (int) (System.currentTimeMillis() / 100000);
        notificationHandler.sendNotification(download_file_name, dowload_folder_name, notification_id);
        // Final copies for the callback, since the fields change on the next start command while
        // this request is still pending.
        final String file_name = download_file_name;
        final String folder_name = dowload_folder_name;
        final int id = notification_id;

        Call<ResponseBody> call = SylaNiaApp.getInstance().getApi().downloadFile(download_link);

        // Retrofit on Android delivers these callbacks on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful())
                {
                    Log.d("DownloadPapers", "server contacted and has file");
                    // The body is streamed to disk on a thread of its own, so the main thread goes on;
                    // the outcome is shown back on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // writeFileToDisk is synchronized on the service, so a second response
                            // waits here until the first copy returns.
                            final boolean writtenToDisk = writeFileToDisk(response.body(), folder_name, file_name, id);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (writtenToDisk)
                                    {
                                        Toast.makeText(DownloadService.this, "Download Completed", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(DownloadService.this, "Download failed", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.d("DownloadPapers", "file download was a success? " + writtenToDisk);
                                }
                            });
                        }
                    }).start();
                }
                else
                {
                    // A non-success status marks the notification failed and stops the service
                    // without creating a file or sending the broadcast.
                    Log.d("DownloadPapers", "server contact failed");

                    notificationHandler.onDownloadFailed(id);

                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", "server contact failed");

                notificationHandler.onDownloadFailed(id);

                stopSelf();
            }
        });
    }



    /**
     * Streams the body into the target folder in 4 KB chunks, updating the notification per chunk;
     * returns true only if the loop finishes. One write runs at a time, as they share the sizes.
     */
    private synchronized boolean writeFileToDisk(ResponseBody body, String dowload_folder_name, String download_file_name, int notification_id) {
        try {


            File outputFile_inCache = null;
            FileOutputStream outputStream_InCache = null;
            File file_folder = filehandler.createORGetFilePath(dowload_folder_name);
            File outputFile = new File(file_folder, download_file_name);

            byte[] fileReader = new byte[4096];

            InputStream inputStream = null;
            OutputStream outputStream = null;
            fileSize = body.contentLength();
            fileSizeDownloaded = 0;
            // Set only after the loop and the flush succeed; the finally block reads it to choose
            // between complete and failed.
            boolean written = false;
            try {
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                // also creates a file of the same name in the cache directory (nothing is written to it)
                File cDir = getBaseContext().getCacheDir();
                outputFile_inCache = new File(cDir.getPath() + "/" + download_file_name);
                outputStream_InCache = new FileOutputStream(outputFile_inCache);

                while (true) {
                    // read returns up to 4096 bytes, or -1 once the stream is exhausted.
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    // Sizes are passed in kilobytes: 12,288 bytes after three full chunks show as
                    // 12.0.
                    notificationHandler.updateNotification(notification_id, fileSizeDownloaded / 1024.0, fileSize / 1024.0);
                    Log.d("writeFileToDisk", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                outputStream_InCache.close();

                written = true;
                // The finally block still runs before this value reaches the caller, so the
                // streams close and the notification, broadcast and stop happen first.
                return true;
            } catch (FileNotFoundException e) {
                // A FileNotFoundException falls through the finally block to return false, while
                // other IOExceptions go to the outer catch.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                if (outputStream_InCache != null) {
                    outputStream_InCache.close();
                }

                if (written) {
                    notificationHandler.onDownloadComplete(notification_id);
                } else {
                    notificationHandler.onDownloadFailed(notification_id);
                }
                // Sent after success or failure alike, once the streams are closed.
                sendMessage();
                stopSelf();


            }

            return false;
        } catch (IOException e) {
            return false;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The broadcast carries only the action and no extras, so receivers learn just that a write
     * ended.
     */
    private void sendMessage() {
        Log.e("sender", "Broadcasting message");
        Intent intent = new Intent(UPADTE_ADAPTER);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
