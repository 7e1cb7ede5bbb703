/*
 * Lists the .jpg files saved in a folder named after the app in external storage, showing them in
 * a one-column grid, or an empty view when there are none, and opens previewactivity for a tapped
 * image. The list, adapter, views and selection are static, so update can add or remove a path and
 * refresh the screen without an instance. initialization builds the whole screen from onCreate,
 * including a banner ad when online.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyderex.editor.jummahmubarak.R;

import java.io.File;
import java.util.ArrayList;

public class mysavedalbum extends AppCompatActivity {

    ///  RecyclerView Screen ///
    static RecyclerView recyclerView;
    static RecyclerView.Adapter albumAdapter;
    /**
     * Set on each tap to the chosen file, its path and its position, and kept in these statics
     * after previewactivity starts.
     */
    static File selectedFile;
    static String selectedPath;
    static int selectedIndex;

    static TextView emptyView;
    File albumDir;
    static ArrayList<String> imagePaths = new ArrayList<String>();
    int screenWidth,screenHeight;
    String[] fileNames;
    NetworkChecker connectionChecker;

    private void loadBannerAd() {
        try {
            LinearLayout bannerLayout = findViewById(R.id.banner_lay_viewfilet1);
            bannerLayout.setVisibility(View.VISIBLE);
            RelativeLayout bannerSpace= findViewById(R.id.bannerspace_viewfile);
            // Turns the spacer above the banner into 5 dp of space. Any failure while adding the
            // ad is ignored and leaves the screen without a banner.
            bannerSpace.getLayoutParams().height = loadingactivity.dpToPixel(5);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Short_Banner_ID));
            FrameLayout bannerContainer = findViewById(R.id.banner_viewfile);
            bannerContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e){

        }

    }
    /**
     * With delete true, the first equal path string is removed, and a path not in the list changes
     * nothing. Otherwise the path is appended, even if it is already present.
     */
    public static void  update(String selectedImagePath, boolean delete){

       if(delete)
           imagePaths.remove(selectedImagePath);
        else
           imagePaths.add(selectedImagePath);

        // Exceptions are swallowed, so calling update before initialization has set the adapter
        // and views only changes the list.
        try {
            albumAdapter.notifyDataSetChanged();
            if (imagePaths.size() >= 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }



    }

    public void initialization() {

        setContentView(R.layout.mypics);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels ;


        Toolbar toolbar = findViewById(R.id.toolbar_album);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.card_recycler);

        emptyView = findViewById(R.id.image);
        emptyView.getLayoutParams().width = (screenWidth/2);
        emptyView.getLayoutParams().height = (screenWidth/2);

        connectionChecker = new NetworkChecker(this);
        if (connectionChecker.isConnectingToInternet()) {
            loadBannerAd() ;
        }
        // Must run before the visibility check and before the adapter is made, since both read
        // imagePaths.
        loadFiles();

            if (imagePaths.size() >= 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }


        recyclerView.setHasFixedSize(true);

        StaggeredGridLayoutManager cardsLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(cardsLayoutManager);
        albumAdapter = new ImageGridAdapter(this, imagePaths,firstpage.screenHeight,firstpage.screenWidth);
        recyclerView.setAdapter(albumAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The path comes from the current list position and is also passed to the preview
                // as the "previewimage" extra.
                selectedFile = new File(imagePaths.get(position));
                selectedPath = imagePaths.get(position);
                Intent previewIntent = new Intent(mysavedalbum.this,previewactivity.class);
                selectedIndex = position;
                previewIntent.putExtra("previewimage",selectedPath);
                startActivity(previewIntent);

            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));


    }

    public void loadFiles() {

        // Cleared first so reopening the screen does not repeat paths in the shared static list.
        imagePaths.clear();
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name);
        albumDir = new File(fullPath);
        if (albumDir.isDirectory()) {
            fileNames = albumDir.list();
            // list() returns null on an I/O error, and the loop then adds nothing. Only names
            // ending in lowercase .jpg are kept, in the order the file system returns them.
            for (int i = 0; fileNames != null && i < fileNames.length; i++) {

                if (fileNames[i].endsWith(".jpg")) {
                    imagePaths.add(albumDir.toString() + "/" + fileNames[i]);
                }
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();


    }
}
