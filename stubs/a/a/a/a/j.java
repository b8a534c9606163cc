package a.a.a.a;

import java.util.Collection;

/** Stand-in for the crash-report service's kit group: a kit made of other kits. */
public interface j {
    Collection<? extends i> c();
}
