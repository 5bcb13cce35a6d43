package clock.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.view.ViewConfiguration;

import java.util.Calendar;
import java.util.SimpleTimeZone;

/**
 * The settings of one clock, as the editors save them, and the time it shows.
 */
public class ClockSettings {

    /** The speech engine, created once in ApplicationMy and shared by every clock. */
    public static TextToSpeech textToSpeech;
    public static final int[] DEFAULT_SLOTS = {1, 4, 2};

    /** Diameter in percent of the shorter side of the view. */
    public int size;
    /** Position of the centre in percent of the free space, -100..100 on each axis. */
    public int dx, dy;
    public int color2, colorBack, fontIndex;
    /** What each slot shows: 0 nothing, 1 day of week, 2 battery, 3 month, 4 date. */
    public int[] slots = new int[3];
    public boolean showDigitalClock, showSeconds, grayText;
    public String logoText;
    /** Minutes between spoken times, 0 for never. */
    public int ttsInterval;
    public boolean ttsDoubleTap;
    public boolean customTimeZone;
    /** Fixed UTC offset in milliseconds, -1 while none is saved. */
    public int offsetMillis;
    public String timeZoneName;
    public boolean showSecondsWidget;
    public int widgetAction;
    /** 0 draws the whole clock, 1 the dial only, 2 the hands only. */
    public int displayMode;

    /** The minute last drawn, -1 to force a full redraw. */
    public int lastMinute = -1;
    public int hour, minute = -1, second;
    /** The text of each slot item, indexed like the values of slots. */
    public String[] slotValues = {"", "", "", "", ""};
    public int width, height;
    public long lastTapTime = -1;

    public void load(SharedPreferences preferences) {
        size = preferences.getInt("size", 90);
        dx = preferences.getInt("dx", 0);
        dy = preferences.getInt("dy", 0);
        color2 = preferences.getInt("color_2", 0xffff0080);
        colorBack = preferences.getInt("color_back", 0xff000000);
        fontIndex = preferences.getInt("font_index", 0);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = preferences.getInt("slot_" + i, DEFAULT_SLOTS[i]);
        }
        showDigitalClock = preferences.getBoolean("show_digital_clock", false);
        showSeconds = preferences.getBoolean("show_second_hand", true);
        grayText = preferences.getBoolean("gray_text", false);
        logoText = preferences.getString("logo_text", "");
        ttsInterval = preferences.getInt("tts_by_interval", 0);
        ttsDoubleTap = preferences.getBoolean("tts_double_tap", false);
        customTimeZone = preferences.getBoolean("custom_time_zone", false);
        offsetMillis = preferences.getInt("offset_mil", -1);
        timeZoneName = preferences.getString("time_zone_name", "");
        showSecondsWidget = preferences.getBoolean("show_second_hand_widget", false);
        widgetAction = preferences.getInt("widget_action", 0);
    }

    /** Reloads the saved settings and forces a full redraw. */
    public void update(Context context) {
        load(PreferenceManager.getDefaultSharedPreferences(context));
        lastMinute = -1;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The diameter in pixels. */
    public int getSize() {
        return Math.min(width, height) * size / 100;
    }

    /** Puts the calendar into the fixed offset when a custom time zone is on. */
    public Calendar applyTimeZone(Calendar calendar) {
        if (customTimeZone) {
            calendar.setTimeZone(new SimpleTimeZone(offsetMillis, timeZoneName));
        }
        return calendar;
    }

    /** Takes the time and the slot values; speaks when a new minute falls on the interval. */
    public void setTime(Context context, Calendar calendar) {
        applyTimeZone(calendar);
        int newMinute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        second = calendar.get(Calendar.SECOND);
        slotValues[1] = String.format("%ta", calendar);
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        slotValues[2] = (battery == null) ? "" : (100 * battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)) + "%";
        slotValues[3] = String.format("%tb", calendar);
        slotValues[4] = String.format("%te", calendar);
        if ((ttsInterval > 0) && (minute != -1) && (newMinute != minute)
                && ((hour * 60 + newMinute) % ttsInterval == 0)) {
            speakTime(context);
        }
        minute = newMinute;
    }

    /** A second tap within the double-tap timeout speaks the time, when that is switched on. */
    public void onTap(Context context) {
        long now = SystemClock.uptimeMillis();
        if ((lastTapTime != -1) && (now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout())) {
            lastTapTime = -1;
            if (ttsDoubleTap) {
                speakTime(context);
            }
        } else {
            lastTapTime = now;
        }
    }

    public void speakTime(Context context) {
        Calendar calendar = applyTimeZone(Calendar.getInstance());
        java.text.DateFormat format = DateFormat.getTimeFormat(context);
        format.setTimeZone(calendar.getTimeZone());
        textToSpeech.speak(format.format(calendar.getTime()), TextToSpeech.QUEUE_FLUSH, null);
    }
}
