/*
 * Holds the image and hint views of the empty-state or failure row and fills them through
 * setContent; the constructor marks the row full-span so that it covers a whole row in a staggered
 * grid.
 */
package com.ralnodor.chileme.view.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.chileme.R;
import com.ralnodor.commonality.view.RecyclerViewUtils;

public class ExceptionViewHolder extends RecyclerView.ViewHolder {
    /**
     * The view type is the same value as the layout resource id, so one constant both picks the
     * type and names the layout to inflate.
     */
    public static final int Type_Empty = R.layout.module_recycler_item_empty;
    public static final int Type_Failure = 1065680933;
    public static final int LayoutId = R.layout.module_recycler_item_empty;

    ImageView       imgEmptyImage;
    TextView        txtEmptyHint;

    public ExceptionViewHolder(@NonNull View itemView) {
        super(itemView);
        imgEmptyImage = (ImageView) itemView.findViewById(R.id.img_empty_image);
        txtEmptyHint = (TextView) itemView.findViewById(R.id.txt_empty_hint);
        // This only takes effect when the item's layout params are already staggered-grid params;
        // with other layout managers nothing changes.
        RecyclerViewUtils.setFullSpan(itemView);
    }

    public void setContent(int resId, String strHint){
        imgEmptyImage.setImageResource(resId);
        txtEmptyHint.setText(strHint);
    }
}
