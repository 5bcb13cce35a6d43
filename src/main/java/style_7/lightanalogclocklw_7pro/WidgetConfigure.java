/*
 * Configuration screen shown when a widget is placed, with a preview, a seconds option and a
 * choice of tap action. It starts with RESULT_CANCELED, so leaving without confirming removes the
 * new widget. The unsuffixed preference keys hold the choices made for the previous widget and
 * serve as the defaults here. Pressing OK saves the choices under keys ending in the widget id and
 * as the new defaults, forces a widget redraw and returns RESULT_OK.
 */
package style_7.lightanalogclocklw_7pro;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.settings.sync.SettingsSync;

import clock.common.ClockActivity;
import clock.core.WidgetUpdater;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velnelin.lightanalogclocklw_7.R;

public class WidgetConfigure extends ClockActivity {

    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Index of the checked radio button within the group, not its view id.
     */
    public int selectedAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.widget_configure);
        super.onCreate(savedInstanceState);

        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID
            );
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish only schedules the activity to close; the rest of onCreate still runs.
            finish();
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.loadAd(adRequest.build());

        viewClock.clock.showSeconds = PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("show_seconds_", false);
        selectedAction = PreferenceManager.getDefaultSharedPreferences(this).
                getInt("widget_action_", 0);
        // Sets the preview's display mode to 0.
        viewClock.clock.displayMode = 0;

        CheckBox showSeconds = (CheckBox) findViewById(R.id.show_seconds);
        showSeconds.setChecked(viewClock.clock.showSeconds);
        showSeconds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                beginChange();
                viewClock.clock.showSeconds = isChecked;
                applyChange();
            }
        });

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        // The saved index selects the button by its position in the group.
        RadioButton rb = (RadioButton) rg.getChildAt(selectedAction);
        rb.setChecked(true);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                selectedAction = group.indexOfChild(radioButton);
            }
        });
        // The third action needs an app that can show alarms.
        Intent showAlarmsIntent =
                new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || showAlarmsIntent.resolveActivity(getPackageManager()) == null) {
            // Greys out the third option, index 2, on systems before KitKat or when no app handles
            // the show-alarms intent.
            rg.getChildAt(2).setEnabled(false);
        }
    }

    public void onClick(View v) {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Example: for widget id 42 this writes "show_seconds_42"; the unsuffixed key becomes the
        // default for the next widget.
        editor.putBoolean("show_seconds_" + Integer.toString(appWidgetId), viewClock.clock.showSeconds);
        editor.putBoolean("show_seconds_", viewClock.clock.showSeconds);
        editor.putInt("widget_action_" + Integer.toString(appWidgetId), selectedAction);
        editor.putInt("widget_action_", selectedAction);
        editor.apply();
        // -1 matches no minute, so widgets are redrawn with the new settings on the next update.
        WidgetUpdater.clock.lastMinute = -1;
        SettingsSync.notifyChanged();
        finish();
    }
}
