/*
 * A settings row that edits one RGB color with three seek bars and a row of preset swatches, and
 * stores the color as an int under the preference key. onBindView reads the stored value, or the
 * summary parsed as hex, and moves the bars to it. Any bar change, by the user or by SetColor,
 * repaints the preview and commits the value.
 */
package com.velnelin.lightanalogclocklw_7;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class PreferenceColor extends Preference
    implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

  /**
   * Preset RGB values without alpha; alpha is added when they are drawn.
   */
  static final int[] colors = new int[] {
      0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00,
      0x00FF00, 0x00FF80, 0x00FFFF, 0x0080FF,
      0x0000FF, 0x8000FF, 0xFF00FF, 0xFF0080,
      0xFFFFFF, 0xC0C0C0, 0x808080, 0x404040, 0x000000
  };

  SeekBar seekBarR, seekBarG, seekBarB;
  TextView tw;

  public PreferenceColor(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onBindView(View view) {
    super.onBindView(view);

    TextView tv_tmp = (TextView)view.findViewById(R.id.title);
    tv_tmp.setText(getTitle());

    // The summary must be a hex string, e.g. "FF8000" gives 16744448; any other text throws
    // NumberFormatException.
    int def_value = Integer.parseInt(getSummary().toString(), 16);
    SharedPreferences sp = getSharedPreferences();
    int color = sp.getInt(getKey(), def_value);

    seekBarR = (SeekBar)view.findViewById(R.id.seekBarR);
    seekBarG = (SeekBar)view.findViewById(R.id.seekBarG);
    seekBarB = (SeekBar)view.findViewById(R.id.seekBarB);
    tw = (TextView)view.findViewById(R.id.textView);
    SetColor(color);
    seekBarR.setOnSeekBarChangeListener(this);
    seekBarG.setOnSeekBarChangeListener(this);
    seekBarB.setOnSeekBarChangeListener(this);

    Resources res = view.getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    // Each swatch side is a tenth of the shorter screen side, e.g. a 1080x1920 screen gives 108
    // pixels.
    int size = Math.min(dm.widthPixels, dm.heightPixels) / 10;

    LinearLayout ll = (LinearLayout)view.findViewById(R.id.preset);
    LinearLayout.LayoutParams lp =
        new RadioGroup.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Clears the swatches from an earlier bind so that rebinding does not add a second row.
    ll.removeAllViews();
    for (int i = 0; i < colors.length; i ++) {
      TextView tv =
          new TextView(view.getContext());
      tv.setHeight(size);
      tv.setWidth(size);
      tv.setBackgroundColor(colors[i] | 0xFF000000);
      // The preset value is kept as the swatch text, drawn fully transparent
      tv.setTextColor(colors[i]);
      tv.setText("" + colors[i]);
      tv.setOnClickListener(this);
      ll.addView(tv, lp);
    }
  }

  public void SetColor(int color) {
    seekBarR.setProgress(Color.red(color));
    seekBarG.setProgress(Color.green(color));
    seekBarB.setProgress(Color.blue(color));
    UpdateColor();
  }

  public void SaveColor() {
    SharedPreferences.Editor ed = getEditor();
    ed.putInt(getKey(), GetColor());
    ed.commit();
  }

  public void onProgressChanged(
      SeekBar seekBar, int progress, boolean fromUser) {
    UpdateColor();
    SaveColor();
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  public int GetColor() {
    // Alpha is fixed at 255, so the saved color is always opaque.
    return Color.argb(
        255, seekBarR.getProgress(),
        seekBarG.getProgress(), seekBarB.getProgress());
  }

  public void UpdateColor() {
    tw.setBackgroundColor(GetColor());
  }

  public void onClick(View v) {
    TextView tv = (TextView)v;
    // The swatch text holds the preset in decimal, e.g. "16744448", which SetColor splits into red
    // 255, green 128 and blue 0.
    int color = Integer.parseInt(tv.getText().toString());
    SetColor(color);
    // Saves even when no bar position changes.
    SaveColor();
  }
}
