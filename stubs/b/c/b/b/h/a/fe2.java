// Stand-in for the ad SDK's start-up entry point (the SDK is not served anywhere reachable):
// no network; a(...) reports completion to its listener at once.
package b.c.b.b.h.a;

import android.content.Context;

import b.c.b.b.a.t.b_2;
import b.c.b.b.a.t.c_2;

public class fe2 {
    private static final fe2 instance = new fe2();

    /** The one instance. */
    public static fe2 b() {
        return instance;
    }

    /** Starts the ad service for the app id and reports completion to the listener. */
    public void a(Context context, String appId, c_2 listener) {
        // Context and appId are unused, and the listener runs before a(...) returns, whereas the
        // SDK's real start-up works from them.
        listener.a(new b_2());
    }
}
