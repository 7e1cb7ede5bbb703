/*
 * Home screen with six equal icon buttons: frame chooser, saved album, rating, sharing, a
 * publisher search and a free-apps list. The store, share and free-apps actions depend on a
 * connectivity flag taken once at creation. When online, the screen also adds a banner and
 * snapshots installed package names into AppData.installedPackages. It then fetches an XML feed
 * through Volley and appends the parsed entries, minus installed apps, to AppData.freeApps. On
 * Android M and later it requests storage permission; a denial opens a dialog leading to app
 * settings, and onResume repeats it until the permission is granted or the user exits.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyderex.editor.jummahmubarak.R;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("NewApi")
public class firstpage extends AppCompatActivity {
    /**
     * Both are reset to 0 in initialization; appListLoaded must be 0 for a feed response to be
     * added to AppData.freeApps.
     */
    static int tempFlag;
    static int appListLoaded;
    /**
     * Application context used to build the Volley queue in parsefreeapps, so it must be set
     * before that method runs.
     */
    public static Context appContext;
    public static Animation pulseAnimation;
    public static int screenWidth;
    public static int screenHeight;
    Toolbar toolbar;
    TextView titleText;
    NetworkChecker connectionDetector;
    boolean isOnline;
    TextView exitTitle;
    private Dialog exitDialog;
    ImageView startImage, creationImage, rateImage, shareImage, moreImage, freeAppsImage;
    Button exitButton, cancelButton, okButton;
    Dialog noInternetDialog;
    private final int maxCount = 0;
    boolean openSettingsRequested = false;

    /**
     * Returns the text of the first child of the first tagName element under element: for
     * <apptitle>Photo Frame</apptitle> it returns "Photo Frame". An absent or empty tag throws
     * NullPointerException, and the catch in parsefreeapps then drops the whole feed.
     */
    private static String getXmlValue(String tagName, Element element) {
        NodeList nodes = element.getElementsByTagName(tagName).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    private void showPermissionDialog() {
        // Not cancelable, so the user must choose: Ok records that settings were opened and leaves
        // for them, Exit closes the activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Storage Permission Required...!");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving so onResume knows to check the permission again when the user
                // comes back.
                openSettingsRequested = true;
                dialog.dismiss();
                // Opens this app's details page in system settings, where the storage permission
                // can be switched on.
                Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appSettingsIntent);
            }
        });

        alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialogBuilder.show();

    }

    private void loadBannerAd() {
        try {
            // The child-count guard keeps repeated calls from onResume from stacking a new AdView
            // each time.
            if (((FrameLayout) findViewById(R.id.banner_main)).getChildCount() > 0) return; // already added
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = findViewById(R.id.bannerspace_main).getLayoutParams();
            // The spacer gets a 5 dp height. The catch below ignores every failure, so a missing
            // view or ad error leaves the banner partly set up rather than crashing.
            params.height = loadingactivity.dpToPixel(5);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Short_Banner_ID));
            ((FrameLayout) findViewById(R.id.banner_main)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Sends an asynchronous GET. Volley delivers the response later on the main thread, so
     * AppData.freeApps fills after initialization has returned; each call creates a new request
     * queue.
     */
    public static void parsefreeapps(String weburl) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, weburl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(response));
                    Document doc = dBuilder.parse(is);
                    // Each <photography> element becomes one AppInfo built from its apptitle,
                    // applink and appicon children, in document order.
                    NodeList dataNodes = doc.getElementsByTagName("photography");
                    ArrayList<AppInfo> feedApps = new ArrayList<AppInfo>();
                    for (int i = 0; i < dataNodes.getLength(); i++) {
                        Node node = dataNodes.item(i);
                        Element element = (Element) node;
                        AppInfo appInfo = new AppInfo();
                        appInfo.setAppName(getXmlValue("apptitle", element));
                        appInfo.setAppUrl(getXmlValue("applink", element));
                        appInfo.setImgUrl(getXmlValue("appicon", element));
                        feedApps.add(appInfo);
                    }

                    // Installed apps are filtered out before appending; a parse failure above
                    // skips this, leaving freeApps as initialization left it.
                    if (appListLoaded == 0) {
                        AppData.freeApps.addAll(uninstalledappslist(feedApps));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {

                } else if (error instanceof com.android.volley.NoConnectionError) {

                } else {

                }
            }
        });
        Volley.newRequestQueue(appContext).add(stringRequest);
    }

    /**
     * Keeps, in order, the entries whose package taken from the link is not in
     * AppData.installedPackages; an empty input gives an empty list.
     */
    public static ArrayList<AppInfo> uninstalledappslist(ArrayList<AppInfo> appsList) {
        ArrayList<AppInfo> uninstalledApps = new ArrayList();
        if (appsList.size() > 0) {
            for (int i = 0; i < appsList.size(); i++) {
                String link = appsList.get(i).getAppUrl();
                String[] parts = link.split("=");
                String packageName = parts[1];
                if (!AppData.installedPackages.contains(packageName)) {
                    uninstalledApps.add(appsList.get(i));
                }
            }
        }
        return uninstalledApps;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 0 when it is not yet granted, and returns
     * false in every case. The answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
        return false;
    }

    public void exitalert() {

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.alertdialog);
        // Width is the screen minus a sixth, by integer math: 1080 - 1080 / 6 = 900 pixels. The
        // views below are looked up only after setContentView.
        exitDialog.getWindow().setLayout(screenWidth - (screenWidth / 6),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        exitDialog.show();
        // Back presses and outside taps do not close it; only the buttons do, Exit finishing the
        // activity and Cancel closing the dialog.
        exitDialog.setCancelable(false);
        exitTitle = exitDialog.findViewById(R.id.txt_title);
        exitTitle.setText("Do you want to exit?");
        cancelButton = exitDialog.findViewById(R.id.btn_cancel);
        cancelButton.setText("Cancel");
        exitButton = exitDialog.findViewById(R.id.btn_exit);
        exitButton.setText("Exit");
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitDialog.cancel();

            }
        });
    }

    public void initialization() {
        setContentView(R.layout.firstpage);
        // Reset on each creation, so a feed response arriving for this instance is accepted.
        appListLoaded = 0;
        tempFlag = 0;
        connectionDetector = new NetworkChecker(
                this);
        // Taken once; later clicks and onResume reuse this value, so a connection change after
        // launch goes unnoticed until the activity is recreated.
        isOnline = connectionDetector.isConnectingToInternet();
        // Scales between 100% and 90% around the view's centre, 300 ms each way, reversing without
        // end.
        pulseAnimation = new ScaleAnimation(1, 0.9f, 1,
                0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        startImage = findViewById(R.id.start);
        creationImage = findViewById(R.id.creation);
        rateImage = findViewById(R.id.rate);
        shareImage = findViewById(R.id.share);
        moreImage = findViewById(R.id.more);
        freeAppsImage = findViewById(R.id.freeapps);
        // Must precede the parsefreeapps call below, which builds its request queue from this
        // context.
        appContext = getApplicationContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // All six icons are squares one seventh of the screen width wide, e.g. 1080 / 7 = 154
        // pixels.
        startImage.getLayoutParams().width = screenWidth / 7;
        startImage.getLayoutParams().height = screenWidth / 7;

        creationImage.getLayoutParams().width = screenWidth / 7;
        creationImage.getLayoutParams().height = screenWidth / 7;

        rateImage.getLayoutParams().width = screenWidth / 7;
        rateImage.getLayoutParams().height = screenWidth / 7;

        shareImage.getLayoutParams().width = screenWidth / 7;
        shareImage.getLayoutParams().height = screenWidth / 7;

        moreImage.getLayoutParams().width = screenWidth / 7;
        moreImage.getLayoutParams().height = screenWidth / 7;

        freeAppsImage.getLayoutParams().width = screenWidth / 7;
        freeAppsImage.getLayoutParams().height = screenWidth / 7;

        freeAppsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isOnline) {
                    Intent fullAppsIntent = new Intent(firstpage.this, freeappspromotion.class);
                    startActivity(fullAppsIntent);
                } else {
                    showNoInternetDialog();
                }
            }
        });

        moreImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isOnline) {
                    final Uri market = Uri.parse("market://search?q=pub:Example+Publisher");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, market);
                    startActivity(marketIntent);
                } else {
                    showNoInternetDialog();
                }

            }
        });

        // The start and saved-album buttons need no connection and are not gated on isOnline.
        startImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent startintent = new Intent(firstpage.this, chooseframespage.class);
                startActivity(startintent);
            }
        });

        creationImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent listIntent = new Intent(firstpage.this, mysavedalbum.class);
                startActivity(listIntent);
            }
        });

        rateImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isOnline) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + getPackageName())));
                } else {
                    showNoInternetDialog();
                }
            }
        });

        shareImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isOnline) {


                    try {
                        // Shares plain text with a Play Store link built from this package name;
                        // any failure, such as no app to receive the share, is silently ignored.
                        Intent sharingIntent = new Intent(
                                Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "My application name");
                        String shareText = "\nInstall this application\n\n";
                        shareText = shareText + "https://play.google.com/store/apps/details?id="
                                + getPackageName();
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(sharingIntent,
                                "choose one"));
                    } catch (Exception e) {
                    }
                } else {
                    showNoInternetDialog();
                }
            }
        });

        if (isOnline) {
            loadBannerAd();
            // freeApps is replaced and installedPackages refilled before the request, so a
            // re-created activity neither duplicates entries nor filters against a stale package
            // list.
            AppData.freeApps = new ArrayList();
            AppData.installedPackages.clear();
            for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(0))
                AppData.installedPackages.add(packageInfo.packageName);
            parsefreeapps(
                    getResources().getString(R.string.freeappurl));
        }
        // Runtime permission requests exist only from Android M onward; earlier versions grant
        // manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    public void showNoInternetDialog() {
        noInternetDialog = new Dialog(this);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.nointernetalert);
        // (int)(1080 / 1.2) gives 900 pixels, the same as the exit dialog on that screen.
        noInternetDialog.getWindow().setLayout((int) (screenWidth / 1.2),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noInternetDialog.show();
        // Only the OK button closes it.
        noInternetDialog.setCancelable(false);
        titleText = noInternetDialog
                .findViewById(R.id.txt_title);
        titleText.setText("OOPS,No Internet");
        okButton = noInternetDialog.findViewById(R.id.btn_exit);
        okButton.setText("OK");

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Online users confirm through exitalert; offline the activity closes at once.
        if (isOnline) {
            exitalert();

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialization();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 matches the request made in checkPermission. Empty results and an explicit
            // refusal both count as a denial and bring up the settings dialog.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDialog();
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate; the guard in loadBannerAd keeps
        // this from adding a second banner.
        if (isOnline) {
            loadBannerAd();
        }
        // openSettingsRequested stays false until the user picks Ok in the permission dialog, so
        // the first resume never shows it. After a trip to settings, the dialog returns as long as
        // the permission is still missing.
        if (openSettingsRequested && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }

    }

}
