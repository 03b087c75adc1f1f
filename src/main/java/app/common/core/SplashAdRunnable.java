/*
 * When run, hands over to AdsBaseActivity.showInterstitialAd, which shows the ad only if adLoaded
 * is still set and otherwise does nothing.
 */
package app.common.core;

import com.garrevel.animalbirdsounds.SplashActivity;

/**
 * Built by the splash's loading task once it found the interstitial loaded. Shows it; closing it
 * calls SplashActivity.onAdClosed, which opens the start screen.
 */
public class SplashAdRunnable implements Runnable {

    public SplashAdRunnable(SplashActivity.SplashLoadingTask task) {
    }

    @Override
    public void run() {
        AdsBaseActivity.showInterstitialAd();
    }
}
