/*
 * Binds each ThumbnailItem of the given list to a row that shows its bitmap and filter name, and
 * forwards a tap on the row to the Listener with that item's Filter. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderex.editor.jummahmubarak.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * The editor's effect thumbnails: each shows its image and name, and a tap reports its filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public interface Listener {
        void onFilterSelected(Filter filter);
    }

    Context context;
    List<ThumbnailItem> thumbs;
    Listener listener;

    public FilterAdapter(Context context, List<ThumbnailItem> thumbs, Listener listener) {
        this.context = context;
        this.thumbs = thumbs;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.filteritem, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Captured as final so the click reports the item bound at this position. A recycled
        // holder gets a new click listener on each bind, which replaces the old one.
        final ThumbnailItem thumb = thumbs.get(position);
        holder.thumbnail.setImageBitmap(thumb.image);
        holder.name.setText(thumb.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(thumb.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return thumbs.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.filter_thumb);
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
