/*
 * Updates the shared widget clock through WidgetUpdater.clock.update for every broadcast it
 * receives, whatever the action.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clock.core.WidgetUpdater;

public class WidgetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetUpdater.clock.update(context);
    }
}
