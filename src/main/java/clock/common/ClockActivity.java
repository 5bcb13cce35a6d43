package clock.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.velnelin.lightanalogclocklw_7.R;

import java.util.Calendar;

import style_7.lightanalogclocklw_7pro.ViewClock;

/**
 * A screen with a clock preview (R.id.clock in the layout set before onCreate). The preview ticks
 * each second while the screen is resumed; editors wrap each change in beginChange/applyChange.
 */
public class ClockActivity extends Activity {

    public ViewClock viewClock;
    /** The saved position and size, as the screen opened. */
    public int initialDx, initialDy, initialSize;
    public boolean ticking;
    public final Handler handler = new Handler();

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(tickRunnable);
            if (ticking) {
                handler.postDelayed(tickRunnable, 1000);
            }
            viewClock.clock.setTime(getApplicationContext(), Calendar.getInstance());
            viewClock.invalidate();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewClock = (ViewClock) findViewById(R.id.clock);
        initialDx = viewClock.clock.dx;
        initialDy = viewClock.clock.dy;
        initialSize = viewClock.clock.size;
    }

    @Override
    public void onResume() {
        super.onResume();
        ticking = true;
        tickRunnable.run();
    }

    @Override
    public void onPause() {
        ticking = false;
        handler.removeCallbacks(tickRunnable);
        super.onPause();
    }

    /** Reloads the saved settings into the preview. */
    public void resumeClock() {
        viewClock.clock.load(PreferenceManager.getDefaultSharedPreferences(this));
        tickRunnable.run();
    }

    /** Holds the tick while the settings of the preview change. */
    public void beginChange() {
        handler.removeCallbacks(tickRunnable);
    }

    /** Redraws the preview with the changed settings and goes on ticking. */
    public void applyChange() {
        tickRunnable.run();
    }
}
