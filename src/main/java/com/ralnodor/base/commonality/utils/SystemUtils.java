package com.ralnodor.base.commonality.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.licola.llogger.LLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtils {

    /**
     * @return the installed versionCode, or 0 when the package cannot be read
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LLogger.e(e);
            return 0;
        }
    }

    /**
     * Total memory from /proc/meminfo in whole GB, rounded up, since the kernel reports a little
     * less than the installed size (a 4 GB device gives about 3.7 GB).
     *
     * @return the size in GB, or 0 when /proc/meminfo cannot be read
     */
    public static long getTotalRam() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // MemTotal:        3881012 kB
                if (line.startsWith("MemTotal:")) {
                    long kb = Long.parseLong(line.replaceAll("\\D+", ""));
                    return (long) Math.ceil(kb / (1024.0 * 1024.0));
                }
            }
            return 0;
        } catch (IOException | NumberFormatException e) {
            LLogger.e(e);
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LLogger.e(e);
                }
            }
        }
    }
}
