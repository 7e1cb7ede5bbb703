/*
 * Feeds touches over an item into a GestureDetector while it watches the RecyclerView's events. A
 * completed tap becomes onClick and a held press becomes onLongClick, for the child under the
 * finger.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView item as onClick, and a long press as onLongClick, with the
 * item's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the lifting of a tap, which makes the detector report true
                // in onInterceptTouchEvent and so fires onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looked up at the press point, so a press that lands between items gives no
                // callback.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space never reach the detector. The position comes from
        // getChildAdapterPosition, which can be NO_POSITION for a child that is not yet bound.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Never intercepting leaves scrolling and the items' own touch handling to the
        // RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
