/*
 * Backs a dialog preference that lets the user choose one of seventeen fixed RGB colors with radio
 * buttons and stores the choice as an int under the preference's key. When the dialog view is
 * bound, the stored value is read and the matching button is checked. On a positive close, every
 * button is tested and the checked one's color is written. The mainView field links the two steps,
 * so saving relies on a prior bind.
 */
package com.velnelin.lightanalogclocklw_7;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

public class ColorPickerPreference extends DialogPreference
{
    /**
     * Dialog view from the latest bind; saveRadioButton looks up buttons inside it, so it must be
     * set before the dialog closes.
     */
    protected View mainView;

    public ColorPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
        mainView = view;

        int color;
        // A missing key yields 0x80ff, the same int as 0x0080ff, so a fresh install shows the
        // 0x0080ff button checked.
        if (this.getKey().compareTo("color_back") == 0)
            color = this.getSharedPreferences().getInt(this.getKey(), 0x80ff);
        else
            color = this.getSharedPreferences().getInt(this.getKey(), 0x80ff);
        // Preselected so that a stored value matching no case still checks a button; for example,
        // 0x123456 falls through the switch and leaves the 0x0080ff button checked.
        int id = R.id.v_0080ff;
        switch (color)
        {
            case 0xffffff:
                id = R.id.v_ffffff;
                break;
            case 0xc0c0c0:
                id = R.id.v_c0c0c0;
                break;
            case 0x808080:
                id = R.id.v_808080;
                break;
            case 0x404040:
                id = R.id.v_404040;
                break;
            case 0x000000:
                id = R.id.v_000000;
                break;
            case 0xff0000:
                id = R.id.v_ff0000;
                break;
            case 0xff8000:
                id = R.id.v_ff8000;
                break;
            case 0xffff00:
                id = R.id.v_ffff00;
                break;
            case 0x80ff00:
                id = R.id.v_80ff00;
                break;
            case 0x00ff00:
                id = R.id.v_00ff00;
                break;
            case 0x00ff80:
                id = R.id.v_00ff80;
                break;
            case 0x00ffff:
                id = R.id.v_00ffff;
                break;
            case 0x0080ff:
                id = R.id.v_0080ff;
                break;
            case 0x0000ff:
                id = R.id.v_0000ff;
                break;
            case 0x8000ff:
                id = R.id.v_8000ff;
                break;
            case 0xff00ff:
                id = R.id.v_ff00ff;
                break;
            case 0xff0080:
                id = R.id.v_ff0080;
                break;
        }
        ((RadioButton)view.findViewById(id)).setChecked(true);
    }

    /**
     * Queues the color only when its button is checked; otherwise the editor is left untouched.
     * Each call writes the same key, so if several buttons were checked, the last checked one in
     * the calling order would win.
     */
    protected void saveRadioButton(SharedPreferences.Editor editor, int resourceRb, int color)
    {
        RadioButton rb = (RadioButton)mainView.findViewById(resourceRb);
        if (rb.isChecked())
            editor.putInt(this.getKey(), color);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);
        // On cancel nothing is written, so the previously stored color remains.
        if (positiveResult)
        {
            SharedPreferences.Editor editor = getEditor();
            saveRadioButton(editor, R.id.v_ffffff, 0xffffff);
            saveRadioButton(editor, R.id.v_c0c0c0, 0xc0c0c0);
            saveRadioButton(editor, R.id.v_808080, 0x808080);
            saveRadioButton(editor, R.id.v_404040, 0x404040);
            saveRadioButton(editor, R.id.v_000000, 0x000000);
            saveRadioButton(editor, R.id.v_ff0000, 0xff0000);
            saveRadioButton(editor, R.id.v_ff8000, 0xff8000);
            saveRadioButton(editor, R.id.v_ffff00, 0xffff00);
            saveRadioButton(editor, R.id.v_80ff00, 0x80ff00);
            saveRadioButton(editor, R.id.v_00ff00, 0x00ff00);
            saveRadioButton(editor, R.id.v_00ff80, 0x00ff80);
            saveRadioButton(editor, R.id.v_00ffff, 0x00ffff);
            saveRadioButton(editor, R.id.v_0080ff, 0x0080ff);
            saveRadioButton(editor, R.id.v_0000ff, 0x0000ff);
            saveRadioButton(editor, R.id.v_8000ff, 0x8000ff);
            saveRadioButton(editor, R.id.v_ff00ff, 0xff00ff);
            saveRadioButton(editor, R.id.v_ff0080, 0xff0080);
            // Nothing reaches the stored preferences until this commit runs.
            editor.commit();
        }
    }
}
