/*
 * Fills a RecyclerView with round color swatches from an array of color strings, sizing each item
 * from dimensions given at construction. Position 0 shows a picker icon instead of a color. The
 * item whose position equals the shared AppData.selectedPosition gets a distinct border, and that
 * value is read again on every bind.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyderex.editor.jummahmubarak.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    String[] colors;
    Context context;
    int baseWidth, baseHeight;

    public ColorAdapter(Context context, String[] colorCodes, int width,
                        int height) {
        this.colors = colorCodes;
        this.context = context;
        this.baseWidth = width;
        this.baseHeight = height;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        Button colorButton;
        RelativeLayout background;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorButton = itemView.findViewById(R.id.circleImg);
            background = itemView
                    .findViewById(R.id.img_backg);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {

        // Sizes are integer divisions of the construction values: a baseWidth of 1080 gives a
        // 77-pixel square button. The border frame uses baseHeight instead, so a height of 1920
        // gives a 137-pixel frame.
        holder.colorButton.getLayoutParams().width = baseWidth / 14;
        holder.colorButton.getLayoutParams().height = baseWidth / 14;

        holder.background.getLayoutParams().width = baseHeight / 14;
        holder.background.getLayoutParams().height = baseHeight / 14;


        // The highlight only moves when an item is rebound, because selectedPosition is read
        // nowhere else in the adapter.
        if (position == AppData.selectedPosition) {
            holder.background.setBackgroundResource(R.drawable.border1);
        } else {
            holder.background.setBackgroundResource(R.drawable.border3);
        }

        // colors[0] is never parsed, so the first entry need not be a valid color string.
        if (position == 0) {
            holder.colorButton.setBackgroundResource(R.drawable.colorpicker);
        } else {
            holder.colorButton.setBackgroundResource(R.drawable.colorcircle);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read;
            // MULTIPLY tints the circle drawable with the color.
            holder.colorButton.getBackground().setColorFilter(
                    Color.parseColor(colors[position]), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.circleimageview, parent, false);
        return new ColorViewHolder(itemView);
    }
}
