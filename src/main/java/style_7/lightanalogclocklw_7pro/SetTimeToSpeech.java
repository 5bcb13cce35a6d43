/*
 * Time-to-speech settings on a private ClockSettings loaded from the default preferences, with no
 * clock preview. The interval spinner and the double-tap switch are preset from that copy. Test
 * speaks the time using the copy, and OK saves the interval and the double-tap flag. In the
 * time_interval array, entry 0 stands for off, with value 0, and every other entry is parsed as a
 * whole number.
 */
package style_7.lightanalogclocklw_7pro;

import ads.common.helper.InterstitialHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import clock.core.ClockSettings;

import com.velnelin.lightanalogclocklw_7.R;

/**
 * Speech settings screen; uses its own ClockSettings copy loaded from preferences, not a live preview.
 */
public class SetTimeToSpeech extends Activity {

    public Switch doubleTapSwitch;
    public Spinner intervalSpinner;
    public ClockSettings settings = new ClockSettings();
    public String speechInterval[];

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test:
                // Uses the settings as loaded in onCreate, so unsaved choices on this screen do
                // not affect the test.
                settings.speakTime(this);
                break;

            case R.id.help:
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.google.android.tts"));
				startActivity(marketIntent);
				break;

			case R.id.ok:
				int i = intervalSpinner.getSelectedItemPosition();    // получить позицию
				// Position 0 always stores 0 whatever its text; a later position whose entry is 15
				// stores 15.
				i = (i == 0) ? 0 : Integer.parseInt(speechInterval[i]);    // записать 0 или значение интервала

                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                e.putInt("tts_by_interval", i).putBoolean("tts_double_tap", doubleTapSwitch.isChecked()).apply();

                InterstitialHelper.showInterstitial();

                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_time_to_speech);
        settings.load(PreferenceManager.getDefaultSharedPreferences(this));

		//initilize interval spinner
		intervalSpinner = (Spinner) findViewById(R.id.interval);
		speechInterval = getResources().getStringArray(R.array.time_interval);
		for (int i = 0; i < speechInterval.length; i++) {
			// Same mapping as when saving. If no entry equals the stored interval, the spinner
			// keeps its default position, and if several match, the last one wins.
			int intervalvalue = (i == 0) ? 0 : Integer.parseInt(speechInterval[i]);
			if (settings.ttsInterval == intervalvalue) {
				intervalSpinner.setSelection(i);
			}
		}

        doubleTapSwitch = (Switch) findViewById(R.id.by_double_tap);
        // The switch shows the stored double-tap setting, and its state is read back only when OK
        // is pressed.
        doubleTapSwitch.setChecked(settings.ttsDoubleTap);
    }
}
