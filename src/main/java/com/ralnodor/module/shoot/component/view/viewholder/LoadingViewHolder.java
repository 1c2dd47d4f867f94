/*
 * Wraps an item view for RecyclerView with no binding or click handling of its own.
 */
package com.ralnodor.module.shoot.component.view.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
