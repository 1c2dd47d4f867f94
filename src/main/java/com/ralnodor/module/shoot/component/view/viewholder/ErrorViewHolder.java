/*
 * Shows an error row with an image and a message, and reports taps on the whole row to
 * OnClickErrorListener without any position. Each bindData overload changes only what it is given:
 * text alone keeps the current image, and a text style applies only when passed.
 */
package com.ralnodor.module.shoot.component.view.viewholder;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import static android.support.v7.widget.RecyclerView.NO_POSITION;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

public class ErrorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imageView;
    private TextView  textView;

    private OnClickErrorListener listener;

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // Taps on a row that no longer has an adapter position are ignored.
        if (position == NO_POSITION) {
            return;
        }
        if (listener != null) {
            listener.onClickError();
        }
    }

    public interface OnClickErrorListener {
        void onClickError();
    }

    public ErrorViewHolder(@NonNull View itemView, OnClickErrorListener listener) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_empty_image);
        textView = itemView.findViewById(R.id.txt_empty_hint);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public void bindData(String text) {
        textView.setText(text);
    }

    public void bindData(String text, @DrawableRes int resId) {
        textView.setText(text);
        imageView.setImageResource(resId);
    }

    public void bindData(String text, @DrawableRes int resId, @StyleRes int style) {
        textView.setText(text);
        // The Context overload of setTextAppearance exists on every API level.
        textView.setTextAppearance(textView.getContext(), style);
        imageView.setImageResource(resId);
    }
}
