/*
 * Runs the app under Robolectric with native graphics, so drawn pixels can be read back from
 * bitmaps. The tests start Main, AppFullScreen and the wallpaper engine. They then check pixels
 * against the defaults that ClockSettings.load supplies, the text handed to the shared speech
 * engine, the intents started from the menu and the toasts shown. Settings are written straight
 * into the default shared preferences, the same store the app reads.
 */
package style_7.lightanalogclocklw_7pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import ads.common.helper.InterstitialHelper;
import clock.core.ClockSettings;

import com.velnelin.lightanalogclocklw_7.R;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start-up, the main screen and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * The view must already be laid out, since a bitmap needs a width and height above 0.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String lastSpoken() {
        // Returns null until something is spoken, and needs textToSpeech already created by the
        // app.
        return shadowOf(ClockSettings.textToSpeech).getLastSpokenText();
    }

    @Test
    public void startsThroughApplicationWithTheClockDrawnAndTicking() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(main.getApplication() instanceof ApplicationMy);
        assertTrue(InterstitialHelper.interstitialAd.isLoaded());
        assertTrue(main.viewClock.isShown());
        Bitmap frame = draw(main.viewClock);
        // The corner shows the default background, 0xff000000; the centre shows the hub in the
        // default color2, drawn in the middle because dx and dy default to 0.
        assertEquals(0xff000000, frame.getPixel(2, 2));
        assertEquals(0xffff0080, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

        // setTime never writes -1, so a changed second proves that the tick posted with a
        // one-second delay ran.
        main.viewClock.clock.second = -1;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(-1, main.viewClock.clock.second);
    }

    @Test
    public void savedColourSizeAndOffsetChangeWhatMainDrawsOnResume() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        prefs.edit().putInt("color_back", 0xff0000ff).putInt("size", 40).putInt("dx", 100).commit();
        controller.pause().resume();
        Bitmap frame = draw(controller.get().viewClock);
        int y = frame.getHeight() / 2;
        // 320 px wide: the diameter is 128, so the centre moves right by (320 - 128) / 2
        assertEquals(0xff0000ff, frame.getPixel(160, y));
        // The dial spans x 192 to 320, so x 160 shows only the background, while x 256, the
        // centre, shows the hub in color2.
        assertEquals(0xffff0080, frame.getPixel(256, y));
    }

    @Test
    public void setTimeTakesTheOffsetTheSlotsAndSpeaksOnTheInterval() {
        // A sticky battery broadcast is what registerReceiver(null, ...) returns; a level of 40 on
        // a scale of 200 gives 100 * 40 / 200 = 20%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // An offset three hours behind UTC moves 02:29 back across midnight to 23:29 on the
        // previous day, which the day and date slots then show.
        prefs.edit().putBoolean("custom_time_zone", true).putInt("offset_mil", -3 * 3600000)
                .putInt("tts_by_interval", 15).commit();
        ClockSettings clock = new ClockSettings();
        clock.load(prefs);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(Instant.parse("2026-01-05T02:29:30Z").toEpochMilli());
        clock.setTime(app, calendar);
        assertEquals(23, clock.hour);
        // Index 0 is always empty, so the join starts with a space that trim removes; the rest are
        // day, battery, month and date, in that order.
        assertEquals("Sun 20% Jan 4", String.join(" ", clock.slotValues).trim());
        // No speech yet: minute was -1 before the call, and 23 * 60 + 29 = 1409 is not a multiple
        // of 15 anyway.
        assertNull(lastSpoken());

        calendar.add(Calendar.MINUTE, 1);
        // 23:30 gives 1410, a multiple of 15, and the minute changed, so the time is spoken.
        clock.setTime(app, calendar);
        assertEquals(30, clock.minute);
        assertTrue(lastSpoken() != null);
        shadowOf(ClockSettings.textToSpeech).clearLastSpokenText();
        calendar.add(Calendar.MINUTE, 1);
        clock.setTime(app, calendar);
        // 23:31 gives 1411, which is not a multiple of 15, so nothing is spoken.
        assertNull(lastSpoken());
    }

    @Test
    public void doubleTapSpeaksTheTimeOnlyWhenEnabled() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        View clock = controller.get().viewClock;
        // The test clock does not advance between clicks, so each pair falls within the double-tap
        // timeout; the second click resets lastTapTime to -1 whether or not speech is on.
        clock.performClick();
        clock.performClick();
        assertNull(lastSpoken());

        prefs.edit().putBoolean("tts_double_tap", true).commit();
        controller.pause().resume();
        // After the reload, the first click only records its time, because the previous pair left
        // lastTapTime at -1.
        clock.performClick();
        assertNull(lastSpoken());
        clock.performClick();
        // The spoken text follows the system time format, so only hours and minutes are matched.
        assertTrue(lastSpoken().matches("\\d+:\\d\\d.*"));
    }

    /**
     * Registers an activity that resolves the intent, so code that looks for a handler before
     * starting it finds one.
     */
    static void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "wallpaper.picker";
        info.activityInfo.name = "wallpaper.picker.Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(intent, info);
    }

    @Test
    public void menuItemsStartTheirIntents() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.full_screen);
        Intent fullScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(AppFullScreen.class.getName(), fullScreen.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(AppFullScreen.class, fullScreen).setup().get().viewClock.isShown());
        shadowOf(main).clickMenuItem(R.id.share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.velnelin.lightanalogclocklw_7"));
        // Without a store app the rate item opens nothing, and with one it opens the app's page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velnelin.lightanalogclocklw_7"));
        resolve(rate);
        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertEquals(rate.getData(), shadowOf(main).getNextStartedActivity().getData());

        // Set directly, since it is a static flag; while it is false the menu item only shows a
        // toast.
        ApplicationMy.supportsLiveWallpaper = false;
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        ApplicationMy.supportsLiveWallpaper = true;
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        // With support on but no wallpaper activity resolvable, an error toast appears and nothing
        // starts.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Upps!"));
        assertNull(shadowOf(main).getNextStartedActivity());
        resolve(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Once the change action also resolves, the test expects it to be chosen over the chooser,
        // naming WallpaperServiceMy as the component.
        resolve(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, WallpaperServiceMy.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void wallpaperEngineDrawsRedrawsAfterAPreferenceChangeAndTakesTaps() {
        WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // The proxy hands out a Canvas over the bitmap from lockCanvas and returns null from every
        // other method, so unlockCanvasAndPost does nothing.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
        // getSurfaceHolder is overridden because the engine is not attached to a real wallpaper
        // window.
        WallpaperServiceMy.ClockEngine engine = service.new ClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        engine.onVisibilityChanged(true);
        // Runs whatever the engine posted on the main looper, so the first frame is drawn before
        // the pixels are read.
        ShadowLooper.idleMainLooper();
        assertEquals(0xff000000, bitmap.getPixel(2, 2));
        // In a 200 by 300 bitmap the centre is (100, 150), where the hub is drawn in color2.
        assertEquals(0xffff0080, bitmap.getPixel(100, 150));

        prefs.edit().putInt("color_back", 0xff00ff00).putBoolean("tts_double_tap", true).commit();
        // A direct drawFrame must pick up the new background without any other call.
        engine.drawFrame();
        assertEquals(0xff00ff00, bitmap.getPixel(2, 2));

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        engine.onTouchEvent(down);
        // Sending the same down event twice makes a double tap because uptime does not advance;
        // tts_double_tap was saved before the frame above, which reloaded the settings.
        engine.onTouchEvent(down);
        assertFalse(lastSpoken().isEmpty());
    }
}
