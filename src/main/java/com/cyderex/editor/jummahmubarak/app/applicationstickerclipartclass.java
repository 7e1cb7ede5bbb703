/*
 * Keeps a static reference to the most recently selected sticker, set on each selection and
 * cleared when that sticker is deleted.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A sticker on the editor's canvas layer.
 */
public class applicationstickerclipartclass extends ClipartView {
    /** The selected sticker. */
    public static applicationstickerclipartclass activeInstance;

    public applicationstickerclipartclass(Activity activity, Bitmap bitmap) {
        super(activity, bitmap);
    }

    public void disableAll() {
        // Hides only this sticker's controls.
        hideControls();
    }

    @Override
    void onSelected() {
        activeInstance = this;
    }

    @Override
    void onRemoved() {
        // Deleting a different sticker leaves the current selection in place.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
