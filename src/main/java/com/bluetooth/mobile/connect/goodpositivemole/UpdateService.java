/*
 * A foreground service that keeps an ongoing notification and shows status text in it. showMessage
 * starts it with a message extra, and onStartCommand reposts the notification under the same id
 * with that text; an empty string clears the text. isSmartConnectEnabled decides whether the
 * service should stay running, and updateServiceState starts or stops it to match. While alive, it
 * forwards screen-on broadcasts to ReceiverClass.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class UpdateService extends Service {
    public static String foregroundChannel = "foreground_channel";
    /**
     * One id serves startForeground and every notify, so each message replaces the foreground
     * notification instead of adding a new one.
     */
    public static int notificationId = 1;
    public static String messageExtra = "notification_msg";
    /**
     * The control preferences store numbers as strings, and "0" is their off value.
     */
    public static int defaultValue = 0;

    /**
     * Each broadcast is handled by a new ReceiverClass instance.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReceiverClass receiverClass = new ReceiverClass();
            receiverClass.onReceive(context, intent);
        }
    };

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        return (intent);
    }

    /**
     * Before Android 8 only smart_connect counts. From Android 8 on, power_event or any control
     * set to something other than "0" also enables it; for example, dock_control "2" gives true.
     */
    public static boolean isSmartConnectEnabled(SharedPreferences prefs) {
        boolean smartConnect = prefs.getBoolean("smart_connect", false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            smartConnect |= prefs.getBoolean("power_event", false);
            smartConnect |= (!prefs.getString("dock_control", "" + defaultValue).equals("" + defaultValue));
            smartConnect |= (!prefs.getString("power_control", "" + defaultValue).equals("" + defaultValue));
            smartConnect |= (!prefs.getString("ring_control", "" + defaultValue).equals("" + defaultValue));
        }

        return (smartConnect);
    }

    public static void startWorker(Context context, Intent intent) {
        // The started service must call startForeground soon afterwards, which onCreate does.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void updateServiceState(Context context, SharedPreferences prefs) {
        if (isSmartConnectEnabled(prefs))
            startWorker(context, UpdateService.createIntent(context));
        else
            stopServiceSafely(context, UpdateService.createIntent(context));
    }

    private static boolean running;

    /**
     * Each step is wrapped so that a receiver already unregistered or a service already stopped
     * cannot throw out of onDestroy.
     */
    private void tearDown() {
        try {
            unregisterReceiver(stopReceiver);
            stopForeground(true);
            stopSelf();
        } catch (Throwable th) {
        }
    }

    public static void stopServiceSafely(Context context, Intent intent) {
        try {
            context.stopService(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Starts the service if it is not running, so any status message also brings up the foreground
     * notification.
     */
    public static void showMessage(Context context, String message) {
        Intent intent = UpdateService.createIntent(context);
        intent.putExtra(UpdateService.messageExtra, message);
        UpdateService.startWorker(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        if (running == false)
            running = true;
        super.onCreate();
        // The channel the messages post on, the foreground notification that keeps the service
        // alive, and the receiver for SCREEN_ON, which only runtime receivers get.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(foregroundChannel, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        startForeground(notificationId, new NotificationCompat.Builder(this, foregroundChannel).setOngoing(true).setSmallIcon(R.drawable.main).build());
        registerReceiver(stopReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public void onDestroy() {
        try {
            running = false;
            tearDown();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running == false)
            running = true;

        try {
            // After a restart the intent can be null; the resulting exception is swallowed.
            // Without the extra, nothing is reposted.
            String message = intent.getStringExtra(UpdateService.messageExtra);
            if (message != null) {
                if (message.isEmpty())
                    message = null;

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, foregroundChannel)
                        .setDefaults(0)
                        .setOngoing(true)
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.main);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(UpdateService.notificationId, builder.build());
            }
        } catch (Throwable th) {
        }
        // The system restarts the service after killing it.
        return START_STICKY;
    }
}
