/*
 * Splash screen. When online, it loads an interstitial ad and polls every 500 ms to show it,
 * moving on to firstpage after the ad closes or after about seven seconds without one. When
 * offline, it moves on after two seconds. It also keeps the static appContext used by dpToPixel,
 * plus static flags read by other screens.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cyderex.editor.jummahmubarak.R;

import java.util.Timer;
import java.util.TimerTask;

public class loadingactivity extends AppCompatActivity {

    /**
     * onCreate sets launched. The frame chooser sets fromCamera to true for a camera capture and
     * false for a gallery pick.
     */
    public static boolean launched = false, fromCamera = false;
    /**
     * Static so that dpToPixel can reach resources. It is set in onCreate, and until then
     * dpToPixel throws a NullPointerException.
     */
    static Context appContext;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    boolean isOnline;
    private int screenWidth, screenHeight;
    NetworkChecker connectionChecker;
    Timer adTimer ;
    TimerTask adTimerTask;
    /**
     * Created on the main thread, so posted runnables run there, where the ad can be shown and
     * activities started.
     */
    final Handler uiHandler = new Handler() ;
    int elapsedTicks = 0;


    private void loadInterstitialAd() {
        try {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFirstPage(){
        startActivity(new Intent(this,firstpage.class));
        finish();
    }

    public static int dpToPixel(int dp) {
        // Scales by horizontal dpi over 160; at 320 xdpi, 5 dp gives 10 px.
        float scale = appContext.getResources().getDisplayMetrics().xdpi / 160.0F;
        return Math.round(dp * scale);
    }

    public void startAdTimer(){
        adTimer = new Timer() ;
        initializeTimerTask() ;
        // The first tick runs at once, then one runs every 500 ms on the timer's own thread.
        adTimer.schedule(adTimerTask , 0L , 500);
    }

    public void initializeTimerTask(){
        adTimerTask = new TimerTask(){
            @Override
            public void run() {
                elapsedTicks ++ ;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The 15th tick, at about 7000 ms, is the first with elapsedTicks above
                        // 14, so that is when waiting without an ad ends. Cancelling the timer
                        // once the ad shows stops a later tick from also opening firstpage;
                        // onAdClosed opens it instead.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            if(adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                                adTimerTask.cancel();
                            }
                        } else if (elapsedTicks > 14) {
                            Log.e("splash", "hello world else if" + elapsedTicks);
                            if(adTimer != null){
                                adTimer.cancel();
                                adTimer=null;
                                adTimerTask.cancel();
                            }
                            openFirstPage();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appContext = loadingactivity.this;
        launched = true;
        try {

            setContentView(R.layout.mainlauncherloading);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels ;

            connectionChecker = new NetworkChecker(this);
            isOnline = connectionChecker.isConnectingToInternet();


        if(isOnline) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Loading_Interestial_ID));
            loadInterstitialAd();
            // The listener is set right after the timer starts. The first tick's runnable cannot
            // run on the main thread until onCreate returns, so the listener is in place before
            // the ad can show.
            startAdTimer();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {

                    interstitialAd = null;
                    openFirstPage();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }
            });
        }
        else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                           openFirstPage();
                }
            }, 2000);

        }

        } catch (final Exception e) {


        }

    }

}
