/*
 * Records the latest device rotation angle from OrientationEventListener and pings an optional
 * listener with no arguments. The listener then reads the angle through getOrientation. Events
 * arrive only after the inherited enable() is called. The angle can be ORIENTATION_UNKNOWN, which
 * is -1, when the device lies flat.
 */
package com.ralnodor.module.shoot.component.view;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector  extends OrientationEventListener {

    private OrientationChangedListener listener;
    int Orientation;

    public void setOrientationChangedListener(OrientationChangedListener orientationChangedListener){
        this.listener = orientationChangedListener;
    }

    public OrientationDetector(Context context) {
        super(context);
    }

    public interface OrientationChangedListener{
        void onOrientationChanged();
    }


    @Override
    public void onOrientationChanged(int i) {
        Orientation = i;
        if(null != listener) listener.onOrientationChanged();
    }

    public int getOrientation(){
        return Orientation;
    }

}
