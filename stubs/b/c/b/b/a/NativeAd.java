// Stand-in for the ad SDK's native ad: no network; its one asset, the headline, is the mark "Ad".
package b.c.b.b.a;

public class NativeAd {
    public String getHeadline() {
        return "Ad";
    }
}
