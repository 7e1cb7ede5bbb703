package com.cyderex.editor.jummahmubarak.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The text, drawn into a bitmap, on the editor's canvas layer.
 */
public class applicationtextclipartclass extends ClipartView {
    /** The selected text clipart. */
    public static applicationtextclipartclass activeInstance;
    /** The selected text clipart's controls. */
    public static View controlView;

    public applicationtextclipartclass(Activity activity, Bitmap bitmap) {
        super(activity, bitmap);
    }

    /** Hides the selected text clipart's controls. */
    public static void disableAll() {
        if (controlView != null) {
            controlView.setVisibility(View.GONE);
        }
    }

    @Override
    void onSelected() {
        activeInstance = this;
        controlView = controls;
    }

    @Override
    void onRemoved() {
        if (activeInstance == this) {
            activeInstance = null;
            controlView = null;
        }
    }
}
