/*
 * Serves as the home screen with a birds button and an animals button, each opening MainActivity
 * with "value" 0 or 1 once the storage permissions are held. Without them, a consent dialog asks
 * first, and the request code (3 for birds, 4 for animals) carries the choice into
 * onRequestPermissionsResult. That handler rechecks the permissions and either opens the list or
 * offers the app's system settings. When ads are enabled, it loads a native ad and an
 * interstitial, shows the interstitial after opening MainActivity, and reloads it in onAdClosed.
 * Back press shows an exit promo dialog when promo data parses and AppsRetriever allows it.
 */
package com.garrevel.animalbirdsounds;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import b.c.b.b.h.a.ah;
import b.c.b.b.h.a.fe2;
import app.common.core.AdsBaseActivity;
import app.adapter.CrossAppsAdapter;

import com.garrevel.animalbirdsounds.custom.CrossAppsModel;
import com.garrevel.animalbirdsounds.custom.ResponseModel;
import com.garrevel.animalbirdsounds.utils.AppsRetriever;
import com.google.gson.Gson;
import com.trendappsx.gear.animal.birds.beautifulsounds.R;

public class StartActivity extends AdsBaseActivity implements CrossAppsAdapter.PromoClickListener {

    /**
     * The whole array is passed to every hasPermissions check and to one requestPermissions call.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public ImageView birdsButton;
    public ImageView animalsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        // The status callback is empty, so nothing below waits for it.
        fe2.b().a(this, null, new b.c.b.b.a.t.c_2() {
            @Override
            public void a(b.c.b.b.a.t.b_2 status) {
            }
        });
        if (isAdsEnabled()) {
            loadNativeAd(R.id.rootViewGroup, R.layout.ad_unified_image);
            loadInterstitialAd(true);
            prepareAds();
        }
        birdsButton = findViewById(R.id.birds);
        animalsButton = findViewById(R.id.animals);
        birdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3 means birds; onRequestPermissionsResult maps it back to
                // openMainActivity(0).
                if (!hasPermissions(StartActivity.this, permissions)) {
                    requestPermissionsDialog(3);
                } else {
                    openMainActivity(0);
                }
            }
        });
        animalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 4 means animals, mapped back to openMainActivity(1).
                if (!hasPermissions(StartActivity.this, permissions)) {
                    requestPermissionsDialog(4);
                } else {
                    openMainActivity(1);
                }
            }
        });
    }

    public final void openMainActivity(int type) {
        Intent in = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity reads this extra as its sound type: 0 shows birds, any other value animals.
        in.putExtra("value", type);
        startActivity(in);
        // startActivity is called before the ad is shown; onAdClosed then loads the next
        // interstitial.
        if (isAdsEnabled()) {
            showInterstitialAd();
        }
    }

    public final void requestPermissionsDialog(final int requestCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(getResources().getString(R.string.consent_header));
        // Not cancelable, so the dialog closes only through Request or Cancel. Cancel leaves the
        // user here without any system prompt.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.consent_content));
        alertDialog.setPositiveButton("Request", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The code from the clicked button passes through unchanged, so the result handler
                // knows which list to open.
                ActivityCompat.requestPermissions(StartActivity.this, permissions, requestCode);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onAdClosed() {
        // Reloads after each close, so a new interstitial is loading for the next openMainActivity
        // call.
        if (isAdsEnabled()) {
            loadInterstitialAd(true);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The string returned by ah.a for the key promo_apps is parsed into ResponseModel. A
            // null result, or AppsRetriever refusing, means a normal back press.
            ResponseModel response = new Gson().fromJson(ah.a(this, "promo_apps"), ResponseModel.class);
            if (!AppsRetriever.canShowPromoApps(this) || response == null) {
                super.onBackPressed();
            } else {
                showExitPromoDialog();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both codes recheck through hasPermissions instead of reading grantResults.
        // this.permissions is needed because the parameter of the same name hides the field. Codes
        // other than 3 and 4 are ignored.
        switch (requestCode) {
            case 3:
                if (!hasPermissions(StartActivity.this, this.permissions)) {
                    showPermissionDeniedDialog();
                } else {
                    openMainActivity(0);
                }
                break;
            case 4:
                try {
                    if (!hasPermissions(StartActivity.this, this.permissions)) {
                        showPermissionDeniedDialog();
                    } else {
                        openMainActivity(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shown when the permissions are still missing after a request. OK leads to this app's system
     * settings page, and Cancel just closes the dialog.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.perm_title));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.perm_msg));
        alertDialog.setPositiveButton(R.string.perm_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StartActivity.this.openAppDetailsSettings();
            }
        });
        alertDialog.setNegativeButton(R.string.perm_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public final void openAppDetailsSettings() {
        // The package: URI names this app, so the settings screen opens its details page directly.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK starts the settings screen in its own task rather than on this app's back
        // stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onPromoClick(int position, CrossAppsModel promoModel) {
        // Promo items from CrossAppsAdapter report here; only the package name from the clicked
        // model is passed to openAppInStore.
        openAppInStore(promoModel.getCrossPackage());
    }
}
