/*
 * Shows AppData.freeApps in a vertical list. Each row holds the app's name and its icon, which
 * Glide loads from getImgUrl, and a tap on a row opens getAppUrl in a viewing activity. The
 * adapter and the tap handler both read the static list directly, so rows and click positions
 * match only while that list is unchanged. An empty list shows nothing.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyderex.editor.jummahmubarak.R;

/**
 * Lists the free apps of the feed that firstpage fetched; a tap opens the app's link.
 */
public class freeappspromotion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeapps);
        RecyclerView recyclerView = findViewById(R.id.freeapps_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FreeAppsAdapter());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position from RecyclerItemClickListener indexes the same list the adapter
                // draws from. The link is parsed as a Uri and handed to whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.freeApps.get(position).getAppUrl())));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    class FreeAppsAdapter extends RecyclerView.Adapter<FreeAppsAdapter.AppViewHolder> {

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.freeappitem, parent, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            AppInfo app = AppData.freeApps.get(position);
            holder.name.setText(app.getAppName());
            // The app icon stands in while the image loads and when it cannot be fetched.
            Glide.with(freeappspromotion.this).load(app.getImgUrl()).placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.icon);
        }

        @Override
        public int getItemCount() {
            // Read on every call, so the count reflects the list as it is now.
            return AppData.freeApps.size();
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;

            AppViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.app_icon);
                name = itemView.findViewById(R.id.app_name);
            }
        }
    }
}
