/*
 * Sets three sliders from the red, green and blue parts of the starting colour and keeps a swatch
 * in step with them as they move. On OK it hands the mixed colour to Listener.onColorSelected(int)
 * and then closes the dialog.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.cyderex.editor.jummahmubarak.R;

/**
 * Lets the user mix any colour from red, green and blue sliders, shown in a swatch, and reports it
 * through the listener when OK is pressed.
 */
public class ColorPickerDialog extends Dialog {

    public interface Listener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean flag);
    }

    /**
     * Alpha is not kept: color() rebuilds the colour from the three sliders with Color.rgb, so the
     * result is always opaque.
     */
    private final int initialColor;
    private final Listener listener;
    private SeekBar red, green, blue;
    private View swatch;

    public ColorPickerDialog(Context context, int initialColor, Listener listener) {
        super(context);
        this.initialColor = initialColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.colorpickerdialog);
        swatch = findViewById(R.id.picker_swatch);
        red = findViewById(R.id.picker_red);
        green = findViewById(R.id.picker_green);
        blue = findViewById(R.id.picker_blue);
        // Progress is set before the listeners are attached, so these calls trigger no swatch
        // updates; the swatch is painted once by hand just below.
        red.setProgress(Color.red(initialColor));
        green.setProgress(Color.green(initialColor));
        blue.setProgress(Color.blue(initialColor));
        swatch.setBackgroundColor(color());
        // One listener serves all three sliders, since any change only repaints the swatch from
        // the current values.
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(color());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(update);
        green.setOnSeekBarChangeListener(update);
        blue.setOnSeekBarChangeListener(update);
        findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colour is read at the moment of the press, and the dialog closes only after
                // the listener returns.
                listener.onColorSelected(color());
                dismiss();
            }
        });
    }

    /**
     * Example: sliders at 255, 128 and 0 give Color.rgb(255, 128, 0), an opaque orange.
     */
    private int color() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }
}
