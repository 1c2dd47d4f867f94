package com.ralnodor.module.shoot.presenter.test;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;

/**
 * One cover of the image loading test: the item view (shoot_item_image) is the image itself.
 */
class ImageViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;

    ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }

    void bindImage(String url) {
        ImageLoadBuilder.load(imageView, url)
                .setDrawablePlace(R.color.white)
                .build();
    }
}
