/*
 * Checks that Crashlytics reports its fixed version and identifier, that getKits() holds the three
 * field kits in order, that the collection rejects changes, and that two groups do not share kits.
 */
package com.crashlytics.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The kit group that SplashActivity hands to the crash-report service. */
public class CrashlyticsTest {

    @Test
    public void groupsItsOwnThreeKitsInOrderUnmodifiably() {
        Crashlytics group = new Crashlytics();
        assertEquals("2.9.9.32", group.getVersion());
        assertEquals("com.crashlytics.sdk.android:crashlytics", group.getIdentifier());
        assertEquals(Arrays.asList(group.answers, group.beta, group.core), new ArrayList<>(group.getKits()));
        // clear() on the unmodifiable view must throw, even though the collection is not empty.
        assertThrows(UnsupportedOperationException.class, () -> group.getKits().clear());
        assertNotSame(group.answers, new Crashlytics().answers);
    }
}
