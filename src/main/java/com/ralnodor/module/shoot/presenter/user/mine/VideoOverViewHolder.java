/*
 * Fills one video cover tile, a view group holding a cover image and a text, from a
 * ProdVideoItemBean, and passes taps on the tile to a listener. The constructor looks up the child
 * views once. onBindView registers the listener, and onBindData swaps in the item that the
 * listener reports. So the two can be called in either order, and onBindData can be repeated for
 * new items without registering again.
 */
package com.ralnodor.module.shoot.presenter.user.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.base.commonality.function.OnDataItemClickListener;
import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.TimeDebouncingOnClickListener;
import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.data.bean.ProdVideoItemBean;
import com.ralnodor.module.shoot.utils.CalendarHelper;

import java.util.Locale;

public class VideoOverViewHolder {
    /**
     * The last non-null item given to onBindData; null before the first bind, so a tap before then
     * reports null.
     */
    private ProdVideoItemBean data;
    private final ImageView ivItemCover;
    private final TextView tvItemOver;
    private final ViewGroup layoutCoverGroup;

    public VideoOverViewHolder(ViewGroup layoutCoverGroup) {
        this.layoutCoverGroup = layoutCoverGroup;
        ivItemCover = layoutCoverGroup.findViewById(R.id.iv_item_cover);
        tvItemOver = layoutCoverGroup.findViewById(R.id.tv_item_over);
    }

    public void onBindView(final OnDataItemClickListener<ProdVideoItemBean> listener) {
        layoutCoverGroup.setOnClickListener(new TimeDebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                listener.onItemClick(data);
            }
        });
    }

    public ImageView getIvItemCover() {
        return ivItemCover;
    }

    public void onBindData(ProdVideoItemBean data, String url_default) {
        // A null item hides the tile with INVISIBLE, which keeps its space in the layout, and
        // leaves data and the image as they were.
        if (data == null) {
            layoutCoverGroup.setVisibility(View.INVISIBLE);
            return;
        }
        layoutCoverGroup.setVisibility(View.VISIBLE);

        this.data = data;


        // item 取面url 为空取默认面url
        String imageUrl = data.getVideo_cover();
        // The default URL replaces the item's only when the item's is empty and the default is
        // not; otherwise the item's value is used even if empty.
        if (CheckUtils.isEmpty(imageUrl) && !CheckUtils.isEmpty(url_default)) {
            imageUrl = url_default;
        }
        ImageLoadBuilder.load(ivItemCover, imageUrl)
                .setDrawablePlace(R.color.white)
                .setSrcType(3)
                .build();
        //设置时间
        int day = CalendarHelper.getCalendar(data.getCreate_time() * 1000L, 2);
        // The create time is multiplied by 1000L, so the product is computed in long arithmetic.
        // Locale.CHINA fixes number formatting whatever the device locale; a returned value of 15
        // shows as 15日.
        tvItemOver.setText(String.format(Locale.CHINA, "%d日", day));
    }
}
