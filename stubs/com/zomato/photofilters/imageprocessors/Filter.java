// Stand-in for the photo-filter library (com.zomato.photofilters, not served by the registries):
// a named colour matrix applied to a bitmap's pixels; with no matrix the image stays as it is.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Filter {
    private String name;
    private float[] colorMatrix;

    public Filter() {
    }

    /**
     * matrix is a 4 x 5 colour matrix, row by row for red, green, blue and alpha.
     */
    public Filter(String name, float[] matrix) {
        this.name = name;
        this.colorMatrix = matrix;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the pixels of the given mutable bitmap and returns it.
     */
    public Bitmap processFilter(Bitmap image) {
        if (colorMatrix == null || image == null) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = colorMatrix;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p), a = Color.alpha(p);
            pixels[i] = Color.argb(clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
                    clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
