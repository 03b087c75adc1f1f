/*
 * Runs the splash screen with its AsyncTask work done in place and the main looper idled by hand.
 * It covers the first start, where the privacy consent must be accepted before the wait, and a
 * later start, where the loaded interstitial is shown and closing it opens the start screen.
 */
package com.garrevel.animalbirdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void runTheWaitInPlace() {
        // The 4 s wait runs on the calling thread, so its result is queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // adLoaded is static, so a value left by another test is cleared.
        SupportApplication.adLoaded = false;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStartActivityOpened(SplashActivity splash) {
        // The splash starts StartActivity and finishes itself.
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksForConsentThenWaitsAndOpensTheStartScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first start the consent layout shows and the loading indicator avi is hidden.
        assertEquals(View.VISIBLE, splash.privacyLayout.getVisibility());
        assertEquals(View.GONE, splash.avi.getVisibility());
        assertTrue(splash.privacyText.getText().toString().contains("Privacy Policy"));

        idle();
        SupportApplication.adLoaded = false; // no interstitial came in time
        splash.startButton.performClick();
        // Accepting stores privacycheck in the preferences named after the package, so the next
        // start skips consent.
        assertTrue(splash.getSharedPreferences(splash.getPackageName(), Context.MODE_PRIVATE).getBoolean("privacycheck", false));
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.avi.getVisibility());
        // The wait's result runs here, and with no interstitial loaded the start screen opens at
        // once.
        idle();
        assertStartActivityOpened(splash);
    }

    @Test
    public void laterStartSkipsConsentAndClosingTheLoadedInterstitialOpensTheStartScreen() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("privacycheck", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());

        idle();
        // After the wait the loaded interstitial is up, seen here as an AlertDialog with message
        // "Ad", and nothing has started yet.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Closing it is what opens the start screen.
        ad.dismiss();
        idle();
        assertStartActivityOpened(splash);
    }
}
