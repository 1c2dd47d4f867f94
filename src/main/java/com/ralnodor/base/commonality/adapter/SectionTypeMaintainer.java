package com.ralnodor.base.commonality.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the adapter list as an ordered run of sections, one per (type, group id). Rows of a new
 * section go to the end of the list (insertFirst: to the start); rows for an existing section go
 * into that section, wherever it stands. A section that loses all its rows is dropped unless it
 * was fixed, so fix reserves places whose order holds whenever their data arrive.
 */
public class SectionTypeMaintainer extends BaseTypeMaintainer {

    private final List<TypeSection> sections = new ArrayList<>();

    /**
     * Drops every section, fixed ones too, as in a new maintainer.
     */
    @Override
    public void reset() {
        sections.clear();
    }

    /**
     * Same as reset: every section goes, fixed ones too.
     */
    public void remove() {
        reset();
    }

    /**
     * Takes the default-group section of the type out of the list.
     *
     * @return the section, or null when there is none
     */
    public TypeSection remove(int type) {
        TypeSection section = find(type, DEFAULT_GROUP_ID);
        if (section != null) {
            sections.remove(section);
        }
        return section;
    }

    /**
     * Puts a section back: in place of the section with the same type and group, or at the end.
     */
    public void replaceTypeSection(TypeSection typeSection) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).isKey(typeSection.type, typeSection.groupId)) {
                sections.set(i, typeSection);
                return;
            }
        }
        sections.add(typeSection);
    }

    /**
     * Removes all rows: fixed sections stay, empty, in their places; the others go.
     */
    public void clear() {
        for (int i = sections.size() - 1; i >= 0; i--) {
            TypeSection section = sections.get(i);
            section.rows.clear();
            if (!section.fixed) {
                sections.remove(i);
            }
        }
    }

    @Override
    public <T> void append(int type, String groupId, List<T> data) {
        TypeSection section = find(type, groupId);
        if (section == null) {
            if (data.isEmpty()) {
                return;
            }
            section = new TypeSection(type, groupId);
            sections.add(section);
        }
        section.rows.addAll(data);
    }

    @Override
    public <T> void insertFirst(int type, String groupId, List<T> data) {
        TypeSection section = find(type, groupId);
        if (section == null) {
            if (data.isEmpty()) {
                return;
            }
            section = new TypeSection(type, groupId);
            sections.add(0, section);
        }
        section.rows.addAll(0, data);
    }

    /**
     * @return true when the section existed and its rows were swapped; false when it was added at
     * the end
     */
    @Override
    public <T> boolean replace(int type, String groupId, List<T> data) {
        TypeSection section = find(type, groupId);
        if (section == null) {
            append(type, groupId, data);
            return false;
        }
        section.rows.clear();
        section.rows.addAll(data);
        if (data.isEmpty() && !section.fixed) {
            sections.remove(section);
        }
        return true;
    }

    /**
     * @return true when the section had rows to remove
     */
    @Override
    public boolean clear(int type, String groupId) {
        TypeSection section = find(type, groupId);
        if (section == null) {
            return false;
        }
        boolean hadRows = !section.rows.isEmpty();
        section.rows.clear();
        if (!section.fixed) {
            sections.remove(section);
        }
        return hadRows;
    }

    @Override
    public void fix(int type, String groupId) {
        TypeSection section = find(type, groupId);
        if (section == null) {
            section = new TypeSection(type, groupId);
            sections.add(section);
        }
        section.fixed = true;
    }

    @Override
    public int getTotalCount() {
        int count = 0;
        for (TypeSection section : sections) {
            count += section.rows.size();
        }
        return count;
    }

    @Override
    public int getTypeLength(int type, String groupId) {
        TypeSection section = find(type, groupId);
        return section != null ? section.rows.size() : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getTypeData(int position) {
        return (T) locate(position).rows.get(getTypePosition(position));
    }

    /**
     * @return a copy of the section's rows; empty when there is no such section
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getTypeListData(int type, String groupId) {
        TypeSection section = find(type, groupId);
        List<T> list = new ArrayList<>();
        if (section != null) {
            list.addAll((List<T>) section.rows);
        }
        return list;
    }

    @Override
    public String getGroupId(int position) {
        return locate(position).groupId;
    }

    @Override
    public int getTypePosition(int position) {
        TypeSection target = locate(position);
        int offset = position;
        for (TypeSection section : sections) {
            if (section == target) {
                break;
            }
            offset -= section.rows.size();
        }
        return offset;
    }

    @Override
    public int getType(int position) {
        return locate(position).type;
    }

    /**
     * @return the list position of the section's first row, or -1 when it has none
     */
    @Override
    public int getFirstPositionByType(int type, String groupId) {
        int start = 0;
        for (TypeSection section : sections) {
            if (section.isKey(type, groupId)) {
                return section.rows.isEmpty() ? -1 : start;
            }
            start += section.rows.size();
        }
        return -1;
    }

    @Override
    public int getLastPositionByType(int type, String groupId) {
        int first = getFirstPositionByType(type, groupId);
        return first == -1 ? -1 : first + getTypeLength(type, groupId) - 1;
    }

    /**
     * @return the list position of the first row of this type in any group, or -1
     */
    public int getFirstAdapterPositionForType(int type) {
        int start = 0;
        for (TypeSection section : sections) {
            if (section.type == type && !section.rows.isEmpty()) {
                return start;
            }
            start += section.rows.size();
        }
        return -1;
    }

    private TypeSection find(int type, String groupId) {
        for (TypeSection section : sections) {
            if (section.isKey(type, groupId)) {
                return section;
            }
        }
        return null;
    }

    private TypeSection locate(int position) {
        int offset = position;
        if (offset >= 0) {
            for (TypeSection section : sections) {
                if (offset < section.rows.size()) {
                    return section;
                }
                offset -= section.rows.size();
            }
        }
        throw outOfRange(position);
    }

    private IndexOutOfBoundsException outOfRange(int position) {
        return new IndexOutOfBoundsException("position " + position + " of " + getTotalCount());
    }
}
