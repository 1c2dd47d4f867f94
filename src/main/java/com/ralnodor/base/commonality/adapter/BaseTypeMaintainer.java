/*
 * Declares the contract for a flat item list split into segments, each named by a view type plus a
 * group id. Subclasses implement storage and position lookups, while the concrete overloads here
 * route calls without a group id to DEFAULT_GROUP_ID. Overloads taking one item wrap it with
 * Collections.singletonList, so a single value reaches the list-based abstract methods as a
 * one-element list.
 */
package com.ralnodor.base.commonality.adapter;

import com.ralnodor.base.commonality.utils.CheckUtils;

import java.util.Collections;
import java.util.List;

public abstract class BaseTypeMaintainer {
    /**
     * Group used by every overload that omits groupId, so those calls all share one segment per
     * type.
     */
    protected static final String DEFAULT_GROUP_ID = "group-id";

    public abstract void reset();

    public abstract <T> void append(int type, String groupId, List<T> data);

    public abstract <T> void insertFirst(int type, String groupId, List<T> data);

    /**
     * The boolean result comes from the subclass implementation; the overloads below pass it
     * through unchanged.
     */
    public abstract <T> boolean replace(int type, String groupId, List<T> data);

    public abstract boolean clear(int type, String groupId);

    public abstract void fix(int type, String groupId);

    //获取数据总数量
    public abstract int getTotalCount();

    //用于获取指定分组中的数据数量
    public abstract int getTypeLength(int type, String groupId);

    //获取指定位置的数据
    public abstract <T> T getTypeData(int position);

    public abstract <T> List<T> getTypeListData(int type, String groupId);

    public abstract String getGroupId(int position);

    //指定位置在其类型中的位置
    public abstract int getTypePosition(int position);

    //获取指定位置的类型
    public abstract int getType(int position);

    //获取type的第一个index
    public abstract int getFirstPositionByType(int type, String groupId);

    public abstract int getLastPositionByType(int type, String groupId);

    public boolean clear(int type) {
        return clear(type, DEFAULT_GROUP_ID);
    }

    public void fix(int... fixTypes) {
        // Returns early when CheckUtils reports the varargs array empty, so fix() with no types
        // does nothing.
        if (CheckUtils.isEmpty(fixTypes))
            return;
        for (int fixType : fixTypes) {
            fix(fixType, DEFAULT_GROUP_ID);
        }
    }

    public <T> void append(int type, T data) {
        // One item becomes a one-element list, so it adds a single entry to the type's default
        // group.
        append(type, DEFAULT_GROUP_ID, Collections.singletonList(data));
    }

    public <T> void append(int type, List<T> data) {
        append(type, DEFAULT_GROUP_ID, data);
    }

    public <T> void append(int type, String groupId, T data) {
        append(type, groupId, Collections.singletonList(data));
    }

    public <T> void appendSingle(int type, List<T> data) {
        appendSingle(type, DEFAULT_GROUP_ID, data);
    }

    public <T> void appendSingle(int type, String groupId, List<T> data) {
        // Unlike append(type, groupId, list), this wraps the whole list as one element. A list of
        // 3 items adds one entry whose data is the list itself, where append would add 3 entries.
        append(type, groupId, Collections.singletonList(data));
    }

    public <T> void insertFirst(int type, T data) {
        insertFirst(type, DEFAULT_GROUP_ID, Collections.singletonList(data));
    }

    public <T> void insertFirst(int type, List<T> data) {
        insertFirst(type, DEFAULT_GROUP_ID, data);
    }

    public <T> void insertFirst(int type, String groupId, T data) {
        insertFirst(type, groupId, Collections.singletonList(data));
    }

    public <T> boolean replace(int type, T data) {
        return replace(type, DEFAULT_GROUP_ID, Collections.singletonList(data));
    }

    public <T> boolean replace(int type, List<T> data) {
        return replace(type, DEFAULT_GROUP_ID, data);
    }

    public <T> boolean replace(int type, String groupId, T data) {
        return replace(type, groupId, Collections.singletonList(data));
    }

    //----------------------------------------以上为修改方法---------------------------------------------

    public int getFirstPositionByType(int type) {
        // The lookups below mirror the modifiers above, reading only the default group of the
        // given type.
        return getFirstPositionByType(type, DEFAULT_GROUP_ID);
    }

    public int getLastPositionByType(int type) {
        return getLastPositionByType(type, DEFAULT_GROUP_ID);
    }

    public int getTypeLength(int type) {
        return getTypeLength(type, DEFAULT_GROUP_ID);
    }

    public <T> List<T> getTypeListData(int type) {
        return getTypeListData(type, DEFAULT_GROUP_ID);
    }

    protected static String makeKey(int type, String groupId) {
        // Combining type and group keeps segments of the same type in different groups apart. For
        // example, type 2 in the default group gives "2-/group-id".
        return type + "-/" + groupId;
    }
}
