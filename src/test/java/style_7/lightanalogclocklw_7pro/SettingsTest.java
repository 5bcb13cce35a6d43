/*
 * Drives the settings list and each editor activity under Robolectric. Before each test, the
 * shared interstitial is replaced by one that is always loaded and only counts show calls, so a
 * test can check that an Ok shows exactly one and Back shows none. assertSaved presses Ok and
 * compares the whole key set of the default preferences. A test that seeded values therefore
 * clears them first, leaving exactly what the editor wrote. The editors read their starting values
 * from the same store, which is how seeded values reach them.
 */
package style_7.lightanalogclocklw_7pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import ads.common.helper.InterstitialHelper;
import clock.common.ClockActivity;
import clock.common.Fonts;
import clock.core.ClockSettings;
import clock.core.WidgetUpdater;

import com.google.android.gms.ads.InterstitialAd;
import com.velnelin.lightanalogclocklw_7.Installer;
import com.velnelin.lightanalogclocklw_7.PreferenceColor;
import com.velnelin.lightanalogclocklw_7.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** The settings list, its editors and the interstitial after each Ok. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    int interstitialsShown;

    @Before
    public void countInterstitials() {
        // isLoaded returning true means InterstitialHelper.showInterstitial always reaches show,
        // which here only counts.
        InterstitialHelper.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                interstitialsShown++;
            }
        };
    }

    /**
     * setup runs create, start and resume, so the editor's preview is laid out and ticking.
     */
    static <T extends Activity> T start(Class<T> editor) {
        return Robolectric.buildActivity(editor).setup().get();
    }

    /**
     * An extra or missing key fails the check, and so does an editor that stays open after Ok.
     */
    void assertSaved(Activity editor, String... keys) {
        editor.findViewById(R.id.ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(keys)), prefs.getAll().keySet());
    }

    @Test
    public void settingsListOpensEachEditorAndTheInstaller() {
        PreferenceActivityMy list = start(PreferenceActivityMy.class);
        // The first list is expected to leave out the live_wallpaper row; a list built after
        // supportsLiveWallpaper is set true has it.
        assertNull(list.findPreference("live_wallpaper"));
        String[] keys = {"align_size", "colors", "show", "font", "time_to_speech", "custom_time_zone"};
        Class<?>[] editors = {SetAlignSize.class, SetColor.class, SetShow.class, SetFont.class,
                SetTimeToSpeech.class, SetTimeZone.class};
        for (int i = 0; i < keys.length; i++) {
            Preference row = list.findPreference(keys[i]);
            // Calls the row's listener directly instead of clicking it in the list view; keys and
            // editors must stay in the same order.
            row.getOnPreferenceClickListener().onPreferenceClick(row);
            assertEquals(editors[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }

        ApplicationMy.supportsLiveWallpaper = true;
        list = start(PreferenceActivityMy.class);
        Intent install = list.findPreference("live_wallpaper").getIntent();
        assertEquals(Installer.class.getName(), install.getComponent().getClassName());
        MainTest.resolve(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        Installer installer = Robolectric.buildActivity(Installer.class, install).setup().get();
        // With the chooser resolvable, Installer starts it and then finishes.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(installer).getNextStartedActivity().getAction());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void leavingAnEditorByBackSavesNothing() {
        for (Class<? extends Activity> editor : Arrays.asList(SetAlignSize.class, SetColor.class, SetShow.class,
                SetFont.class, SetTimeToSpeech.class, SetTimeZone.class, SetWidget.class)) {
            // onBackPressed skips Ok, so neither the preferences nor the ad counter may change.
            start(editor).onBackPressed();
        }
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(0, interstitialsShown);
    }

    @Test
    public void alignSizeMapsTheSeekBarDragsCentresAndSaves() {
        prefs.edit().putInt("size", 60).putInt("dy", 30).commit();
        SetAlignSize editor = start(SetAlignSize.class);
        // The bar shows size minus 30: a saved 60 gives progress 30, progress 0 gives size 30, and
        // progress 70 gives 100.
        assertEquals(30, editor.sizeSeekBar.getProgress());
        editor.sizeSeekBar.setProgress(0);
        assertEquals(30, editor.viewClock.clock.size);
        editor.sizeSeekBar.setProgress(70);
        assertEquals(100, editor.viewClock.clock.size);

        // At full size the clock fills the shorter side, leaving no room to move along it
        View clock = editor.viewClock;
        // Touching the right edge at the top maps to dx 100 and dy -100, the far ends of both
        // axes.
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, clock.getWidth(), 0, 0));
        assertEquals(100, editor.viewClock.clock.dx);
        assertEquals(-100, editor.viewClock.clock.dy);
        editor.findViewById(R.id.center_vertical).performClick();
        assertEquals(0, editor.viewClock.clock.dy);
        // Clearing the seeded keys leaves only what Ok writes.
        prefs.edit().clear().commit();
        assertSaved(editor, "size", "dx", "dy");
        assertEquals(100, prefs.getInt("size", 0));
        // The saved dx is the 100 from the touch, while the centring button reset dy to 0.
        assertEquals(100, prefs.getInt("dx", 0));
        assertEquals(1, interstitialsShown);
    }

    @Test
    public void colorPickerChangesThePreviewAndOkSavesBothColours() {
        SetColor editor = start(SetColor.class);
        editor.findViewById(R.id.color_back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup presets = dialog.findViewById(R.id.preset);
        // The third preset fills the bars with its red, green and blue, and the blue bar is then
        // set to 0x40.
        presets.getChildAt(2).performClick();
        ((SeekBar) dialog.findViewById(R.id.seekBarB)).setProgress(0x40);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets changes posted by the editor reach the preview before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0xffffff40, editor.viewClock.clock.colorBack);
        assertEquals(new PorterDuffColorFilter(0xffffff40, PorterDuff.Mode.SRC_IN),
                ((Button) editor.findViewById(R.id.color_back)).getCompoundDrawables()[0].getColorFilter());

        // Ok saves both colours even though only the background was changed.
        assertSaved(editor, "color_2", "color_back");
        assertEquals(0xffffff40, prefs.getInt("color_back", 0));
        assertEquals(1, interstitialsShown);
    }

    @Test
    public void theOtherVersionsColourRowKeepsOneSetOfSwatchesWhenBoundAgain() {
        PreferenceActivityMy list = start(PreferenceActivityMy.class);
        PreferenceColor row = new PreferenceColor(list, null);
        row.setKey("color_2");
        row.setSummary("ff0080");
        list.getPreferenceScreen().addPreference(row);
        View view = LayoutInflater.from(list).inflate(R.layout.color_dialog, null);
        // Bound twice on purpose: the preset row must still hold one set of swatches, not two.
        row.onBindView(view);
        row.onBindView(view);
        ViewGroup presets = view.findViewById(R.id.preset);
        assertEquals(17, presets.getChildCount());
        presets.getChildAt(2).performClick();
        // A preset click in this row writes color_2 straight to the preferences, with no Ok.
        assertEquals(0xffffff00, prefs.getInt("color_2", 0));
    }

    @Test
    public void slotsNeverShowOneItemTwiceAndShowSavesItsKeys() {
        SetShow editor = start(SetShow.class);
        assertEquals(View.GONE, editor.findViewById(R.id.logo).getVisibility());
        editor.findViewById(R.id.slot_0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Five choices: nothing, day of week, battery, month and date, as in ClockSettings.slots.
        assertEquals(5, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(4));
        // The default slots are [1, 4, 2]; giving the date to slot 0 takes it from slot 1, which
        // falls back to 0 (nothing), so no item shows twice.
        assertEquals("[4, 0, 2]", Arrays.toString(editor.viewClock.clock.slots));
        assertEquals(editor.getString(R.string.pref_show_date), ((Button) editor.findViewById(R.id.slot_0)).getText());
        ((CheckBox) editor.findViewById(R.id.show_second_hand)).setChecked(false);
        ((CheckBox) editor.findViewById(R.id.gray_text)).setChecked(true);

        // All seven show keys are saved, logo_text included, although its row stayed hidden.
        assertSaved(editor, "slot_0", "slot_1", "slot_2", "show_digital_clock", "show_second_hand", "gray_text", "logo_text");
        ClockSettings saved = new ClockSettings();
        saved.load(prefs);
        assertEquals("[4, 0, 2]", Arrays.toString(saved.slots));
        assertFalse(saved.showSeconds);
        assertTrue(saved.grayText);
        assertEquals(1, interstitialsShown);
    }

    @Test
    public void fontOffersFiveSamplesAndSavesTheChosenIndex() {
        prefs.edit().putInt("font_index", 2).commit();
        SetFont editor = start(SetFont.class);
        RadioGroup group = editor.findViewById(R.id.rg);
        assertEquals(5, group.getChildCount());
        assertEquals(R.id.rg, group.getId());
        // The saved index 2 checks the third button.
        assertEquals(group.getChildAt(2).getId(), group.getCheckedRadioButtonId());
        // Each button is a sample in its own font from Fonts.
        assertEquals(Fonts.getTypeface(4), ((Button) group.getChildAt(4)).getTypeface());
        group.getChildAt(4).performClick();
        assertEquals(4, editor.viewClock.clock.fontIndex);
        assertSaved(editor, "font_index");
        assertEquals(4, prefs.getInt("font_index", 0));
    }

    @Test
    public void timeToSpeechLoadsTestsHelpsAndSaves() {
        prefs.edit().putInt("tts_by_interval", 15).commit();
        SetTimeToSpeech editor = start(SetTimeToSpeech.class);
        Spinner interval = editor.findViewById(R.id.interval);
        // The spinner items are minutes as strings, so the saved 15 selects "15".
        assertEquals("15", interval.getSelectedItem());
        editor.findViewById(R.id.test).performClick();
        // The test button speaks at once through the shared engine.
        assertNotNull(MainTest.lastSpoken());
        editor.findViewById(R.id.help).performClick();
        // Help opens the store page of the speech engine package.
        assertEquals("market://details?id=com.google.android.tts",
                shadowOf(editor).getNextStartedActivity().getData().toString());

        interval.setSelection(0);
        ((Switch) editor.findViewById(R.id.by_double_tap)).setChecked(true);
        prefs.edit().clear().commit();
        assertSaved(editor, "tts_by_interval", "tts_double_tap");
        // Position 0 saves an interval of 0, which setTime treats as never speaking.
        assertEquals(0, prefs.getInt("tts_by_interval", -1));
        assertTrue(prefs.getBoolean("tts_double_tap", false));
    }

    @Test
    public void timeZoneSavesTheChosenOffsetAndNotifiesTheWidgets() {
        // Offsets show a sign, two-digit hours, a dot and minutes: 19800000 ms is 5.5 hours,
        // giving "+05.30"; -12600000 is -3.5 hours, giving "-03.30"; zero takes "=" as its sign.
        assertEquals("+05.30", SetTimeZone.formatOffset(19800000));
        assertEquals("-03.30", SetTimeZone.formatOffset(-12600000));
        assertEquals("=00.00", SetTimeZone.formatOffset(0));

        SetTimeZone editor = start(SetTimeZone.class);
        assertFalse(editor.timeZoneSpinner.isEnabled());
        // With nothing saved, the editor starts at the raw offset of the default time zone, with
        // the switch off and the spinner disabled.
        assertEquals(TimeZone.getDefault().getRawOffset(), editor.viewClock.clock.offsetMillis);
        ((Switch) editor.findViewById(R.id.on)).setChecked(true);
        assertTrue(editor.timeZoneSpinner.isEnabled());
        // offsets lists the spinner's values in milliseconds, so indexOf finds the +05.30 entry.
        editor.timeZoneSpinner.setSelection(editor.offsets.indexOf(19800000));
        // Idling delivers the spinner's selection callback, which then names the zone.
        ShadowLooper.idleMainLooper();
        assertEquals("+05.30", editor.viewClock.clock.timeZoneName);

        // Any value but -1 will do here: Ok must reset it to -1, as SettingsSync.notifyChanged
        // does, so the widgets reload and redraw in full.
        WidgetUpdater.clock.lastMinute = 5;
        assertSaved(editor, "custom_time_zone", "offset_mil", "time_zone_name");
        assertEquals(19800000, prefs.getInt("offset_mil", 0));
        assertEquals(-1, WidgetUpdater.clock.lastMinute);
    }
}
