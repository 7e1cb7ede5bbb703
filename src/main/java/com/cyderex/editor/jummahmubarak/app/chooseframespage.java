/*
 * Screen that shows the frame chooser: one FrameChooserFragment in a ViewPager under a toolbar
 * whose back arrow closes the screen. Creation resets selectedFrame to 0 and records the display
 * size and this activity into static fields. A banner ad is added only if the network check passes
 * at that moment. initializationlayout calls setContentView before any view lookup, which the
 * later findViewById calls depend on.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyderex.editor.jummahmubarak.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class chooseframespage extends AppCompatActivity {
    /**
     * Public statics, overwritten on each creation; appContext holds the activity itself, not the
     * application context.
     */
    public static Context appContext;
    public static int screenWidth;
    public static int screenHeight;
    static int selectedFrame;
    ViewPager pager;
    Toolbar toolbar;
    NetworkChecker connectionDetector;
    boolean connected;

    private void setupViewPager(ViewPager pager) {
        // Only one page is added, so the pager has a single item and nothing to swipe to.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new FrameChooserFragment(), "ONE");
        pager.setAdapter(fragmentAdapter);
    }

    private void showBannerAd() {
        try {
            // Shows the banner container and gives the spacer a 5 dp height before the AdView is
            // attached. Any exception stops this at whatever step it happened and is ignored, so
            // the screen still opens without an ad.
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = findViewById(R.id.bannerspace_main).getLayoutParams();
            params.height = loadingactivity.dpToPixel(5);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Short_Banner_ID));
            ((FrameLayout) findViewById(R.id.banner_main)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // Logs the ad unit ID at error level on each load.
            Log.e("adview", adView.getAdUnitId());
        } catch (Exception e) {
        }
    }

    public void framespagerinitialization() {
        setupViewPager(pager);
    }

    public void initializationlayout() {
        setContentView(R.layout.frames);
        // Reset on every creation so a frame chosen in an earlier visit does not carry over.
        selectedFrame = 0;
        connectionDetector = new NetworkChecker(this);
        // Checked once here; the banner is not retried if a connection appears later.
        connected = connectionDetector.isConnectingToInternet();
        appContext = this;
        if (connected) {
            showBannerAd();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        pager = findViewById(R.id.pager);
        framespagerinitialization();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializationlayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Parallel lists: titles at index i names the fragment at index i, and getItem maps pager
         * positions straight onto fragments.
         */
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
