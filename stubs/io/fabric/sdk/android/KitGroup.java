package io.fabric.sdk.android;

import java.util.Collection;

/** Stand-in for the crash-report service's kit group: a kit made of other kits. */
public interface KitGroup {
    Collection<? extends Kit> getKits();
}
