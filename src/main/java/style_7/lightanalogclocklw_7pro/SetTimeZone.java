/*
 * Lets the user pick a fixed UTC offset for the clock, or keep the device's zone, and saves that
 * choice. onCreate gathers the raw offsets of every zone the platform knows, sorts them and builds
 * the spinner. Each distinct formatted offset appears once, and the offsets list holds the
 * matching millisecond values at the same index as the spinner entry. Spinner and switch changes
 * update the shared viewClock.clock between beginChange and applyChange. The OK button writes the
 * three resulting values to default preferences and closes the screen.
 */
package style_7.lightanalogclocklw_7pro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import app.settings.sync.SettingsSync;

import clock.common.ClockActivity;

import com.velnelin.lightanalogclocklw_7.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TimeZone;

public class SetTimeZone extends ClockActivity {

    /**
     * Its entries line up index for index with the offsets list.
     */
    public Spinner timeZoneSpinner;
    /**
     * Millisecond offsets in the same order as the spinner entries, so a spinner position is read
     * directly as an index here.
     */
    public ArrayList<Integer> offsets;

    // Formats a millisecond offset as "+hh.mm", "-hh.mm" or "=00.00".
    public static String formatOffset(int offset) {
        // Works on the absolute value and adds the sign at the end. For example, -12600000 gives
        // hours 3, rest 1800000 and minutes 30, which becomes "-03.30".
        boolean negative = offset < 0;
        if (negative) {
            offset = -offset;
        }
        int hours = offset / (60 * 60 * 1000);
        // Milliseconds left after the whole hours; seconds below a minute are dropped by the next
        // division.
        int rest = offset - (hours * 60 * 60 * 1000);
        int minutes = rest / (60 * 1000);
        String time = String.format("%02d.%02d", hours, minutes);
        // Zero gets "=" instead of a sign, so a zero offset is never shown as "+00.00".
        if (offset == 0) {
            time = "=" + time;
        } else if (negative) {
            time = "-" + time;
        } else {
            time = "+" + time;
        }
        return time;
    }

    /**
     * Copies the offset at the spinner's current position into the clock, together with its
     * formatted label, which becomes the zone name.
     */
    public void applySelectedZone() {
        int pos = timeZoneSpinner.getSelectedItemPosition();
        viewClock.clock.offsetMillis = offsets.get(pos);
        viewClock.clock.timeZoneName = formatOffset(offsets.get(pos));
    }

    public void updateSpinnerEnabled() {
        // The offset can be chosen only while the custom time zone switch is on.
        timeZoneSpinner.setEnabled(viewClock.clock.customTimeZone);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok: {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();
                // Saves what the live preview currently shows; nothing is written if the screen is
                // left without pressing OK.
                editor.putBoolean("custom_time_zone", viewClock.clock.customTimeZone);
                editor.putInt("offset_mil", viewClock.clock.offsetMillis);
                editor.putString("time_zone_name", viewClock.clock.timeZoneName);
                editor.apply();
                // Tells the settings sync layer that the stored preferences changed.
                SettingsSync.notifyChanged();
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_time_zone);
        super.onCreate(savedInstanceState);

        offsets = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] ids = TimeZone.getAvailableIDs();
        Integer[] allOffsets = new Integer[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            // Raw offsets ignore daylight saving, so zones that differ only in DST rules end up
            // with the same value.
            allOffsets[i] = TimeZone.getTimeZone(ids[i]).getRawOffset();
        }
        // Sorting places equal offsets next to each other and makes the spinner list run from the
        // most negative offset to the most positive.
        Arrays.sort(allOffsets, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        int currentOffset = TimeZone.getDefault().getRawOffset();
        // One entry per distinct offset; the device's own offset is marked.
        ArrayList<String> str_list = new ArrayList<>();
        for (int i = 0; i < ids.length; ++i) {
            String tzName = formatOffset(allOffsets[i]);
            // The marker is part of the string used for the duplicate check, so every copy of the
            // device's offset gets the same marked label and still collapses to one entry.
            if (currentOffset == allOffsets[i]) {
                tzName += " <-";
            }
            if (!str_list.contains(tzName)) {
                str_list.add(tzName);
                // Added only together with a new label, which keeps offsets parallel to str_list
                // and to the adapter.
                offsets.add(allOffsets[i]);
            }
        }
        for (int i = 0; i < str_list.size(); ++i) {
            adapter.add(str_list.get(i));
        }

        timeZoneSpinner = (Spinner) findViewById(R.id.time_zone);
        timeZoneSpinner.setAdapter(adapter);
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection is applied between beginChange and applyChange, the same way the
                // switch edits the clock.
                beginChange();
                applySelectedZone();
                applyChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Switch customTimeZone = (Switch) findViewById(R.id.on);
        customTimeZone.setChecked(viewClock.clock.customTimeZone);
        customTimeZone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                beginChange();
                viewClock.clock.customTimeZone = b;
                applyChange();
                // Disabling the spinner does not change the stored offset; it only stops further
                // picks.
                updateSpinnerEnabled();
            }
        });

        int currentOffsetSelect;
        // A stored offset of -1 counts as unset and falls back to the device's current raw offset.
        if (viewClock.clock.offsetMillis == -1) {
            currentOffsetSelect = currentOffset;
        } else {
            currentOffsetSelect = viewClock.clock.offsetMillis;
        }
        for (int i = 0; i < offsets.size(); ++i) {
            // Offsets are distinct, so at most one position matches. If none does, the spinner
            // keeps its default first entry.
            if (offsets.get(i) == currentOffsetSelect) {
                timeZoneSpinner.setSelection(i);
            }
        }

        updateSpinnerEnabled();
    }
}
