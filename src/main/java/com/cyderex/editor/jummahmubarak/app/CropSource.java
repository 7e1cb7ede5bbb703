package com.cyderex.editor.jummahmubarak.app;

import android.net.Uri;

/**
 * Hands the picked or captured image to imagecropperactivity.
 */
public class CropSource {
    public static Uri imageUri;
}
