/*
 * Receives either a fix or a failure from LocationEnvManager's dispatch.
 */
package com.ralnodor.base.location;

public interface OnLocationListener {

    public void onLocationSuccess(LocationModel locationModel);

    public void onLocationFail(Throwable throwable);
}
