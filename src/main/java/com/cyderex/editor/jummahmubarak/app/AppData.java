package com.cyderex.editor.jummahmubarak.app;

import java.util.ArrayList;

/**
 * The app's shared static state.
 */
public class AppData {
    /** The frame tapped in FrameChooserFragment, read by the editor. */
    public static int selectedFrame;
    /** The selected colour in the editor's colour list. */
    public static int selectedPosition;
    /** The free-apps feed, filled by firstpage and shown by freeappspromotion. */
    public static ArrayList<AppInfo> freeApps = new ArrayList<AppInfo>();
    /** Package names of the installed apps, left out of the feed. */
    public static ArrayList<String> installedPackages = new ArrayList<String>();
}
