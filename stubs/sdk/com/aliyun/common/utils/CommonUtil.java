// Stand-in for the Aliyun short-video SDK's com.aliyun.common.utils.CommonUtil (not served by any
// registry): only the member this code calls.
package com.aliyun.common.utils;

import android.os.Environment;

public class CommonUtil {

    /**
     * Free bytes on the external storage.
     */
    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
