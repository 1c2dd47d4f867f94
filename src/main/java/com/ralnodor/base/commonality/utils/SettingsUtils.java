package com.ralnodor.base.commonality.utils;

import android.content.Context;
import android.provider.Settings;

public class SettingsUtils {

    /**
     * 获取系统设置的动画时长倍数
     * ANIMATOR_DURATION_SCALE.value == 0 判定为全部关闭动画
     *
     * @param context           为空时返回默认值
     * @param durationMagnitude defaultValue Duration 倍数
     * @return 时间倍数
     */
    public static float getSettingScaleDuration(Context context,float durationMagnitude) {
        // A null context gives the default. A system value of 0 means animations are turned off.
        if (context == null) {
            return durationMagnitude;
        }
        return Settings.Global.getFloat(context.getContentResolver(),Settings.Global.ANIMATOR_DURATION_SCALE,durationMagnitude);
    }



}
