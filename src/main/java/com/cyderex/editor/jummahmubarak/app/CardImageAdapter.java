/*
 * Binds a list of image sources to card rows in a RecyclerView, loading each with Glide into the
 * card's image view and sizing that view from the width and height given to the constructor.
 * onCreateViewHolder inflates the card layout, the holder caches its image and card views, and
 * onBindViewHolder reuses them for each position.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyderex.editor.jummahmubarak.R;

import java.util.List;

public class CardImageAdapter extends RecyclerView.Adapter<CardImageAdapter.CardViewHolder> {
    private Context context;
    List<Object> items ;
    int itemWidth;
    int itemHeight;
    NetworkChecker connectionChecker;
    /**
     * Checked once in the constructor, so it keeps the connection state from when the adapter was
     * made.
     */
    Boolean isOnline;

    public CardImageAdapter(Context mContext, List<Object> frames, int maxWidth, int maxHeight){

        this.context=mContext;
        this.items = frames;
        this.itemHeight = maxHeight;
        this.itemWidth = maxWidth;
        this.connectionChecker = new NetworkChecker(context);
        this.isOnline =connectionChecker.isConnectingToInternet();

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int i) {
        // The height derives from itemHeight and the width from itemWidth. For example, 1920 x 1080
        // gives a height of 768 and a width of 1080 - 180 = 900.
        holder.imageView.getLayoutParams().height = (int) (itemHeight/2.5);
        holder.imageView.getLayoutParams().width = itemWidth-(itemWidth/6);

        // The list holds Objects so Glide can take drawable resource ids or other sources; the
        // icon drawable shows while loading and in place of any item that fails to load.
        Glide.with(context).load(items.get(i)).placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.imageView);

    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, final int i) {
        // Passing false leaves the row unattached, since the RecyclerView adds it itself when it
        // lays it out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclercard, parent,false);
        // Return a new holder instance
        return new CardViewHolder(view);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivPic);
            cardView = itemView.findViewById(R.id.card_view);

        }
    }
}
