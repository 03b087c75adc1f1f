/*
 * Static fields shared by every activity: the current interstitial, and whether it has loaded and
 * not yet been shown.
 */
package com.garrevel.animalbirdsounds;

import android.app.Application;

import b.c.b.b.a.InterstitialAd;

/**
 * The app's Application class. It keeps the interstitial that AdsBaseActivity loads where
 * SplashAdRunnable can reach it; adLoaded tells whether that interstitial is ready to show.
 */
public class SupportApplication extends Application {
    public static boolean adLoaded;
    public static InterstitialAd interstitialAd;
}
