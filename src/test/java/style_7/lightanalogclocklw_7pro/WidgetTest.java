/*
 * Robolectric tests that drive the clock widget from outside: they send enable, disable, screen
 * and time-zone broadcasts, build the service and the configure screens, and then read the outcome
 * from the widget views, the saved preferences and the static state in WidgetUpdater. That state
 * (the widgets list and clock.lastMinute) is static and lives for the whole test run, so the reset
 * before each test keeps tests from seeing one another's widgets. Per-widget settings are stored
 * under keys ending in the widget id, and the defaults under keys with no suffix.
 */
package style_7.lightanalogclocklw_7pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import clock.core.WidgetUpdater;

import com.velnelin.lightanalogclocklw_7.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widget, its service, receiver and configure screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Robolectric's view of the widget host; createWidgets hands out the ids that the per-widget
     * preference keys are built from.
     */
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void newWidgetClock() {
        // Without this reset, widgets and a minute left by an earlier test would carry over,
        // because both live in static fields; -1 is the same value the configure screens' OK
        // button leaves behind.
        WidgetUpdater.widgets.clear();
        WidgetUpdater.clock.lastMinute = -1;
    }

    /**
     * Taps the hands image of one widget and reports what it launched: the class name for an
     * explicit intent, or the action for an implicit one. For example, a widget whose action is 2
     * gives AlarmClock.ACTION_SHOW_ALARMS.
     */
    String startedBy(int appWidgetId) {
        widgets.getViewFor(appWidgetId).findViewById(R.id.hands).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void enablingStartsTheServiceThatTicksEachWidgetWithItsOwnTap() {
        new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        int[] ids = widgets.createWidgets(Widget.class, R.layout.widget, 2);
        // ids[0] has no key of its own and so takes the default action 1, which opens
        // PreferenceActivityMy; ids[1] uses its own key with value 2, which overrides the default.
        prefs.edit().putInt("widget_action", 1).putInt("widget_action_" + ids[1], 2).commit();
        TimeService service = Robolectric.setupService(TimeService.class);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Runs the work the service posted to the main looper, which draws both bitmaps into every
        // widget.
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.clock)).getDrawable());
            assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.hands)).getDrawable());
        }
        assertEquals(PreferenceActivityMy.class.getName(), startedBy(ids[0]));
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, startedBy(ids[1]));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // -7 is a value no tick writes. If it is still -7 after three seconds of looper time,
        // ticking stopped while the screen was off; a value of 0 or more after SCREEN_ON shows
        // ticking started again.
        WidgetUpdater.clock.lastMinute = -7;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(-7, WidgetUpdater.clock.lastMinute);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(WidgetUpdater.clock.lastMinute >= 0);
    }

    @Test
    public void handsWithSecondsRedrawEachTickOthersOnAFullRedraw() {
        int[] ids = widgets.createWidgets(Widget.class, R.layout.widget, 2);
        prefs.edit().putBoolean("show_seconds_" + ids[0], true).commit();
        WidgetUpdater.updateAll(app);
        Bitmap seconds = WidgetUpdater.getData(app, ids[0]).handsBitmap;
        Bitmap minutes = WidgetUpdater.getData(app, ids[1]).handsBitmap;
        // Both hands bitmaps are cleared to 0. After the next update only the widget that shows
        // seconds repaints its centre pixel, so ids[1] still reads 0 there.
        int centre = seconds.getWidth() / 2;
        seconds.eraseColor(0);
        minutes.eraseColor(0);
        WidgetUpdater.updateAll(app);
        assertNotEquals(0, seconds.getPixel(centre, centre));
        assertEquals(0, minutes.getPixel(centre, centre));

        // A new time zone makes the next tick reload and redraw every widget
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        ShadowLooper.idleMainLooper();
        WidgetUpdater.updateAll(app);
        assertNotEquals(0, minutes.getPixel(centre, centre));
    }

    @Test
    public void disablingStopsTheServiceAndFreesTheBitmaps() {
        widgets.createWidget(Widget.class, R.layout.widget);
        WidgetUpdater.updateAll(app);
        // The dial bitmap is kept in a local variable before disabling, because disabling empties
        // the list it came from; the bitmap can then be checked for isRecycled afterwards.
        Bitmap dial = WidgetUpdater.widgets.get(0).dialBitmap;
        new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(WidgetUpdater.widgets.isEmpty());
        assertTrue(dial.isRecycled());
    }

    @Test
    public void theOtherVersionsWidgetSetsItsTickAgainOnAnUpdateAfterAReboot() {
        // Widget id 3 goes to the Widget class in the com.velnelin package. Its update should set
        // a repeating alarm every 1000 ms whose intent carries the action update_all_widgets.
        new com.velnelin.lightanalogclocklw_7.Widget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {3});
        ShadowAlarmManager.ScheduledAlarm tick =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(1000, tick.getIntervalMs());
        assertEquals("update_all_widgets", shadowOf(tick.operation).getSavedIntent().getAction());
    }

    @Test
    public void configureNeedsAnIdReturnsItAndSavesItsKeys() {
        MainTest.resolve(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        // With no EXTRA_APPWIDGET_ID, the configure screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WidgetConfigure.class).setup().get().isFinishing());

        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ActivityController<WidgetConfigure> controller = Robolectric.buildActivity(WidgetConfigure.class, intent).setup();
        WidgetConfigure configure = controller.get();
        assertFalse(configure.isFinishing());
        ((CheckBox) configure.findViewById(R.id.show_seconds)).setChecked(true);
        ((RadioGroup) configure.findViewById(R.id.rg)).getChildAt(2).performClick();
        // lastMinute is set to 5 so that the check for -1 below shows that OK reset the clock and
        // forces a fresh redraw.
        WidgetUpdater.clock.lastMinute = 5;
        configure.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(7, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(prefs.getBoolean("show_seconds_7", false));
        assertEquals(2, prefs.getInt("widget_action_7", 0));
        assertEquals(-1, WidgetUpdater.clock.lastMinute);
    }

    @Test
    public void setWidgetSavesTheDefaultsAndOpensHelpAndDetails() {
        SetWidget editor = Robolectric.buildActivity(SetWidget.class).setup().get();
        editor.findViewById(R.id.widget_help).performClick();
        assertEquals(WidgetHelp.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        shadowOf(editor).clickMenuItem(R.id.widget_help);
        Intent help = shadowOf(editor).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WidgetHelp.class, help).setup().get().getWindow().getDecorView().isShown());
        editor.findViewById(R.id.info).performClick();
        Intent details = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is addressed by a package: URI for the app's package name.
        assertEquals("package:com.velnelin.lightanalogclocklw_7", details.getDataString());

        ((CheckBox) editor.findViewById(R.id.show_seconds)).setChecked(true);
        ((RadioGroup) editor.findViewById(R.id.rg)).getChildAt(1).performClick();
        WidgetUpdater.clock.lastMinute = 5;
        editor.findViewById(R.id.ok).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(prefs.getBoolean("show_second_hand_widget", false));
        assertEquals(1, prefs.getInt("widget_action", 0));
        assertEquals(-1, WidgetUpdater.clock.lastMinute);
    }
}
