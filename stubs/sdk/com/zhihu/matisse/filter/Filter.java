/*
 * Stand-in for the media chooser library com.zhihu.matisse (no registry serves it): a rule on which
 * items may be picked. The chooser asks every filter when an item is tapped.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {

    /** Why the item may not be picked (shown to the user), or null when it may. */
    public abstract String filter(Context context, Item item);
}
