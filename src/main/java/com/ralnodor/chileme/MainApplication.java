/*
 * The app's Application: sets up the shared services once, before any screen starts.
 */
package com.ralnodor.chileme;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Assemblies.assembling(new Provider(this));
    }
}
