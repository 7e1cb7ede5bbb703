/*
 * Drives the frame chooser through Robolectric. Tapping a frame card opens the camera / gallery
 * dialog, each source leads to the cropper with CropSource.imageUri set, and the cropper passes
 * its square on to the editor. Each test first runs the splash so the app state matches a real
 * launch. The camera tests depend on the capture going to frame.jpg in external storage.
 */
package com.cyderex.editor.jummahmubarak.app;

import static com.cyderex.editor.jummahmubarak.app.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyderex.editor.jummahmubarak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Choosing a frame, the camera / gallery dialog and the cropper. */
@RunWith(RobolectricTestRunner.class)
public class chooseframespageTest {

    private chooseframespage open() {
        // The splash's ad timer is cancelled first so that it does not fire while the chooser is
        // tested.
        TestSupport.afterSplash();
        return Robolectric.buildActivity(chooseframespage.class).setup().get();
    }

    /**
     * Checks the card list before tapping, so every caller also verifies the frame count and the
     * card width; it returns the dialog that the tap opened.
     */
    private Dialog tapFrame(chooseframespage chooser, int frame) {
        RecyclerView cards = chooser.findViewById(R.id.card_recycler);
        assertEquals(15, cards.getAdapter().getItemCount());
        int width = chooser.getResources().getDisplayMetrics().widthPixels;
        View card = cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivPic);
        assertTrue(TestSupport.onScreen(card));
        // Cards are five sixths of the screen width: a screen 1080 px wide gives 1080 - 180 = 900
        // px.
        assertEquals(width - width / 6, card.getLayoutParams().width);
        TestSupport.tap(cards, frame);
        // The chooser records the tapped position as the frame the editor will use.
        assertEquals(frame, AppData.selectedFrame);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void galleryPickGoesToTheCropper() {
        chooseframespage chooser = open();
        Dialog dialog = tapFrame(chooser, 4);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.OpenGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked image comes back as the result's data, which becomes the cropper's source.
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, CropSource.imageUri);
        assertEquals(imagecropperactivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cameraWritesFrameJpgThroughTheProviderAndGoesToTheCropper() throws Exception {
        // Cleared so that the provider maps to this test's external storage and not to one cached
        // by an earlier test.
        TestSupport.resetFileProvider();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for the capture intent, so that a camera app is found on the
        // device.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chooseframespage chooser = open();
        tapFrame(chooser, 0).findViewById(R.id.OpenCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The photo is written through the app's FileProvider, whose content Uri names frame.jpg.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.cyderex.editor.jummahmubarak.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/frame.jpg"));
        // The camera returns no data, so the app must fall back to the file it asked for.
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "frame.jpg")), CropSource.imageUri);
        assertEquals(imagecropperactivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void framesAreListedOnceWhenTheViewIsMadeAgain() {
        chooseframespage chooser = open();
        Fragment frames = chooser.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching rebuilds the fragment's view. tapFrame then checks that the
        // list still holds 15 frames, not 30, and tapping 14 reaches the last one.
        chooser.getSupportFragmentManager().beginTransaction().detach(frames).commitNow();
        chooser.getSupportFragmentManager().beginTransaction().attach(frames).commitNow();
        TestSupport.layout(chooser.findViewById(R.id.pager));
        tapFrame(chooser, 14);
    }

    @Test
    public void cameraResultAfterTheProcessWasKilledStillReadsFrameJpg() {
        chooseframespage chooser = open();
        // A null capturedFile is what the fragment would hold after its process restarted. With
        // request code 121, the asserts show the fragment still reads frame.jpg.
        FrameChooserFragment.capturedFile = null;
        chooser.getSupportFragmentManager().getFragments().get(0).onActivityResult(121, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "frame.jpg")), CropSource.imageUri);
        assertEquals(imagecropperactivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheDialog() {
        Dialog dialog = tapFrame(open(), 14);
        dialog.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cropperHandsTheChosenSquareToTheEditor() throws Exception {
        // The left half is red and the right half blue, so the cropped colours show which part was
        // chosen.
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                image.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
            }
        }
        CropSource.imageUri = Uri.fromFile(editactivityTest.png("picked.png", image));
        imagecropperactivity cropper = Robolectric.buildActivity(imagecropperactivity.class).setup().get();
        // Runs the posted placement so that the square has its size.
        shadowOf(Looper.getMainLooper()).idle();
        View square = cropper.findViewById(R.id.crop_square);
        assertEquals(square.getWidth(), square.getHeight());
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Dragging far to the right clamps the square at the right edge. Its side is 100 and its
        // left moves from 50 to 100, so the crop is the blue half.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000, 5, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 5, 0));
        cropper.findViewById(R.id.crop_done).performClick();
        Bitmap cropped = FrameChooserFragment.pendingBitmap;
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(99, 99));
        assertEquals(editactivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The cropper closes after it hands over the bitmap.
        assertTrue(cropper.isFinishing());
    }
}
