/*
 * Shows a live preview of the clock inside the settings screens. Settings are loaded from default
 * preferences in the constructor and drawn by ClockPainter. When touchEnabled is set, dragging
 * moves the clock by storing its position as a percentage in clock.dx and clock.dy.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import clock.core.ClockPainter;
import clock.core.ClockSettings;

public class ViewClock extends View {

    /**
     * Activities edit this object directly to preview changes before saving them.
     */
    public ClockSettings clock = new ClockSettings();
    public boolean touchEnabled = false;

    public ViewClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        clock.load(preferences);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drawing uses a software layer, so ClockPainter draws on a software canvas rather
            // than through hardware acceleration.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ClockPainter.draw(canvas, clock, getContext());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the clock the view's new dimensions so it can size itself before the next draw.
        clock.setSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            int touchX = (int)event.getX();
            int touchY = (int)event.getY();
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                // Position of the clock in percent of the free space, clamped to -100..100; at
                // least one pixel of free space, as a full-size clock leaves none on its shorter side.
                int dx = Math.max(1, (getWidth() - clock.getSize()) / 2);
                // Example: a width of 1000 and a clock size of 600 give dx = 200, and a touch at x
                // = 700 gives 100 * 200 / 200 = 100, the far right.
                clock.dx = (100 * (touchX - getWidth() / 2)) / dx;
                clock.dx = Math.max(-100, Math.min(100, clock.dx));
                int dy = Math.max(1, (getHeight() - clock.getSize()) / 2);
                clock.dy = (100 * (touchY - getHeight() / 2)) / dy;
                clock.dy = Math.max(-100, Math.min(100, clock.dy));
                invalidate();
            }
            // Returning true for ACTION_DOWN is what makes the view receive the MOVE events that
            // follow.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
