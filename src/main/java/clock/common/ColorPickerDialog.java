/*
 * Builds the view of a colour dialog and keeps its parts in step: the three seek bars hold the
 * colour, textView shows it as its background, and two rows of swatches set it in one click. The
 * constructor puts the starting colour into the bars before it registers itself as their listener.
 * After that, each bar move repaints textView, and each swatch click copies the swatch's
 * background into the bars. A preset click also refreshes the shade row through
 * PreferenceColorDialog.UpdateGradient. Alpha is never kept: getColor always returns an opaque
 * colour.
 */
package clock.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelin.lightanalogclocklw_7.PreferenceColorDialog;
import com.velnelin.lightanalogclocklw_7.R;

/**
 * Picks a colour with red, green and blue seek bars, a row of presets and a row of shades of the
 * last preset. The caller adds its own Ok button to builder and reads getColor().
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public final AlertDialog.Builder builder;
    public final SeekBar seekBarR, seekBarG, seekBarB;
    public final TextView textView;

    public ColorPickerDialog(Context context, int color, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_dialog, null);
        seekBarR = (SeekBar) view.findViewById(R.id.seekBarR);
        seekBarG = (SeekBar) view.findViewById(R.id.seekBarG);
        seekBarB = (SeekBar) view.findViewById(R.id.seekBarB);
        textView = (TextView) view.findViewById(R.id.textView);
        LinearLayout preset = (LinearLayout) view.findViewById(R.id.preset);
        LinearLayout gradient = (LinearLayout) view.findViewById(R.id.gradient);
        // Swatches are square, a fifteenth of the shorter screen side: a 480 by 800 screen gives
        // 32 px.
        int size = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) / 15;
        for (int i = 0; i < PreferenceColorDialog.colors.length; ++i) {
            // Presets keep View.NO_ID, which onClick compares with gradient_id to tell them from
            // shades; the OR makes each preset opaque whatever alpha the table holds.
            preset.addView(swatch(context, size, View.NO_ID, 0xFF000000 | PreferenceColorDialog.colors[i]));
            // Shade swatches take the ids gradient_id, gradient_id + 1 and so on, and start with
            // background 0, fully transparent.
            gradient.addView(swatch(context, size, PreferenceColorDialog.gradient_id + i, 0));
        }
        // Only the red, green and blue of the given colour reach the bars, so its alpha is dropped
        // here.
        setColor(color);
        PreferenceColorDialog.UpdateGradient(textView, color);
        seekBarR.setOnSeekBarChangeListener(this);
        seekBarG.setOnSeekBarChangeListener(this);
        seekBarB.setOnSeekBarChangeListener(this);
        // Only Cancel is set, and it just dismisses; without a positive button from the caller the
        // choice is never read.
        builder = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setNegativeButton(android.R.string.cancel, null);
    }

    public TextView swatch(Context context, int size, int id, int color) {
        TextView swatch = new TextView(context);
        swatch.setWidth(size);
        swatch.setHeight(size);
        swatch.setId(id);
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(this);
        return swatch;
    }

    /**
     * Once listeners are attached, each setProgress may fire onProgressChanged with a half-updated
     * colour; the last line paints the preview from all three bars, which also covers the
     * constructor's call, made before any listener exists.
     */
    public void setColor(int color) {
        seekBarR.setProgress(Color.red(color));
        seekBarG.setProgress(Color.green(color));
        seekBarB.setProgress(Color.blue(color));
        textView.setBackgroundColor(getColor());
    }

    /**
     * Color.rgb sets alpha to 255, so bars at 255, 255 and 64 give 0xffffff40.
     */
    public int getColor() {
        return Color.rgb(seekBarR.getProgress(), seekBarG.getProgress(), seekBarB.getProgress());
    }

    @Override
    public void onClick(View swatch) {
        // The cast holds because every swatch got its colour through setBackgroundColor.
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        setColor(color);
        // A preset also fills the row of shades with its own
        if (swatch.getId() < PreferenceColorDialog.gradient_id) {
            PreferenceColorDialog.UpdateGradient(textView, color);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads all three bars, so which bar moved and whether the user moved it do not matter.
        textView.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
