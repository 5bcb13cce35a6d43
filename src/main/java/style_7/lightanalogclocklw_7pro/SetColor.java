/*
 * Screen for choosing the secondary and background colours of the preview clock. Each colour
 * button opens a ColorPickerDialog seeded with the current value. The dialog's OK writes the
 * picked colour into viewClock.clock between beginChange and applyChange, then re-tints both
 * buttons. The screen's OK saves both colours to the default shared preferences and closes the
 * screen.
 */
package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import clock.common.ClockActivity;
import clock.common.ColorPickerDialog;

import com.velnelin.lightanalogclocklw_7.R;

public class SetColor extends ClockActivity  {

    /** Окрашиваем значки кнопки в заданный цвет */
	public void tintButton(int buttonId, int color){
		Button button = (Button) findViewById(buttonId);
		// The array holds the left, top, right and bottom drawables, and each position without an
		// icon is null.
		Drawable[] compoundDrawables = button.getCompoundDrawables(); //Drawable[4]

		for (Drawable drawable : compoundDrawables) {
			if (drawable == null) {
				continue;
			}
			// ORing with 0xff000000 forces full alpha, so 0x4000ff00 becomes 0xff00ff00 and the
			// icon never shows a translucent tint. SRC_IN keeps the icon's shape and replaces its
			// colour.
			drawable.setColorFilter(new PorterDuffColorFilter((0xff000000 | color), PorterDuff.Mode.SRC_IN));
		}
	}

	/** Выставить цвет второй кнопки и кнопки фона */
	public void refreshColorButtons() {
		tintButton(R.id.color_2, viewClock.clock.color2);
		tintButton(R.id.color_back, viewClock.clock.colorBack);
	}

       /**
	 * Обработчик нажатий на кнопки Ок и Colours
	 */
    public void onClick(View v) {
        final ColorPickerDialog ch;    // объект настроечный диалог
        // The builder stays null for the OK case, so no dialog is shown once the screen finishes.
        AlertDialog.Builder builder = null;    // объект построитель диалога

		switch (v.getId()) {
			case R.id.color_2:
				ch = new ColorPickerDialog(this, viewClock.clock.color2, getString(R.string.pref_color_secondary));
				builder = ch.builder;

				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						beginChange();
						viewClock.clock.color2 = ch.getColor();    // получить цвет
						refreshColorButtons();
						applyChange();
					}
				});
				break;

			case R.id.color_back:
				ch = new ColorPickerDialog(this, viewClock.clock.colorBack, getString(R.string.color_back));
				builder = ch.builder;

				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						beginChange();
						viewClock.clock.colorBack = ch.getColor();    // получить цвет
						refreshColorButtons();
						applyChange();
					}
				});
				break;

			case R.id.ok:
				SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				e.putInt("color_2", viewClock.clock.color2);
				e.putInt("color_back", viewClock.clock.colorBack);
				// commit writes synchronously here, while the other settings screens use apply.
				e.commit();

				InterstitialHelper.showInterstitial();

				finish();
				// Ничего не делаем после finish()
		}
		// The positive-button listener is attached above, before the dialog is shown.
		if (builder != null) {
			builder.show();
		}
	}

	/**
	 * Инициализируем кнопки - устанавливаем их цвета
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Данный метод должен быть обязательно вызван
		setContentView(R.layout.set_color);
		super.onCreate(savedInstanceState);

		// The buttons are tinted only after super.onCreate, because they read their colours from
		// viewClock.
		refreshColorButtons();
	}
}
