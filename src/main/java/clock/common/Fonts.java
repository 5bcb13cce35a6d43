package clock.common;

import android.graphics.Typeface;

/**
 * The five fonts the clock offers, by index; all are system font families, so no font files ship.
 */
public class Fonts {

    public static final String[] FAMILIES = {
            "sans-serif", "sans-serif-condensed", "sans-serif-light", "serif", "monospace"
    };

    public static Typeface getTypeface(int index) {
        return Typeface.create(FAMILIES[index], Typeface.NORMAL);
    }
}
