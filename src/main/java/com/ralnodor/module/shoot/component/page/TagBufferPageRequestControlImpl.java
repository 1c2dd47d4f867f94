/*
 * Buffered page request control that remembers a tag, so callers can tell whether it was made for
 * a different one.
 */
package com.ralnodor.module.shoot.component.page;

import com.ralnodor.base.network.page.BufferPageRequestControlImpl;
import com.ralnodor.base.network.page.PageRequestControl;

public class TagBufferPageRequestControlImpl<E, T> extends BufferPageRequestControlImpl<E> {

    private T tag;

    public TagBufferPageRequestControlImpl(T tag, PageRequestControl<E> pageRequestControl) {
        super(pageRequestControl);
        this.tag = tag;
    }

    public boolean checkDiffTag(T tag) {
        // Calls equals on the stored tag, so that tag must not be null.
        return !this.tag.equals(tag);
    }
}
