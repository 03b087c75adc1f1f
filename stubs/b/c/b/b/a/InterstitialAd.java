// Stand-in for the ad SDK's interstitial: no network. load() reports loaded on the main thread;
// show() puts up a plain dialog marked "Ad", and closing it reports closed.
package b.c.b.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Activity activity;
    private final AdListener listener;

    public InterstitialAd(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        // Loading always succeeds here and reports on the next main-looper turn, whereas a
        // networked ad can fail to load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
