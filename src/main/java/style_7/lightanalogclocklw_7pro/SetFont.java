/*
 * Font selection screen. It adds five radio buttons, each showing the same sample digits in
 * Fonts.getTypeface of its position, and checks the button at clock.fontIndex. When the checked
 * button changes, its position in the group becomes the preview's fontIndex. OK saves that index
 * as font_index.
 */
package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import clock.common.ClockActivity;
import clock.common.Fonts;

import com.velnelin.lightanalogclocklw_7.R;

public class SetFont extends ClockActivity  {

    /** Обработчик нажатия на кнопку Ок */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                e.putInt("font_index", viewClock.clock.fontIndex);
                e.apply();

                InterstitialHelper.showInterstitial();

                finish();
                // Ничего не делаем после finish()
        }
    }

    /** Инициализируем список RadioButton - устанавливаем их шрифты */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_font);
       super.onCreate(savedInstanceState);

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        RadioButton radioButton;
        final String text = "01234:56789";
        // Button n is given typeface n, so a button's child index is the same as the font index
        // stored for it.
        for (int id = 0; id < 5; id++) {
            radioButton = new RadioButton(this);
            radioButton.setText(text);
            radioButton.setTypeface(Fonts.getTypeface(id));
            // Buttons are added in font order, so the stored fontIndex can select its button by
            // child position.
            rg.addView(radioButton);
        }
        ((RadioButton)rg.getChildAt(viewClock.clock.fontIndex)).setChecked(true);

        // отлавливаем изменение RadioButton
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup g, int id) {
                beginChange();
                // The id passed in is a generated view id, not a font number. It is mapped back to
                // the child position, so the third button gives fontIndex 2.
                View radioButton = g.findViewById(id);
                viewClock.clock.fontIndex = g.indexOfChild(radioButton);
                applyChange();
            }});
    }
}
