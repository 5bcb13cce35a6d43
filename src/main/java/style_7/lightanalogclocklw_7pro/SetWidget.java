/*
 * Runs the widget settings screen, where the user picks whether the clock widget shows a second
 * hand and which action a widget tap performs, with the clock preview reflecting the choices. Both
 * choices are held in the preview's ClockSettings object and are written to the default shared
 * preferences only when OK is pressed, which then resets the widget updater's last minute and
 * closes the screen. The help and info buttons, and the help menu item, open WidgetHelp or the
 * system page for this app.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import clock.common.ClockActivity;
import clock.core.ClockSettings;
import clock.core.WidgetUpdater;

import com.velnelin.lightanalogclocklw_7.R;

public class SetWidget extends ClockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.set_widget);
        super.onCreate(savedInstanceState);

        ClockSettings settings = viewClock.clock;
        
        // The preview takes the widget's own seconds setting rather than the app-wide one, and
        // display mode is forced to 0 for the preview.
        settings.showSeconds = settings.showSecondsWidget;
        settings.displayMode = 0;

        CheckBox showSeconds = (CheckBox) findViewById(R.id.show_seconds);

        showSeconds.setChecked(settings.showSeconds);

        showSeconds.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        beginChange();
                        viewClock.clock.showSeconds = isChecked;
                        applyChange();
                    }
                }
        );

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        // The stored widgetAction is used as a child index, so the order of radio buttons in the
        // layout must match the saved values.
        RadioButton rb = (RadioButton) rg.getChildAt(settings.widgetAction);
        rb.setChecked(true);

        rg.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    View radioButton = group.findViewById(checkedId);
                    // The checked button's position is stored, not its view id, so the saved value
                    // stays a small index such as 0, 1 or 2.
                    viewClock.clock.widgetAction = group.indexOfChild(radioButton);
                }
           }
        );

        // Disable the alarm action where the alarms screen can't be opened
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Child 2 of the group is the alarm option, so adding or reordering buttons changes which
        // one gets disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || intent.resolveActivity(getPackageManager()) == null) rg.getChildAt(2).setEnabled(false);
    }
    
    public void onClick(View v) {
        
        Intent i;
        
        switch(v.getId()) {
            
            case R.id.ok:
                
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // apply() writes asynchronously, so the keys may not be on disk yet when finish()
                // runs.
                prefs.edit()
                        .putBoolean("show_second_hand_widget", viewClock.clock.showSeconds)
                        .putInt("widget_action", viewClock.clock.widgetAction)
                        .apply();

                // Sets the updater's remembered minute to -1, a value no clock minute takes.
                WidgetUpdater.clock.lastMinute = -1;

                finish();

                break;
            
            case R.id.widget_help:
            case R.id.info:

                // Both ids share one case, so the id is checked again to choose the intent.
                if(v.getId() == R.id.widget_help) {

                    i = new Intent(this, WidgetHelp.class);
                } else {

                    i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" scheme plus this app's package name selects this app's
                    // details page in system settings.
                    Uri uri = Uri.parse("package:" + getPackageName());
                    i.setData(uri);
                }

                startActivity(i);
                
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.help, menu);

        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() ==R.id.widget_help) {

            startActivity(new Intent(this, WidgetHelp.class));
        }

        // Returns true for every item, so the activity reports all menu selections as handled.
        return true;
    }
}
