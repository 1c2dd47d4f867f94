/*
 * Lists the paging event kinds; each constant carries a display name equal to its constant name.
 */
package com.ralnodor.base.network.page;

public enum PageStatus {
    ENQUEUE_START("ENQUEUE_START"),
    ENQUEUE_FINISH("ENQUEUE_FINISH"),
    SUCCESS("SUCCESS"),
    FAIL("FAIL"),
    END("END");

    PageStatus(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }
}
