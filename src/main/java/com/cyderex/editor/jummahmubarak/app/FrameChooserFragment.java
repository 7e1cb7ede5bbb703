/*
 * Shows the bundled frame images as a vertical list of cards and lets the user pick one, storing
 * its position in AppData.selectedFrame before asking for a photo from the camera or the gallery.
 * A dialog offers both sources: the camera writes to a fixed file in external storage, while the
 * gallery returns a content URI. When either returns RESULT_OK, onActivityResult puts the image
 * URI in CropSource.imageUri, sets loadingactivity.fromCamera and starts imagecropperactivity. A
 * static needsRefresh flag lets the list redraw on the next resume.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyderex.editor.jummahmubarak.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameChooserFragment extends Fragment {


    Context context;
    DummyData frameData;
    int screenWidth;
    int screenHeight;
     RecyclerView recyclerView;
     CardImageAdapter adapter;
     /**
      * The two request codes differ so onActivityResult can tell which picker returned.
      */
     int cameraRequestCode = 121;
     int galleryRequestCode = 212;
     /**
      * Static, so it keeps its value across fragment instances for as long as the process lives.
      */
     public static File capturedFile;

    View rootView;
    NetworkChecker connectionChecker;
    boolean isOnline;
    public static Bitmap pendingBitmap ;
    private ProgressDialog loadingDialog;
    Uri captureUri;
    ImageView cameraButton;
    ImageView galleryButton;
    RelativeLayout titleLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

/**
 * The frames in display order; a card's adapter position is its index here, and that index is what
 * gets stored in AppData.selectedFrame.
 */
int[] frameImageIds = {

        R.drawable.jumma1,
        R.drawable.jumma2,
    R.drawable.jumma3,
    R.drawable.jumma4,
    R.drawable.jumma5,
    R.drawable.jumma6,
    R.drawable.jumma7,
    R.drawable.jumma8,
    R.drawable.jumma9,
    R.drawable.jumma10,
    R.drawable.jumma11,
    R.drawable.jumma12,
    R.drawable.jumma13,
    R.drawable.jumma14,
    R.drawable.jumma15
     };
    List<Object> frameObjects = new ArrayList<>();
    /**
     * Static so it can be set without a reference to this fragment; onResume reads it and clears
     * it.
     */
    public static boolean needsRefresh = false;

    /**
     * Clears the list first, so a view made again (back stack) lists each frame once.
     */
    public void getFrameObjectList(){

        frameObjects.clear();
        for (int i = 0 ; i < frameImageIds.length ; i++){

                frameObjects.add(frameImageIds[i]);

        }

    }

    public void launchCamera() {
        // create Intent to take a picture and return control to the calling
        // application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        } else {
            File file = new File(captureUri.getPath());
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        }
        // Lets the camera app read the URI. captureUri must be set before this method runs, as the
        // camera button does just before calling it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // start the image capture Intent
        if (intent.resolveActivity(context.getPackageManager()) != null)
            startActivityForResult(intent, cameraRequestCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Because EXTRA_OUTPUT was set, the camera returns no image in the intent, so the image is
        // read from capturedFile instead.
        if(requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK){

            // Successfully captured the image, hand it to the cropper
            // (after the process was killed, capturedFile is built again from its fixed path)
            if (capturedFile == null) capturedFile = new File(Environment.getExternalStorageDirectory(), "frame.jpg");
            Uri imageUri = Uri.fromFile(capturedFile);
            loadingactivity.fromCamera =true ;
            CropSource.imageUri = imageUri;
            Intent i = new Intent(context,imagecropperactivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }
        else if(requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK){
            try {
                loadingactivity.fromCamera =false ;
                    Intent i = new Intent(context,imagecropperactivity.class);
                    i.putExtra("data",frameData);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // If data is null, getData throws before startActivity; the exception is caught and
         // logged, and the cropper is not opened.
         CropSource.imageUri = data.getData();
                startActivity(i);
            }catch (Exception e){

                e.printStackTrace();
            Log.e("Image  Error", "****" + e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // False, because the fragment manager attaches the returned view to the container itself.
        rootView = inflater.inflate(R.layout.framelayout,container,false);

        context = getActivity();

        prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        connectionChecker = new NetworkChecker(getActivity());
        isOnline = connectionChecker.isConnectingToInternet();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        recyclerView = rootView.findViewById(R.id.card_recycler);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
        //layout manager for determining the scroll direction of cards ie: Vertical
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Must run before the cache size is set and the adapter is built, or both would see an
        // empty list.
        getFrameObjectList();
        recyclerView.setLayoutManager(gridLayoutManager);
        // Keeps a view for each of the 15 frames, so scrolling back shows a card without binding
        // it again.
        recyclerView.setItemViewCacheSize(frameObjects.size());
        adapter = new CardImageAdapter(context,frameObjects, screenWidth,screenHeight);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView,new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onClick(View view, final int position) {

                try {
                    // The position is stored before the dialog opens; an exception from either
                    // step is caught and ignored, so the list stays usable.
                    AppData.selectedFrame = position;
                    openCameraGalleryDialog();
                }catch (Exception e){

                }
            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));
        // Built here but not shown; with both cancel options off, it stays on screen until code
        // dismisses it.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume",""+needsRefresh);
        // Clearing the flag after the redraw means one set triggers exactly one refresh.
        if(needsRefresh) {
            adapter.notifyDataSetChanged();
            needsRefresh=false;
        }
    }

    public  void openCameraGalleryDialog(){

        loadingactivity.fromCamera = false;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.takeimage);
        // Sizes are fractions of the screen width. For 1080 px the dialog is 810 by 432 px, the
        // camera and gallery buttons are 108 px square, the title bar is 135 px high and the
        // cancel button is 90 px.
        dialog.getWindow().setLayout((screenWidth / 4) * 3, (int) (screenWidth/2.5));
        dialog.show();
        // Not cancellable, so back does not close it. Only the cancel, camera or gallery button
        // does, and each one dismisses it first.
        dialog.setCancelable(false);
        cameraButton = dialog.findViewById(R.id.OpenCamera);
        cameraButton.getLayoutParams().width = (screenWidth / 10);
       cameraButton.getLayoutParams().height = (screenWidth / 10);
        galleryButton = dialog.findViewById(R.id.OpenGallery);
        galleryButton.getLayoutParams().height = (screenWidth / 10);
        galleryButton.getLayoutParams().width = (screenWidth / 10);
        titleLayout = dialog.findViewById(R.id.titlerel);
        titleLayout.getLayoutParams().height = (screenWidth/8);
        ImageView cancel = dialog.findViewById(R.id.cancelimagegall);
        cancel.getLayoutParams().height = (screenWidth / 12);
        cancel.getLayoutParams().width = (screenWidth / 12);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Every capture uses the same frame.jpg path at the root of external storage;
                // onActivityResult rebuilds this path if capturedFile was lost.
                File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator);
                capturedFile = new File(storageDir,"frame.jpg");
                Log.e("Info","file Path==>"+capturedFile.getAbsolutePath());
                captureUri = Uri.fromFile(capturedFile);

                launchCamera();

            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Intent galleryIntent = null;
                try {
                    galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, galleryRequestCode);

                }catch (Exception e){
                    // If the gallery intent cannot be started, the hosting activity is closed.
                    getActivity().finish();
                }
            }
        });


    }
}
