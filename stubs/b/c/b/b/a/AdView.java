// Stand-in for the ad SDK's banner: a plain view marked "Ad", no network.
package b.c.b.b.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF212121);
        setBackgroundColor(0xFFFFF59D);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
