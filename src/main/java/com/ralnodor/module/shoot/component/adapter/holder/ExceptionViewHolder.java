/*
 * Row that shows an image and a hint message from an ExceptionData; it looks up both views once in
 * onFindView and sets them again on each bind.
 */
package com.ralnodor.module.shoot.component.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.base.commonality.adapter.BaseViewHolder;
import com.ralnodor.base.commonality.view.RecyclerViewHolderUtils;
import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.component.adapter.data.ExceptionData;

public class ExceptionViewHolder extends BaseViewHolder<ExceptionData> {

    /**
     * The layout resource id doubles as the view type, which is how the adapter's
     * onCreateViewHolder picks this holder and inflates its layout.
     */
    public static final int ID = R.layout.shoot_recycler_item_empty;
    ImageView imgEmptyImage;
    TextView txtEmptyHint;

    public ExceptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindView(View itemView) {
        imgEmptyImage = itemView.findViewById(R.id.img_empty_image);
        txtEmptyHint = itemView.findViewById(R.id.txt_empty_hint);

    }

    @Override
    protected void onBindView(View itemView) {
        // The item is marked full span through the shared helper.
        RecyclerViewHolderUtils.setFullSpan(itemView);
    }

    @Override
    public void onBindData(ExceptionData data, int typePosition, int dataPosition) {
        imgEmptyImage.setImageResource(data.getResId());
        txtEmptyHint.setText(data.getMsg());
    }
}
