/*
 * Turns touches on an ImageView into an image matrix: one finger drags, two fingers scale around
 * their midpoint and rotate around the view's center, and a quick tap jumps the image to the tap
 * point. Each gesture starts from a copy of the matrix taken when the first or second finger goes
 * down. Every move recomputes from that copy, so changes do not pile up. The matrices and gesture
 * points are static, shared by every instance and reachable from other classes.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {

    ImageView imageView;
    long upTime ;
    long downTime ;
    public static Matrix currentMatrix = new Matrix();
    public static  Matrix startMatrix = new Matrix() ;

    static int modeNone = 0;
    static int modeDrag = 1;
    static int modeZoom = 2;
    /**
     * Starts as modeNone. A first finger down sets drag, a second finger more than 10 px away sets
     * zoom, and any finger going up sets none, which stops both gestures until the next down.
     */
    int mode = modeNone ;
    static PointF startPoint = new PointF();
    static PointF midPoint = new PointF();
    static float oldDist = 1f;
    /**
     * Non-null only from a second finger going down until any finger goes up. While in zoom mode,
     * rotation is applied only when it is set.
     */
    static float[] pointerCoords = null ;
    static float oldAngle = 0f;
    static float currentAngle = 0f;
    long lastClickStart = 0;
    long lastClickEnd = 0;
    int clickCount = 0;
    float downX;
    float downY;

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. For pointer 0 at
     * (100,100) and pointer 1 at (0,0) it is 45. Needs two pointers.
     */
    private float rotationAngle(MotionEvent event){

            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
        }

    private void computeMidpoint(PointF point, MotionEvent event){
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);

    }

    private void logEvent(MotionEvent event) {
        String[] names = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction(); int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        for ( int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append(( int) event.getX(i));
            sb.append("," ).append(( int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );

    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x*x + y*y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        imageView = (ImageView)v;

        logEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime= System.currentTimeMillis() ;
                startMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = modeDrag;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                pointerCoords = null ;
                // While the text and clipart control is visible, lifting a finger calls disableAll
                // instead of running the tap handling.
                if(applicationtextclipartclass.controlView != null && applicationtextclipartclass.controlView.getVisibility() == View.VISIBLE){

                    applicationtextclipartclass.disableAll();
                }else {
                        upTime= System.currentTimeMillis();
                        long diff = upTime - downTime;
                        // A press shorter than 300 ms counts as a tap. The matrix is reset,
                        // dropping any scale and rotation, and the image origin is moved an eighth
                        // of the screen width up and left of the touch. With a width of 1080 and a
                        // tap at (500,600), the origin goes to (365,465).
                        if (diff < 300) {
                            currentMatrix.reset() ;
                            currentMatrix.postTranslate(downX - (editactivity.screenWidth/8),downY - (editactivity.screenWidth/8));
                        }
                }mode = modeNone;
                break;



            case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // The 10 px floor keeps oldDist away from zero, since newDist is later divided
                    // by it.
                    if (oldDist > 10f) {
                        startMatrix.set(currentMatrix);
                        computeMidpoint(midPoint, event);
                        mode = modeZoom;
                    }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldAngle = rotationAngle(event);

                break;

            case MotionEvent.ACTION_MOVE:
                    if(mode == modeDrag) {
                        currentMatrix.set(startMatrix);
                        // Translates by the total offset since ACTION_DOWN, applied to
                        // startMatrix, not by the step since the last move.
                        currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if(mode == modeZoom ) {

                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            currentMatrix.set(startMatrix);
                            // Scale is relative to the spacing at pointer down; fingers going from
                            // 200 to 300 px apart give 1.5.
                            float scale = newDist / oldDist;
                            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            // get the current rotation angle of the line between the two fingers
                            currentAngle = rotationAngle(event);
                            // determine the angle to rotate the view
                            float deltaAngle = currentAngle - oldAngle;
                            // rotate the imageView to show the rotation
                            currentMatrix.postRotate(deltaAngle,(imageView.getMeasuredWidth()/2),(imageView.getMeasuredHeight()/2));
                        }



                   }
                   break;
            }

        imageView.setImageMatrix(currentMatrix);
        // Returning true keeps the view receiving the rest of the gesture, including the moves and
        // the final up.
        return true; // indicate event was handled
    }
}
