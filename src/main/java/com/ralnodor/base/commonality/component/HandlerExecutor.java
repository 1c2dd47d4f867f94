/*
 * Runs each Runnable by posting it to a Handler created on the constructing thread, which must
 * have a Looper, so commands execute later on that thread.
 */
package com.ralnodor.base.commonality.component;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private Handler handler = new Handler();
    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }

    public Handler getHandler() {
        return handler;
    }
}
