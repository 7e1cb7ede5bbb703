// Stand-in for the photo-filter library (com.zomato.photofilters, not served by the registries):
// one effect thumbnail; it starts with a filter that leaves the image as it is.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
