/*
 * Checks the home screen's buttons, its exit and permission dialogs, and the free apps feed under
 * Robolectric. Each test opens the home screen after the splash has finished, reads started
 * intents in the order the clicks produce them, and reads dialog titles from the latest shown
 * dialog. The feed test serves the feed from a local HTTP server, marks one app as installed, and
 * checks that only the rest reach the static free apps list and its screen.
 */
package com.cyderex.editor.jummahmubarak.app;

import static com.cyderex.editor.jummahmubarak.app.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyderex.editor.jummahmubarak.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The home screen and the free-apps feed. */
@RunWith(RobolectricTestRunner.class)
public class firstpageTest {

    /**
     * Marks the splash as done before building the activity, so the home screen opens directly.
     */
    private firstpage open() {
        TestSupport.afterSplash();
        firstpage home = Robolectric.buildActivity(firstpage.class).setup().get();
        shadowOf(home.getApplication()).clearNextStartedActivities(); // the permission request
        return home;
    }

    /**
     * Returns the title of the newest dialog, failing first if that dialog is not showing.
     */
    private String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void onlineButtonsOpenTheirScreensAndStorePages() {
        firstpage home = open();
        // The store page address for this package, which the share text must contain.
        String store = "https://play.google.com/store/apps/details?id=" + context().getPackageName();
        assertTrue(TestSupport.onScreen(home.findViewById(R.id.start)) && TestSupport.onScreen(home.findViewById(R.id.creation)));
        // The banner container holds exactly one child once the screen is up online.
        assertEquals(1, ((FrameLayout) home.findViewById(R.id.banner_main)).getChildCount());
        home.findViewById(R.id.start).performClick();
        assertEquals(chooseframespage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.creation).performClick();
        assertEquals(mysavedalbum.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.freeapps).performClick();
        assertEquals(freeappspromotion.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.rate).performClick();
        // Each nextStarted call takes the next started intent, so the asserts must follow the
        // click order.
        assertEquals("market://details?id=" + context().getPackageName(), TestSupport.nextStarted().getDataString());
        home.findViewById(R.id.more).performClick();
        assertTrue(TestSupport.nextStarted().getDataString().startsWith("market://search?q=pub:"));
        home.findViewById(R.id.share).performClick();
        Intent chooser = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
    }

    @Test
    public void offlineOnlineButtonsShowNoInternetAndBackFinishes() {
        TestSupport.goOffline();
        firstpage home = open();
        for (int id : new int[]{R.id.rate, R.id.share, R.id.more, R.id.freeapps}) {
            home.findViewById(id).performClick();
            // Offline, none of these buttons starts anything, and each shows the no internet
            // dialog instead.
            assertNull(TestSupport.nextStarted());
            assertEquals("OOPS,No Internet", dialogTitle());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        }
        // Offline, back finishes at once without asking.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlineBackAsksBeforeExiting() {
        firstpage home = open();
        home.onBackPressed();
        assertEquals("Do you want to exit?", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel keeps the screen open, and a second back followed by exit closes it.
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedStoragePermissionOffersTheAppSettings() {
        firstpage home = open();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Refusing the storage permission leads to an alert that offers the app's settings page.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage Permission Required...!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread, so the settings intent is started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = TestSupport.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context().getPackageName(), settings.getDataString());
    }

    @Test
    public void feedListsTheAppsNotInstalledAndOpensTheirLinks() throws Exception {
        // Serves each request with the file at the same path under stubs/feed, answering 200 with
        // that file's length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/feed", exchange.getRequestURI().getPath());
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.example.stickers";
            // Marks one package as installed, so the feed test expects it to be left out of the
            // list.
            shadowOf(context().getPackageManager()).installPackage(installed);
            open();
            // The feed loads in the background, so the test polls for up to ten seconds until the
            // static list is filled.
            TestSupport.waitFor(10000, () -> AppData.freeApps.size() > 0);
            assertEquals(2, AppData.freeApps.size());
            assertEquals("Sample Collage", AppData.freeApps.get(0).getAppName());
            assertEquals("Sample Filters", AppData.freeApps.get(1).getAppName());

            freeappspromotion list = Robolectric.buildActivity(freeappspromotion.class).setup().get();
            RecyclerView apps = list.findViewById(R.id.freeapps_list);
            assertEquals(2, apps.getAdapter().getItemCount());
            // Position 1 is the second app, so its store page is opened with ACTION_VIEW.
            TestSupport.tap(apps, 1);
            Intent open = TestSupport.nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.filters", open.getDataString());
        } finally {
            // Stops the server even when an assert fails, which frees its fixed port for the next
            // run.
            server.stop(0);
        }
    }
}
