/*
 * Shows a saved image whose file path arrives in the launching intent's "previewimage" extra, with
 * share, delete and home actions around it. onCreate sizes the toolbar icons from the screen
 * width. It checks connectivity once through NetworkChecker and keeps the result in isConnected.
 * That flag decides whether a banner ad loads and whether sharing proceeds or the no-internet
 * dialog appears. Deleting goes through a confirmation dialog that removes the file, notifies the
 * media scanner, reports the path to mysavedalbum.update and closes the activity.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyderex.editor.jummahmubarak.R;

import java.io.File;

public class previewactivity extends AppCompatActivity {
    Context hostContext;
    Bitmap savedBitmap;
    /**
     * Set in onCreate from the intent extra, and read later by the share and delete handlers.
     */
    String savedImagePath;
    RelativeLayout imageLayout;
    int screenHeight, screenWidth;
    TextView deleteTitle,noInternetTitle;
   Dialog deleteAlert,noInternetAlert;
   Button yesButton, cancelButton,okButton;
    boolean isConnected;
    Toolbar toolbar;
    ImageView savedImageView,shareIcon,deleteIcon,homeIcon;
    NetworkChecker networkChecker;
    /**
     * Reveals the banner row, shrinks share_space to 5 dp via loadingactivity.dpToPixel, and adds
     * a smart-banner AdView using the unit id from resources to the bannerShare frame before
     * requesting an ad. Any exception is caught and ignored, so a failure leaves the layout as it
     * was.
     */
    private void loadBannerAd() {
        try{
            final LinearLayout bannerLayout = findViewById(R.id.banner_lay_shareLayout);
            bannerLayout.setVisibility(View.VISIBLE);
            RelativeLayout shareSpace = findViewById(R.id.share_space);
            shareSpace.getLayoutParams().height= loadingactivity.dpToPixel(5);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Short_Banner_ID));
            FrameLayout container = findViewById(R.id.bannerShare);
            container.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        catch(Exception ex){
        }
    }
  /**
   * Relies on screenWidth already being set by onCreate. The dialog width is screenWidth/1.2, so
   * 900 px on a 1080 px screen. The layout's btn_exit serves as the Yes button.
   */
  public void deleteDialog(){
        deleteAlert=new Dialog(this);
        deleteAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteAlert.setContentView(R.layout.alertdialog);
        deleteAlert.getWindow().setLayout((int) (screenWidth/1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteAlert.show();
        // With cancelable off, back presses and outside taps do not close the dialog; only its two
        // buttons do.
        deleteAlert.setCancelable(false);
        deleteTitle = deleteAlert.findViewById(R.id.txt_title);
        deleteTitle.setText("delete selected item?");
        cancelButton=deleteAlert.findViewById(R.id.btn_cancel);
        cancelButton.setText("No");
        yesButton = deleteAlert.findViewById(R.id.btn_exit);
        yesButton.setText("Yes");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file =new File(savedImagePath);
                // The result of delete is not read, so the broadcast and album update below run
                // whether or not the file was removed.
                file.delete();
                // notify the media scanner that the file is gone
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                // Passes the deleted path and true to mysavedalbum.update before this screen
                // closes.
                mysavedalbum.update(savedImagePath,true);
                deleteAlert.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Closes only the dialog and leaves the file untouched.
                deleteAlert.cancel();
            }
        });
    }
    /**
     * Sized the same way as the delete dialog, reusing the btn_exit id as its single OK button.
     */
    public void nointernetalert(){
        noInternetAlert=new Dialog(this);
        noInternetAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetAlert.setContentView(R.layout.nointernetalert);
        noInternetAlert.getWindow().setLayout((int) (screenWidth/1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        noInternetAlert.show();
        noInternetAlert.setCancelable(false);
        noInternetTitle = noInternetAlert.findViewById(R.id.txt_title);
        noInternetTitle.setText("OOPS,No Internet");
        okButton =noInternetAlert.findViewById(R.id.btn_exit);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetAlert.dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel dimensions are read first because every icon and dialog size below derives from
        // them.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        shareIcon = findViewById(R.id.share);
        homeIcon=findViewById(R.id.home);
        // For a 1080 px wide screen, home is 108x108 px, while share and delete are 1080/14 = 77
        // px wide by 108 px tall.
        homeIcon.getLayoutParams().width=screenWidth/10;
        homeIcon.getLayoutParams().height=screenWidth/10;
        shareIcon.getLayoutParams().width =screenWidth/14;
        shareIcon.getLayoutParams().height=screenWidth/10;
        deleteIcon=findViewById(R.id.delete);
        deleteIcon.getLayoutParams().width=screenWidth/14;
        deleteIcon.getLayoutParams().height=screenWidth/10;
        networkChecker=new NetworkChecker(this);
        // Connectivity is checked only here, so the share handler acts on the state at creation
        // time.
        isConnected = networkChecker.isConnectingToInternet();
        if (isConnected) {
            loadBannerAd();
        }
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
        homeIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(previewactivity.this, firstpage.class);
                startActivity(homeIntent);
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected) {
                    // The share text carries a store link built from this app's package name.
                    String applicationUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    // The authority string must match a FileProvider registered for this package,
                    // or getUriForFile throws.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(previewactivity.this,"com.cyderex.editor.jummahmubarak.provider",new File(savedImagePath)));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share this URL : " + applicationUrl);
                    startActivity(Intent.createChooser(sharingIntent, "Share Saved Image using "));
                }
                else{
                    nointernetalert();
                }
            }
        });
        imageLayout=findViewById(R.id.image_layout);
        savedImageView=findViewById(R.id.saved_image);
        hostContext=this;
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar acts as the action bar with its title hidden and an up arrow shown; tapping
        // that arrow finishes the activity.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for a subsampled bitmap, lowering memory use compared with decoding at
        // full resolution.
        options.inSampleSize = 3;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Requires the launching intent to carry extras containing this key.
        savedImagePath = extras.getString("previewimage");
        savedBitmap = BitmapFactory.decodeFile(savedImagePath, options);
        // decodeFile returns null when the file cannot be decoded, in which case the view keeps
        // whatever the layout gives it.
        if (savedBitmap != null) {
            savedImageView.setImageBitmap(savedBitmap);
        }
    }
}
