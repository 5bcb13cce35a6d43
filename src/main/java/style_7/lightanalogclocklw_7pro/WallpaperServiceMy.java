/*
 * Live wallpaper that draws the analog clock on the wallpaper surface. Each engine loads
 * ClockSettings from default preferences and reloads them whenever any preference changes. While
 * the wallpaper is visible, a handler loop calls drawFrame once a second. Without seconds,
 * drawFrame skips repainting until the minute changes. Visibility and surface changes restart the
 * loop, and destruction removes both the loop and the preference listener.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import clock.core.ClockPainter;
import clock.core.ClockSettings;

import java.util.Calendar;

public class WallpaperServiceMy extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        public final Handler handler = new Handler();
        public ClockSettings clock = new ClockSettings();

        public final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Clears any duplicate before deciding whether to continue, and continues only
                // while visible. The current frame is still drawn, so the last tick before hiding
                // also paints.
                handler.removeCallbacks(tickRunnable);
                if (isVisible()) {
                    handler.postDelayed(tickRunnable, 1000);
                }
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext()
            );
            clock.load(preferences);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    registerOnSharedPreferenceChangeListener(this);
        }

        public void drawFrame() {
            Calendar calendar = Calendar.getInstance();
            // Updates the time in the clock before the skip check; the skip compares
            // Calendar.MINUTE with clock.lastMinute.
            clock.setTime(getApplicationContext(), calendar);
            // Without seconds a redraw is only needed when the minute changes.
            if ((!clock.showSeconds) && (calendar.get(Calendar.MINUTE) == clock.lastMinute)) {
                return;
            }
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            // lockCanvas can return null when the surface is not ready, in which case the frame is
            // skipped.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Size is read from each canvas, so a surface resize is picked up on the next
                // drawn frame.
                clock.setSize(canvas.getWidth(), canvas.getHeight());
                ClockPainter.draw(canvas, clock, getApplicationContext());
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        public void setTicking(boolean tick) {
            handler.removeCallbacks(tickRunnable);
            if (tick) {
                // -1 never equals a minute value of 0 to 59, so the first frame after starting is
                // always drawn.
                clock.lastMinute = -1;
                handler.post(tickRunnable);
            }
        }

        @Override
        public void onDestroy() {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    unregisterOnSharedPreferenceChangeListener(this);
            handler.removeCallbacks(tickRunnable);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any key change reloads the whole settings object.
            clock.load(sharedPreferences);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Restarts ticking on resize so a frame is drawn at once at the new size.
            setTicking(isVisible());
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeCallbacks(tickRunnable);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the initial touch counts as a tap; moves and releases are ignored.
                clock.onTap(getApplicationContext());
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            setTicking(visible);
        }
    }
}
