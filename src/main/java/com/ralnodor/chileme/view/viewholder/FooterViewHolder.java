/*
 * Shows a list footer whose single hint text switches between an end-of-list message and a loading
 * message; like the empty row, it spans the full width of a staggered grid.
 */
package com.ralnodor.chileme.view.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.chileme.R;
import com.ralnodor.commonality.view.RecyclerViewUtils;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * The type constant and LayoutId hold the same layout resource id.
     */
    public static final int Type_Footer = R.layout.module_recycler_item_footer;
    public static final int LayoutId = R.layout.module_recycler_item_footer;

    private TextView footHint;

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        footHint = (TextView) itemView.findViewById(R.id.txt_foot_hint);
        RecyclerViewUtils.setFullSpan(itemView);
    }

    /**
     * Pass true once no more items will come, and false while more are still loading.
     */
    public void setContent(boolean isEnd) {
        if (isEnd) {
            footHint.setText(R.string.txt_foot_end_hint);
        } else {
            footHint.setText(R.string.txt_foot_loading_hint);
        }
    }


}
