/*
 * Loads each DummyData's drawable into a thumbnail through Glide and sizes the image view from the
 * screen height passed in. The list is read by reference, so its count and order decide the rows.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyderex.editor.jummahmubarak.R;

import java.util.ArrayList;

/**
 * The editor's horizontal list of frame thumbnails, each a square a tenth of the screen height.
 * The second and last constructor arguments are not used.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    Context context;
    ArrayList<DummyData> frames;
    int screenHeight, screenWidth;

    public FrameAdapter(Context context, Object unused, ArrayList<DummyData> frames, int screenHeight, int screenWidth, boolean unusedFlag) {
        this.context = context;
        this.frames = frames;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.frameitem, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // The size is set on every bind, before loading, so Glide fits the image to it. Example: a
        // screen height of 1920 px gives thumbnails of 192 by 192 px; screenWidth plays no part.
        holder.imageView.getLayoutParams().width = screenHeight / 10;
        holder.imageView.getLayoutParams().height = screenHeight / 10;
        // The app icon is shown while the drawable loads and if loading fails.
        Glide.with(context).load(frames.get(position).drawableId).placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.frame_thumb);
        }
    }
}
