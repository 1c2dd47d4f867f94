/*
 * Holds paging defaults: first page index 1 and 20 items per page.
 */
package com.ralnodor.base.network.page;

public class PageHelper {

    public static final int PAGE_INDEX = 1;
    public static final int PAGE_LIMIT = 20;
}
