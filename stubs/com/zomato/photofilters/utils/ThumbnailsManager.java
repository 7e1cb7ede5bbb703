// Stand-in for the photo-filter library (com.zomato.photofilters, not served by the registries):
// collects thumbnails and renders each with its own filter.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumb) {
        thumbs.add(thumb);
    }

    /**
     * Applies each thumbnail's filter to a copy of its image and returns the thumbnails.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : thumbs) {
            thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            processed.add(thumb);
        }
        return processed;
    }
}
