// Stand-in for the ad SDK's ad listener: the callbacks an interstitial reports.
package b.c.b.b.a;

public interface AdListener {
    void onAdLoaded();

    void onAdClosed();
}
