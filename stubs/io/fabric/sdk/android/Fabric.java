package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-report service's entry point, which is not served here. It keeps the
 * kits it is started with and sends nothing anywhere.
 */
public final class Fabric {
    private static Fabric instance;
    final Context context;
    final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context.getApplicationContext();
        this.kits = kits;
    }

    /** Starts the service once per process; later calls return the running one. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            // Only stores the kits; the real Fabric.with also starts each one.
            instance = new Fabric(context, kits);
        }
        return instance;
    }
}
