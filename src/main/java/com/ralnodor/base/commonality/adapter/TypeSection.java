package com.ralnodor.base.commonality.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of rows of a single view type and group, as kept by SectionTypeMaintainer. A removed
 * section can be put back whole with SectionTypeMaintainer.replaceTypeSection.
 */
public class TypeSection {

    final int type;
    final String groupId;
    final List<Object> rows = new ArrayList<>();

    /**
     * A fixed section keeps its place in the list while it has no rows.
     */
    boolean fixed;

    TypeSection(int type, String groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    boolean isKey(int type, String groupId) {
        return this.type == type && this.groupId.equals(groupId);
    }
}
