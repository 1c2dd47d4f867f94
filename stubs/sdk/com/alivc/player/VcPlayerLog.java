// Stand-in for the Aliyun player SDK's com.alivc.player.VcPlayerLog (not served by any registry):
// only the member this code calls.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
        Log.d("VcPlayerLog", "player log enabled");
    }

    static boolean isEnabled() {
        return enabled;
    }
}
