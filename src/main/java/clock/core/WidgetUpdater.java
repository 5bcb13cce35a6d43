/*
 * Keeps every home-screen widget's picture current from one shared ClockSettings. updateAll reads
 * the time first and treats a minute that differs from lastMinute (including the -1 that
 * SettingsSync writes) as a full redraw: the settings are reloaded and each widget's dial bitmap
 * is painted again. Otherwise only widgets that show seconds get new hands. Each widget keeps its
 * own pair of bitmaps from getData. The shared clock is changed per widget (showSeconds, size,
 * displayMode) right before drawing, so afterwards these fields hold the last widget's values.
 */
package clock.core;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import com.velnelin.lightanalogclocklw_7.R;

import java.util.ArrayList;
import java.util.Calendar;

import style_7.lightanalogclocklw_7pro.Main;
import style_7.lightanalogclocklw_7pro.PreferenceActivityMy;
import style_7.lightanalogclocklw_7pro.Widget;

/**
 * Redraws every home-screen widget: the dial once a minute, the hands each tick for widgets that
 * show seconds.
 */
public class WidgetUpdater {

    /** The settings and time shared by all widgets. */
    public static ClockSettings clock = new ClockSettings();
    /**
     * getData only adds entries; nothing here removes one.
     */
    public static ArrayList<WidgetData> widgets = new ArrayList<WidgetData>();

    /** The bitmaps of one widget, kept between ticks. */
    public static class WidgetData {
        public int appWidgetId;
        public Bitmap dialBitmap, handsBitmap;
    }

    public static void updateAll(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This call updates minute so it can be compared with lastMinute, which the previous draw
        // left.
        clock.setTime(context, Calendar.getInstance());
        boolean fullRedraw = clock.minute != clock.lastMinute;
        if (fullRedraw) {
            clock.load(preferences);
            // The time is read again after load so that a changed time zone applies; the minute
            // has not changed since the first call, so this call does not speak again.
            clock.setTime(context, Calendar.getInstance());
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, Widget.class))) {
            // The widget's own key beats the global default and overwrites the show_second_hand
            // value that load read.
            clock.showSeconds = preferences.getBoolean("show_seconds_" + appWidgetId, clock.showSecondsWidget);
            if (!fullRedraw && !clock.showSeconds) {
                // Widgets without seconds keep the views they were last sent until the next
                // minute.
                continue;
            }
            WidgetData data = getData(context, appWidgetId);
            clock.setSize(data.dialBitmap.getWidth(), data.dialBitmap.getHeight());
            if (fullRedraw) {
                clock.displayMode = 1;
                // Mode 1 paints only the dial; the lastMinute this draw writes is not read again
                // in the loop, since fullRedraw was fixed above.
                ClockPainter.draw(new Canvas(data.dialBitmap), clock, context);
            }
            clock.displayMode = 2;
            ClockPainter.draw(new Canvas(data.handsBitmap), clock, context);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setImageViewBitmap(R.id.clock, data.dialBitmap);
            views.setImageViewBitmap(R.id.hands, data.handsBitmap);
            Intent intent;
            // Action 1 opens the settings, 2 the alarm list, and any other value the main screen.
            switch (preferences.getInt("widget_action_" + appWidgetId, clock.widgetAction)) {
                case 1:
                    intent = new Intent(context, PreferenceActivityMy.class);
                    break;
                case 2:
                    intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    break;
                default:
                    intent = new Intent(context, Main.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Using the widget id as the request code keeps one PendingIntent per widget;
            // otherwise equal intents from different widgets would share a single PendingIntent.
            views.setOnClickPendingIntent(R.id.hands, PendingIntent.getActivity(context, appWidgetId, intent, 0));
            manager.updateAppWidget(appWidgetId, views);
        }
    }

    /** The bitmaps of a widget, made square on the shorter side of the screen at its first draw. */
    public static WidgetData getData(Context context, int appWidgetId) {
        for (WidgetData data : widgets) {
            if (data.appWidgetId == appWidgetId) {
                return data;
            }
        }
        WidgetData data = new WidgetData();
        data.appWidgetId = appWidgetId;
        // The size is fixed at first use to half the shorter screen side, for example 540 px on a
        // 1080 by 1920 screen, and kept for the life of the entry.
        int size = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) / 2;
        data.dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps an alpha channel, which the cleared hands bitmap needs so the dial shows
        // through.
        data.handsBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        widgets.add(data);
        return data;
    }
}
