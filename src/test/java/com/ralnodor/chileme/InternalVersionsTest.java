/*
 * Checks the lookup that turns an app version code into a server version string, then adds an
 * entry to both shared static lists and checks that the new version applies from its own code
 * upward. tearDown calls init after each test because this test changes those shared lists.
 */
package com.ralnodor.chileme;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** InternalVersions maps an installed version code to the last server version at or below it. */
public class InternalVersionsTest {

    @After
    public void tearDown() {
        InternalVersions.init();
    }

    @Test
    public void mapsACodeToTheLastVersionAtOrBelowIt() {
        // Codes below the first listed code, 31 here, give null rather than a version.
        assertNull(InternalVersions.getInternalVersion(30));
        assertEquals("1.2.3", InternalVersions.getInternalVersion(31));
        assertEquals("1.2.3", InternalVersions.getInternalVersion(99));

        // The lists work as a pair: a code and its version string sit at the same index, so both
        // get added together.
        InternalVersions.androidAppVersionList.add(40);
        InternalVersions.serverVersionList.add("1.3.0");
        assertEquals("1.2.3", InternalVersions.getInternalVersion(39));
        assertEquals("1.3.0", InternalVersions.getInternalVersion(40));
        assertEquals("1.3.0", InternalVersions.getInternalVersion(45));
    }
}
