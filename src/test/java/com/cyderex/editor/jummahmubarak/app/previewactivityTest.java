/*
 * Tests saving the editor's canvas, the preview screen and the saved album under Robolectric.
 * JPEGs are written into an album folder named after the app on external storage, and the preview
 * is opened with the file path in its previewimage extra. The tests check what each button starts,
 * deletes or shows, and read the rows a fake media store receives.
 */
package com.cyderex.editor.jummahmubarak.app;

import static com.cyderex.editor.jummahmubarak.app.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderex.editor.jummahmubarak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Saving, the preview and the album. */
@RunWith(RobolectricTestRunner.class)
public class previewactivityTest {

    /**
     * Returns the album folder named after the app under external storage, creating it if needed.
     */
    private static File album() {
        File album = new File(Environment.getExternalStorageDirectory(), context().getString(R.string.app_name));
        album.mkdirs();
        return album;
    }

    /**
     * Writes a 40 by 30 solid blue JPEG with the given name into the album.
     */
    private static File jpeg(String name) throws Exception {
        File file = new File(album(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            editactivityTest.solid(40, 30, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Opens the preview for file after the splash, passing its absolute path in the previewimage
     * extra.
     */
    private static previewactivity preview(File file) {
        TestSupport.afterSplash();
        Intent intent = new Intent(context(), previewactivity.class).putExtra("previewimage", file.getAbsolutePath());
        return Robolectric.buildActivity(previewactivity.class, intent).setup().get();
    }

    @Test
    public void saveWritesTheCanvasAndOpensThePreview() {
        final List<ContentValues> rows = new ArrayList<>();
        // A media store that, as for this app's target SDK, takes the file's path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new TestSupport.EmptyProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Records each inserted row and returns a URI whose id is the running row count.
                rows.add(values);
                return ContentUris.withAppendedId(uri, rows.size());
            }
        });
        editactivity editor = editactivityTest.open(0, editactivityTest.solid(60, 60, Color.RED));
        editor.findViewById(R.id.save).performClick();
        Intent opened = TestSupport.nextStarted();
        assertEquals(previewactivity.class.getName(), opened.getComponent().getClassName());
        File saved = new File(opened.getStringExtra("previewimage"));
        assertEquals(album().getAbsolutePath(), saved.getParent());
        // Saves are named Image- followed by digits, with the jpg extension.
        assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decodes only the size of the saved file, without its pixels, to compare with the layer.
        BitmapFactory.decodeFile(saved.getAbsolutePath(), bounds);
        View layer = editor.findViewById(R.id.hrelative1);
        // The saved image has the clipart layer's exact width and height, so the whole canvas is
        // captured.
        assertEquals(layer.getWidth(), bounds.outWidth);
        assertEquals(layer.getHeight(), bounds.outHeight);
        assertEquals(1, rows.size());
        // Exactly one media store row is inserted, and its DATA column is the saved path.
        assertEquals(saved.getAbsolutePath(), rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void previewDeletesOnlyWhenConfirmed() throws Exception {
        File file = jpeg("Image-1.jpg");
        // Clears the static list of album paths first, so the check that it is empty after
        // deleting depends on this test alone.
        mysavedalbum.imagePaths.clear();
        mysavedalbum.imagePaths.add(file.getAbsolutePath());
        previewactivity shown = preview(file);
        // The shown drawable is narrower than the 40 pixel file, so the preview decodes a smaller
        // copy.
        assertTrue(((ImageView) shown.findViewById(R.id.saved_image)).getDrawable().getIntrinsicWidth() < 40);
        assertTrue(TestSupport.onScreen(shown.findViewById(R.id.saved_image)));
        shown.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("delete selected item?", ((TextView) ask.findViewById(R.id.txt_title)).getText().toString());
        // Cancel keeps the file; only the exit button deletes it, and that also removes its path
        // and closes the preview.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertTrue(file.exists());
        shown.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(file.exists());
        assertTrue(mysavedalbum.imagePaths.isEmpty());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void previewSharesThroughTheProviderAndGoesHome() throws Exception {
        // Resets the file provider state before the share builds its content URI.
        TestSupport.resetFileProvider();
        File file = jpeg("Image-2.jpg");
        previewactivity shown = preview(file);
        shown.findViewById(R.id.share).performClick();
        Intent chooser = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyderex.editor.jummahmubarak.provider", stream.getAuthority());
        // The shared stream goes through the provider's authority, and its path ends in the file's
        // name rather than exposing the full file path.
        assertTrue(stream.getPath().endsWith("/Image-2.jpg"));
        shown.findViewById(R.id.home).performClick();
        assertEquals(firstpage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShareSaysNoInternet() throws Exception {
        TestSupport.goOffline();
        previewactivity shown = preview(jpeg("Image-3.jpg"));
        shown.findViewById(R.id.share).performClick();
        // Offline, sharing starts nothing and shows the no internet dialog instead.
        assertEquals(null, TestSupport.nextStarted());
        assertEquals("OOPS,No Internet", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void albumListsTheJpegsAndOpensOne() throws Exception {
        File first = jpeg("Image-4.jpg");
        // A non-JPEG file in the album must not appear in the list.
        new File(album(), "notes.txt").createNewFile();
        // The album reads these static screen sizes to size its cells, which then come out 900
        // wide and 480 high.
        firstpage.screenWidth = 1080;
        firstpage.screenHeight = 1920;
        TestSupport.afterSplash();
        mysavedalbum shown = Robolectric.buildActivity(mysavedalbum.class).setup().get();
        RecyclerView list = shown.findViewById(R.id.card_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, shown.findViewById(R.id.image).getVisibility());
        View cell = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivPic);
        assertTrue(TestSupport.onScreen(cell));
        assertEquals(900, cell.getLayoutParams().width);
        assertEquals(480, cell.getLayoutParams().height);
        // Tapping the cell opens the preview with that file's path.
        TestSupport.tap(list, 0);
        assertEquals(first.getAbsolutePath(), TestSupport.nextStarted().getStringExtra("previewimage"));
    }

    @Test
    public void emptyAlbumShowsTheEmptyView() {
        // Creates the album folder without any images, so the album shows its empty view and hides
        // the list.
        album();
        mysavedalbum shown = Robolectric.buildActivity(mysavedalbum.class).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.card_recycler).getVisibility());
    }
}
