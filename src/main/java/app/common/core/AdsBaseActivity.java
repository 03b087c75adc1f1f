/*
 * Gives every screen its ads and shared helpers. Banner and native ads are dropped into a
 * container view found by id, and the sound list's ad rows draw on the static nativeAd that
 * prepareAds sets. The interstitial lives in SupportApplication's statics: loadInterstitialAd
 * replaces it and clears adLoaded, its load callback sets adLoaded, and showInterstitialAd shows
 * it only while adLoaded is set, clearing the flag first. The exit dialog parses the promo list
 * with Gson and needs the activity to implement CrossAppsAdapter.PromoClickListener.
 */
package app.common.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.adapter.CrossAppsAdapter;

import b.c.b.b.a.AdListener;
import b.c.b.b.a.AdView;
import b.c.b.b.a.InterstitialAd;
import b.c.b.b.a.NativeAd;
import b.c.b.b.h.a.ah;

import com.garrevel.animalbirdsounds.SupportApplication;
import com.garrevel.animalbirdsounds.custom.ResponseModel;
import com.google.gson.Gson;
import com.trendappsx.gear.animal.birds.beautifulsounds.R;

/**
 * Base of the app's screens: where their ads go and when they load and show, the permission check,
 * messages, and the exit dialog that promotes other apps.
 */
public class AdsBaseActivity extends AppCompatActivity {

    /**
     * The native ad that prepareAds readied for the ad rows of the sound list.
     */
    public static NativeAd nativeAd;

    public boolean isAdsEnabled() {
        // Read from a bool resource, so it can differ per resource configuration.
        return getResources().getBoolean(R.bool.ads_enabled);
    }

    public void loadBannerAd(int containerId) {
        ViewGroup container = findViewById(containerId);
        // Each call adds one more AdView; nothing removes an earlier one.
        container.addView(new AdView(this));
    }

    public void loadNativeAd(int containerId, int layoutId) {
        ViewGroup container = findViewById(containerId);
        // Uses its own new NativeAd, not the static one that the list's ad rows use.
        container.addView(inflateNativeAd(this, new NativeAd(), layoutId, container));
    }

    public void prepareAds() {
        nativeAd = new NativeAd();
    }

    /**
     * Lays out the native ad with layoutId. Without an ad, the view stays hidden.
     */
    public static View inflateNativeAd(Context context, NativeAd ad, int layoutId, ViewGroup parent) {
        // Inflated against parent for its layout params but not attached; the caller adds it.
        View adView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (ad == null) {
            adView.setVisibility(View.GONE);
        } else {
            ((TextView) adView.findViewById(R.id.adHeadline)).setText(ad.getHeadline());
        }
        return adView;
    }

    /**
     * Loads the interstitial that showInterstitialAd shows; SupportApplication.adLoaded is set once it
     * has loaded. With notifyClosed, closing it calls onAdClosed.
     */
    public void loadInterstitialAd(final boolean notifyClosed) {
        // Cleared before the new ad is built, so showInterstitialAd does nothing until this one
        // has loaded.
        SupportApplication.adLoaded = false;
        SupportApplication.interstitialAd = new InterstitialAd(this, new AdListener() {
            @Override
            public void onAdLoaded() {
                SupportApplication.adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                if (notifyClosed) {
                    // Goes to the subclass's override; the base version does nothing.
                    AdsBaseActivity.this.onAdClosed();
                }
            }
        });
        SupportApplication.interstitialAd.load();
    }

    /**
     * Shows the loaded interstitial, if there is one. An interstitial shows only once.
     */
    public static void showInterstitialAd() {
        if (SupportApplication.adLoaded) {
            // Cleared before show, so a second call does nothing until a new load sets it again.
            SupportApplication.adLoaded = false;
            SupportApplication.interstitialAd.show();
        }
    }

    /**
     * Called when an interstitial loaded with notifyClosed is closed.
     */
    public void onAdClosed() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array yields true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void openAppInStore(String packageName) {
        // If no app handles the market scheme, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Lists the apps of the "promo_apps" asset; a tap goes to the activity's onPromoClick. Exit
     * leaves the activity, Stay keeps it.
     */
    public void showExitPromoDialog() {
        // Gson maps the promo JSON onto ResponseModel, and its apps list feeds the dialog's
        // adapter.
        ResponseModel response = new Gson().fromJson(ah.a(this, "promo_apps"), ResponseModel.class);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("More apps");
        // The dialog gets no item listener because each row handles its own tap. The cast throws
        // ClassCastException unless the activity implements PromoClickListener.
        alertDialog.setAdapter(new CrossAppsAdapter(this, response.apps, (CrossAppsAdapter.PromoClickListener) this), null);
        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish closes the whole activity, not just the dialog.
                finish();
            }
        });
        alertDialog.setNegativeButton("Stay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
