/*
 * Shows a splash screen that first asks for privacy-policy consent, then waits and moves on to
 * StartActivity, showing an interstitial first when one is ready. Consent is stored as the boolean
 * "privacycheck" in the app's private SharedPreferences. When it is already true, the wait starts
 * at once; otherwise the privacy layout is shown, and the start button saves the flag and starts
 * the same wait. SplashLoadingTask sleeps four seconds off the main thread. It then hands over to
 * SplashAdRunnable when SupportApplication.adLoaded is set, or calls goToStartActivity; onAdClosed
 * covers the route through the ad.
 */
package com.garrevel.animalbirdsounds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.AdsBaseActivity;
import app.common.core.SplashAdRunnable;

import b.c.b.b.a.t.b_2;
import b.c.b.b.h.a.fe2;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity extends AdsBaseActivity {
    public Button startButton;
    public TextView privacyText;
    public LinearLayout privacyLayout;
    public AVLoadingIndicatorView avi;

    /**
     * Called by the loading task when no ad is ready. finish() only marks the activity for
     * closing, so the startActivity call after it still runs.
     */
    public static void goToStartActivity(SplashActivity splashActivity) {
        splashActivity.finish();
        Intent intentStart = new Intent(splashActivity, StartActivity.class);
        splashActivity.startActivity(intentStart);
    }

    @Override
    public void onAdClosed() {
        finish();
        Intent startActivityIntent = new Intent(this, StartActivity.class);
        startActivity(startActivityIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the display awake during the timed wait.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_splash);
        // The callback ignores the status it receives, so nothing in the splash flow depends on
        // this call finishing.
        fe2.b().a(this, null, new b.c.b.b.a.t.c_2() {
            @Override
            public void a(b_2 status) {
            }
        });
        if (isAdsEnabled()) {
            // Started before the consent check, so loading overlaps the consent step and the
            // four-second wait.
            loadInterstitialAd(true);
        }
        privacyText = findViewById(R.id.txtPrivacy);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        startButton = findViewById(R.id.getstart);
        privacyLayout = findViewById(R.id.privacyLayout);
        avi = findViewById(R.id.avi);
        // The spinner is visible by default; the consent branch below swaps it for the privacy
        // layout when consent is missing.
        avi.setVisibility(View.VISIBLE);
        privacyLayout.setVisibility(View.GONE);

        privacyText.setClickable(true);
        // LinkMovementMethod makes the anchor built from privacy_url respond to taps once
        // Html.fromHtml has turned it into a link span.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacyText.setText(Html.fromHtml("By continuing I agree to the " + text));

        // A missing flag reads as false, so a first launch shows the consent layout instead of
        // starting the wait.
        if (prefs.getBoolean("privacycheck", false)) {
            avi.setVisibility(View.VISIBLE);
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> splashLoader = new SplashLoadingTask();
            // From API 11 on, plain execute() runs tasks one at a time on a shared serial queue.
            // The thread pool lets this wait run beside other AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                splashLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                splashLoader.execute();
            }
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            avi.setVisibility(View.GONE);
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor settingData = SplashActivity.this.getSharedPreferences(SplashActivity.this.getPackageName(), MODE_PRIVATE).edit();
                settingData.putBoolean("privacycheck", true);
                // commit() writes synchronously, so the flag is saved before the wait starts, and
                // later launches skip the consent step.
                settingData.commit();
                privacyLayout.setVisibility(View.GONE);
                avi.setVisibility(View.VISIBLE);
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> splashLoader = new SplashLoadingTask();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    splashLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    splashLoader.execute();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switch has only a default branch, so every menu item goes to the superclass handler.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity for runOnUiThread and
     * goToStartActivity.
     */
    public class SplashLoadingTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            try {
                // Runs on a background thread, so the four-second pause does not block the UI. An
                // interrupt ends the wait early and the flow still proceeds.
                Thread.sleep(4000);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after the sleep; the result is always null and unused.
            super.onPostExecute(result);
            // When an ad is ready, the runnable takes over, and the return keeps goToStartActivity
            // from also running.
            if (SupportApplication.adLoaded) {
                runOnUiThread(new SplashAdRunnable(this));
                return;
            }
            SplashActivity.goToStartActivity(SplashActivity.this);
        }
    }
}
