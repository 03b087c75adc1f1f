/*
 * Checks, under Robolectric, which ad each screen places first in its root view group. It also
 * checks that leaving the start screen shows the interstitial and that closing it is followed by a
 * new one loading.
 */
package com.garrevel.animalbirdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import b.c.b.b.a.AdView;
import b.c.b.b.a.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs the work queued on the main looper, so callbacks such as the interstitial's load have
     * arrived before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView adIn(Activity activity) {
        // The ad is expected as the first child of the screen's rootViewGroup.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.rootViewGroup)).getChildAt(0);
    }

    @Test
    public void screensShowTheirBannerOrNativeAd() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // On the start screen that child is the headline TextView itself, so the native layout's
        // root carries the adHeadline id and shows the ad's headline.
        assertEquals("Ad", adIn(start).getText().toString());
        assertEquals(R.id.adHeadline, adIn(start).getId());

        Intent list = new Intent(start, MainActivity.class).putExtra("value", 0);
        // The list and sound screens show a banner AdView instead; the extras 0 pick the first
        // list and its first item.
        assertTrue(adIn(Robolectric.buildActivity(MainActivity.class, list).setup().get()) instanceof AdView);
        Intent sound = new Intent(start, AnimalSoundItem.class).putExtra("position", 0);
        assertTrue(adIn(Robolectric.buildActivity(AnimalSoundItem.class, sound).setup().get()) instanceof AdView);
    }

    @Test
    public void leavingTheStartScreenForAListShowsTheInterstitialAndClosingItLoadsAFreshOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // Once idled, the interstitial the start screen loaded has reported loaded.
        assertTrue(SupportApplication.adLoaded);
        InterstitialAd shown = SupportApplication.interstitialAd;

        start.birdsButton.performClick();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // The shown interstitial appears as an AlertDialog with message "Ad", and showing it
        // cleared adLoaded, so a second show would do nothing.
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
        assertFalse(SupportApplication.adLoaded);

        ad.dismiss();
        idle();
        // Closing it led to a fresh load: adLoaded is set again and interstitialAd is a new
        // instance.
        assertTrue(SupportApplication.adLoaded);
        assertNotSame(shown, SupportApplication.interstitialAd);
    }
}
