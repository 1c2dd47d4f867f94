/*
 * Controls one numbered clip slot inside an existing row view. It shows the slot number and a
 * duration tag, and once a cover is set it swaps the tag for a rounded cover image with a clear
 * button. The constructor looks up the child views, fills in the text, starts in the empty state,
 * then wires the click handlers. Clicks report only this slot's index to the optional listener,
 * and callers switch between the filled and empty states through updateCover and updateClear.
 */
package com.ralnodor.module.shoot.presenter.importer;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.image.ImageLoadBuilder;
import com.ralnodor.module.shoot.R;

import java.util.Locale;

public class IndexClipView {
    private final int index;
    private final View rootView;
    private final ImageView ivItemCover;
    private final ImageView ivItemClear;
    private final ImageView ivItemFocus;
    private final TextView tvItemIndex;
    private final TextView tvItemTag;

    private final int roundRadius;
    private final OnIndexClickListener listener;
    private final float duration;

    public IndexClipView(View rootView, int index, float duration, OnIndexClickListener listener) {
        this.rootView = rootView;
        this.index = index;
        this.duration = duration;
        this.listener = listener;

        ivItemCover = rootView.findViewById(R.id.iv_item_cover);
        ivItemClear = rootView.findViewById(R.id.iv_item_clear);
        ivItemFocus = rootView.findViewById(R.id.iv_item_focus);

        tvItemIndex = rootView.findViewById(R.id.tv_item_index);
        tvItemTag = rootView.findViewById(R.id.tv_item_tag);

        roundRadius = rootView.getResources().getDimensionPixelSize(R.dimen.x4dp);

        initView();
        initListener();
    }

    private void initListener() {
        ivItemClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The slot empties itself before the listener hears about it, so the listener sees
                // the view already in its empty state.
                updateClear();
                if (listener != null) {
                    listener.onIndexClearClick(index);
                }
            }
        });
        // Debounced like the clear button, so repeat taps in quick succession are dropped.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onIndexItemClick(index);
                }
            }
        });
    }

    private void initView() {
        // Shown one-based, so index 0 reads "1"; the tag formats duration with one decimal, so 3.0
        // reads "3.0s".
        tvItemIndex.setText(String.valueOf(index + 1));
        tvItemTag.setText(String.format(Locale.CHINA, "%.1fs", duration));

        ivItemCover.setVisibility(View.GONE);
        ivItemClear.setVisibility(View.GONE);
        tvItemTag.setVisibility(View.VISIBLE);
    }

    public void updateCover(Uri uri) {
        ivItemCover.setVisibility(View.VISIBLE);
        ivItemClear.setVisibility(View.VISIBLE);
        tvItemTag.setVisibility(View.GONE);

        ImageLoadBuilder.load(ivItemCover, uri)
                .setRoundRadius(roundRadius)
                .build();
    }

    public void updateClear() {
        ivItemClear.setVisibility(View.GONE);
        ivItemCover.setVisibility(View.GONE);
        tvItemTag.setVisibility(View.VISIBLE);
    }

    public void updateFocus(boolean isFocus) {
        ivItemFocus.setActivated(isFocus);
    }

    public void enableClear(boolean enable) {
        // Only a filled slot has a clear button to show, so on an empty slot this call changes
        // nothing.
        if (ivItemCover.getVisibility() == View.VISIBLE) {
            ivItemClear.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public interface OnIndexClickListener {
        void onIndexClearClick(int index);

        void onIndexItemClick(int index);
    }
}
