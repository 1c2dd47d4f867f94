/*
 * Stand-in for the Aliyun short-video SDK's importer (no registry serves the SDK): gathers gallery
 * clips into a project file for the editor and composer.
 */
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    int addMediaClip(AliyunClip clip);

    /** Removes the last clip added. */
    int deleteMediaClip();

    int getMediaPartCount();

    /** Writes the project file and returns its path, or null when writing fails. */
    String generateProjectConfigure();
}
