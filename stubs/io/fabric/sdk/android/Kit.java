package io.fabric.sdk.android;

/**
 * Stand-in for the crash-report service's kit type: a version, an identifier and a background
 * result.
 */
public abstract class Kit {
    public abstract String getVersion();

    public abstract String getIdentifier();

    /**
     * Public and returning Object here; Fabric's Kit keeps it protected.
     */
    public abstract Object doInBackground();
}
