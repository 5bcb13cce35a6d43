package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import clock.common.ClockActivity;

import com.velnelin.lightanalogclocklw_7.R;

/**
 * Editor for the clock's size and offset; the preview changes live and is saved only on Ok.
 */
public class SetAlignSize extends ClockActivity implements SeekBar.OnSeekBarChangeListener {
	public SeekBar sizeSeekBar;
	public int sizeOffset;

	/**
	 * Вызывается при изменении положения ползуна
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Every change is wrapped in beginChange/applyChange so the preview redraws.
		beginChange();
		viewClock.clock.size = getSize();
		applyChange();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Метод вычисляющий размер
	 */
	public int getSize() {
		// Progress 0..max maps to sizeOffset..100; for example, max 70 gives offset 30, so
		// progress 40 is size 70.
		return sizeSeekBar.getProgress() + sizeOffset;
	}

	/**
	 * Обработчик нажатий на кнопки Центрирования и ОК
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.center_horizontal:
				beginChange();
				// Zero offset centres the clock on that axis; the other axis keeps its value.
				viewClock.clock.dx = 0;
				applyChange();
				break;

			case R.id.center_vertical:
				beginChange();
				viewClock.clock.dy = 0;
				applyChange();
				break;

			case R.id.ok:
				SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				// Values are stored only here, so leaving by Back drops size and offset changes.
				e.putInt("size", getSize());

				// Сохраняем смещение часов
				e.putInt("dx", viewClock.clock.dx);
				e.putInt("dy", viewClock.clock.dy);
				e.apply();

				InterstitialHelper.showInterstitial();

				finish();
				// Ничего не делаем после finish()
		}
	}

	/**
	 * Устанавливаем указатели на seek параметры в соответствии с текущими настройками
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Данный метод должен быть обязательно вызван
		setContentView(R.layout.set_align_size);
		// setContentView comes first because super.onCreate looks up the clock view;
		// requestWindowFeature must come before any content is set.
		super.onCreate(savedInstanceState);

		// Возвращаем часам исходные смещение и размер
		viewClock.clock.dx = initialDx;
		// Start from the initial saved values, not from edits left by an earlier session.
		viewClock.clock.dy = initialDy;
		viewClock.clock.size = initialSize;

		// Touch lets the user drag the clock to change dx and dy.
		viewClock.touchEnabled = true;
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBarSize);

		// Крайнее правое положение ползуна соответствует размеру 100
		sizeOffset = 100 - sizeSeekBar.getMax();

		// The listener is set before setProgress, so the initial setProgress also triggers one
		// onProgressChanged.
		sizeSeekBar.setOnSeekBarChangeListener(this);
		// A size below sizeOffset gives negative progress, which the seek bar clamps to 0.
		sizeSeekBar.setProgress(viewClock.clock.size - sizeOffset);
	}
}
