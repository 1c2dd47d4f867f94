/*
 * Fills a video tile with a cover image and a caption built from the item's shop or template, and
 * passes taps on the tile to a listener with the last bound item. It follows the same bind pattern
 * as the cover-only tile holder in this package. It also hides the over and tag texts once in the
 * constructor and sets the name text on every non-null bind.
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

public class VideoTagViewHolder {
    private ProdVideoItemBean data;
    private ImageView ivItemCover;
    private TextView tvItemOver;
    private TextView tvItemName;
    private TextView tvItemTag;
    private ViewGroup layoutCoverGroup;

    public VideoTagViewHolder(ViewGroup layoutCoverGroup) {
        this.layoutCoverGroup = layoutCoverGroup;
        ivItemCover = layoutCoverGroup.findViewById(R.id.iv_item_cover);
        tvItemOver = layoutCoverGroup.findViewById(R.id.tv_item_over);
        tvItemName = layoutCoverGroup.findViewById(R.id.tv_item_name);
        tvItemTag = layoutCoverGroup.findViewById(R.id.tv_item_tag);

        // Both texts are set GONE here and this class never shows them again, so they take no
        // space in the tile.
        tvItemOver.setVisibility(View.GONE);
        tvItemTag.setVisibility(View.GONE);
    }

    public ImageView getIvItemCover() {
        return ivItemCover;
    }

    public void onBindView(final OnDataItemClickListener<ProdVideoItemBean> listener) {
        layoutCoverGroup.setOnClickListener(new TimeDebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The field is read at tap time, so the listener reports whatever item was bound
                // last, or null if none was.
                listener.onItemClick(data);
            }
        });
    }

    public void onBindData(ProdVideoItemBean data, String url_default) {
        // A null item hides the tile but keeps its space, and leaves the previous data and caption
        // in place.
        if (data == null) {
            layoutCoverGroup.setVisibility(View.INVISIBLE);
            return;
        }
        layoutCoverGroup.setVisibility(View.VISIBLE);

        this.data = data;


        // item 取面url 为空取默认面url
        String imageUrl = data.getVideo_cover();
        if (CheckUtils.isEmpty(imageUrl) && !CheckUtils.isEmpty(url_default)) {
            imageUrl = url_default;
        }
        ImageLoadBuilder.load(ivItemCover, imageUrl)
                .setSrcType(3)
                .build();

        // 店铺名优先，其次模板名
        String title = "";
        ProdVideoItemBean.ShopBean shop = data.getShop();
        ProdVideoItemBean.TemplateBean template = data.getTemplate();
        // getShop_id can be null, so it is checked for null before the comparison with 0, which
        // would otherwise unbox null and throw. For example, shop id 7 with a shop named Corner
        // gives @Corner; a shop id of 0 or null with template id 3 and a template gives that
        // template's name.
        if (data.getShop_id() != null && data.getShop_id() != 0 && shop != null) {
            title = "@" + shop.getName();
        } else if (data.getTemplate_id() != 0 && template != null) {
            title = template.getTemplateName();
        }
        // When neither case matches, title stays the empty string, which clears a caption left
        // from an earlier item on a reused tile.
        tvItemName.setText(title);
    }
}
