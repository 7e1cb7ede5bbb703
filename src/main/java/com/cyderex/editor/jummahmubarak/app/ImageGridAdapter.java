/*
 * Binds a list of image path strings to a RecyclerView. onCreateViewHolder inflates one item
 * layout holding an ImageView. onBindViewHolder sizes that view from the screen dimensions given
 * to the constructor, then has Glide load the path at that position. The launcher icon shows while
 * the image loads or if loading fails.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyderex.editor.jummahmubarak.R;

import java.util.ArrayList;
import java.util.Random;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>{
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivPic);
        }


    }

    /**
     * Screen height comes before width here, and they are stored as containerHeight and
     * containerWidth.
     */
    public ImageGridAdapter(Context context,ArrayList<String> imgPaths, int screenHeight, int screenWidth) {
        this.paths = imgPaths;
        this.context=context;
        this.containerWidth=screenWidth;
        this.containerHeight=screenHeight;

    }


    ArrayList<String> paths;
    Context context;
    int containerWidth,containerHeight;
    private final Random random = new Random();
    private static final SparseArray<Double> sizeCache = new SparseArray<>();
    @Override
    public int getItemCount() {
        // The count follows the list held in paths, so each position passed to onBindViewHolder
        // indexes into it.
        return paths.size();
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Every item gets the same size: on a 1080x1920 screen the height is 1920/4 = 480 px and
        // the width is 1080 - 1080/6 = 900 px.
        holder.thumbnail.getLayoutParams().height = containerHeight/4 ;
        holder.thumbnail.getLayoutParams().width = containerWidth - (containerWidth/6) ;
        Glide.with(context).load(paths.get(position)).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.thumbnail);
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflatemypic, viewGroup, false);
        return new ImageViewHolder(itemView);
    }

}
