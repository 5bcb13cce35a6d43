/*
 * Keeps the home-screen widgets redrawn once a second while the screen is on. On Android O and
 * later it runs as a foreground service with a minimum-importance notification, because
 * Widget.onEnabled starts it with startForegroundService. tickRunnable calls
 * WidgetUpdater.updateAll and re-posts itself on the handler. The screen receiver cancels the loop
 * on every screen event and restarts it only for screen-on.
 */
package style_7.lightanalogclocklw_7pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import clock.core.WidgetUpdater;

import com.velnelin.lightanalogclocklw_7.R;

public class TimeService extends Service {

    public Handler handler = new Handler();
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pending tick is cancelled first for both screen-on and screen-off, so turning
            // the screen on never leaves two loops running.
            stopTicking();
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                startTicking();
            }
        }
    };
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            WidgetUpdater.updateAll(getApplicationContext());
            // Removes any other queued copy before re-posting, so at most one tick is pending at a
            // time.
            stopTicking();
            handler.postDelayed(tickRunnable, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "widget";
            String channelName = "Widget";
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName,
                    NotificationManager.IMPORTANCE_MIN
            );
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this,
                    0,
                    new Intent(this, Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    0
            );
            Notification notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setContentIntent(contentIntent)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.service_description))
                    .build();
            // startForeground has to be called shortly after startForegroundService, or the system
            // stops the service.
            startForeground(1, notification);
        }

        startTicking();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered in code because the screen on and off broadcasts are delivered only to
        // receivers registered at runtime.
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        stopTicking();
        super.onDestroy();
    }

    public void stopTicking() {
        handler.removeCallbacks(tickRunnable);
    }

    public void startTicking() {
        // Forces a full redraw on the next tick.
        WidgetUpdater.clock.lastMinute = -1;
        // post runs the first update right away instead of after a one-second delay.
        handler.post(tickRunnable);
    }
}
