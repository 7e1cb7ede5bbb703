/*
 * Decodes the image behind CropSource.imageUri, shows it fitted in an image view, and lays a
 * draggable square over it. The square's position is kept in image pixels, not screen pixels.
 * scale() converts between the two, and placeSquare() redraws the overlay from the stored
 * position, so each drag updates the stored values first and then redraws. On Done the same stored
 * values cut the bitmap.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyderex.editor.jummahmubarak.R;

import java.io.InputStream;

/**
 * Shows the image at CropSource.imageUri under a square the user drags to choose the area. Done
 * crops that square out of the image, hands it to the editor as FrameChooserFragment.pendingBitmap
 * and opens editactivity.
 */
public class imagecropperactivity extends AppCompatActivity {
    Bitmap sourceBitmap;
    ImageView imageView;
    View cropSquare;
    /** The square, in the image's own pixels. */
    float squareLeft, squareTop;
    int squareSide;
    /**
     * Raw screen coordinates of the last touch on the square. They are stored on every action, so
     * the first move is measured from the press.
     */
    float lastRawX, lastRawY;

    /** The displayed size of one image pixel (the image is fitted to the view, centred). */
    private float scale() {
        // The fit-centre scale is the smaller of the two axis ratios. Example: a 200 by 100 image
        // in a 400 by 400 view gives min(2, 4) = 2, so the image shows as 400 by 200.
        return Math.min(imageView.getWidth() / (float) sourceBitmap.getWidth(),
                imageView.getHeight() / (float) sourceBitmap.getHeight());
    }

    private void placeSquare() {
        float scale = scale();
        cropSquare.getLayoutParams().width = Math.round(squareSide * scale);
        cropSquare.getLayoutParams().height = Math.round(squareSide * scale);
        // The offset centres the scaled image in the view. In the example above, x starts at 0 and
        // y at (400 - 200) / 2 = 100, and then the square's scaled image position is added.
        cropSquare.setX((imageView.getWidth() - sourceBitmap.getWidth() * scale) / 2 + squareLeft * scale);
        cropSquare.setY((imageView.getHeight() - sourceBitmap.getHeight() * scale) / 2 + squareTop * scale);
        cropSquare.requestLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropper);
        imageView = findViewById(R.id.crop_image);
        cropSquare = findViewById(R.id.crop_square);
        try {
            InputStream in = getContentResolver().openInputStream(CropSource.imageUri);
            sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unreadable or missing image leaves nothing to crop, so the activity closes at once.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        imageView.setImageBitmap(sourceBitmap);
        // The square starts as large as possible and centred. Example: a 200 by 100 image gives a
        // side of 100, a left of 50 and a top of 0.
        squareSide = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        squareLeft = (sourceBitmap.getWidth() - squareSide) / 2;
        squareTop = (sourceBitmap.getHeight() - squareSide) / 2;
        // Posted so that it runs after layout, when the image view has the width and height that
        // scale() needs.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                placeSquare();
            }
        });
        cropSquare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float scale = scale();
                    // Finger movement is divided by scale to get image pixels, then clamped so the
                    // square stays inside the image. Example: a 995 px move at scale 1 from a left
                    // of 50 is clamped to 200 - 100 = 100.
                    squareLeft = Math.max(0, Math.min(sourceBitmap.getWidth() - squareSide,
                            squareLeft + (event.getRawX() - lastRawX) / scale));
                    squareTop = Math.max(0, Math.min(sourceBitmap.getHeight() - squareSide,
                            squareTop + (event.getRawY() - lastRawY) / scale));
                    placeSquare();
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rounding the float position gives whole pixels; the clamps in the touch handler
                // keep the region inside the source bitmap.
                FrameChooserFragment.pendingBitmap = Bitmap.createBitmap(sourceBitmap,
                        Math.round(squareLeft), Math.round(squareTop), squareSide, squareSide);
                startActivity(new Intent(imagecropperactivity.this, editactivity.class));
                finish();
            }
        });
    }
}
