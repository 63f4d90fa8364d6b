/*
 * Downloads one URL into a video file in the app folder as an AsyncTask, showing a progress
 * notification while it runs. onPreExecute runs first on the UI thread: it reserves the file
 * through DataUtils and builds the notification manager and builder that doInBackground later
 * updates, so that order is required. doInBackground streams the response into pathVideo and
 * returns "OK", or null on any exception. onPostExecute then builds a fresh notification, reports
 * success or failure, and either media-scans or deletes the file. On Android O and later, one
 * notification channel is created per notificationId.
 */
package com.zenbebex.downloader.freemoviedownloader.FileUtilss;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationDataManager extends AsyncTask<Void,Void,String>
{

    private Context mContext;
    /**
     * Serves as the notification id and, as a string, as the channel id. Each download therefore
     * gets its own channel and its own notification slot.
     */
    private int notificationId = 0;
    private String strUrl = "";
    /**
     * Filled by onPreExecute. If creating the file fails it stays empty; opening the output stream
     * then throws and the download fails.
     */
    private String pathVideo = "";
    private String title = "";
    private NotificationChannel notificationChannel;
    private NotificationManager notificationManager;
    /**
     * builder is used below Android O and notificationBuilder on O and later. Only the one for the
     * running version is set.
     */
    private Notification.Builder builder;
    private Notification.Builder notificationBuilder;


   public NotificationDataManager(Context context, int notificationId, String title, String strUrl)
   {
       this.mContext = context;
       this.notificationId = notificationId;
       this.title = title;
       this.strUrl = strUrl;
   }
    @Override
    public String doInBackground(Void... voids)
    {
        HttpURLConnection conn = null;
        try
        {

            // Any failure here or in the stream loop (bad URL, network error, file error) reaches
            // the catch. The catch returns null, so onPostExecute takes its failure path.
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // getContentLength is -1 when the server sends no length. The bar is then shown as
            // indeterminate, with the percentage held at 0.
            int fileLength = conn.getContentLength();

            // Both streams are closed, and the connection released, on every path.
            try (BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
                 FileOutputStream os = new FileOutputStream(pathVideo))
            {
                // Each read returns at most this many bytes, and returns -1 only at end of stream.
                byte dataBuffer[] = new byte[80192];
                long total = 0;
                int count = 0;
                while (true)
                {
                    int readData = is.read(dataBuffer);
                    if (readData == -1)
                    {
                        break;
                    }
                    else
                    {
                        total += readData;

                        // refresh the progress notification only every few chunks
                        count++;
                        // count reaches 6 on every sixth chunk. The notification is rebuilt only
                        // then, so there are far fewer notify calls than reads.
                        if (count > 5)
                        {
                            count = 0;
                            // total is a long, so total * 100 cannot overflow on large files.
                            // Example: 500000 bytes read of 2000000 gives 25.
                            int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                // A maximum of 100 matches the percentage scale. The third
                                // argument makes the bar indeterminate when no length was sent.
                                notificationBuilder.setProgress(100, progress, fileLength <= 0);
                                notificationBuilder.setContentText(mContext.getString(R.string.download) + " " + progress + "%");
                                notificationManager.notify(notificationId, notificationBuilder.build());
                            }
                            else
                            {
                                builder.setProgress(100, progress, fileLength <= 0);
                                builder.setContentText(mContext.getString(R.string.download) + " " + progress + "%");

                                notificationManager.notify(notificationId, builder.build());
                            }

                        }
                        // Writes only readData bytes, because the last read may fill the buffer
                        // only partly.
                        os.write(dataBuffer, 0, readData);

                    }

                    // Cancellation is checked once per chunk. Breaking out here still flushes and
                    // returns "OK", but AsyncTask then calls onCancelled instead of onPostExecute,
                    // so neither the success nor the failure branch below runs.
                    if (isCancelled())
                    {
                        break;
                    }
                }
                os.flush();
            }
            // Reached only when the loop ended, by end of stream or by cancellation, without an
            // exception.
            return "OK";

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (conn != null)
            {
                // Runs on every path, failures included, so the connection is always released.
                conn.disconnect();
            }
        }

    }

    /**
     * Runs on the UI thread with doInBackground's result; a non-null value means the download
     * finished. It recreates the channel and builder instead of reusing those from onPreExecute,
     * and posts under the same id, so the final notification replaces the progress one.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onPostExecute(String s)
    {
        super.onPostExecute(s);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(mContext.getString(R.string.download));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            // setChannelId below replaces the channel given here, so the notification is posted on
            // the channel named after notificationId.
            notificationBuilder= new Notification.Builder(mContext,"id_download").setSmallIcon(R.mipmap.ic_launcher)
                    .setBadgeIconType(R.mipmap.ic_launcher)
                    .setChannelId(String.valueOf(notificationId))
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(mContext.getString(R.string.download))
                    .setContentIntent(PendingIntent.getActivity(mContext,0,new Intent(mContext, VideoActivity.class),PendingIntent.FLAG_UPDATE_CURRENT))
                    .setSound(null)
                    .setAutoCancel(true)
                    .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new Notification.BigTextStyle().bigText(title));
            notificationManager.notify(notificationId, notificationBuilder.build());
            if (s != null) {
                notificationBuilder.setContentText(mContext.getString(R.string.download_success));
                // setProgress(0, 0, false) removes the progress bar from the notification.
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                Toast.makeText(mContext, pathVideo, Toast.LENGTH_SHORT).show();
                // Media scanning adds the new file to the system media store, so other apps can
                // list it.
                MediaScannerConnection.scanFile(mContext, new String[]{pathVideo}, null, null);

            }
            else {
                notificationBuilder.setContentText(mContext.getString(R.string.download_failure));
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                Toast.makeText(mContext, mContext.getString(R.string.download_failure), Toast.LENGTH_SHORT).show();

                // Removes the partial or empty file left behind by a failed download.
                DataUtils.deleteFile(pathVideo);
            }


        }
        else
        {
            // Below O no channel is needed. The notificationManager used here is the one obtained
            // in onPreExecute.
            builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setSound(null)
                    .setContentText(mContext.getString(R.string.download))
                    .setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(mContext, VideoActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                   ;
            if (s != null) {
                builder.setContentText(mContext.getString(R.string.download_success));
                builder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, builder.build());
                Toast.makeText(mContext, pathVideo, Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(mContext, new String[]{pathVideo}, null, null);

            }
            else
            {


                builder.setContentText(mContext.getString(R.string.download_failure));
                builder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, builder.build());
                Toast.makeText(mContext, mContext.getString(R.string.download_failure), Toast.LENGTH_SHORT).show();

                DataUtils.deleteFile(pathVideo);
            }
        }

    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread before doInBackground, so the file path and builders exist before the
     * first progress update. On O and later the starting notification is posted at once. Below O
     * the builder is only prepared, and the first notify happens at the first progress update.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            // createVideoFileWithName cleans the title and adds a timestamp when a file with that
            // name already exists.
            pathVideo = DataUtils.getInstance(mContext).createVideoFileWithName(title, ".mp4").getPath();
        } catch (IOException e) {
            e.printStackTrace();

        }

        Intent intent = new Intent();
        intent.putExtra("id", notificationId);
        intent.putExtra("pathVideo", pathVideo);
        intent.setAction("CANCEL_ACTION");

        // Using notificationId as the request code keeps each download's pending intent separate.
        // Its id and pathVideo extras are therefore not overwritten by another download's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW keeps the channel silent. Creating a channel with an id that already
            // exists does not add a duplicate channel.
            notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(mContext.getString(R.string.download));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new Notification.Builder(mContext, "id_download").setSmallIcon(R.mipmap.ic_launcher)
                    .setBadgeIconType(R.mipmap.ic_launcher)
                    .setChannelId(String.valueOf(notificationId))
                    .setSound(null)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(mContext.getString(R.string.download))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new Notification.BigTextStyle().bigText(title));
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        else
        {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new Notification.Builder(mContext);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title).setSound(null)
                    .setContentText(mContext.getString(R.string.download))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            ;
        }

    }


}
