/*
 * Builds a bitmap view from the clipart layout, centred in its parent, that can be moved, scaled,
 * rotated and deleted. The image drags the whole view, the handle scales and rotates it, and the
 * delete control detaches it. Subclasses supply onSelected and onRemoved, which select() and the
 * delete control call, so each subclass can keep its own record of the current clipart. Each
 * ACTION_DOWN resets the drag and gesture state held in the fields.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyderex.editor.jummahmubarak.R;

/**
 * A bitmap placed on the editor's canvas layer, shared by the sticker and text cliparts. A new one
 * starts selected. Touching the bitmap selects it and shows its controls; dragging it moves it,
 * dragging the handle scales and rotates it about its centre, and the delete control removes it.
 */
public abstract class ClipartView extends RelativeLayout {
    final View controls;
    /**
     * Raw screen coordinates of the previous touch on the image. Screen coordinates are used
     * because the view itself moves under the finger.
     */
    private float lastRawX, lastRawY;
    /**
     * Distance, angle, scale and rotation captured on the handle's ACTION_DOWN. Every later move
     * is computed against these, not step by step.
     */
    private float startDistance, startAngle, startScale, startRotation;

    @SuppressLint("ClickableViewAccessibility")
    public ClipartView(Activity activity, Bitmap bitmap) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.clipart, this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        controls = findViewById(R.id.clipart_controls);
        ImageView image = findViewById(R.id.clipart_image);
        image.setImageBitmap(bitmap);
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Moves by the finger's change since the last event, which is why lastRawX/Y
                    // are stored on every action, ACTION_DOWN included.
                    setX(getX() + event.getRawX() - lastRawX);
                    setY(getY() + event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            }
        });
        findViewById(R.id.clipart_handle).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // The finger's offset from the clipart's centre in screen pixels: the parent's
                // screen position, plus this view's x, plus half its width. Scaling and rotation
                // keep the default centre pivot, so this centre stays put.
                float dx = event.getRawX() - (parent[0] + getX() + getWidth() / 2f);
                float dy = event.getRawY() - (parent[1] + getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            }
        });
        findViewById(R.id.clipart_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass is told before the view leaves its parent, so it can clear its
                // selection record.
                onRemoved();
                ((ViewGroup) getParent()).removeView(ClipartView.this);
            }
        });
        select();
    }

    /** Shows this clipart's controls and records it as the selected one. */
    void select() {
        controls.setVisibility(VISIBLE);
        onSelected();
    }

    void hideControls() {
        controls.setVisibility(GONE);
    }

    abstract void onSelected();

    abstract void onRemoved();
}
