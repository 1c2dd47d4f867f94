/*
 * Shows a one-line comment preview, a user name followed by a colon and then the text, inside a
 * container the caller supplies. setData reveals the container and gone collapses it so it takes
 * no space.
 */
package com.ralnodor.module.shoot.component.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleCommentView {
    private final ViewGroup viewGroup;
    private final TextView  tvUserName;
    private final TextView  tvContent;

    public SimpleCommentView(ViewGroup viewGroup, TextView tvUserName, TextView tvContent) {
        this.viewGroup = viewGroup;
        this.tvUserName = tvUserName;
        this.tvContent = tvContent;
    }

    public void setData(String userName, String content) {
        viewGroup.setVisibility(View.VISIBLE);
        tvUserName.setText(userName + ":");
        tvContent.setText(content);
    }

    public void gone() {
        viewGroup.setVisibility(View.GONE);
    }
}
