/*
 * Describes a paged response body by its current, next and total page numbers plus its items; a
 * next page is reported only while current is below total, e.g. page 3 of 3 gives null.
 */
package com.ralnodor.base.network.page;

import java.util.List;

public interface PaginatedResponse<E> {

    int getCurrent();

    int getNext();

    List<E> getItems();

    int getTotal_pages();

    default boolean isNextPageAvailable() {
        return getCurrent() < getTotal_pages();
    }

    default Integer getNextAvailablePage() {
        Integer nextAvailablePage = null;
        if (isNextPageAvailable()) {
            nextAvailablePage = getNext();
        }
        return nextAvailablePage;
    }

    default boolean isEmpty() {
        final List<E> items = getItems();
        return items == null || items.isEmpty();
    }
}
