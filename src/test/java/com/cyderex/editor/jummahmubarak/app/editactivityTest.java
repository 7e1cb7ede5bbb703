/*
 * Drives the photo editor screen under Robolectric and checks what its tools do to the views. The
 * static helpers build solid bitmaps, write them to external storage, and open the editor after
 * seeding the static state it reads on start. Each test then clicks or touches real views and
 * reads the outcome back from the frame image, the photo image and the clipart layer. The helpers
 * solid and open are also called from previewactivityTest, so changing them affects both classes.
 */
package com.cyderex.editor.jummahmubarak.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyderex.editor.jummahmubarak.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The editor and its tools. */
@RunWith(RobolectricTestRunner.class)
public class editactivityTest {
    /**
     * A fresh 60 by 60 bitmap filled with one colour, rebuilt before each test, so a filter's
     * effect on any pixel can be predicted from that single colour.
     */
    private Bitmap photo;

    /**
     * Returns a width by height ARGB_8888 bitmap with every pixel set to color; callers use it for
     * predictable pixel checks.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes bitmap as a PNG under name at the root of external storage. */
    static File png(String name, Bitmap bitmap) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android ignores the quality argument for PNG because the format is lossless, so
            // pixels read back match the source exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Sets the frame index and the photo in static fields and then creates the activity, so they
     * must be set before setup runs. The shared touch matrix is reset because it is static and
     * would otherwise carry a drag from an earlier test into this one.
     */
    static editactivity open(int frame, Bitmap photo) {
        AppData.selectedFrame = frame;
        FrameChooserFragment.pendingBitmap = photo;
        ImageTouchListener.currentMatrix.reset();
        return Robolectric.buildActivity(editactivity.class).setup().get();
    }

    /**
     * Reads the bitmap an ImageView holds, assuming its drawable is a BitmapDrawable; any other
     * drawable type fails the cast.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int frameShown(editactivity editor) {
        // Returns the drawable resource id the frame ImageView was loaded from, so a test can
        // compare it against an R.drawable constant.
        return shadowOf(((ImageView) editor.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The layout that holds the added text and sticker cliparts as its children.
     */
    private static RelativeLayout layer(editactivity editor) {
        return editor.findViewById(R.id.hrelative1);
    }

    @Before
    public void setUp() {
        photo = solid(60, 60, Color.rgb(200, 100, 50));
    }

    @Test
    public void opensWithTheChosenFrameOverThePhoto() {
        editactivity editor = open(6, photo);
        // Frame indexes start at zero, so index 6 gives the seventh frame, jumma7.
        assertEquals(R.drawable.jumma7, frameShown(editor));
        // The same photo object is expected, not a copy, so the editor shows the pending bitmap as
        // given.
        assertSame(photo, shown(editor.findViewById(R.id.imageView1)));
    }

    @Test
    public void framesListSwapsTheFrame() {
        editactivity editor = open(0, photo);
        editor.findViewById(R.id.frames).performClick();
        RecyclerView frames = editor.findViewById(R.id.Listview);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(15, frames.getAdapter().getItemCount());
        // Position 2 is the third frame, which matches jumma3; choosing a frame also hides the
        // list again.
        TestSupport.tap(frames, 2);
        assertEquals(R.drawable.jumma3, frameShown(editor));
        assertEquals(View.GONE, frames.getVisibility());
    }

    @Test
    public void effectsFilterThePhotoAndOriginalRestoresIt() throws Exception {
        final editactivity editor = open(0, photo);
        editor.findViewById(R.id.effects).performClick();
        final RecyclerView effects = editor.findViewById(R.id.Listview2);
        // The effects list fills asynchronously, so the test polls for up to ten seconds until all
        // six entries are present.
        TestSupport.waitFor(10000, () -> effects.getAdapter().getItemCount() == 6);
        assertEquals(6, effects.getAdapter().getItemCount());
        // Lays out the list first, so the item views at positions 0 and 1 exist before they are
        // looked up.
        TestSupport.layout(effects);
        View original = effects.getLayoutManager().findViewByPosition(0);
        View mono = effects.getLayoutManager().findViewByPosition(1);
        assertEquals("Original", ((TextView) original.findViewById(R.id.filter_name)).getText().toString());
        assertEquals("Mono", ((TextView) mono.findViewById(R.id.filter_name)).getText().toString());
        ImageView main = editor.findViewById(R.id.imageView1);
        mono.performClick();
        // Expected grey from the weighted sum of the photo's channels: 0.3 times 200 plus 0.59
        // times 100 plus 0.11 times 50 gives 124.5, which rounds to 125.
        int gray = Math.round(0.3f * 200 + 0.59f * 100 + 0.11f * 50);
        assertEquals(Color.rgb(gray, gray, gray), shown(main).getPixel(10, 10));
        original.performClick();
        // Choosing Original brings back the photo's own pixel, so the mono filter did not
        // overwrite the source bitmap.
        assertEquals(photo.getPixel(10, 10), shown(main).getPixel(10, 10));
    }

    @Test
    public void textPanelPutsOneTextClipartInItsChosenColour() {
        editactivity editor = open(0, photo);
        editor.findViewById(R.id.text).performClick();
        View panel = editor.findViewById(R.id.newtext);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView colours = editor.findViewById(R.id.colorrecyclerview);
        TextView preview = editor.findViewById(R.id.colortext);
        TestSupport.tap(colours, 3);
        View colour = colours.getLayoutManager().findViewByPosition(3);
        // After it is tapped, the chosen colour cell draws its inner circle narrower than the cell
        // itself.
        assertTrue(colour.findViewById(R.id.circleImg).getLayoutParams().width < colour.getLayoutParams().width);
        assertEquals(Color.parseColor("#489ebf"), preview.getCurrentTextColor());
        // Position 0 opens the colour picker dialog instead of applying a fixed colour.
        TestSupport.tap(colours, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ((SeekBar) picker.findViewById(R.id.picker_red)).setProgress(10);
        ((SeekBar) picker.findViewById(R.id.picker_green)).setProgress(20);
        ((SeekBar) picker.findViewById(R.id.picker_blue)).setProgress(30);
        // Confirming the picker applies the channels set on the three seek bars, here 10, 20 and
        // 30.
        picker.findViewById(R.id.picker_ok).performClick();
        assertEquals(Color.rgb(10, 20, 30), preview.getCurrentTextColor());
        ColorAdapter adapter = (ColorAdapter) colours.getAdapter();
        // Binds one holder first to position 0 and then to position 3, as happens when a holder is
        // recycled, and checks that it still ends with a GradientDrawable background.
        ColorAdapter.ColorViewHolder recycled = adapter.onCreateViewHolder(colours, 0);
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 3);
        assertTrue(recycled.colorButton.getBackground() instanceof GradientDrawable);

        RecyclerView fonts = editor.findViewById(R.id.spinner1);
        assertEquals(19, fonts.getAdapter().getItemCount());
        // Position 18 is the last of the 19 fonts, which the editor keeps in its font19 field.
        TestSupport.tap(fonts, 18);
        assertSame(editor.font19, preview.getTypeface());
        ((RadioButton) editor.findViewById(R.id.bold)).setChecked(true);
        assertEquals(Typeface.BOLD, preview.getTypeface().getStyle());

        ((EditText) editor.findViewById(R.id.name)).setText("Jummah");
        assertEquals("Jummah", preview.getText().toString());
        editor.findViewById(R.id.ok).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // One Ok with text entered adds exactly one text clipart to the layer.
        assertEquals(1, count(layer(editor), applicationtextclipartclass.class));
        ((EditText) editor.findViewById(R.id.name)).setText("");
        // Ok with an empty name adds no second clipart, and the editor's textContent then holds
        // Hello.
        editor.findViewById(R.id.ok).performClick();
        assertEquals(1, count(layer(editor), applicationtextclipartclass.class));
        assertEquals("Hello", editor.textContent);

        editor.findViewById(R.id.text).performClick();
        // Cancel closes the panel without adding anything.
        editor.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Counts the direct children of the layer that are instances of type; nested views are not
     * visited.
     */
    private static int count(RelativeLayout layer, Class<?> type) {
        int n = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            n += type.isInstance(layer.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void stickersAreAddedDeselectedByTheCanvasAndDeleted() {
        // No photo is needed because stickers are added to the clipart layer, not to the photo.
        editactivity editor = open(0, null);
        editor.findViewById(R.id.sticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.Listview3);
        assertEquals(40, stickers.getAdapter().getItemCount());
        TestSupport.tap(stickers, 0);
        // Each tap adds one sticker, so two taps give two stickers, and the newest one is the
        // layer's last child.
        TestSupport.tap(stickers, 1);
        assertEquals(2, count(layer(editor), applicationstickerclipartclass.class));
        applicationstickerclipartclass sticker = (applicationstickerclipartclass) layer(editor).getChildAt(layer(editor).getChildCount() - 1);
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.clipart_controls).getVisibility());
        TestSupport.layout(sticker);
        float x = sticker.getX();
        // Dragging the sticker image from x 10 to x 40 moves the sticker 30 pixels to the right.
        drag(sticker.findViewById(R.id.clipart_image), 10, 10, 40, 10);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        int[] origin = new int[2];
        layer(editor).getLocationOnScreen(origin);
        // The sticker's centre in screen coordinates, taken from the layer's screen origin plus
        // the sticker's position and half its size; the handle drag is measured around this point.
        float centreX = origin[0] + sticker.getX() + sticker.getWidth() / 2f;
        float centreY = origin[1] + sticker.getY() + sticker.getHeight() / 2f;
        // The handle moves from 20 pixels right of the centre to 40 pixels below it, so the
        // distance doubles to give scale 2 and the angle turns from 0 to 90 degrees.
        drag(sticker.findViewById(R.id.clipart_handle), centreX + 20, centreY, centreX, centreY + 40);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // A touch on the bare layer hides the controls of the selected sticker.
        TestSupport.touch(layer(editor), 1, 1);
        assertEquals(View.GONE, sticker.findViewById(R.id.clipart_controls).getVisibility());
        sticker.findViewById(R.id.clipart_delete).performClick();
        assertEquals(1, count(layer(editor), applicationstickerclipartclass.class));
    }

    /**
     * Sends a press, one move and a release to view, all with time 0, so the gesture is a single
     * straight step from start to end.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dragMovesThePhoto() {
        editactivity editor = open(0, photo);
        ImageView main = editor.findViewById(R.id.imageView1);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 90, 0));
        // Moves the clock on by half a second between the move and the release.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 90, 0));
        float[] values = new float[9];
        main.getImageMatrix().getValues(values);
        // Values 2 and 5 of the image matrix are the x and y translation; a drag from 50,50 to
        // 80,90 gives 30 and 40.
        assertEquals(30f, values[2], 0.01f);
        assertEquals(40f, values[5], 0.01f);
    }

    @Test
    public void galleryReplacesThePhotoInPlace() throws Exception {
        final File picked = png("gallery.png", solid(90, 90, Color.GREEN));
        // Registers a provider for the media.test authority whose query returns one row with the
        // DATA column set to the PNG's path, so the picked content URI resolves to that file.
        ShadowContentResolver.registerProviderInternal("media.test", new TestSupport.EmptyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picked.getAbsolutePath()});
                return cursor;
            }
        });
        editactivity editor = open(0, photo);
        editor.findViewById(R.id.gallery).performClick();
        // The gallery button opens a dialog, and its OpenGallery button starts the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.OpenGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivers a successful pick result whose data is a URI under the registered media.test
        // provider.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
        Bitmap replaced = shown(editor.findViewById(R.id.imageView1));
        // A new bitmap replaces the photo in the same view, and it carries the gallery image's
        // green.
        assertNotSame(photo, replaced);
        assertEquals(Color.GREEN, replaced.getPixel(0, 0));
    }

    @Test
    public void cameraPhotoIsReadSampledFromFrameJpgAfterTheProcessWasKilled() throws Exception {
        File frameJpg = png("frame.jpg", solid(90, 90, Color.GREEN));
        editactivity editor = open(0, photo);
        // Clearing the captured file reproduces a restart in which the camera's target file is no
        // longer known, so the editor falls back to reading frame.jpg.
        FrameChooserFragment.capturedFile = null;
        // Request code 12 is the camera result, and it is delivered here with no data intent.
        editor.onActivityResult(12, Activity.RESULT_OK, null);
        Bitmap replaced = shown(editor.findViewById(R.id.imageView1));
        // The width below 90 shows the image was decoded with sampling rather than at full size,
        // and the file is gone afterwards.
        assertTrue(replaced.getWidth() < 90);
        assertEquals(Color.GREEN, replaced.getPixel(0, 0));
        assertFalse(frameJpg.exists());
    }

    @Test
    public void backAsksBeforeExitingAndOfflineStoreButtonsSayNoInternet() {
        TestSupport.goOffline();
        editactivity editor = open(0, photo);
        // Offline, both store buttons show the no internet dialog, which each pass dismisses
        // before the next click.
        for (int id : new int[]{R.id.rating, R.id.moreapps}) {
            editor.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("OOPS,No Internet", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
            dialog.findViewById(R.id.btn_exit).performClick();
        }
        editor.onBackPressed();
        // Back alone does not finish the editor; it only shows the exit question until its exit
        // button is pressed.
        assertFalse(editor.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(R.id.txt_title)).getText().toString());
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(editor.isFinishing());
    }
}
