package com.ralnodor.commonality.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps adapter positions to item types: the list is a row of sections, one a type, in the order
 * they were first added. Adding to a type that already has a section grows that section, so
 * appended items sit before the sections added after it (a footer stays last).
 */
public class TypeMaintainer<T> {

    private final List<T> types = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();

    public void initData() {
        types.clear();
        counts.clear();
    }

    public void add(T type) {
        add(type, 1);
    }

    public void add(T type, int count) {
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            counts.add(count);
        } else {
            counts.set(index, counts.get(index) + count);
        }
    }

    public int getCount() {
        int total = 0;
        for (Integer count : counts) {
            total += count;
        }
        return total;
    }

    public T getType(int position) {
        return types.get(sectionOf(position));
    }

    /**
     * The position inside its type's section: the index into that type's data.
     */
    public int getOffset(int position) {
        return position - startOf(sectionOf(position));
    }

    /**
     * The last position of the type's section, -1 where the type has none.
     */
    public int getLastPositionByType(T type) {
        int index = types.indexOf(type);
        if (index < 0) {
            return -1;
        }
        return startOf(index) + counts.get(index) - 1;
    }

    private int startOf(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += counts.get(i);
        }
        return start;
    }

    private int sectionOf(int position) {
        int end = 0;
        for (int i = 0; i < counts.size(); i++) {
            end += counts.get(i);
            if (position < end) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + end);
    }
}
