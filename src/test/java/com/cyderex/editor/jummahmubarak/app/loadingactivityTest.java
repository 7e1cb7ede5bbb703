/*
 * Starts the app's launcher activity the way the system does and checks when the splash hands over
 * to the home screen. Offline, the tests step the main looper through simulated time; online, they
 * poll real time through TestSupport while the ad loads.
 */
package com.cyderex.editor.jummahmubarak.app;

import static com.cyderex.editor.jummahmubarak.app.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash, started from the launcher intent as the system starts the app. */
@RunWith(RobolectricTestRunner.class)
public class loadingactivityTest {

    /**
     * Reads the launcher intent's component and starts that class by name, so the test follows
     * whichever activity is declared as the launcher.
     */
    private Activity launch() throws Exception {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launcher).setup().get();
    }

    @Test
    public void offlineOpensFirstPageAfterTwoSeconds() throws Exception {
        TestSupport.goOffline();
        Activity splash = launch();
        // Back during the splash is ignored, and the splash stays open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(TestSupport.nextStarted());
        // Nothing has started by 1900 ms, and by 2100 ms the home screen has started, which places
        // the switch at about two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(firstpage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineWaitsForTheAdThenOpensFirstPage() throws Exception {
        long start = TestSupport.now();
        final Activity splash = launch();
        // Waits only until 6000 ms after the start, so by then the splash must still be waiting
        // for the ad.
        TestSupport.waitFor(6000 - (TestSupport.now() - start), () -> splash.isFinishing());
        assertFalse("gave up on the ad too early", splash.isFinishing());
        TestSupport.waitFor(3000, () -> splash.isFinishing());
        assertTrue(splash.isFinishing());
        // The handover must come no sooner than 6900 ms after the start.
        assertTrue(TestSupport.now() - start >= 6900);
        assertEquals(firstpage.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
