package app.settings.sync;

import clock.core.WidgetUpdater;

/**
 * Tells the running clocks that the saved settings changed.
 */
public class SettingsSync {

    /** The widgets reload the settings and redraw in full on their next tick. */
    public static void notifyChanged() {
        WidgetUpdater.clock.lastMinute = -1;
    }
}
