/*
 * Widget provider that starts and stops the once-a-second widget refresh. When the first widget is
 * added, it starts TimeService on Lollipop and later, as a foreground service from O. On older
 * versions it sets a repeating alarm that broadcasts "update_all_widgets" back to this class, and
 * onReceive turns each broadcast into WidgetUpdater.updateAll. When the last widget is removed,
 * the service is stopped or the alarm cancelled, and every cached widget bitmap is released.
 */
package style_7.lightanalogclocklw_7pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import clock.core.WidgetUpdater;

public class Widget extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent stopIntent = new Intent(context, TimeService.class);
            // This branch mirrors onEnabled: on these versions the refresh runs in TimeService,
            // not in an alarm.
            context.stopService(stopIntent);
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, Widget.class);
            intent.setAction("update_all_widgets");
            // Same component, action and request code as in onEnabled, so this matches the alarm
            // that was set and cancel removes it.
            PendingIntent pIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );
            alarmManager.cancel(pIntent);
        }
        // Release cached bitmaps of all widgets.
        int i_id = WidgetUpdater.widgets.size();
        // Walks backwards so removing the current entry does not shift the indices still to be
        // visited.
        while (--i_id >= 0) {
            WidgetUpdater.WidgetData cur_data = WidgetUpdater.widgets.get(i_id);
            if (cur_data.handsBitmap != null) {
                // Recycling frees the bitmap pixels now instead of waiting for garbage collection;
                // the field is set to null so nothing draws a recycled bitmap.
                cur_data.handsBitmap.recycle();
                cur_data.handsBitmap = null;
            }
            if (cur_data.dialBitmap != null) {
                cur_data.dialBitmap.recycle();
                cur_data.dialBitmap = null;
            }
            WidgetUpdater.widgets.remove(i_id);
        }
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent startIntent = new Intent(context, TimeService.class);
            context.startForegroundService(startIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent startIntent = new Intent(context, TimeService.class);
            context.startService(startIntent);
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, Widget.class);
            intent.setAction("update_all_widgets");
            PendingIntent pIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );
            // RTC alarms fire on wall-clock time and do not wake the device, so updates pause
            // while it sleeps.
            alarmManager.setRepeating(
                    AlarmManager.RTC,
                    System.currentTimeMillis(),
                    1000,
                    pIntent
            );
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts into calls to onEnabled, onDisabled
        // and the other callbacks, so only the custom action is handled here.
        super.onReceive(context, intent);
        if (intent.getAction().equalsIgnoreCase("update_all_widgets")) {
            WidgetUpdater.updateAll(context.getApplicationContext());
        }
    }
}
