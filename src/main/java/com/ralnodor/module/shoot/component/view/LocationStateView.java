/*
 * Holds one TextView. updateShow sets its text, and clear empties it.
 */
package com.ralnodor.module.shoot.component.view;

import android.widget.TextView;

public class LocationStateView {
    private final TextView tvShow;

    public LocationStateView(TextView tvShow) {
        this.tvShow = tvShow;
    }

    public void updateShow(String cntText){
        tvShow.setText(cntText);
    }

    public void clear(){
        tvShow.setText("");
    }
}
