package com.ralnodor.base.commonality;

import com.ralnodor.base.commonality.adapter.SectionTypeMaintainer;
import com.ralnodor.base.commonality.adapter.TypeSection;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The adapters of the list screens read row type, data and in-type index from the maintainer.
 */
public class SectionTypeMaintainerTest {

    private static final int HEAD = 1;
    private static final int TITLE = 2;
    private static final int VIDEO = 3;
    private static final int FOOTER = 4;
    private static final int EXCEPTION = 5;

    /**
     * User and shop pages fix head, title and videos first; the videos may arrive before the head.
     */
    @Test
    public void fixedSectionsKeepTheirOrderAndSurviveClear() {
        SectionTypeMaintainer maintainer = new SectionTypeMaintainer();
        maintainer.fix(HEAD, TITLE, VIDEO);

        maintainer.replace(VIDEO, Arrays.asList("v1", "v2"));
        maintainer.replace(HEAD, "head");

        assertEquals(3, maintainer.getTotalCount());
        assertEquals(HEAD, maintainer.getType(0));
        assertEquals(VIDEO, maintainer.getType(2));
        assertEquals("v2", maintainer.<String>getTypeData(2));
        assertEquals(1, maintainer.getTypePosition(2));

        // initException: only the exception row is left, the fixed places stay for later data.
        maintainer.clear();
        maintainer.append(EXCEPTION, "error");
        maintainer.replace(HEAD, "head");
        assertEquals(2, maintainer.getTotalCount());
        assertEquals(HEAD, maintainer.getType(0));
        assertEquals(EXCEPTION, maintainer.getType(1));
    }

    /**
     * The follow feed keys each video by its id, adds new ones at both ends and keeps the footer
     * last by taking it out while appending.
     */
    @Test
    public void groupedRowsAndTheFooterTakenOutAndPutBack() {
        SectionTypeMaintainer maintainer = new SectionTypeMaintainer();
        maintainer.append(VIDEO, "10", "video10");
        maintainer.replace(FOOTER, "loading");
        maintainer.insertFirst(VIDEO, "9", "video9");

        TypeSection footer = maintainer.remove(FOOTER);
        maintainer.append(VIDEO, "11", "video11");
        maintainer.replaceTypeSection(footer);

        assertEquals(4, maintainer.getTotalCount());
        assertEquals("video9", maintainer.<String>getTypeData(0));
        assertEquals("video11", maintainer.<String>getTypeData(2));
        assertEquals(FOOTER, maintainer.getType(3));
        assertEquals(2, maintainer.getFirstPositionByType(VIDEO, "11"));
        assertEquals(0, maintainer.getFirstAdapterPositionForType(VIDEO));
        assertEquals(-1, maintainer.getFirstAdapterPositionForType(HEAD));
        // every video is its own section, so each is first in its type
        assertEquals(0, maintainer.getTypePosition(2));

        assertTrue(maintainer.clear(VIDEO, "10"));
        assertFalse(maintainer.clear(VIDEO, "10"));
        assertEquals(3, maintainer.getTotalCount());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void positionPastTheEndThrows() {
        SectionTypeMaintainer maintainer = new SectionTypeMaintainer();
        maintainer.append(VIDEO, Arrays.asList("a", "b"));
        maintainer.getType(2);
    }
}
