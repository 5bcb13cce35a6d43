/*
 * An Android home-screen widget that draws an analog clock dial into a bitmap and shows it,
 * redrawing at most once per minute. A repeating one-second RTC alarm, set in onEnabled and
 * onUpdate and cancelled in onDisabled, sends a custom broadcast back to this provider. onReceive
 * then refreshes every widget id of this class. Each instance loads its own id-keyed preferences
 * into a static settings object before painting. The bitmap, its size and the tap intent are
 * static, built on first use and shared by all instances.
 */
package com.velnelin.lightanalogclocklw_7;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import clock.core.ClockPainter;
import clock.core.ClockSettings;

import java.util.Calendar;

import style_7.lightanalogclocklw_7pro.Main;

public class Widget extends AppWidgetProvider {
  /**
   * Shared by all instances: each widget's preferences overwrite its fields just before that
   * widget is drawn.
   */
  static ClockSettings ini = new ClockSettings();
  /**
   * One bitmap reused for every instance; null means it has not been built in this process yet.
   */
  static Bitmap dial_widget;
  static int      size_base;
  static PendingIntent pi;
  final String    UPDATE_ALL_WIDGETS = "update_all_widgets";

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // An update also follows a reboot or an app update, which clear the alarm set in onEnabled
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    // The first alarm fires at once, then every 1000 ms; an RTC alarm does not wake a sleeping
    // device.
    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000, CreateWidgetUpdateIntent(context));
  }

  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    // Other actions, including the system update broadcast, are handled only by the super call
    // above.
    if (intent.getAction().equalsIgnoreCase(UPDATE_ALL_WIDGETS)) {
      ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
      for (int AppWidgetID : ids) {
        updateWidget(context, appWidgetManager, AppWidgetID);
      }
    }
  }

  public void updateWidget(Context context, AppWidgetManager appWidgetManager, int AppWidgetID) {
    Calendar calendar = Calendar.getInstance();
    int last_min;
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    boolean show_date     = sp.getBoolean("show_date" + AppWidgetID, true);
    // With the date off, the slots become an all-zero array of length 3.
    ini.slots             = show_date ? new int[] {1, 3, 4} : new int[3];
    ini.showDigitalClock  = false;

    ini.logoText      = sp.getString("logo_text" + AppWidgetID, "CLOCKWORKS.EXAMPLE").toUpperCase();
    ini.fontIndex     = sp.getInt("font_index" + AppWidgetID, 0);
    // Forces full alpha, so the default 0xff0080 becomes 0xffff0080.
    ini.color2        = sp.getInt("color_2" + AppWidgetID, 0xff0080) | 0xff000000;
    ini.grayText      = true;
    last_min          = sp.getInt("last_min" + AppWidgetID, -1);
    // Static fields are lost when the process restarts, so this forces a redraw even if the saved
    // minute still matches.
    if (dial_widget == null) last_min = -1;

    // With a one-second alarm, the drawing below runs only on the first tick of each new minute.
    if (last_min != calendar.get(Calendar.MINUTE)) {
      if (dial_widget == null) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the smaller screen side. For example, 1080x1920 gives 1080, which becomes 1081.
        size_base   = Math.min(dm.widthPixels, dm.heightPixels);
        // keep the size odd so the dial has an exact center pixel
        if ((size_base & 0x01) == 0) size_base++;
        dial_widget = Bitmap.createBitmap(size_base, size_base, Bitmap.Config.ARGB_8888);
      }
      ini.setSize(size_base, size_base);
      ClockPainter.draw(new Canvas(dial_widget), ini, context);

      RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget);
      appWidgetView.setImageViewBitmap(R.id.clock, dial_widget);
      if (pi == null) {
        // Cached after the first call; tapping the dial opens the Main activity.
        pi = PendingIntent.getActivity(context, 0, new Intent(context, Main.class), 0);
      }
      appWidgetView.setOnClickPendingIntent(R.id.clock, pi);
      appWidgetManager.updateAppWidget(AppWidgetID, appWidgetView);
      //SAVE CURRENT MINUTE SO WE WILL NOT REDRAW UNTIL NEXT MINUTE
      SharedPreferences.Editor editor = sp.edit();
      editor.putInt("last_min" + AppWidgetID, calendar.get(Calendar.MINUTE));
      // commit writes synchronously, so the next tick already reads this minute.
      editor.commit();
    }
  }

  private PendingIntent CreateWidgetUpdateIntent(Context context) {
    Intent intent = new Intent(context, Widget.class);
    intent.setAction(UPDATE_ALL_WIDGETS);
    // The same request code and action give a matching PendingIntent, which lets onDisabled cancel
    // the alarm with a newly built one.
    return (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000, CreateWidgetUpdateIntent(context));
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(CreateWidgetUpdateIntent(context));
  }
}
