/*
 * Holds an expand/collapse row. It shows the current state as a label and an indicator rotated to
 * 0 or 180 degrees. On a tap it reports the adapter position and the last bound state to
 * OnClickActionListener, which decides what changes. bind sets the rotation at once, bindAnimated
 * rotates smoothly, and cancelAnimation stops a running rotation.
 */
package com.ralnodor.module.shoot.component.view.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import static android.support.v7.widget.RecyclerView.NO_POSITION;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

public class CommentActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int ID = R.layout.shoot_comment_action;

    TextView            textView;
    ImageView           indicator;
    private OnClickActionListener listener;
    /**
     * Records the state from the latest bind call. onClick reports this value, not anything read
     * back from the views.
     */
    private boolean               isActionExpand;

    public CommentActionViewHolder(@NonNull View itemView, OnClickActionListener listener) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
        indicator = itemView.findViewById(R.id.btn_indicator);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public void bind(boolean isExpand) {
        isActionExpand = isExpand;
        if (isActionExpand) {
            textView.setText(R.string.shoot_comment_show_more);
            indicator.setRotation(0);
        } else {
            textView.setText(R.string.shoot_comment_collapse);
            indicator.setRotation(180);
        }
    }

    public void bindAnimated(boolean isExpand) {
        isActionExpand = isExpand;
        if (isActionExpand) {
            textView.setText(R.string.shoot_comment_show_more);
            indicator.animate().rotation(0).start();
        } else {
            textView.setText(R.string.shoot_comment_collapse);
            indicator.animate().rotation(180).start();
        }
    }

    public void cancelAnimation() {
        indicator.animate().cancel();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = getAdapterPosition();
            // NO_POSITION means the item was removed or the adapter is mid-update, so the tap is
            // dropped.
            if (position != NO_POSITION) {
                listener.onClickAction(position, isActionExpand);
            }
        }
    }

    public interface OnClickActionListener {
        void onClickAction(int position, boolean isExpand);
    }
}
