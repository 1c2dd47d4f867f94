/*
 * Stand-in for the Mob SDK entry com.mob.MobSDK (no registry serves it). The share/sign-in
 * stand-in in cn.sharesdk needs no set-up, so init has nothing to do.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
