/*
 * Renders one clock from a ClockSettings onto any canvas. The radius and centre come from the
 * canvas size and the settings, and the foreground is black or white depending on how bright the
 * background is. displayMode picks the layers: 2 clears the canvas and draws only the hands, 1
 * only the dial (background, ticks, slot texts, logo, digital time), and 0 both. Every call ends
 * by recording the minute drawn in lastMinute, which WidgetUpdater compares to find a new minute.
 * radial turns a fraction of a turn into a line, with 0 at twelve o'clock, going clockwise.
 */
package clock.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import clock.common.Fonts;

/**
 * Draws a clock with its settings and time onto a canvas: the view, the wallpaper and the widgets.
 */
public class ClockPainter {

    /** Where the three slots stand, in radii from the centre: left, right, bottom. */
    public static final float[][] SLOT_PLACES = {{-0.45f, 0}, {0.45f, 0}, {0, 0.5f}};

    public static void draw(Canvas canvas, ClockSettings clock, Context context) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // getSize needs setSize first; a 320 by 480 canvas at size 90 gives a diameter of 288 and
        // a radius of 144.
        float radius = clock.getSize() / 2f;
        // A dx of 100 puts the edge of the clock on the right edge: with width 320 and radius 64,
        // cx = 160 + 100 * 192 / 200 = 256.
        float cx = width / 2f + clock.dx * (width - 2 * radius) / 200;
        float cy = height / 2f + clock.dy * (height - 2 * radius) / 200;
        // A channel sum above 384 counts as light; grey at 128, 128, 128 sums to exactly 384 and
        // so gets white.
        boolean lightBack = Color.red(clock.colorBack) + Color.green(clock.colorBack)
                + Color.blue(clock.colorBack) > 3 * 128;
        int fore = lightBack ? Color.BLACK : Color.WHITE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (clock.displayMode == 2) {
            // CLEAR leaves the canvas fully transparent, so a hands-only bitmap can lie over the
            // dial bitmap.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawColor(clock.colorBack);
            paint.setStrokeWidth(radius / 60);
            for (int i = 0; i < 60; i++) {
                // Every fifth tick is an hour mark: it is longer, starts at 0.85 of the radius and
                // is drawn in color2.
                paint.setColor((i % 5 == 0) ? clock.color2 : fore);
                radial(canvas, paint, cx, cy, i / 60f, radius * ((i % 5 == 0) ? 0.85f : 0.92f), radius);
            }
            paint.setTypeface(Fonts.getTypeface(clock.fontIndex));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius / 8);
            paint.setColor(clock.grayText ? Color.GRAY : fore);
            // Lowers each baseline by a third of the text size, radius / 24 against a text size of
            // radius / 8.
            float lift = radius / 24;
            for (int i = 0; i < clock.slots.length; i++) {
                // A slot set to 0 draws slotValues[0], which setTime never fills, so it stays the
                // empty string it starts as.
                canvas.drawText(clock.slotValues[clock.slots[i]],
                        cx + SLOT_PLACES[i][0] * radius, cy + SLOT_PLACES[i][1] * radius + lift, paint);
            }
            canvas.drawText(clock.logoText, cx, cy - radius * 0.45f + lift, paint);
            if (clock.showDigitalClock) {
                canvas.drawText(String.format("%02d:%02d", clock.hour, clock.minute),
                        cx, cy + radius * 0.25f + lift, paint);
            }
        }

        if (clock.displayMode != 1) {
            paint.setColor(fore);
            paint.setStrokeWidth(radius / 20);
            // hour % 12 folds the 24-hour clock; 15:30 gives (3 + 0.5) / 12, about 0.29 of a turn.
            radial(canvas, paint, cx, cy, (clock.hour % 12 + clock.minute / 60f) / 12, 0, radius * 0.5f);
            paint.setStrokeWidth(radius / 30);
            radial(canvas, paint, cx, cy, (clock.minute + clock.second / 60f) / 60, 0, radius * 0.75f);
            paint.setColor(clock.color2);
            if (clock.showSeconds) {
                paint.setStrokeWidth(radius / 80);
                radial(canvas, paint, cx, cy, clock.second / 60f, 0, radius * 0.85f);
            }
            // The hub is drawn in color2 even when the second hand is off.
            canvas.drawCircle(cx, cy, radius / 25, paint);
        }
        clock.lastMinute = clock.minute;
    }

    /** A line along the radius at the given part of a turn, from one distance to another. */
    public static void radial(Canvas canvas, Paint paint, float cx, float cy, float turn, float from, float to) {
        // Screen y grows downward, hence the minus on cos: a turn of 0 points straight up and 0.25
        // points right.
        float sin = (float) Math.sin(2 * Math.PI * turn);
        float cos = (float) Math.cos(2 * Math.PI * turn);
        canvas.drawLine(cx + sin * from, cy - cos * from, cx + sin * to, cy - cos * to, paint);
    }
}
