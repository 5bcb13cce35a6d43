/*
 * A color-picker preference dialog: binding reads the stored int color (default 0x80FF) and sets
 * three seek bars from its red, green and blue channels. It then builds a row of preset swatches
 * and a row of gradient swatches, each a fifteenth of the shorter screen side. Every bar change
 * repaints the preview TextView from GetColor. Tapping a swatch parses the number in its text back
 * into a color and moves the bars. Only a positive close writes the color under the preference
 * key.
 */
package com.velnelin.lightanalogclocklw_7;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class PreferenceColorDialog extends DialogPreference implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	
    SeekBar seekBarR, seekBarG, seekBarB;
    TextView tw;
    
	/**
	 * Preset ids count down from gradient_id - 1 and gradient ids count up from gradient_id, so
	 * the rows never share an id and one comparison tells them apart.
	 */
	public static final int gradient_id = 1000;
	/**
	 * Plain RGB without alpha; the array length also fixes how many gradient samples are taken.
	 */
	public static final int[] colors = {0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00, 0xFF00, 0xFF80, 0xFFFF, 0x80FF, 0xFF, 0x8000FF, 0xFF00FF, 0xFF0080, 0x808080};
	
	public PreferenceColorDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    public void onBindDialogView(View view) {
    	super.onBindDialogView(view);
    	int def_value = 0x80FF;
    	SharedPreferences sp = getSharedPreferences();
        int color = sp.getInt(getKey(), def_value);
    	seekBarR = (SeekBar) view.findViewById(R.id.seekBarR);
    	seekBarG = (SeekBar) view.findViewById(R.id.seekBarG);
    	seekBarB = (SeekBar) view.findViewById(R.id.seekBarB);
    	tw = (TextView) view.findViewById(R.id.textView);
    	// Bars are set before listeners attach, so these changes don't reach onProgressChanged,
    	// and SetColor repaints the preview itself.
    	SetColor(color);
    	seekBarR.setOnSeekBarChangeListener(this);
    	seekBarG.setOnSeekBarChangeListener(this);
    	seekBarB.setOnSeekBarChangeListener(this);
		Resources res = view.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int size = Math.min(dm.widthPixels, dm.heightPixels) / 15;
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.preset);
		LinearLayout llg = (LinearLayout) view.findViewById(R.id.gradient);
		LinearLayout.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		for(int i = 0; i < colors.length; ++i){
			// preset swatch; its text holds the color value read back in onClick
			TextView tv = new TextView(view.getContext());
			tv.setHeight(size);
			tv.setWidth(size);
			tv.setBackgroundColor(0xFF000000 + colors[i]);
			// The text color keeps alpha zero, so the stored number is invisible on the swatch.
			tv.setTextColor(colors[i]);
			tv.setText("" + colors[i]);
			tv.setId(gradient_id - i - 1);
			tv.setOnClickListener(this);
			ll.addView(tv, lp);
			// gradient swatch, filled in by UpdateGradient
			TextView tv1 = new TextView(view.getContext());
			tv1.setHeight(size);
			tv1.setWidth(size);
			tv1.setId(i + gradient_id);
			tv1.setOnClickListener(this);
			llg.addView(tv1, lp);
		}
		
		// init gradient
		UpdateGradient(tw, colors[0]);
    }
    
    public void SetColor(int color) {
    	seekBarR.setProgress(Color.red(color));
    	seekBarG.setProgress(Color.green(color));
    	seekBarB.setProgress(Color.blue(color));
    	UpdateColor();
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		UpdateColor();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
    public int GetColor() {
    	// Alpha is forced to 255, so the previewed and saved colors are opaque.
    	return Color.argb(255, 
    			seekBarR.getProgress(), 
    			seekBarG.getProgress(), 
    			seekBarB.getProgress() );
    }

	public void UpdateColor() {
		tw.setBackgroundColor(GetColor());
	}
	
	// Fills the gradient swatches with colors sampled from black -> color -> white
	public static void UpdateGradient(TextView tv_color, int color) {
		// One pixel per swatch: with 13 pixels, pixel 6 sits at the shader's midpoint and takes
		// the chosen color, while lower pixels darken toward black and higher ones lighten toward
		// white.
		Bitmap bm_gradient = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm_gradient);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		final LinearGradient shader = new LinearGradient(0, 0, bm_gradient.getWidth(), 0,
			    new int[] { 0xFF000000, color | 0xFF000000, 0xFFFFFFFF},
			    null,Shader.TileMode.CLAMP);
		paint.setShader(shader);
		canvas.drawPaint(paint);
		// Swatches are looked up under the preview's parent, so the gradient row must lie inside
		// that parent.
		View view = (View)tv_color.getParent();
		for(int i = 0; i < colors.length; ++i) {
			int c = bm_gradient.getPixel(i, 0);
			TextView tv = (TextView)view.findViewById(gradient_id + i);
			tv.setBackgroundColor(c);
			tv.setTextColor(c);
			tv.setText("" + c);
		}
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		// Gradient text comes from getPixel and includes full alpha, so it parses as a negative
		// number (opaque black is -16777216). SetColor reads only the channels, so this still
		// works.
		int color = Integer.parseInt(tv.getText().toString());
		SetColor(color);
		// preset swatches have ids below gradient_id
		if(tv.getId() < gradient_id)
			UpdateGradient(tw, color);
	}
	
	@Override
	protected void onDialogClosed(boolean isOK) {
		super.onDialogClosed(isOK);
		// On cancel the stored value stays unchanged and the bar positions are dropped.
		if(isOK) {
			SharedPreferences.Editor ed = getEditor();
			ed.putInt(getKey(), GetColor());
			ed.commit();
		}
	}
}
