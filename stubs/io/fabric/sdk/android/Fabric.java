// Stand-in for Fabric, which starts crash reporting kits; here it logs each kit it starts.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    /**
     * Returns nothing and only logs; the real with starts each kit and returns the Fabric
     * instance.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName() + " for " + context);
        }
    }
}
