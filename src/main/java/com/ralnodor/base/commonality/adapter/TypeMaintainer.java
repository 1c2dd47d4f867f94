package com.ralnodor.base.commonality.adapter;

/**
 * Supplies the maintainer that BaseRecyclerAdapter works with.
 */
public class TypeMaintainer {

    public static BaseTypeMaintainer create() {
        return new SectionTypeMaintainer();
    }
}
