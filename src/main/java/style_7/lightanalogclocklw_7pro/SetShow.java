package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import clock.common.ClockActivity;

import com.velnelin.lightanalogclocklw_7.R;

import java.util.ArrayList;

/**
 * Screen that chooses what the preview clock shows: one item per slot, the second hand and gray
 * text. The digital-clock and logo controls are also wired up but hidden. Each slot holds an index
 * into slotLabels, and index 0, the dash, means the slot is empty. SlotClickListener opens a popup
 * built from slotLabels, and SlotMenuItemClickListener stores the choice, clears the same item
 * from any other slot and calls refreshSlotButtons. OK saves every field to the default shared
 * preferences.
 */
public class SetShow extends ClockActivity {
    /**
     * List of strings describing the content of each slot.
     */
    public ArrayList<String> slotLabels = new ArrayList<String>();

    /** Обновляем подписи кнопок слотов и перерисовываем часы */
    public void refreshSlotButtons() {
        // Slot buttons are found by the resource name slot_i, so the layout needs one such id for
        // each slot. Each slot value must be a valid slotLabels index, from 0 to 4.
        for (int i = 0; i < viewClock.clock.slots.length; i++) {
            ((Button)findViewById(
                    getResources().getIdentifier("slot_" + i, "id", getPackageName())))
                    .setText(slotLabels.get(viewClock.clock.slots[i]));
        }
        // The menu listener calls beginChange before changing a slot, and this applyChange follows
        // that change.
        applyChange();
    }

    /**
     * Обработчик нажатий на кнопки Ок и Colours
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                for (int i = 0; i < viewClock.clock.slots.length; i++) {
                    // Stored under keys slot_0, slot_1 and so on, one for each slot.
                    e.putInt("slot_" + i, viewClock.clock.slots[i]);
                }
                e.putBoolean("show_digital_clock", viewClock.clock.showDigitalClock);
                e.putBoolean("show_second_hand", viewClock.clock.showSeconds);
                e.putBoolean("gray_text", viewClock.clock.grayText);
                // The logo text and digital-clock flag are still saved even though their controls
                // are hidden below.
                e.putString("logo_text", viewClock.clock.logoText);
                e.apply();

                InterstitialHelper.showInterstitial();

                finish();
                // Ничего не делаем после finish()
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_show);
        super.onCreate(savedInstanceState);

        //initialize slot buttons
        slotLabels.add("─");
        // Order matters: a label's position is the value a slot stores, and the dash at 0 is what
        // duplicate slots are reset to.
        slotLabels.add(getString(R.string.pref_day_of_week));
        slotLabels.add(getString(R.string.pref_battery));
        slotLabels.add(getString(R.string.pref_show_month));
        slotLabels.add(getString(R.string.pref_show_date));

        for (int i = 0; i < viewClock.clock.slots.length; i++) {
            int id = getResources().getIdentifier("slot_" + i, "id", getPackageName());
            // The listener gets the button id to anchor its popup and the slot index to know which
            // slot to write.
            findViewById(id).setOnClickListener(
                    new SlotClickListener(this, id, i));
        }
        // Runs only after slotLabels is filled, since each button's text is looked up by its slot
        // value.
        refreshSlotButtons();

        CheckBox checkBox = (CheckBox) findViewById(R.id.show_digital_clock);
        // Each checkbox is set before its listener is attached, so the initial state does not fire
        // a change.
        checkBox.setChecked(viewClock.clock.showDigitalClock);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton b, boolean c) {
                beginChange();
                viewClock.clock.showDigitalClock = c;
                applyChange();
            }
        });

        checkBox = (CheckBox) findViewById(R.id.show_second_hand);
        checkBox.setChecked(viewClock.clock.showSeconds);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton b, boolean c) {
                beginChange();
                viewClock.clock.showSeconds = c;
                applyChange();
            }
        });

        checkBox = (CheckBox) findViewById(R.id.gray_text);
        checkBox.setChecked(viewClock.clock.grayText);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton b, boolean c) {
                beginChange();
                viewClock.clock.grayText = c;
                applyChange();
            }
        });

        EditText editText = (EditText)findViewById(R.id.logo);
        editText.setText(viewClock.clock.logoText);
        editText.addTextChangedListener(new TextWatcher() {
            // Called after every edit, so each keystroke updates the preview's logo text.
            public void afterTextChanged(Editable s) {
                beginChange();
                viewClock.clock.logoText = s.toString();
                applyChange();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Скрываем поле логотипа и переключатель цифровых часов
            findViewById(R.id.logo).setVisibility(View.GONE);
            // The controls are only hidden, so their values still load and are saved on OK.
            findViewById(R.id.show_digital_clock).setVisibility(View.GONE);

    }

}
