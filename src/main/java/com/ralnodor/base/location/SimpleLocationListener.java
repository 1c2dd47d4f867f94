/*
 * Single-shot callback that LocationHelper uses for one fix or one failure.
 */
package com.ralnodor.base.location;

public interface SimpleLocationListener {

    void onLastLocation(LocationModel locationModel);

    void onFailLocation(Throwable e);
}
