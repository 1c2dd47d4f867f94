package com.ralnodor.component.media;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Lets only playable videos be picked: other media, and videos without a duration, are refused.
 */
class VideoFilter extends Filter {

    @Override
    public String filter(Context context, Item item) {
        if (!item.isVideo()) {
            return "只能选择视频";
        }
        if (item.duration <= 0) {
            return "无法读取视频时长";
        }
        return null;
    }
}
