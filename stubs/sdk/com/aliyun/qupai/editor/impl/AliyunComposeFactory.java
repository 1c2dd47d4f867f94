/*
 * Stand-in for the Aliyun short-video SDK's composer factory (no registry serves the SDK).
 */
package com.aliyun.qupai.editor.impl;

import com.aliyun.qupai.editor.AliyunIBaseCompose;
import com.aliyun.qupai.editor.AliyunICompose;

public final class AliyunComposeFactory {

    private AliyunComposeFactory() {
    }

    public static AliyunICompose createAliyunCompose() {
        return new Composer();
    }

    public static AliyunIBaseCompose createAliyunVodCompose() {
        return new Composer();
    }
}
